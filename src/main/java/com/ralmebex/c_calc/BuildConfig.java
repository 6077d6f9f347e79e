package com.ralmebex.c_calc;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.ralmebex.c_calc";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 44;
    public static final String VERSION_NAME = "3.3.12";
}
