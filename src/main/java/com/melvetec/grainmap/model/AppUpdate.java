/*
 * Holds app update details as plain bean properties, read and written through getters and setters,
 * with a no-argument constructor so the object can be filled from parsed data.
 */
package com.melvetec.grainmap.model;

/**
 * 版本更新信息
 */
public class AppUpdate {

    /**
     * A boxed Integer, so a missing version code stays null instead of 0, and unboxing it in a
     * comparison would throw.
     */
    private Integer versionCode;
    private String downUrl;
    private String updateContent;
    private String versionName;
    private String md5;

    public AppUpdate() {
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
