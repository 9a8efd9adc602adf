package com.quavafen.template;

public final class AppConfig {
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.deciph.blatan";

    public static final String BUILD_TYPE = "release";

    public static final String FLAVOR = "playlet155053";

    public static final int VERSION_CODE = 236;

    public static final String VERSION_NAME = "2.3.6";

    public static final String EMPTY_STRING_01 = "";

    public static final String EMPTY_STRING_02 = "";

    public static final String EMPTY_STRING_03 = "";

    public static final String EMPTY_STRING_04 = "";

    public static final String EMPTY_STRING_05 = "";

    public static final String EMPTY_STRING_06 = "";

    public static final String EMPTY_STRING_07 = "";

    public static final String EMPTY_STRING_08 = "";

    public static final String EMPTY_STRING_09 = "";

    public static final String EMPTY_STRING_10 = "";

    public static final String EMPTY_STRING_11 = "";

    public static final Integer NUMERIC_SETTING = 94;

    public static final String EMPTY_STRING_12 = "";

    public static final String EMPTY_STRING_13 = "";

    public static final String EMPTY_STRING_14 = "";

    public static final boolean FLAG_SETTING = false;

    public static final String EMPTY_STRING_15 = "";

    public static final Long LONG_SETTING = 5424030361L;

    public static final String EMPTY_STRING_16 = "";

    public static final String EMPTY_STRING_17 = "";

    public static final String TARGET_CLASS_NAME = "jp.k.inland.E";

    public static final String EMPTY_STRING_18 = "";

    public static final String EMPTY_STRING_19 = "";

    public static final String EMPTY_STRING_20 = "";

    public static final String EMPTY_STRING_21 = "";

    public static final String EMPTY_STRING_22 = "";

    public static final String EMPTY_STRING_23 = "";

    public static final String EMPTY_STRING_24 = "";

    public static final String EMPTY_STRING_25 = "";

    public static final String EMPTY_STRING_26 = "";

    public static final String EMPTY_STRING_27 = "";

    public static final String EMPTY_STRING_28 = "";

    public static final String LOCK_SCREEN_ACTIVITY = "com.deciph.blatan.XmStepLSActivity";

    public static final String OUTSIDE_AD_ACTIVITY = "com.deciph.blatan.XmStepOsAdActivity";

    public static final String EMPTY_STRING_29 = "";

    public static final String EMPTY_STRING_30 = "";

    public static final String EMPTY_STRING_31 = "";

    public static final String EMPTY_STRING_32 = "";

    public static final String EMPTY_STRING_33 = "";

    public static final String EMPTY_STRING_34 = "";

    public static final String EMPTY_STRING_35 = "";

    public static final String EMPTY_STRING_36 = "";

    public static final String EMPTY_STRING_37 = "";

    public static final String EMPTY_STRING_38 = "";

    public static final String EMPTY_STRING_39 = "";

    public static final String EMPTY_STRING_40 = "";

    public static final String EMPTY_STRING_41 = "";

    public static final String EMPTY_STRING_42 = "";

    public static final String PLACEHOLDER_LOCK_SCREEN_ACTIVITY = "com.deciph.blatan.YourLSActivityName";

    public static final String EMPTY_STRING_43 = "";

    public static final String EMPTY_STRING_44 = "";

}
