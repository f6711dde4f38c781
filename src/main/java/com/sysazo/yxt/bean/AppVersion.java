/*
 * Plain data holder for eight fields describing an app version, each with a getter and setter and
 * no validation. Until a setter runs, strings are null, ints are 0 and the boolean is false.
 * toString prints every field for logging.
 */
package com.sysazo.yxt.bean;

public class AppVersion {
	private String apkUrl;
	/**
	 * Kept as an int rather than a boolean; nothing in this class gives its values a meaning.
	 */
	private int is_new;
	private String updateMess;
	private boolean updated;
	private String updateTime;
	private String version;
	/**
	 * Stored separately from the version string; nothing here keeps the two consistent.
	 */
	private int versionCode;
	private String updatedContent;

	public String getApkUrl() {
		return apkUrl;
	}

	public int getIs_new() {
		return is_new;
	}

	public String getUpdateMess() {
		return updateMess;
	}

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

	/**
	 * Prints all eight fields in declaration order, and unset strings appear as "null".
	 */
	@Override
	public String toString() {
		return "AppVersion [apkUrl=" + apkUrl + ", is_new=" + is_new
				+ ", updateMess=" + updateMess + ", updated=" + updated
				+ ", updateTime=" + updateTime + ", version=" + version
				+ ", versionCode=" + versionCode + ", updatedContent="
				+ updatedContent + "]";
	}

}
