/*
 * Holds process-wide settings as public static fields with static getters and setters; a write
 * through either path is seen by every caller in the JVM, and nothing checks the values set.
 */
package app.config;

public class AppConfig {
    public static String version = "3.2.X";
    public static boolean strictMode = true;
    public static int count = 3;
    public static boolean verbose = true;


    /**
     * Any int is accepted, including zero or negative values.
     */
    public static void setCount(int count) {
        AppConfig.count = count;
    }

    public static void setStrictMode(boolean strictMode) {
        AppConfig.strictMode = strictMode;
    }

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVerbose(boolean verbose) {
        AppConfig.verbose = verbose;
    }

    public static int getCount() {
        return count;
    }

    public static boolean isVerbose() {
        return verbose;
    }
}
