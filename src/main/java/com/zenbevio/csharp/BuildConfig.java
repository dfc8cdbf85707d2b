package com.zenbevio.csharp;

public final class BuildConfig {

    public static final String APPLICATION_ID = "com.solitaire.tripeaks.fish";

    public static final String BUILD_TYPE = "release";

    public static final String VERSION_NAME = "1.1.38";

    public static final int VERSION_CODE = 51;

    public static final boolean DEBUG = false;
}
