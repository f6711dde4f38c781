/*
 * Holds one case record as a plain bean: the string ah, the dates larq and jarq kept as strings,
 * and the counts ajzz, fdsx, slts, kcts and ycts as ints that read 0 until set.
 */
package com.sysazo.yxtsecond.bean;

public class Ajxx {
    private String ah;

    private int ajzz, fdsx;
    private String larq, jarq;

    private int slts, kcts, ycts;

    @Override
    public String toString() {
        // Leaves out slts, kcts and ycts, so logged text shows only the first five fields.
        return "Ajxx [ah=" + ah + ", ajzz=" + ajzz + ", fdsx=" + fdsx
                + ", larq=" + larq + ", jarq=" + jarq + "]";
    }

    public String getAh() {
        return ah;
    }

    public int getAjzz() {
        return ajzz;
    }

    public int getFdsx() {
        return fdsx;
    }

    public String getLarq() {
        return larq;
    }

    public String getJarq() {
        return jarq;
    }

    public void setAh(String ah) {
        this.ah = ah;
    }

    public void setAjzz(int ajzz) {
        this.ajzz = ajzz;
    }

    public void setFdsx(int fdsx) {
        this.fdsx = fdsx;
    }

    public void setLarq(String larq) {
        this.larq = larq;
    }

    public void setJarq(String jarq) {
        this.jarq = jarq;
    }

    public int getKcts() {
        return kcts;
    }

    public int getYcts() {
        return ycts;
    }

    public void setKcts(int kcts) {
        this.kcts = kcts;
    }

    public void setYcts(int ycts) {
        this.ycts = ycts;
    }

    public int getSlts() {
        return slts;
    }

    public void setSlts(int slts) {
        this.slts = slts;
    }

}
