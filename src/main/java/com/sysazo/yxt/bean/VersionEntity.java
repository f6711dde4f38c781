/*
 * Holds an update check's result: package URL, messages, version name and code, and flags. It is
 * Serializable so it can travel as an Intent extra. The fixed serialVersionUID lets an instance
 * written before a field change still deserialize.
 */
package com.sysazo.yxt.bean;

import java.io.Serializable;

/**
 * 版本信息实体类（作为 Intent 的 extra "versionEntity" 传给 UpgradeActivity）
 */
public class VersionEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String apkUrl;// 安装包地址
	private String updateMess;// 更新提示
	private String updatedContent;// 更新内容
	private String updatedTime;// 更新时间
	private String version;// 版本名
	/**
	 * isNew and updated can be set but have no getters.
	 */
	private int isNew;
	/**
	 * It is boxed, but it starts at 0 and the setter takes an int, so getVersionCode never returns
	 * null.
	 */
	private Integer versionCode = 0;// 版本号
	private boolean updated;// 是否需要更新

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}

	public String getUpdateMess() {
		return updateMess;
	}

	public void setUpdateMess(String updateMess) {
		this.updateMess = updateMess;
	}

	public String getUpdatedContent() {
		return updatedContent;
	}

	public void setUpdatedContent(String updatedContent) {
		this.updatedContent = updatedContent;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public Integer getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

}
