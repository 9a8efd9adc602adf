package com.bellalix.template.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.quavafen.template.StringLookup;

import java.io.Serializable;

@Keep
public class DramaPagerCategoryBean implements Serializable {

    private String backgroundUrl;

    private String desc;

    private int id;

    private String introduce;

    private boolean isSelect;

    private String name;

    public String getBackgroundUrl() {
        String backgroundUrl = this.backgroundUrl;
        for (int i = 0; i < 10; i++) {
        }
        return backgroundUrl;
    }

    public String getDesc() {
        String desc = this.desc;
        if (Build.BRAND.equals(StringLookup.lookupString("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringLookup.lookupString(""));
        }
        return desc;
    }

    public int getId() {
        int id = this.id;
        for (int i = 0; i < 10; i++) {
        }
        return id;
    }

    public String getIntroduce() {
        String introduce = this.introduce;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringLookup.lookupString(""));
        }
        return introduce;
    }

    public String getName() {
        String name = this.name;
        if (Build.BRAND.equals(StringLookup.lookupString("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringLookup.lookupString(""));
        }
        return name;
    }

    public boolean isSelect() {
        boolean isSelect = this.isSelect;
        if (Build.BRAND.equals(StringLookup.lookupString("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringLookup.lookupString(""));
        }
        return isSelect;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringLookup.lookupString(""));
        }
    }

    public void setDesc(String desc) {
        this.desc = desc;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringLookup.lookupString(""));
        }
    }

    public void setId(int id) {
        this.id = id;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringLookup.lookupString(""));
        }
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setName(String name) {
        this.name = name;
        if (Build.BRAND.equals(StringLookup.lookupString("")) && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println(StringLookup.lookupString(""));
        }
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringLookup.lookupString(""));
        }
    }
}
