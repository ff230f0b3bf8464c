/*
 * Adapts the keyboard's own EditText to the InputEditor interface. Edits rebuild the whole text:
 * the field is cleared, the kept prefix, new text and suffix are appended, and the cursor is
 * placed by hand. Selection bounds are normalised so start is never above end, whichever way the
 * selection was made. When IS_WEBVIEW is on, insert and deleteChar call updateWebView after
 * changing the text.
 */
package secure.keyboard;

public final class KeyboardEditAdapter
  implements InputEditor
{
  public SecureKeyboard keyboard;

  public KeyboardEditAdapter(SecureKeyboard keyboard)
  {
    this.keyboard = keyboard;
  }

  @Override
  public final String getText()
  {
    return SecureKeyboard.getEditText(keyboard).getText().toString();
  }

  @Override
  public final void setSelection(int start, int end)
  {
    SecureKeyboard.getEditText(keyboard).setSelection(start, end);
  }

  @Override
  public final void insert(String text)
  {
    CharSequence current;
    int i;
    int j;
    // Null text does nothing, including no web view update.
    if (text != null)
    {
        current = SecureKeyboard.getEditText(keyboard).getText();

        if (current != null)
        {
            // Non-empty field: any selection is replaced; e.g. 'abcd' with 1..3 selected and text
            // 'X' gives i=1, j=3 and the result 'aXd' with the cursor at 2.
            if (current.length() > 0)
            {
              if (SecureKeyboard.getEditText(keyboard).getSelectionStart() < SecureKeyboard.getEditText(keyboard).getSelectionEnd())
                i = SecureKeyboard.getEditText(keyboard).getSelectionStart();
              else
                i = SecureKeyboard.getEditText(keyboard).getSelectionEnd();
              if (SecureKeyboard.getEditText(keyboard).getSelectionStart() < SecureKeyboard.getEditText(keyboard).getSelectionEnd())
                j = SecureKeyboard.getEditText(keyboard).getSelectionEnd();
              else
                j = SecureKeyboard.getEditText(keyboard).getSelectionStart();
              SecureKeyboard.getEditText(keyboard).setText("");
              SecureKeyboard.getEditText(keyboard).append(current.subSequence(0, i) + text + current.subSequence(j, current.length()));
              // The cursor advances one place from the selection start, matching the
              // single-character strings the key listener inserts.
              SecureKeyboard.getEditText(keyboard).setSelection(i + 1);
              if (((Boolean)keyboard.getOption(KeyboardOption.IS_WEBVIEW)).booleanValue())
                keyboard.updateWebView();
              return;
            }
          // An empty field takes the text by plain append, with no explicit cursor placement.
          SecureKeyboard.getEditText(keyboard).append(text);
          if (((Boolean)keyboard.getOption(KeyboardOption.IS_WEBVIEW)).booleanValue())
            keyboard.updateWebView();
        }
    }
  }

  @Override
  public final void deleteChar()
  {
    int i;
    CharSequence current;
    int j;
    if (SecureKeyboard.getEditText(keyboard).getSelectionStart() < SecureKeyboard.getEditText(keyboard).getSelectionEnd())
      i = SecureKeyboard.getEditText(keyboard).getSelectionStart();
    else
      i = SecureKeyboard.getEditText(keyboard).getSelectionEnd();
    if (SecureKeyboard.getEditText(keyboard).getSelectionStart() < SecureKeyboard.getEditText(keyboard).getSelectionEnd())
      j = SecureKeyboard.getEditText(keyboard).getSelectionEnd();
    else
      j = SecureKeyboard.getEditText(keyboard).getSelectionStart();
    // A bare caret at position 0 has nothing before it, so the method returns without touching the
    // web view.
    if (i == 0 && i == j)
      return;
    current = SecureKeyboard.getEditText(keyboard).getText();
    if ((current != null) && (current.length() > 0))
    {
      SecureKeyboard.getEditText(keyboard).setText("");
      // With a bare caret the character before it is dropped as well; e.g. 'abc' with the caret at
      // 2 keeps 'a' and 'c' and puts the caret at 1, while a selection removes only the selected
      // range.
      SecureKeyboard.getEditText(keyboard).append(current.subSequence(0, i - (i == j ? 1 : 0)));
      SecureKeyboard.getEditText(keyboard).append(current.subSequence(j, current.length()));
      SecureKeyboard.getEditText(keyboard).setSelection(i - (i == j ? 1 : 0));
    }
    // Unlike insert, the web view update runs here even when the text was empty.
    if (((Boolean)keyboard.getOption(KeyboardOption.IS_WEBVIEW)).booleanValue())
      keyboard.updateWebView();
  }

  @Override
  public final void moveCursorLeft()
  {
    // Steps left from the selection start, collapsing any selection; at position 0 nothing
    // changes.
    int i = SecureKeyboard.getEditText(keyboard).getSelectionStart();
    if (i > 0)
      SecureKeyboard.getEditText(keyboard).setSelection(i - 1);
  }

  @Override
  public final void moveCursorRight()
  {
    // Steps right from the selection end and stops once the end reaches the text length.
    int i = SecureKeyboard.getEditText(keyboard).getSelectionEnd();
    if (i < SecureKeyboard.getEditText(keyboard).length())
      SecureKeyboard.getEditText(keyboard).setSelection(i + 1);
  }

  @Override
  public final int getSelectionStart()
  {
    // Returns the smaller selection bound, since the raw start can exceed the raw end.
    if (SecureKeyboard.getEditText(keyboard).getSelectionStart() < SecureKeyboard.getEditText(keyboard).getSelectionEnd())
      return SecureKeyboard.getEditText(keyboard).getSelectionStart();
    return SecureKeyboard.getEditText(keyboard).getSelectionEnd();
  }

  @Override
  public final int getSelectionEnd()
  {
    if (SecureKeyboard.getEditText(keyboard).getSelectionStart() < SecureKeyboard.getEditText(keyboard).getSelectionEnd())
      return SecureKeyboard.getEditText(keyboard).getSelectionEnd();
    return SecureKeyboard.getEditText(keyboard).getSelectionStart();
  }

  @Override
  public final void clear()
  {
    // Clears the field without a web view update.
    SecureKeyboard.getEditText(keyboard).setText("");
  }

  @Override
  public final void scrollUp()
  {
  }

  @Override
  public final void hide()
  {
  }

  @Override
  public final void maskText()
  {
    // Length and selection are read before setText clears them, so 'ab7' with the caret at 3
    // becomes '***' with the caret back at 3.
    int i = SecureKeyboard.getEditText(keyboard).length();
    int j = SecureKeyboard.getEditText(keyboard).getSelectionStart();
    int k = SecureKeyboard.getEditText(keyboard).getSelectionEnd();
    SecureKeyboard.getEditText(keyboard).setText("");
    for (int m = 0; m != i; m++)
      SecureKeyboard.getEditText(keyboard).append("*");
    SecureKeyboard.getEditText(keyboard).setSelection(j, k);
  }
}
