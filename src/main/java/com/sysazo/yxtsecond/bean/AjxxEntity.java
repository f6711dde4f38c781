/*
 * Wraps a single Ajxx under the field name ajxx; it is null until set.
 */
package com.sysazo.yxtsecond.bean;

public class AjxxEntity {
    private Ajxx ajxx;

    public Ajxx getAjxx() {
        return ajxx;
    }

    public void setAjxx(Ajxx ajxx) {
        this.ajxx = ajxx;
    }
}
