/*
 * Reformats a card number as it is typed, putting a space after every fourth non-space character
 * and placing the cursor where it belongs in the new text. beforeTextChanged sets deletingSpace
 * when one separator is deleted. The next onTextChanged then also drops the character in front of
 * that separator. onTextChanged then rebuilds the text with formatCardNumber, writes it to
 * editor.searchBar and sets the cursor from cursorPosition. The enabled flag is cleared while the
 * text is rewritten.
 */
package app.ui.form;

import android.text.Editable;
import android.text.TextWatcher;

public final class CardNumberWatcher implements TextWatcher {
    /**
     * Set by formatCardNumber and read by onTextChanged right after that call.
     */
    public int cursorPosition;
    public final CardNumberEditor editor;
    public boolean enabled;
    public boolean deletingSpace;

    public CardNumberWatcher(CardNumberEditor cardNumberEditor) {
        this.editor = cardNumberEditor;
        this.enabled = true;
        this.deletingSpace = false;
    }

    // Groups the digits in blocks of four separated by spaces and records where the cursor ends up.
    private String formatCardNumber(CharSequence text, int cursor) {
        int length = text.length();
        StringBuffer stringBuffer = new StringBuffer();
        int digits = 0;
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (charAt != ' ') {
                digits++;
                // (digits & 3) == 1 holds for the 5th, 9th, 13th digit and so on, so a space goes
                // in before each new group: "12345" becomes "1234 5".
                if (i != 0 && (digits & 3) == 1) {
                    stringBuffer.append(' ');
                }
            }
            // Recorded before the character at the cursor is appended, so the cursor lands after
            // any space just inserted; for "12345" with cursor 4 this gives 5.
            if (i == cursor) {
                this.cursorPosition = stringBuffer.length();
            }
            if (charAt != ' ') {
                stringBuffer.append(charAt);
            }
        }
        // A cursor at the very end never equals any i in the loop, so it is set to the whole
        // output length here.
        if (cursor == length) {
            this.cursorPosition = stringBuffer.length();
        }
        return stringBuffer.toString();
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Only one removed space with nothing inserted counts as deleting a separator.
        if (count == 1 && after == 0 && s.charAt(start) == ' ') {
            this.deletingSpace = true;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!this.enabled) {
            return;
        }
        if (this.deletingSpace) {
            // A deleted separator also removes the character in front of it.
            int previous = start - 1;
            CharSequence subSequence = s.subSequence(0, previous);
            if (start < s.length()) {
                subSequence = subSequence.toString() + s.subSequence(start, s.length());
            }
            s = subSequence;
            start = previous;
            this.deletingSpace = false;
        }
        // Cleared so that if setInputText fires this watcher again, the check at the top returns
        // early instead of formatting twice.
        this.enabled = false;
        // start + count is the cursor position right after the inserted text.
        String formatCardNumber = formatCardNumber(s, start + count);
        this.editor.searchBar.setInputText(formatCardNumber);
        SearchBar searchBar = this.editor.searchBar;
        int cursor = this.cursorPosition;
        // The cursor is capped at 23, whatever length the output has.
        if (cursor > 23) {
            cursor = 23;
        }
        searchBar.setCursorPosition(cursor);
        this.enabled = true;
    }
}
