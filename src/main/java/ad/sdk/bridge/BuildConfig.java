package ad.sdk.bridge;

/**
 * Build constants. DEBUG is not the flag that gates logging; that is AdManager.debugEnabled, which
 * starts as true.
 */
public final class BuildConfig {

    public static final String PACKAGE_ID = "com.tallalia.dsad";

    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "";

    public static final int JAVA_MAJOR = 8;

    public static final String JAVA_VERSION = "1.8";
}
