/*
 * Keeps the password keyboard's encryption factor in a static field shared by the whole process;
 * the getter returns null until the setter has run. It also resolves the name of the process the
 * code runs in.
 */
package com.selveto.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class Settings {

    /** 密码键盘加密因子(GetEncryptKey下发) */
    private static String eryptPswdKey;

    public static void setEryptPswdKey(String key) {
        eryptPswdKey = key;
    }

    public static String getEryptPswdKey() {
        return eryptPswdKey;
    }

    public static String getAppProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The process is matched by pid. If the service, its process list or a match is missing,
        // the package name is returned instead.
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
