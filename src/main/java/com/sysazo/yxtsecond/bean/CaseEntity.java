/*
 * Holds one case's details as a plain bean: six string fields, with the dates kept as text, and
 * the ints ajlb, sqbdje and zxdwje. Setters store values as given, with no checks or conversion.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 案件实体
 */

public class CaseEntity {
    private String ah;// 案号
    /**
     * Typed int here but String in Appraise, so comparing the two needs a conversion.
     */
    private int ajlb; // 案件类型
    private String ajmc;// 案件名称
    private String ay;// 案由
    private String cbr;
    private String jafs;// 结案方式
    private String jarq;// 结案日期
    private String larq;// 立案日期
    /**
     * The amounts are ints, so fractional values cannot be held, and an unset amount reads 0.
     */
    private int sqbdje;// 申请标的金额
    private int zxdwje;// 执行到位金额

    @Override
    public String toString() {
        // Lists all ten fields in declaration order.
        return "CaseEntity [ah=" + ah + ", ajlb=" + ajlb + ", ajmc=" + ajmc
                + ", ay=" + ay + ", cbr=" + cbr + ", jafs=" + jafs + ", jarq="
                + jarq + ", larq=" + larq + ", sqbdje=" + sqbdje + ", zxdwje="
                + zxdwje + "]";
    }

    public String getAh() {
        return ah;
    }

    public int getAjlb() {
        return ajlb;
    }

    public String getAjmc() {
        return ajmc;
    }

    public String getAy() {
        return ay;
    }

    public String getCbr() {
        return cbr;
    }

    public String getJafs() {
        return jafs;
    }

    public String getJarq() {
        return jarq;
    }

    public String getLarq() {
        return larq;
    }

    public int getSqbdje() {
        return sqbdje;
    }

    public int getZxdwje() {
        return zxdwje;
    }

    public void setAh(String ah) {
        this.ah = ah;
    }

    public void setAjlb(int ajlb) {
        this.ajlb = ajlb;
    }

    public void setAjmc(String ajmc) {
        this.ajmc = ajmc;
    }

    public void setAy(String ay) {
        this.ay = ay;
    }

    public void setCbr(String cbr) {
        this.cbr = cbr;
    }

    public void setJafs(String jafs) {
        this.jafs = jafs;
    }

    public void setJarq(String jarq) {
        this.jarq = jarq;
    }

    public void setLarq(String larq) {
        this.larq = larq;
    }

    public void setSqbdje(int sqbdje) {
        this.sqbdje = sqbdje;
    }

    public void setZxdwje(int zxdwje) {
        this.zxdwje = zxdwje;
    }

}
