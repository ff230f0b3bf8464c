/*
 * Holds Android resource identifiers as int constants, with one nested static holder class for
 * each resource kind and the kind noted after each constant. Most holders simply map a name to an
 * id. StyleableIds also pairs each array of attribute ids with index constants that give
 * zero-based positions in that array. Every array is sorted in ascending order, and any attribute
 * id in an array that AttrIds also names has the same value in both places. All members are static
 * final, so nothing changes at run time.
 */
package app.library.resources;

/**
 * Acts only as a namespace: it has no instance members, and each nested class is static, so
 * constants are read as ResourceIds.ViewIds.title and similar without creating any object.
 */
public final class ResourceIds {

  /**
   * Each array is followed by constants named Array_attribute whose values are positions in that
   * array, not resource ids. For example, SignInButton_scopeUris is 2 and selects SignInButton[2],
   * which is 2130969142, the same value as AttrIds.scopeUris. Changing an array's order or length
   * means every index constant for that array has to be updated to match.
   */
  public static final class StyleableIds {

    /**
     * Six ids in ascending order, equal in turn to AttrIds.fontProviderAuthority, Certs,
     * FetchStrategy, FetchTimeout, Package and Query, so the index constants below run from 0 to 5
     * in the same order as the attribute names.
     */
    public static final int[] FontFamily = new int[] {2130968860, 2130968861, 2130968862, 2130968863, 2130968864, 2130968865};
    /**
     * For example, FontFamily_fontProviderFetchTimeout is 3 and selects FontFamily[3], which is
     * 2130968863, the same value as AttrIds.fontProviderFetchTimeout.
     */
    public static final int FontFamily_fontProviderAuthority = 0; // attr
    public static final int FontFamily_fontProviderCerts = 1; // attr
    public static final int FontFamily_fontProviderFetchStrategy = 2; // attr
    public static final int FontFamily_fontProviderFetchTimeout = 3; // attr
    public static final int FontFamily_fontProviderPackage = 4; // attr
    public static final int FontFamily_fontProviderQuery = 5; // attr

    /**
     * Ten ids sorted by value. The first five are not named in AttrIds and are reached through the
     * android_ index constants. Of the last five, positions 5, 6 and 8 equal AttrIds.font,
     * fontStyle and fontWeight, while 2130968867 and 2130969404 have no AttrIds entry.
     */
    public static final int[] FontFamilyFont = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130968858, 2130968866, 2130968867, 2130968868, 2130969404};
    /**
     * The declaration order below is not index order: android_fontWeight is 1 and
     * android_fontStyle is 2, because the indices follow the array's value order rather than the
     * alphabetical order of the names.
     */
    public static final int FontFamilyFont_android_font = 0; // attr
    public static final int FontFamilyFont_android_fontStyle = 2; // attr
    public static final int FontFamilyFont_android_fontVariationSettings = 4; // attr
    public static final int FontFamilyFont_android_fontWeight = 1; // attr
    public static final int FontFamilyFont_android_ttcIndex = 3; // attr
    /**
     * The unprefixed indices start at 5 because positions 0 to 4 hold the android_ attributes.
     */
    public static final int FontFamilyFont_font = 5; // attr
    public static final int FontFamilyFont_fontStyle = 6; // attr
    public static final int FontFamilyFont_fontVariationSettings = 7; // attr
    /**
     * For example, FontFamilyFont_fontWeight is 8, and FontFamilyFont[8] is 2130968868, which
     * equals AttrIds.fontWeight.
     */
    public static final int FontFamilyFont_fontWeight = 8; // attr
    /**
     * Index 9 is the last position, so FontFamilyFont has exactly ten entries, and the value at
     * that position, 2130969404, is not listed in AttrIds.
     */
    public static final int FontFamilyFont_ttcIndex = 9; // attr

