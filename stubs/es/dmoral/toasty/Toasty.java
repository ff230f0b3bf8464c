// Stand-in for Toasty (es.dmoral.toasty, not served by a registry): the error toast, as a plain Toast.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast error(Context context, CharSequence message) {
        // Plain and unstyled, unlike Toasty, which tints the error toast red and adds an icon.
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
