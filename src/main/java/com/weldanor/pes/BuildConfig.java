package com.weldanor.pes;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.weldanor.pes";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 151;
    public static final String VERSION_NAME = "1.5.1";
}
