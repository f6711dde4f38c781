/*
 * Holds a reverse-geocoded location: address parts as strings and coordinates as doubles. It is
 * filled only through setters.
 */
package com.sysazo.yxt.location;

/**
 * 逆地理编码得到的位置信息（PlaceService填充）
 */
public class PlaceBean {

	/** 完整地址 */
	private String fullAddess;
	/** 门牌号 */
	private String number;
	/** 街道 */
	private String street;
	/** 区县 */
	private String prefecture;
	/** 城市 */
	private String city;
	/** 省份 */
	private String province;
	/** 国家 */
	private String country;
	/** 邮编 */
	private String code;
	/**
	 * latitude and longitude stay 0.0 until their setters are called.
	 */
	private double latitude;
	private double longitude;

	public void setFullAddess(String fullAddess) {
		this.fullAddess = fullAddess;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public void setPrefecture(String prefecture) {
		this.prefecture = prefecture;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
}
