/*
 * Adapts a PassGuardEdit field to InputEditor using the same rebuild-by-append editing as
 * KeyboardEditAdapter, but with no web view updates. scrollUp and hide post ScrollUpRunnable or
 * ScrollDownRunnable to the activity's UI thread when the PassGuardEdit accessor checks pass;
 * those runnables read this adapter's field directly.
 */
package secure.keyboard;

import android.app.Activity;
import android.view.View;

import cn.passguard.PassGuardEdit;

public final class PassGuardEditAdapter
  implements InputEditor
{
  public final PassGuardEdit edit;

  public PassGuardEditAdapter(PassGuardEdit passGuardEdit)
  {
    this.edit = passGuardEdit;
  }

  @Override
  public final String getText()
  {
    return this.edit.getText().toString();
  }

  @Override
  public final void setSelection(int start, int end)
  {
    this.edit.setSelection(start, end);
  }

  @Override
  public final void insert(String text)
  {
    CharSequence current;
    int i;
    int j;
    // Null text is ignored.
    if (text != null)
    {
        current = this.edit.getText();

        if (current != null)
        {
            if (current.length() > 0)
            {
              if (this.edit.getSelectionStart() < this.edit.getSelectionEnd())
                i = this.edit.getSelectionStart();
              else
                i = this.edit.getSelectionEnd();
              if (this.edit.getSelectionStart() < this.edit.getSelectionEnd())
                j = this.edit.getSelectionEnd();
              else
                j = this.edit.getSelectionStart();
              this.edit.setText("");
              // A selected range is replaced; e.g. 'abcd' with 1..3 selected and '*' gives 'a*d'
              // with the cursor at 2.
              this.edit.append(current.subSequence(0, i) + text + current.subSequence(j, current.length()));
              this.edit.setSelection(i + 1);
              return;
            }
          // An empty field takes the text by plain append.
          this.edit.append(text);
        }
    }
  }

  @Override
  public final void deleteChar()
  {
    int i;
    CharSequence current;
    int j;
    if (this.edit.getSelectionStart() < this.edit.getSelectionEnd())
      i = this.edit.getSelectionStart();
    else
      i = this.edit.getSelectionEnd();
    if (this.edit.getSelectionStart() < this.edit.getSelectionEnd())
      j = this.edit.getSelectionEnd();
    else
      j = this.edit.getSelectionStart();
    // A bare caret at the start leaves nothing to delete.
    if (i == 0 && i == j)
      return;
    current = this.edit.getText();
    // Null or empty text returns before setText, so the field is left untouched.
    if ((current == null) || (current.length() <= 0))
      return;
    this.edit.setText("");
    // A selection is removed as a block and the caret stays where it began; e.g. 'abcd' with 1..3
    // selected gives 'ad' with the caret at 1.
    if (i != j)
    {
      this.edit.append(current.subSequence(0, i));
      this.edit.append(current.subSequence(j, current.length()));
      this.edit.setSelection(i);
      return;
    }
    // A bare caret removes the character before it; e.g. 'abc' with the caret at 2 gives 'ac' with
    // the caret at 1.
    this.edit.append(current.subSequence(0, i - 1));
    this.edit.append(current.subSequence(j, current.length()));
    this.edit.setSelection(i - 1);
    return;
  }

  @Override
  public final void moveCursorLeft()
  {
    int i = this.edit.getSelectionStart();
    if (i > 0)
      this.edit.setSelection(i - 1);
  }

  @Override
  public final void moveCursorRight()
  {
    int i = this.edit.getSelectionEnd();
    if (i < this.edit.length())
      this.edit.setSelection(i + 1);
  }

  @Override
  public final int getSelectionStart()
  {
    // Returns the smaller selection bound, since the raw start can exceed the raw end.
    if (this.edit.getSelectionStart() < this.edit.getSelectionEnd())
      return this.edit.getSelectionStart();
    return this.edit.getSelectionEnd();
  }

  @Override
  public final int getSelectionEnd()
  {
    if (this.edit.getSelectionStart() < this.edit.getSelectionEnd())
      return this.edit.getSelectionEnd();
    return this.edit.getSelectionStart();
  }

  @Override
  public final void clear()
  {
    this.edit.setText("");
  }

  @Override
  public final void scrollUp()
  {
    // A scroll target must exist, either from PassGuardEdit.c or a View parent, and the amount
    // from PassGuardEdit.f must be non-negative; PassGuardEdit.e must yield an Activity, or the
    // cast throws ClassCastException.
    if ((PassGuardEdit.b(this.edit)) && ((PassGuardEdit.c(this.edit) != null) || ((this.edit.getParent() instanceof View))) && (PassGuardEdit.f(this.edit) >= 0))
      ((Activity)PassGuardEdit.e(this.edit)).runOnUiThread(new ScrollUpRunnable(this));
  }

  @Override
  public final void hide()
  {
    // When these checks pass, a scroll-down is queued and the method returns, so the call through
    // PassGuardEdit.g below runs only when a check fails.
    if ((!PassGuardEdit.a(this.edit)) && (PassGuardEdit.b(this.edit)) && ((PassGuardEdit.c(this.edit) != null) || ((this.edit.getParent() instanceof View))))
    {
      PassGuardEdit.a(this.edit, PassGuardEdit.d(this.edit));
      ((Activity)PassGuardEdit.e(this.edit)).runOnUiThread(new ScrollDownRunnable(this));
      return;
    }
    PassGuardEdit.g(this.edit).a((PassGuardEdit.a(this.edit)) || (PassGuardEdit.d(this.edit) >= 0));
  }

  @Override
  public final void maskText()
  {
    // The length is read first, then the field is rebuilt as that many asterisks with the old
    // selection restored.
    int i = this.edit.getText().length();
    int j = this.edit.getSelectionStart();
    int k = this.edit.getSelectionEnd();
    this.edit.setText("");
    for (int m = 0; m != i; m++)
      this.edit.append("*");
    this.edit.setSelection(j, k);
  }
}
