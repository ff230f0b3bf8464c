package app.ui.form;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Reformats card-number input into space-separated groups of four while it is typed, and keeps the
 * cursor next to the same digit.
 */
public final class CardNumberWatcher implements TextWatcher {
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
    private String formatCardNumber(CharSequence charSequence, int i2) {
        int length = charSequence.length();
        StringBuffer stringBuffer = new StringBuffer();
        int i3 = 0;
        for (int i4 = 0; i4 < length; i4++) {
            char charAt = charSequence.charAt(i4);
            if (charAt != ' ') {
                i3++;
                if (i4 != 0 && (i3 & 3) == 1) {
                    stringBuffer.append(' ');
                }
            }
            if (i4 == i2) {
                this.cursorPosition = stringBuffer.length();
            }
            if (charAt != ' ') {
                stringBuffer.append(charAt);
            }
        }
        // A cursor at the very end matches no loop index, so it goes after the last output
        // character.
        if (i2 == length) {
            this.cursorPosition = stringBuffer.length();
        }
        return stringBuffer.toString();
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        // Records a single-character deletion of a separator space so that onTextChanged can also
        // drop the digit before it.
        if (i3 == 1 && i4 == 0 && charSequence.charAt(i2) == ' ') {
            this.deletingSpace = true;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        // enabled is cleared while the field is rewritten, so the change the watcher makes itself
        // is ignored instead of being formatted again.
        if (!this.enabled) {
            return;
        }
        if (this.deletingSpace) {
            // A deleted separator also removes the character in front of it.
            int i5 = i2 - 1;
            CharSequence subSequence = charSequence.subSequence(0, i5);
            if (i2 < charSequence.length()) {
                subSequence = subSequence.toString() + ((Object) charSequence.subSequence(i2, charSequence.length()));
            }
            charSequence = subSequence;
            i2 = i5;
            this.deletingSpace = false;
        }
        this.enabled = false;
        // i2 + i4 is the cursor position right after the inserted text.
        String formatCardNumber = formatCardNumber(charSequence, i2 + i4);
        this.editor.searchBar.setInputText(formatCardNumber);
        SearchBar searchBar = this.editor.searchBar;
        int i6 = this.cursorPosition;
        // Keeps the cursor within 23 characters, the formatted length of 19 digits plus four
        // spaces.
        if (i6 > 23) {
            i6 = 23;
        }
        searchBar.setCursorPosition(i6);
        this.enabled = true;
    }
}
