/*
 * Builds a push service name by appending AppConfig.packageName to a fixed prefix.
 */
package app.config.build;

/**
 * ClassName: PushConfig
 */
public final class PushConfig {
    //个推服务
    public final static class GetuiServiceName {
        public final static String serviceName = "getui.permission.GetuiService." + AppConfig.packageName;
    }
}
