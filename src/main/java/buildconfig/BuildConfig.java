package buildconfig;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.examplecorp.docapp";

    public static final String VERSION_NAME = "3.3.393";
    public static final int VERSION_CODE = 393;
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "docapp";
    public static final String APP_NAME = "docapp";
}
