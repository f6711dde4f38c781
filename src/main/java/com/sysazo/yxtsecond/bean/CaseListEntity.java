/*
 * Holds one entry of a case list: ajlb and caseid as ints, and ah, ajmc and sfyysaj as strings,
 * each with a getter and a setter.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 案件列表实体
 */
public class CaseListEntity {
    private int ajlb;
    private String ah;
    private String ajmc;
    private int caseid;
    private String sfyysaj; // 是否是一审案件

    @Override
    public String toString() {
        // sfyysaj is left out of this text.
        return "CaseListEntity [ajlb=" + ajlb + ", ah=" + ah + ", ajmc=" + ajmc
                + ", caseid=" + caseid + "]";
    }

    public int getAjlb() {
        return ajlb;
    }

    public String getAh() {
        return ah;
    }

    public String getAjmc() {
        return ajmc;
    }

    public int getCaseid() {
        return caseid;
    }

    public void setAjlb(int ajlb) {
        this.ajlb = ajlb;
    }

    public void setAh(String ah) {
        this.ah = ah;
    }

    /**
     * The parameter is named ajmt but is stored in ajmc.
     */
    public void setAjmc(String ajmt) {
        this.ajmc = ajmt;
    }

    public void setCaseid(int caseid) {
        this.caseid = caseid;
    }

    public String getSfyysaj() {
        return sfyysaj;
    }

    public void setSfyysaj(String sfyysaj) {
        this.sfyysaj = sfyysaj;
    }

}
