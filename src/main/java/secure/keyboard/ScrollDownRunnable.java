/*
 * Run on the UI thread by PassGuardEditAdapter.hide, it scrolls a view by the amount
 * PassGuardEdit.f returns, and only when that amount is non-negative.
 */
package secure.keyboard;

import android.view.View;

import cn.passguard.PassGuardEdit;

public final class ScrollDownRunnable
  implements Runnable
{
  public PassGuardEditAdapter adapter;

  public ScrollDownRunnable(PassGuardEditAdapter passGuardEditAdapter)
  {
    this.adapter = passGuardEditAdapter;
  }

  @Override
  public final void run()
  {
    if (PassGuardEdit.f(this.adapter.edit) >= 0)
    {
      // The view from PassGuardEdit.c is preferred; the field's parent is used only when that is
      // null, and must then be a View.
      if (PassGuardEdit.c(this.adapter.edit) != null)
      {
        PassGuardEdit.c(this.adapter.edit).scrollBy(0, PassGuardEdit.f(this.adapter.edit));
        return;
      }
      ((View)this.adapter.edit.getParent()).scrollBy(0, PassGuardEdit.f(this.adapter.edit));
    }
  }
}
