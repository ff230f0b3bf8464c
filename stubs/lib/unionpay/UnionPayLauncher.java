// Stand-in for the UnionPay payment plugin's launcher (vendor SDK, not served): it records each pay request
// (activity, sp id, system provider, trade number, mode) and answers that the payment plugin is not installed.
package lib.unionpay;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class UnionPayLauncher {
    public static final int PLUGIN_NOT_INSTALLED = -1;

    public static final List<String[]> requests = new ArrayList<>();

    public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        synchronized (requests) {
            requests.add(new String[]{activity.getClass().getName(), spId, sysProvider, tn, mode});
        }
        return PLUGIN_NOT_INSTALLED;
    }
}
