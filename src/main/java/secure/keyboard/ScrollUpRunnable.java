/*
 * Run on the UI thread by PassGuardEditAdapter.scrollUp, it scrolls the same target as
 * ScrollDownRunnable by the negated amount.
 */
package secure.keyboard;

import android.view.View;

import cn.passguard.PassGuardEdit;

public final class ScrollUpRunnable
  implements Runnable
{
  public PassGuardEditAdapter adapter;

  public ScrollUpRunnable(PassGuardEditAdapter passGuardEditAdapter)
  {
    this.adapter = passGuardEditAdapter;
  }

  @Override
  public final void run()
  {
    View localView = PassGuardEdit.c(this.adapter.edit) != null ? PassGuardEdit.c(this.adapter.edit) : (View)this.adapter.edit.getParent();
    // There is no sign check here, because scrollUp posts this only when the amount is
    // non-negative.
    localView.scrollBy(0, -PassGuardEdit.f(this.adapter.edit));
  }
}
