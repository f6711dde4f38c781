/*
 * Holds one case participant as a bean of eight strings and one int, zjzl, with plain getters and
 * setters. Setters store values as given and do no trimming, checking or conversion. toString
 * lists every field, so a logged object shows all of its stored values.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 案件人员
 */
public class CasePeople {
    private String dsrlx;// 当事人类型
    private String dz;
    private String name;
    private String sjhm;
    private String ssdw;
    private String zcdjh;
    private String zjhm;
    /**
     * As an int, zjzl reads 0 when no value was given, and that cannot be told apart from a real
     * 0.
     */
    private int zjzl;// 证件种类（个人）
    private String zzjgdm;// 组织机构代码（单位）

    @Override
    public String toString() {
        // All nine fields appear in declaration order.
        return "CasePeople [dsrlx=" + dsrlx + ", dz=" + dz + ", name=" + name
                + ", sjhm=" + sjhm + ", ssdw=" + ssdw + ", zcdjh=" + zcdjh
                + ", zjhm=" + zjhm + ", zjzl=" + zjzl + ", zzjgdm=" + zzjgdm
                + "]";
    }

    public String getDsrlx() {
        return dsrlx;
    }

    public String getDz() {
        return dz;
    }

    public String getName() {
        return name;
    }

    public String getSjhm() {
        return sjhm;
    }

    public String getSsdw() {
        return ssdw;
    }

    public String getZcdjh() {
        return zcdjh;
    }

    public String getZjhm() {
        return zjhm;
    }

    public int getZjzl() {
        return zjzl;
    }

    public String getZzjgdm() {
        return zzjgdm;
    }

    public void setDsrlx(String dsrlx) {
        this.dsrlx = dsrlx;
    }

    public void setDz(String dz) {
        this.dz = dz;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public void setSsdw(String ssdw) {
        this.ssdw = ssdw;
    }

    public void setZcdjh(String zcdjh) {
        this.zcdjh = zcdjh;
    }

    public void setZjhm(String zjhm) {
        this.zjhm = zjhm;
    }

    public void setZjzl(int zjzl) {
        this.zjzl = zjzl;
    }

    public void setZzjgdm(String zzjgdm) {
        this.zzjgdm = zzjgdm;
    }

}