    /**
     * Three ascending ids, equal to AttrIds.circleCrop, imageAspectRatio and
     * imageAspectRatioAdjust, so the indices 0, 1 and 2 below follow that same order.
     */
    public static final int[] LoadingImageView = new int[] {2130968726, 2130968897, 2130968898};
    public static final int LoadingImageView_circleCrop = 0; // attr
    public static final int LoadingImageView_imageAspectRatio = 1; // attr
    public static final int LoadingImageView_imageAspectRatioAdjust = 2; // attr

    /**
     * The values match AttrIds.buttonSize, colorScheme and scopeUris in that order. The index
     * constants are positions, so SignInButton_buttonSize is 0 even though the attribute id it
     * selects is 2130968679.
     */
    public static final int[] SignInButton = new int[] {2130968679, 2130968752, 2130969142};
    public static final int SignInButton_buttonSize = 0; // attr
    public static final int SignInButton_colorScheme = 1; // attr
    public static final int SignInButton_scopeUris = 2; // attr
  }

  /**
   * Style ids. The ten TextAppearance_Compat_Notification entries run one apart from 2131755347 to
   * 2131755356, while the two Widget_Compat styles sit further on at 2131755525 and 2131755526, so
   * no single offset relates all values in this class.
   */
  public static final class TextAppearanceIds {

    public static final int TextAppearance_Compat_Notification = 2131755347; // style
    public static final int TextAppearance_Compat_Notification_Info = 2131755348; // style
    public static final int TextAppearance_Compat_Notification_Info_Media = 2131755349; // style
    public static final int TextAppearance_Compat_Notification_Line2 = 2131755350; // style
    public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755351; // style
    public static final int TextAppearance_Compat_Notification_Media = 2131755352; // style
    public static final int TextAppearance_Compat_Notification_Time = 2131755353; // style
    public static final int TextAppearance_Compat_Notification_Time_Media = 2131755354; // style
    public static final int TextAppearance_Compat_Notification_Title = 2131755355; // style
    public static final int TextAppearance_Compat_Notification_Title_Media = 2131755356; // style
    public static final int Widget_Compat_NotificationActionContainer = 2131755525; // style
    public static final int Widget_Compat_NotificationActionText = 2131755526; // style
  }

  /**
   * String ids, ordered by value as well as by name. The run from enable_button at 2131689523
   * through wear_update_text at 2131689536 is consecutive, then the values skip to 2131689539, so
   * neighbouring constants do not always differ by one.
   */
  public static final class CommonStringIds {

    public static final int common_google_play_services_enable_button = 2131689523; // string
    public static final int common_google_play_services_enable_text = 2131689524; // string
    public static final int common_google_play_services_enable_title = 2131689525; // string
    public static final int common_google_play_services_install_button = 2131689526; // string
    public static final int common_google_play_services_install_text = 2131689527; // string
    public static final int common_google_play_services_install_title = 2131689528; // string
    public static final int common_google_play_services_notification_ticker = 2131689529; // string
    public static final int common_google_play_services_unknown_issue = 2131689530; // string
    public static final int common_google_play_services_unsupported_text = 2131689531; // string
    public static final int common_google_play_services_update_button = 2131689532; // string
    public static final int common_google_play_services_update_text = 2131689533; // string
    public static final int common_google_play_services_update_title = 2131689534; // string
    public static final int common_google_play_services_updating_text = 2131689535; // string
    public static final int common_google_play_services_wear_update_text = 2131689536; // string
    public static final int common_open_on_phone = 2131689539; // string
    public static final int common_signin_button_text = 2131689540; // string
    public static final int common_signin_button_text_long = 2131689541; // string
    /**
     * Shares its name prefix with IntegerIds.status_bar_notification_info_maxnum, but this is a
     * string id with an unrelated value: 2131689773 here against 2131361808 there.
     */
    public static final int status_bar_notification_info_overflow = 2131689773; // string
  }

  /**
   * Layout ids. All fifteen values are consecutive, from 2131492983 for notification_action to
   * 2131492997 for notification_template_part_time, in the same order as the names.
   */
  public static final class NotificationLayoutIds {

    public static final int notification_action = 2131492983; // layout
    public static final int notification_action_tombstone = 2131492984; // layout
    public static final int notification_media_action = 2131492985; // layout
    public static final int notification_media_cancel_action = 2131492986; // layout
    public static final int notification_template_big_media = 2131492987; // layout
    public static final int notification_template_big_media_custom = 2131492988; // layout
    public static final int notification_template_big_media_narrow = 2131492989; // layout
    public static final int notification_template_big_media_narrow_custom = 2131492990; // layout
    public static final int notification_template_custom_big = 2131492991; // layout
    public static final int notification_template_icon_group = 2131492992; // layout
    public static final int notification_template_lines_media = 2131492993; // layout
    public static final int notification_template_media = 2131492994; // layout
    public static final int notification_template_media_custom = 2131492995; // layout
    public static final int notification_template_part_chronometer = 2131492996; // layout
    public static final int notification_template_part_time = 2131492997; // layout
  }

  /**
   * Integer resource ids, with the three values 2131361796, 2131361801 and 2131361808 not
   * consecutive. Each constant is the id of an integer resource, not the integer itself, so
   * google_play_services_version holds an id rather than a version number.
   */
  public static final class IntegerIds {

    public static final int cancel_button_image_alpha = 2131361796; // integer
    public static final int google_play_services_version = 2131361801; // integer
    public static final int status_bar_notification_info_maxnum = 2131361808; // integer
  }

  /**
   * View ids in strictly ascending value order that matches name order, so no two constants here
   * share a value. Several pairs are adjacent, such as line1 and line3 at 2131296609 and
   * 2131296610, and text and text2 at 2131296786 and 2131296787.
   */
  public static final class ViewIds {

    public static final int action0 = 2131296325; // id
    public static final int action_container = 2131296333; // id
    public static final int action_divider = 2131296335; // id
    public static final int action_image = 2131296336; // id
    public static final int action_text = 2131296342; // id
    public static final int actions = 2131296344; // id
    public static final int adjust_height = 2131296347; // id
    public static final int adjust_width = 2131296348; // id
    public static final int async = 2131296352; // id
    public static final int auto = 2131296353; // id
    public static final int blocking = 2131296362; // id
    public static final int cancel_action = 2131296380; // id
    public static final int center = 2131296385; // id
    public static final int chronometer = 2131296393; // id
    public static final int dark = 2131296410; // id
    public static final int end_padder = 2131296428; // id
    public static final int forever = 2131296460; // id
    public static final int icon = 2131296524; // id
    public static final int icon_group = 2131296525; // id
    public static final int icon_only = 2131296526; // id
    public static final int info = 2131296536; // id
    public static final int italic = 2131296540; // id
    public static final int light = 2131296607; // id
    public static final int line1 = 2131296609; // id
    public static final int line3 = 2131296610; // id
    public static final int media_actions = 2131296618; // id
    public static final int none = 2131296640; // id
    public static final int normal = 2131296641; // id
    public static final int notification_background = 2131296642; // id
    public static final int notification_main_column = 2131296643; // id
    public static final int notification_main_column_container = 2131296644; // id
    public static final int progressBar = 2131296663; // id
    public static final int radio = 2131296668; // id
    public static final int right_icon = 2131296675; // id
    public static final int right_side = 2131296676; // id
    public static final int standard = 2131296763; // id
    public static final int status_bar_latest_event_content = 2131296766; // id
    public static final int text = 2131296786; // id
    public static final int text2 = 2131296787; // id
    public static final int time = 2131296795; // id
    public static final int title = 2131296799; // id
    public static final int wide = 2131296883; // id
    public static final int wrap_content = 2131296886; // id
  }

  /**
   * Drawable ids in three consecutive runs: 2131230836 to 2131230854 for the nineteen common_
   * drawables, 2131230922 and 2131230923 for the two googleg_ drawables, and 2131230960 to
   * 2131230971 for the twelve notification drawables.
   */
  public static final class DrawableIds {

    public static final int common_full_open_on_phone = 2131230836; // drawable
    public static final int common_google_signin_btn_icon_dark = 2131230837; // drawable
    public static final int common_google_signin_btn_icon_dark_focused = 2131230838; // drawable
    public static final int common_google_signin_btn_icon_dark_normal = 2131230839; // drawable
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230840; // drawable
    public static final int common_google_signin_btn_icon_disabled = 2131230841; // drawable
    public static final int common_google_signin_btn_icon_light = 2131230842; // drawable
    public static final int common_google_signin_btn_icon_light_focused = 2131230843; // drawable
    public static final int common_google_signin_btn_icon_light_normal = 2131230844; // drawable
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230845; // drawable
    /**
     * This has the same name as ColorIds.common_google_signin_btn_text_dark but a different id
     * (2131230846 here, 2131099723 there), so the holder class, not the name alone, decides which
     * resource is meant.
     */
    public static final int common_google_signin_btn_text_dark = 2131230846; // drawable
    public static final int common_google_signin_btn_text_dark_focused = 2131230847; // drawable
    public static final int common_google_signin_btn_text_dark_normal = 2131230848; // drawable
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230849; // drawable
    public static final int common_google_signin_btn_text_disabled = 2131230850; // drawable
    public static final int common_google_signin_btn_text_light = 2131230851; // drawable
    public static final int common_google_signin_btn_text_light_focused = 2131230852; // drawable
    public static final int common_google_signin_btn_text_light_normal = 2131230853; // drawable
    public static final int common_google_signin_btn_text_light_normal_background = 2131230854; // drawable
    public static final int googleg_disabled_color_18 = 2131230922; // drawable
    public static final int googleg_standard_color_18 = 2131230923; // drawable
    public static final int notification_action_background = 2131230960; // drawable
    public static final int notification_bg = 2131230961; // drawable
    public static final int notification_bg_low = 2131230962; // drawable
    public static final int notification_bg_low_normal = 2131230963; // drawable
    public static final int notification_bg_low_pressed = 2131230964; // drawable
    public static final int notification_bg_normal = 2131230965; // drawable
    public static final int notification_bg_normal_pressed = 2131230966; // drawable
    public static final int notification_icon_background = 2131230967; // drawable
    public static final int notification_template_icon_bg = 2131230968; // drawable
    public static final int notification_template_icon_low_bg = 2131230969; // drawable
    public static final int notification_tile_bg = 2131230970; // drawable
    public static final int notify_panel_notification_icon_bg = 2131230971; // drawable
  }

  /**
   * Dimension ids: five compat_ values running consecutively from 2131165275 to 2131165279, then
   * fifteen notification_ values running consecutively from 2131165410 to 2131165424.
   */
  public static final class DimenIds {

    public static final int compat_button_inset_horizontal_material = 2131165275; // dimension
    public static final int compat_button_inset_vertical_material = 2131165276; // dimension
    public static final int compat_button_padding_horizontal_material = 2131165277; // dimension
    public static final int compat_button_padding_vertical_material = 2131165278; // dimension
    public static final int compat_control_corner_material = 2131165279; // dimension
    public static final int notification_action_icon_size = 2131165410; // dimension
    public static final int notification_action_text_size = 2131165411; // dimension
    public static final int notification_big_circle_margin = 2131165412; // dimension
    public static final int notification_content_margin_start = 2131165413; // dimension
    public static final int notification_large_icon_height = 2131165414; // dimension
    public static final int notification_large_icon_width = 2131165415; // dimension
    public static final int notification_main_column_padding_top = 2131165416; // dimension
    public static final int notification_media_narrow_margin = 2131165417; // dimension
    public static final int notification_right_icon_size = 2131165418; // dimension
    public static final int notification_right_side_padding_top = 2131165419; // dimension
    public static final int notification_small_icon_background_padding = 2131165420; // dimension
    public static final int notification_small_icon_size_as_large = 2131165421; // dimension
    public static final int notification_subtext_size = 2131165422; // dimension
    public static final int notification_top_pad = 2131165423; // dimension
    public static final int notification_top_pad_large_text = 2131165424; // dimension
  }

  /**
   * Color ids. The eleven common_google_signin_btn entries are consecutive from 2131099723 to
   * 2131099733, and the remaining seven are spread with gaps between 2131099810 and 2131099824.
   */
  public static final class ColorIds {

    public static final int common_google_signin_btn_text_dark = 2131099723; // color
    public static final int common_google_signin_btn_text_dark_default = 2131099724; // color
    public static final int common_google_signin_btn_text_dark_disabled = 2131099725; // color
    public static final int common_google_signin_btn_text_dark_focused = 2131099726; // color
    public static final int common_google_signin_btn_text_dark_pressed = 2131099727; // color
    public static final int common_google_signin_btn_text_light = 2131099728; // color
    public static final int common_google_signin_btn_text_light_default = 2131099729; // color
    public static final int common_google_signin_btn_text_light_disabled = 2131099730; // color
    public static final int common_google_signin_btn_text_light_focused = 2131099731; // color
    public static final int common_google_signin_btn_text_light_pressed = 2131099732; // color
    public static final int common_google_signin_btn_tint = 2131099733; // color
    public static final int notification_action_color_filter = 2131099810; // color
    public static final int notification_icon_bg_color = 2131099811; // color
    public static final int notification_material_background_media_default_color = 2131099812; // color
    public static final int primary_text_default_material_dark = 2131099817; // color
    public static final int ripple_material_light = 2131099822; // color
    public static final int secondary_text_default_material_dark = 2131099823; // color
    public static final int secondary_text_default_material_light = 2131099824; // color
  }

  /**
   * Boolean resource ids, not boolean values. The four ids 2131034112, 2131034115, 2131034116 and
   * 2131034118 leave gaps between them.
   */
  public static final class BoolIds {

    public static final int abc_action_bar_embed_tabs = 2131034112; // bool
    public static final int enable_system_alarm_service_default = 2131034115; // bool
    public static final int enable_system_job_service_default = 2131034116; // bool
    public static final int workmanager_test_configuration = 2131034118; // bool
  }

  /**
   * Attribute ids. The same values appear inside the StyleableIds arrays, so an entry here and its
   * matching array slot have to stay equal for the two views to agree. For example, AttrIds.font
   * is 2130968858, which is FontFamilyFont[5], the slot selected by FontFamilyFont_font.
   */
  public static final class AttrIds {

    /**
     * buttonSize is the smallest attribute id in this class and equals SignInButton[0], which is
     * read through SignInButton_buttonSize.
     */
    public static final int buttonSize = 2130968679; // attr
    public static final int circleCrop = 2130968726; // attr
    public static final int colorScheme = 2130968752; // attr
    public static final int font = 2130968858; // attr
    public static final int fontProviderAuthority = 2130968860; // attr
    public static final int fontProviderCerts = 2130968861; // attr
    public static final int fontProviderFetchStrategy = 2130968862; // attr
    public static final int fontProviderFetchTimeout = 2130968863; // attr
    public static final int fontProviderPackage = 2130968864; // attr
    public static final int fontProviderQuery = 2130968865; // attr
    public static final int fontStyle = 2130968866; // attr
    /**
     * There is no AttrIds constant between fontStyle at 2130968866 and fontWeight at 2130968868,
     * although FontFamilyFont holds 2130968867 at index 7, the slot for
     * FontFamilyFont_fontVariationSettings.
     */
    public static final int fontWeight = 2130968868; // attr
    public static final int imageAspectRatio = 2130968897; // attr
    public static final int imageAspectRatioAdjust = 2130968898; // attr
    /**
     * scopeUris is the largest value in this class, 2130969142, and is also SignInButton[2]. The
     * last entry of FontFamilyFont, 2130969404, is higher still and has no constant here.
     */
    public static final int scopeUris = 2130969142; // attr
  }
}
