/*
 * Describes a single VIP right with cover, description, icon, introduction text, name and two
 * integer codes. Each string getter turns null into an empty string, so display code can bind the
 * values directly. The int fields stay 0 when never set.
 */
package io.zaltevia.valmeto.module.pay.model;

public class VipRightDetailModel implements java.io.Serializable {
    private String cover;

    private String desc;

    private String icon;

    private String introduct;

    private String name;

    private int tid;

    private int type;

    public String getCover() {
        return cover==null?"":cover;
    }

    public String getDesc() {
        return desc==null?"":desc;
    }

    public String getIcon() {
        return icon==null?"":icon;
    }

    public String getIntroduct() {
        return introduct==null?"":introduct;
    }

    public String getName() {
        return name==null?"":name;
    }

    public int getTid() {
        return tid;
    }

    public int getType() {
        return type;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIntroduct(String introduct) {
        this.introduct = introduct;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
