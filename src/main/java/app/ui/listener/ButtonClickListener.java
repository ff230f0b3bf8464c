/*
 * On each click, dismisses the host ActionSheet first and then passes that same host to the static
 * ActionSheet.notifyClick to report the click.
 */
package app.ui.listener;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {

    public final ActionSheet host;

    public ButtonClickListener(final ActionSheet host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        this.host.dismiss();
        ActionSheet.notifyClick(this.host);
    }

}
