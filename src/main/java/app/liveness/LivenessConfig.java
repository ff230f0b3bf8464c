/*
 * Build-time constants naming the liveness motion module: package, build type, action, module and
 * sub-module, and version; DEBUG is fixed false, so anything it guards stays off.
 */
package app.liveness;

public final class LivenessConfig {
    public static final boolean DEBUG = false;

    public static final String PACKAGE_NAME = "com.sensetime.library.finance";
    public static final String BUILD_TYPE = "release";
    public static final String ACTION_NAME = "livenessMotion";
    public static final int VERSION_CODE = 2;
    public static final String VERSION_NAME = "3.0";

    public static final String MODULE_NAME = "liveness";
    public static final String SUB_MODULE_NAME = "motion";

}
