package com.quavafen.template.abservice;

import androidx.annotation.Keep;

import com.quavafen.template.StringLookup;

import java.io.Serializable;

@Keep
public class AbConfigBean implements Serializable {

    private int code;
    private String configData;
    private String desc;

    public int getCode() {
        int code = this.code;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println(StringLookup.lookupString(""));
        }
        return code;
    }

    public String getConfigData() {
        String configData = this.configData;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringLookup.lookupString(""));
        }
        return configData;
    }

    public String getDesc() {
        String desc = this.desc;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println(StringLookup.lookupString(""));
        }
        return desc;
    }

    public void setCode(int code) {
        this.code = code;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setConfigData(String configData) {
        this.configData = configData;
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
}
