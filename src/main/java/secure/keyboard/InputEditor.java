package secure.keyboard;

/**
 * A text field the secure keyboard edits: the cursor is the field's selection.
 */
public interface InputEditor
{
  String getText();

  /**
   * Offsets into getText(); equal values give a bare cursor.
   */
  void setSelection(int start, int end);

  void insert(String text);

  void deleteChar();

  void moveCursorLeft();

  void moveCursorRight();

  int getSelectionStart();

  int getSelectionEnd();

  void clear();

  void scrollUp();

  void hide();

  void maskText();
}
