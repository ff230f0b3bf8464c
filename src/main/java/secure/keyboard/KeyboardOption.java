package secure.keyboard;

/**
 * Secure keyboard settings and their defaults: Boolean switches, MAX_LENGTH and the IS_REORDER flags as Integer.
 */
public enum KeyboardOption
{
  IS_WEBVIEW(Boolean.FALSE),
  IS_BUTTON_NEED_PRESS_ANIM(Boolean.FALSE),
  IS_NEED_TEXTVIEW(Boolean.FALSE),
  IS_ENCRYPT(Boolean.TRUE),
  IS_PASSWORD_NEED_SHOW(Boolean.FALSE),
  IS_NUMPAD(Boolean.FALSE),
  IS_WATCH_OUTSIDE(Boolean.TRUE),
  /**
   * MAX_LENGTH and IS_REORDER hold Integer and the rest hold Boolean. SecureKeyboard casts on
   * read, so storing the other type throws ClassCastException.
   */
  MAX_LENGTH(Integer.valueOf(16)),
  IS_REORDER(Integer.valueOf(0));

  public final Object defaultValue;

  KeyboardOption(Object defaultValue)
  {
    this.defaultValue = defaultValue;
  }
}
