package com.quavafen.template;

import android.os.Build;

import unnamed.StringResolver;

public final class StringLookup {
    private static final StringResolver resolver = new StringResolver();

    public static String lookupString(String key) {
        String result = resolver.lookupString(key, "");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public static String lookupOrDefault(String key) {
        String result = resolver.lookupOrDefault(key, "");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public static boolean lookupFlag(String key) {
        boolean flag = resolver.lookupFlag(key, "");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return flag;
    }
}
