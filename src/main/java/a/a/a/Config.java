package a.a.a;

/**
 * Define useful environment constants
 */
public final class Config {
    // Debug flag
    public static final boolean DEBUG = false;
    // Package string
    public static final String PACKAGE_NAME = "testapp.com.sessionm";

    // Build variant flavor and type
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";

    /**
     * Shared sentinels for an absent number or text, so callers compare against one constant.
     */
    public static final int NO_VALUE = -1;
    public static final String EMPTY_STRING = "";
}
