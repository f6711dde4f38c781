/*
 * Holds one appraisal as seven strings, all set by the single constructor and then read or
 * replaced one at a time. It declares Parcelable, but describeContents returns 0 and writeToParcel
 * puts nothing into the parcel.
 */
package com.sysazo.yxtsecond.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 评价实体类
 */
public class Appraise implements Parcelable {
    private String userid; // 用户id
    private String zjlx; // 证件类型
    private String ajlb; // 案件类型
    private String ajbh;// 案件编号
    private String bs;// 标识
    private String mc;// 名称
    private String fs;// 分数
    /**
     * The argument order follows the field order userid, zjlx, ajlb, ajbh, bs, mc, fs; swapping
     * two strings still compiles but stores each under the wrong field.
     */
    public Appraise(String userid, String zjlx, String ajlb, String ajbh,
            String bs, String mc, String fs) {
        super();
        this.userid = userid;
        this.zjlx = zjlx;
        this.ajlb = ajlb;
        this.ajbh = ajbh;
        this.bs = bs;
        this.mc = mc;
        this.fs = fs;
    }

    public String getAjbh() {
        return ajbh;
    }

    public void setAjbh(String ajbh) {
        this.ajbh = ajbh;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getFs() {
        return fs;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    @Override
    public int describeContents() {
        // 0 means the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getZjlx() {
        return zjlx;
    }

    public void setZjlx(String zjlx) {
        this.zjlx = zjlx;
    }

    public String getAjlb() {
        return ajlb;
    }

    public void setAjlb(String ajlb) {
        this.ajlb = ajlb;
    }

}
