/*
 * Process-wide handler for uncaught exceptions. The constructor saves the current default handler
 * and installs this one. On an exception it prints the trace, shows the message in a toast on a
 * new ToastThread and passes the exception to the saved handler. getStackTraceString turns a
 * throwable and its chain of causes into one string.
 */
package com.selveto.crash;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler extends Thread implements Thread.UncaughtExceptionHandler {

    public static CrashHandler instance;

    /**
     * The default handler that was in place before init. Exceptions are passed on to it.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public Context context;

    public Throwable lastThrowable;

    public CrashHandler(Context context) {
        init(context);
    }

    private void logMessage(String message) {
        String msg = "this is text data!\n" + message;
    }

    /**
     * Only the first call builds the instance; later calls return it and ignore their Context.
     */
    public static CrashHandler getInstance(Context context) {
        if (CrashHandler.instance == null) {
            CrashHandler.instance = new CrashHandler(context);
        }
        return CrashHandler.instance;
    }

    /**
     * Returns true for a null throwable or after starting the toast thread, and false when the
     * message is null, so an exception without a message shows no toast. uncaughtException ignores
     * the result.
     */
    private boolean showErrorToast(Throwable throwable) {
        if (throwable == null) {
            return true;
        } else {
            final String msg = throwable.getLocalizedMessage();
            if (msg == null) {
                return false;
            } else {
                // The toast runs on a new thread with its own Looper, so it does not depend on the
                // looper of the thread that failed.
                ToastThread toastThread = new ToastThread(this, msg);
                toastThread.start();
                return true;
            }
        }
    }

    public String formatThrowable(Throwable throwable) {
        return this.getStackTraceString(throwable);
    }

    public void init(Context context) {
        this.context = context;
        // The previous default is captured before it is replaced.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * Shows a toast only when a previous default handler existed, then passes the exception on to it.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        throwable.printStackTrace();
        if (this.defaultHandler != null) {
            this.showErrorToast(throwable);
            this.defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Needs a non-null throwable. printStackTrace already prints the "Caused by" sections, so each
     * cause is printed again on its own. For example, A caused by B gives A's trace, which
     * includes B, followed by B's trace. The loop ends when getCause returns null.
     */
    public String getStackTraceString(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        Throwable cause = throwable;
        while (true) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
            if (cause == null) {
                pw.close();
                String result = sw.toString();
                return result;
            }
        }
    }

    public static Context getContext(CrashHandler crashHandler) {
        return crashHandler.context;
    }
}
