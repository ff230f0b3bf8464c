/*
 * Holds fixed build values as static final constants, which compile into the code that reads them;
 * PushConfig builds its service name from packageName.
 */
package app.config.build;

/**
 * ClassName: AppConfig
 */
public final class AppConfig {
    public static final boolean debug = false;
    public static final String packageName = "com.example.portal";
    public static final String buildType = "release";
    public static final String appName = "Example";
    public static final int versionCode = 10905;
    public static final String versionName = "1.9.5";
}
