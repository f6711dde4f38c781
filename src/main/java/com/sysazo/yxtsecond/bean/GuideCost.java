/*
 * Holds one item of the calculator's left-hand list: an id, the flag isCalcu and the display text,
 * all set through the only constructor and changeable later through setters.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 计算器左侧TextView
 */

public class GuideCost {
    private int guideid;
    /**
     * The accessors are isCalcu and setCalcu, and the setter drops the is prefix of the field
     * name.
     */
    private boolean isCalcu;
    private String content;

    @Override
    public String toString() {
        return "GuideCost [guideid=" + guideid + ", isCalcu=" + isCalcu
                + ", content=" + content + "]";
    }

    public GuideCost(int guideid, boolean isCalcu, String content) {
        super();
        this.guideid = guideid;
        this.isCalcu = isCalcu;
        this.content = content;
    }

    public boolean isCalcu() {
        return isCalcu;
    }

    public void setCalcu(boolean isCalcu) {
        this.isCalcu = isCalcu;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getGuideid() {
        return guideid;
    }

    public void setGuideid(int guideid) {
        this.guideid = guideid;
    }

}
