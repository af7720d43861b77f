/*
 * Logger's constructor is package-private, so code outside this package gets loggers through this
 * one shared factory instance.
 */
package cn.com.torromex.api.logger;

/**
 * SDK 日志工厂
 */
public class SdkLogFactory {
    private static final SdkLogFactory DEFAULT = new SdkLogFactory();

    public static SdkLogFactory getDefault() {
        return DEFAULT;
    }

    public Logger create(Class<?> clazz) {
        return new Logger(clazz);
    }
}
