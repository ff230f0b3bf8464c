/*
 * Handles a tap on any key view by dispatching on the view's tag string. Control keys (done,
 * backspace, shift, layout changes, cursor moves) act on the keyboard directly. Any other
 * non-empty tag is a character: if the keyboard's text view is under MAX_LENGTH and canAppend
 * accepts it, it is written to the password editor and, when IS_NEED_TEXTVIEW is set, to the
 * keyboard's text view. With IS_ENCRYPT the real character goes to appendEncrypted, while the
 * editors get '*' or a briefly visible character that a mask thread later hides. Character keys
 * may then trigger a reshuffle of the layout.
 */
package secure.keyboard;

import android.view.View;

import cn.passguard.PassGuardEdit;

public final class KeyClickListener
  implements View.OnClickListener
{
  public SecureKeyboard keyboard;

  public KeyClickListener(SecureKeyboard keyboard)
  {
      this.keyboard = keyboard;
  }

  public static SecureKeyboard getKeyboard(KeyClickListener keyClickListener)
  {
      return keyClickListener.keyboard;
  }

  @Override
  public final void onClick(View view)
  {
    // The tag is cast to String and compared with equals below, so every key view using this
    // listener must carry a non-null String tag.
    String tag = (String)view.getTag();

    /** Key button animation */
    if (((Boolean)this.keyboard.getOption(KeyboardOption.IS_BUTTON_NEED_PRESS_ANIM)).booleanValue())
    {
      // When press animation is enabled, every key in the keyboard's animation list is pressed on
      // each click, not only the tapped key.
      for(int i=0; i< SecureKeyboard.getAnimKeys(this.keyboard).length; i++){
          this.keyboard.pressKey(SecureKeyboard.getAnimKeys(this.keyboard)[i]);
      }
       
    }

    if (tag.equals("done")) {
      this.keyboard.hide();
      return;
    }
    // An empty tag does nothing at all, not even the reorder check, because that check sits inside
    // this branch's final else.
    if (!tag.equals(""))
      if (tag.equals("backspace")) {
        // Backspace drops the last stored input in every mode, then deletes from the password
        // editor and, if enabled, from the keyboard's text view; the literal tag is passed to
        // synKeyboardInput.
        SecureKeyboard.removeLastInput(this.keyboard);        
         SecureKeyboard.getPassGuardEditor(this.keyboard).deleteChar();

         if (((Boolean) this.keyboard.getOption(KeyboardOption.IS_NEED_TEXTVIEW)).booleanValue()) {
                SecureKeyboard.getKeyboardEditor(this.keyboard).deleteChar();
         }
          
              
        PassGuardEdit.synKeyboardInput(tag);
      } else if (tag.equals("shift")) {
        SecureKeyboard.toggleShift(this.keyboard);
      } else if (tag.equals("changeletter"))
      {
          SecureKeyboard.switchLayout(this.keyboard, tag);
      } else if (tag.equals("changenumber"))
      {
          SecureKeyboard.switchLayout(this.keyboard, tag);
      } else if (tag.equals("changespecial"))
      {
          SecureKeyboard.switchLayout(this.keyboard, tag);
      } else if (tag.equals("left")) {
        SecureKeyboard.getKeyboardEditor(this.keyboard).moveCursorLeft();
      } else if (tag.equals("right")) {
        SecureKeyboard.getKeyboardEditor(this.keyboard).moveCursorRight();
      } else {
        // Length is measured on the keyboard's text view, not the password editor; e.g. with
        // MAX_LENGTH 6 and six characters there, a seventh key inserts nothing, though the reorder
        // check below still runs.
        if ((SecureKeyboard.getKeyboardEditor(this.keyboard).getText().length() < ((Integer)this.keyboard.getOption(KeyboardOption.MAX_LENGTH)).intValue()) &&
          (SecureKeyboard.canAppend(this.keyboard, tag)))
        {
          // In encrypted mode the real character is only handed to appendEncrypted; the editors
          // receive '*' or, when passwords are shown, the character until a mask thread replaces
          // it.
          if (((Boolean)this.keyboard.getOption(KeyboardOption.IS_ENCRYPT)).booleanValue()) {
            SecureKeyboard.appendEncrypted(this.keyboard, tag);

            if (((Boolean) this.keyboard.getOption(KeyboardOption.IS_NEED_TEXTVIEW)).booleanValue()) {
                if (!((Boolean) this.keyboard.getOption(KeyboardOption.IS_PASSWORD_NEED_SHOW)).booleanValue()) {
                      // Text view present and password hidden: both editors get an asterisk, and
                      // synKeyboardInput receives the asterisk rather than the character.
                      SecureKeyboard.getKeyboardEditor(this.keyboard).insert("*");
                      SecureKeyboard.getPassGuardEditor(this.keyboard).insert("*");
                      PassGuardEdit.synKeyboardInput("*");
                } else {
                    // The previous mask thread is cancelled before a new TextViewMaskThread takes
                    // its place in the keyboard; that thread masks the text view about 500 ms
                    // later, while the password editor gets '*' at once.
                    this.keyboard.cancelMaskThread();
                    SecureKeyboard.getKeyboardEditor(this.keyboard).insert(tag);
                    SecureKeyboard.setMaskThread(this.keyboard, new TextViewMaskThread(this));
                    SecureKeyboard.getMaskThread(this.keyboard).start();
                    SecureKeyboard.getPassGuardEditor(this.keyboard).insert("*");
                }
            } else if (((Boolean) this.keyboard.getOption(KeyboardOption.IS_PASSWORD_NEED_SHOW)).booleanValue()) {
                // Without a text view, the password editor itself shows the real character until
                // the EditMaskThread masks its whole text about 500 ms later.
                this.keyboard.cancelMaskThread();
                SecureKeyboard.getPassGuardEditor(this.keyboard).insert(tag);
                SecureKeyboard.setMaskThread(this.keyboard, new EditMaskThread(this));
                SecureKeyboard.getMaskThread(this.keyboard).start();
            } else {
                // Encrypted, no text view, password hidden: only an asterisk is inserted, and
                // synKeyboardInput is not called on this path.
                SecureKeyboard.getPassGuardEditor(this.keyboard).insert("*");
            }
          } else {
              // Unencrypted input: the real character goes to the text view when present, to the
              // password editor, and to synKeyboardInput.
              if (((Boolean) this.keyboard.getOption(KeyboardOption.IS_NEED_TEXTVIEW)).booleanValue()) {
                  SecureKeyboard.getKeyboardEditor(this.keyboard).insert(tag);
              }

              SecureKeyboard.getPassGuardEditor(this.keyboard).insert(tag);
              PassGuardEdit.synKeyboardInput(tag);
          }
        }
          //判断是否需要洗牌
          if ((((Integer) this.keyboard.getOption(KeyboardOption.IS_REORDER)).intValue() & SecureKeyboard.REORDER_FLAG) != 0) {
              // IS_REORDER is read as an int bit mask; when it shares a bit with REORDER_FLAG the
              // keys are reshuffled after every character key, including ones the length or
              // canAppend check rejected.
              SecureKeyboard.reorder(this.keyboard);            
          }
      }
  }

}
