/*
 * Holds one content item together with its list of ViewsEntity sections. Parcelable lets it travel
 * between components, and writeToParcel and the private Parcel constructor must keep the same
 * field order. Because ViewsEntity is not Parcelable, each section is flattened into eight
 * primitive values behind a count. The count of -1 keeps a null list distinct from an empty one.
 */
package com.sysazo.yxt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容实体类（两棵代码树共用）
 */
public class ContentEntity implements Parcelable {

	/**
	 * commentCount can be set and is parcelled, but no getter reads it.
	 */
	private int contentId;// 内容编号
	private int commentCount;// 评论数
	private String digest;// 摘要
	private String iconUrl;// 图标
	private String createTime;// 创建时间
	private String phoneName;
	private String phoneNumber;// 电话
	private String title;// 标题
	private String loctionName;// 地址名称
	private String loctionCoordinate;// 地址坐标
	private String author;// 作者
	private String busRoutes;// 公交线路
	private String officeHours;// 办公时间
	/**
	 * The "" default survives parcelling, because writeString("") reads back as "".
	 */
	private String fileUrl = "";// 附件地址，没有附件时为""
	private List<ViewsEntity> view;// 内容的各段

	public ContentEntity() {
	}

	public int getContentId() {
		return contentId;
	}

	public void setContentId(int contentId) {
		this.contentId = contentId;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setPhoneName(String phoneName) {
		this.phoneName = phoneName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLoctionName(String loctionName) {
		this.loctionName = loctionName;
	}

	public String getLoctionCoordinate() {
		return loctionCoordinate;
	}

	public void setLoctionCoordinate(String loctionCoordinate) {
		this.loctionCoordinate = loctionCoordinate;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getBusRoutes() {
		return busRoutes;
	}

	public void setBusRoutes(String busRoutes) {
		this.busRoutes = busRoutes;
	}

	public String getOfficeHours() {
		return officeHours;
	}

	public void setOfficeHours(String officeHours) {
		this.officeHours = officeHours;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public List<ViewsEntity> getView() {
		return view;
	}

	public void setView(List<ViewsEntity> view) {
		this.view = view;
	}

	@Override
	public String toString() {
		return "ContentEntity [contentId=" + contentId + ", commentCount="
				+ commentCount + ", digest=" + digest + ", iconUrl=" + iconUrl
				+ ", createTime=" + createTime + ", phoneName=" + phoneName
				+ ", phoneNumber=" + phoneNumber + ", title=" + title
				+ ", loctionName=" + loctionName + ", loctionCoordinate="
				+ loctionCoordinate + ", author=" + author + ", busRoutes="
				+ busRoutes + ", officeHours=" + officeHours + ", fileUrl="
				+ fileUrl + ", view=" + view + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the private constructor one-for-one; a field added on only one
		// side shifts every later read.
		dest.writeInt(contentId);
		dest.writeInt(commentCount);
		dest.writeString(digest);
		dest.writeString(iconUrl);
		dest.writeString(createTime);
		dest.writeString(phoneName);
		dest.writeString(phoneNumber);
		dest.writeString(title);
		dest.writeString(loctionName);
		dest.writeString(loctionCoordinate);
		dest.writeString(author);
		dest.writeString(busRoutes);
		dest.writeString(officeHours);
		dest.writeString(fileUrl);
		// ViewsEntity 不是 Parcelable，逐个写入各字段；-1 表示 view 为 null
		if (view == null) {
			dest.writeInt(-1);
		} else {
			// A list with 2 sections writes the count 2, then two runs of string, int, int,
			// string, string, int, int, string.
			dest.writeInt(view.size());
			for (ViewsEntity entity : view) {
				dest.writeString(entity.getLinkName());
				dest.writeInt(entity.getLinkType());
				dest.writeInt(entity.getLinkTarget());
				dest.writeString(entity.getLinkUrl());
				dest.writeString(entity.getWords());
				dest.writeInt(entity.getLinkChannelId());
				dest.writeInt(entity.getLinkContentId());
				dest.writeString(entity.getPicUrl());
			}
		}
	}

	private ContentEntity(Parcel in) {
		contentId = in.readInt();
		commentCount = in.readInt();
		digest = in.readString();
		iconUrl = in.readString();
		createTime = in.readString();
		phoneName = in.readString();
		phoneNumber = in.readString();
		title = in.readString();
		loctionName = in.readString();
		loctionCoordinate = in.readString();
		author = in.readString();
		busRoutes = in.readString();
		officeHours = in.readString();
		fileUrl = in.readString();
		int size = in.readInt();
		// A count of -1 leaves view null, a count of 0 yields an empty list, so null and empty
		// survive the round trip as they were.
		if (size >= 0) {
			view = new ArrayList<ViewsEntity>();
			for (int i = 0; i < size; i++) {
				ViewsEntity entity = new ViewsEntity();
				entity.setLinkName(in.readString());
				entity.setLinkType(in.readInt());
				entity.setLinkTarget(in.readInt());
				entity.setLinkUrl(in.readString());
				entity.setWords(in.readString());
				entity.setLinkChannelId(in.readInt());
				entity.setLinkContentId(in.readInt());
				entity.setPicUrl(in.readString());
				view.add(entity);
			}
		}
	}

	/**
	 * Android finds this creator by the field name CREATOR, so the field must stay public, static
	 * and named exactly so.
	 */
	public static final Parcelable.Creator<ContentEntity> CREATOR = new Parcelable.Creator<ContentEntity>() {

		@Override
		public ContentEntity createFromParcel(Parcel source) {
			return new ContentEntity(source);
		}

		@Override
		public ContentEntity[] newArray(int size) {
			return new ContentEntity[size];
		}
	};

}
