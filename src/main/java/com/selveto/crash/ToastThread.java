/*
 * Background thread that shows a long toast made of a fixed prefix and the crash message, using
 * the Context kept by CrashHandler.
 */
package com.selveto.crash;

import android.os.Looper;
import android.widget.Toast;

public class ToastThread extends Thread {

    public final CrashHandler crashHandler;

    public final String message;

    public ToastThread(CrashHandler crashHandler, String message) {
        this.crashHandler = crashHandler;
        this.message = message;
    }

    @Override
    public void run() {
        showToast();
    }

    public void showToast() {
        // Toast needs a Looper on this background thread. Looper.loop then blocks until the looper
        // quits, and nothing here quits it, so the thread keeps running.
        Looper.prepare();
        Toast toast = Toast.makeText(CrashHandler.getContext(this.crashHandler), "出现未知异常:" + this.message, Toast.LENGTH_LONG);
        toast.show();
        Looper.loop();
    }
}
