/*
 * Pairs a case's CaseEntity, held in a field named ajxx, with a Ysaj; either one stays null until
 * set.
 */
package com.sysazo.yxtsecond.bean;

public class CaseDetailEntity {

    private CaseEntity ajxx;
    private Ysaj ysaj;

    public CaseEntity getAjxx() {
        return ajxx;
    }

    public void setAjxx(CaseEntity ajxx) {
        this.ajxx = ajxx;
    }

    public Ysaj getYsaj() {
        return ysaj;
    }

    public void setYsaj(Ysaj ysaj) {
        this.ysaj = ysaj;
    }

}
