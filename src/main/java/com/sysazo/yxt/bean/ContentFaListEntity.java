/*
 * Holds one row of a court content list: summary, creation time, numeric id and title. Gson fills
 * it from JSON by field name, and Parcelable carries it between components. writeToParcel and the
 * private constructor use the same four-field order.
 */
package com.sysazo.yxt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 法院内容列表的一项（两棵代码树共用）
 */
public class ContentFaListEntity implements Parcelable {

	/**
	 * abstract is a Java keyword, so the JSON key is mapped onto the field auth.
	 */
	@SerializedName("abstract")
	private String auth;// 摘要，JSON 中为 abstract
	private String create_time;// 创建时间
	private int content_id;// 内容编号
	private String title;// 标题

	public ContentFaListEntity() {
	}

	public String getAuth() {
		return auth;
	}

	public void setAuth(String auth) {
		this.auth = auth;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getContent_id() {
		return content_id;
	}

	public void setContent_id(int content_id) {
		this.content_id = content_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "ContentFaListEntity [auth=" + auth + ", create_time="
				+ create_time + ", content_id=" + content_id + ", title="
				+ title + "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order is string, string, int, string and must match the reads in the private
		// constructor.
		dest.writeString(auth);
		dest.writeString(create_time);
		dest.writeInt(content_id);
		dest.writeString(title);
	}

	private ContentFaListEntity(Parcel in) {
		auth = in.readString();
		create_time = in.readString();
		content_id = in.readInt();
		title = in.readString();
	}

	public static final Parcelable.Creator<ContentFaListEntity> CREATOR = new Parcelable.Creator<ContentFaListEntity>() {

		@Override
		public ContentFaListEntity createFromParcel(Parcel source) {
			return new ContentFaListEntity(source);
		}

		@Override
		public ContentFaListEntity[] newArray(int size) {
			return new ContentFaListEntity[size];
		}
	};

}
