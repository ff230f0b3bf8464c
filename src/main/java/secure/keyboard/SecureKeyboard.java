/*
 * Builds an on-screen keyboard for a PassGuardEdit inside a PopupWindow shown at the bottom of the
 * window, with one of four key grids chosen by layout and drawn by buildKeys. Each key is a Button
 * whose tag names its character or action. The listener objects made in createKey receive the
 * keyboard itself and reach its private state through the static accessors. Typed characters are
 * kept XOR-ed with a per-instance random mask in store, and getInput undoes the mask. hide
 * dismisses the preview and the popup and interrupts a running mask thread.
 */
package secure.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import cn.passguard.PassGuardEdit;

/**
 * Secure keyboard for a PassGuardEdit: letter, number and symbol layouts or a number pad, shown in a popup at the
 * bottom of the window. In encrypting mode the typed characters are kept only in a masked store and the field
 * receives "*".
 */
public final class SecureKeyboard
{
  /** IS_REORDER flag: shuffle the character keys when shown and after every key. */
  public static int REORDER_FLAG = 1;

  /**
   * Each inner array is one row of key tags. A one-character tag types itself, and longer tags and
   * the space take their caption from LABELS. The change tags also serve as layout names.
   */
  private static final String[][] LETTERS = {
      {"q", "w", "e", "r", "t", "y", "u", "i", "o", "p"},
      {"a", "s", "d", "f", "g", "h", "j", "k", "l"},
      {"shift", "z", "x", "c", "v", "b", "n", "m", "backspace"},
      {"changenumber", "changespecial", " ", "done"}};
  private static final String[][] NUMBERS = {
      {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"},
      {"-", "/", ":", ";", "(", ")", "$", "&", "@", "\""},
      {".", ",", "?", "!", "'", "backspace"},
      {"changeletter", "changespecial", " ", "done"}};
  private static final String[][] SPECIALS = {
      {"[", "]", "{", "}", "#", "%", "^", "*", "+", "="},
      {"_", "\\", "|", "~", "<", ">", "`", "¥", "€", "£"},
      {".", ",", "?", "!", "'", "backspace"},
      {"changeletter", "changenumber", " ", "done"}};
  /**
   * Ten digit keys plus done and backspace, so reorder shuffles only the digits here.
   */
  private static final String[][] NUMPAD = {
      {"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"done", "0", "backspace"}};
  /**
   * Captions for action tags. A key whose tag is here, other than the space, gets weight 1.5
   * instead of 1.
   */
  private static final Map<String, String> LABELS = new java.util.HashMap<>();

  static
  {
    LABELS.put("shift", "⇧");
    LABELS.put("backspace", "⌫");
    LABELS.put("done", "完成");
    LABELS.put("changeletter", "ABC");
    LABELS.put("changenumber", "123");
    LABELS.put("changespecial", "#+=");
    LABELS.put("left", "◀");
    LABELS.put("right", "▶");
    LABELS.put(" ", "空格");
  }

  private final Context context;
  private final PassGuardEdit edit;
  private final EditText editText;
  private final InputEditor passGuardEditor;
  private final InputEditor keyboardEditor;
  /**
   * Bound to the main looper, so the delayed un-press in pressKey runs on the UI thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Map<KeyboardOption, Object> options = new EnumMap<>(KeyboardOption.class);
  /**
   * Typed characters, each XOR-ed with mask, in typing order; its size is the input length.
   */
  private final List<Character> store = new ArrayList<>();
  /**
   * 16-bit value drawn once per keyboard. With mask 0x1234, 'a' (0x61) is stored as 0x1255, and
   * 0x1255 ^ 0x1234 gives 0x61 back.
   */
  private final char mask;
  private final SecureRandom random = new SecureRandom();
  /**
   * Buttons of the current grid that carry one visible character; toggleShift and reorder relabel
   * only these.
   */
  private final List<Button> charKeys = new ArrayList<>();
  private final LinearLayout root;
  private final LinearLayout keyRows;
  private String[] animKeys = new String[0];
  /**
   * Picks the grid: numpad, changenumber or changespecial, and any other value means letters.
   */
  private String layout = "changeletter";
  private boolean shifted;
  private volatile boolean repeating;
  private Thread maskThread;
  public PopupWindow window;
  public PopupWindow preview;

  public SecureKeyboard(PassGuardEdit edit)
  {
    this.edit = edit;
    this.context = edit.getContext();
    this.mask = (char) this.random.nextInt(0x10000);
    this.passGuardEditor = new PassGuardEditAdapter(edit);
    this.keyboardEditor = new KeyboardEditAdapter(this);
    this.editText = new EditText(this.context);
    // TYPE_NULL keeps the system input method from taking this field's input.
    this.editText.setInputType(InputType.TYPE_NULL);
    this.root = new LinearLayout(this.context);
    this.root.setOrientation(LinearLayout.VERTICAL);
    this.root.setBackgroundColor(Color.rgb(0xd1, 0xd5, 0xdb));
    this.keyRows = new LinearLayout(this.context);
    this.keyRows.setOrientation(LinearLayout.VERTICAL);
  }

  public Object getOption(KeyboardOption option)
  {
    // A value that was never set, or was set to null, yields the enum default. Callers cast the
    // result, so a value of the wrong type fails there with ClassCastException.
    Object value = this.options.get(option);
    return value != null ? value : option.defaultValue;
  }

  public void setOption(KeyboardOption option, Object value)
  {
    this.options.put(option, value);
  }

  public void show()
  {
    // Keeps an open popup from being replaced and its layout and shift state from being reset.
    if (isShowing())
      return;
    // Each show starts from the number pad or the letter grid, whatever layout was switched to
    // before.
    this.layout = ((Boolean) getOption(KeyboardOption.IS_NUMPAD)).booleanValue() ? "numpad" : "changeletter";
    this.shifted = false;
    this.root.removeAllViews();
    // The root is refilled on each show, so the text row with its arrow keys follows the current
    // IS_NEED_TEXTVIEW value.
    if (((Boolean) getOption(KeyboardOption.IS_NEED_TEXTVIEW)).booleanValue())
    {
      LinearLayout textRow = new LinearLayout(this.context);
      textRow.addView(createKey("left"));
      textRow.addView(this.editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      textRow.addView(createKey("right"));
      this.root.addView(textRow);
    }
    this.root.addView(this.keyRows);
    buildKeys();
    // Any non-zero IS_REORDER value shuffles the keys once here.
    if (((Integer) getOption(KeyboardOption.IS_REORDER)).intValue() != 0)
      reorder(this);
    // A new popup is made on each show. IS_WATCH_OUTSIDE sets only outside touchability, and the
    // touch interceptor is installed either way.
    this.window = new PopupWindow(this.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    this.window.setOutsideTouchable(((Boolean) getOption(KeyboardOption.IS_WATCH_OUTSIDE)).booleanValue());
    this.window.setTouchInterceptor(new OutsideTouchListener(this));
    this.window.showAtLocation(this.edit, Gravity.BOTTOM, 0, 0);
    this.passGuardEditor.scrollUp();
  }

  public boolean isShowing()
  {
    return this.window != null && this.window.isShowing();
  }

  public void hide()
  {
    // The mask thread and repeat flag are reset even when the popup is already gone.
    cancelMaskThread();
    this.repeating = false;
    if (this.preview != null)
      this.preview.dismiss();
    if (isShowing())
    {
      this.window.dismiss();
      this.passGuardEditor.hide();
    }
  }

  private void buildKeys()
  {
    String[][] rows = "numpad".equals(this.layout) ? NUMPAD
        : "changenumber".equals(this.layout) ? NUMBERS : "changespecial".equals(this.layout) ? SPECIALS : LETTERS;
    this.keyRows.removeAllViews();
    this.charKeys.clear();
    List<String> anim = new ArrayList<>();
    for (String[] row : rows)
    {
      LinearLayout line = new LinearLayout(this.context);
      for (String tag : row)
      {
        // Upper-cases only one-character tags, so action tags keep their names.
        if (this.shifted && tag.length() == 1)
          tag = tag.toUpperCase();
        Button key = createKey(tag);
        // On the third letter row, shift and backspace weigh 1.5 each and the seven letters 1
        // each, 10 in all, so each letter takes a tenth of the row.
        line.addView(key, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, LABELS.containsKey(tag) && !" ".equals(tag) ? 1.5f : 1));
        // The space is left out of charKeys, so shift and reorder never move it. On LETTERS this
        // leaves the 26 letters.
        if (tag.length() == 1 && !" ".equals(tag))
        {
          this.charKeys.add(key);
          anim.add(tag);
        }
      }
      this.keyRows.addView(line);
    }
    this.animKeys = anim.toArray(new String[0]);
  }

  private Button createKey(String tag)
  {
    Button key = new Button(this.context);
    key.setAllCaps(false);
    // The tag stays the key's identity for the listeners and for findViewWithTag, whatever caption
    // is shown.
    key.setText(LABELS.containsKey(tag) ? LABELS.get(tag) : tag);
    key.setTag(tag);
    key.setOnClickListener(new KeyClickListener(this));
    // Only backspace gets long-click and release handling in place of the plain touch listener.
    if ("backspace".equals(tag))
    {
      key.setOnLongClickListener(new KeyLongClickListener(this));
      key.setOnTouchListener(new KeyReleaseListener(this));
    }
    else
    {
      key.setOnTouchListener(new KeyTouchListener(this));
    }
    return key;
  }

  private void setKeyTag(Button key, String tag)
  {
    key.setTag(tag);
    // Text becomes the tag itself, dropping any LABELS caption, so this suits only one-character
    // keys.
    key.setText(tag);
  }

  /**
   * Ends the preview and shows the key as pressed for a moment.
   */
  public void pressKey(String tag)
  {
    if (this.preview != null)
      this.preview.dismiss();
    // findViewWithTag matches with equals and returns the first match. After reorder it finds the
    // button that now shows this character, and an unknown tag presses nothing.
    final View key = this.root.findViewWithTag(tag);
    if (key != null)
    {
      key.setPressed(true);
      this.handler.postDelayed(new Runnable()
      {
        @Override
        public void run()
        {
          key.setPressed(false);
        }
      }, 100L);
    }
  }

  /**
   * Shows the key magnified in a w x h popup centred on x, its bottom at y.
   */
  public void showPopup(String key, int x, int y, int w, int h)
  {
    // The preview popup and its TextView are made once and reused for every key.
    if (this.preview == null)
    {
      TextView label = new TextView(this.context);
      label.setGravity(Gravity.CENTER);
      label.setTextSize(28);
      label.setBackgroundColor(Color.WHITE);
      this.preview = new PopupWindow(label, w, h);
    }
    ((TextView) this.preview.getContentView()).setText(key);
    // Dismissed first so the new size and place apply. With x 200, y 500, w 80 and h 120, the
    // top-left corner goes to 160, 380.
    this.preview.dismiss();
    this.preview.setWidth(w);
    this.preview.setHeight(h);
    this.preview.showAtLocation(this.root, Gravity.NO_GRAVITY, x - w / 2, y - h);
  }

  /**
   * In web-view mode the field is the page's focused input: it is given the keyboard's text.
   */
  public void updateWebView()
  {
    ViewParent parent = this.edit.getParent();
    // Climbs to the nearest WebView ancestor; with none, nothing is sent.
    while (parent != null && !(parent instanceof WebView))
      parent = parent.getParent();
    if (parent != null)
      ((WebView) parent).evaluateJavascript("document.activeElement.value=" + JSONObject.quote(this.keyboardEditor.getText()), null);
  }

  public void cancelMaskThread()
  {
    if (this.maskThread != null && this.maskThread.isAlive())
      this.maskThread.interrupt();
  }

  /** The characters typed in encrypting mode. */
  public String getInput()
  {
    StringBuilder input = new StringBuilder();
    for (Character c : this.store)
      input.append((char) (c.charValue() ^ this.mask));
    return input.toString();
  }

  public int getInputLength()
  {
    return this.store.size();
  }

  public void clearInput()
  {
    this.store.clear();
    this.passGuardEditor.clear();
    this.keyboardEditor.clear();
  }

  public static EditText getEditText(SecureKeyboard keyboard)
  {
    return keyboard.editText;
  }

  public static InputEditor getPassGuardEditor(SecureKeyboard keyboard)
  {
    return keyboard.passGuardEditor;
  }

  public static InputEditor getKeyboardEditor(SecureKeyboard keyboard)
  {
    return keyboard.keyboardEditor;
  }

  public static Handler getHandler(SecureKeyboard keyboard)
  {
    return keyboard.handler;
  }

  public static String[] getAnimKeys(SecureKeyboard keyboard)
  {
    return keyboard.animKeys;
  }

  public static Context getContext(SecureKeyboard keyboard)
  {
    return keyboard.context;
  }

  public static void removeLastInput(SecureKeyboard keyboard)
  {
    // Drops the newest masked character; an empty store is left as it is.
    if (!keyboard.store.isEmpty())
      keyboard.store.remove(keyboard.store.size() - 1);
  }

  public static void toggleShift(SecureKeyboard keyboard)
  {
    // Relabels in place without rebuilding, so shuffled positions stay. Digits and symbols have no
    // case and stay the same.
    keyboard.shifted = !keyboard.shifted;
    for (Button key : keyboard.charKeys)
    {
      String tag = (String) key.getTag();
      keyboard.setKeyTag(key, keyboard.shifted ? tag.toUpperCase() : tag.toLowerCase());
    }
  }

  public static void switchLayout(SecureKeyboard keyboard, String layout)
  {
    // Rebuilds from the fixed grid, so any earlier shuffle is lost.
    keyboard.layout = layout;
    keyboard.shifted = false;
    keyboard.buildKeys();
  }

  /**
   * The field has room for one more character, and on the number pad only digits go in.
   */
  public static boolean canAppend(SecureKeyboard keyboard, String key)
  {
    // Length is read from the field, not from store. With the default limit of 16 and 16
    // characters shown, nothing more goes in.
    if (keyboard.passGuardEditor.getText().length() >= ((Integer) keyboard.getOption(KeyboardOption.MAX_LENGTH)).intValue())
      return false;
    // In numpad mode only a key whose first character is a digit passes. An empty key string
    // throws StringIndexOutOfBoundsException.
    return !((Boolean) keyboard.getOption(KeyboardOption.IS_NUMPAD)).booleanValue() || Character.isDigit(key.charAt(0));
  }

  public static void appendEncrypted(SecureKeyboard keyboard, String key)
  {
    // Stores every character of key, so a multi-character key adds several entries.
    for (int i = 0; i < key.length(); i++)
      keyboard.store.add(Character.valueOf((char) (key.charAt(i) ^ keyboard.mask)));
  }

  public static void setMaskThread(SecureKeyboard keyboard, Thread thread)
  {
    keyboard.maskThread = thread;
  }

  public static Thread getMaskThread(SecureKeyboard keyboard)
  {
    return keyboard.maskThread;
  }

  /**
   * Shuffles the characters over the character keys of the current layout.
   */
  public static void reorder(SecureKeyboard keyboard)
  {
    List<String> tags = new ArrayList<>();
    for (Button key : keyboard.charKeys)
      tags.add((String) key.getTag());
    // Shuffled with the keyboard's SecureRandom. Buttons keep their places while their characters
    // move.
    Collections.shuffle(tags, keyboard.random);
    for (int i = 0; i < tags.size(); i++)
      keyboard.setKeyTag(keyboard.charKeys.get(i), tags.get(i));
  }

  public static void setRepeating(SecureKeyboard keyboard, boolean repeating)
  {
    keyboard.repeating = repeating;
  }

  public static boolean isRepeating(SecureKeyboard keyboard)
  {
    return keyboard.repeating;
  }
}
