/*
 * Holds the fixed library version string as a constant and cannot be instantiated.
 */
package cn.com.torromex.api.utils.gson.internal;

public final class GsonBuildConfig {
    private GsonBuildConfig() {
    }

    /** Library version. */
    public static final String VERSION = "1.0.0";
}
