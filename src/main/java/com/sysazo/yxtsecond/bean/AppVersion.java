/*
 * Carries app version details as a bean: a download location, the int flag is_new, an update
 * message and content, an update time, a version string and an int versionCode. The fields are
 * only stored and returned, and nothing checks them against each other.
 */
package com.sysazo.yxtsecond.bean;

public class AppVersion {
    private String apkUrl;
    /**
     * The underscore stays in the accessor names, which are getIs_new and setIs_new.
     */
    private int is_new;
    private String updateMess;// 更新消息
    private boolean updated;
    private String updateTime;
    private String version;
    private String updatedContent;// 更新的内容
    private int versionCode;

    @Override
    public String toString() {
        // Every field except updatedContent appears in this text.
        return "AppVersion [apkUrl=" + apkUrl + ", is_new=" + is_new + ", updateMess=" + updateMess + ", updated=" + updated + ", updateTime=" + updateTime + ", version=" + version + ", versionCode=" + versionCode + "]";
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public int getIs_new() {
        return is_new;
    }

    public String getUpdateMess() {
        return updateMess;
    }

    /**
     * Boolean getter named isUpdated rather than getUpdated.
     */
    public boolean isUpdated() {
        return updated;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersion() {
        return version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setUpdateMess(String updateMess) {
        this.updateMess = updateMess;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }


    public String getUpdatedContent() {
        return updatedContent;
    }

    public void setUpdatedContent(String updatedContent) {
        this.updatedContent = updatedContent;
    }
}
