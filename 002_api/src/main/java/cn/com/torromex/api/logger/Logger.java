/*
 * Wraps a java.util.logging logger named after the class passed in; debug writes a formatted
 * message at FINE.
 */
package cn.com.torromex.api.logger;

import java.util.logging.Level;

/**
 * SDK 日志（java.util.logging）
 */
public class Logger {
    private final java.util.logging.Logger delegate;

    Logger(Class<?> clazz) {
        this.delegate = java.util.logging.Logger.getLogger(clazz.getName());
    }

    /**
     * Logs String.format(format, args) at FINE.
     */
    public void debug(String format, Object... args) {
        // Checking first means String.format runs only when FINE output is enabled.
        if (delegate.isLoggable(Level.FINE)) {
            delegate.fine(String.format(format, args));
        }
    }
}
