package talderix.smartcity.pk.smartcity;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "talderix.smartcity.pk.smartcity";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 95;
    public static final String VERSION_NAME = "6.7";
}
