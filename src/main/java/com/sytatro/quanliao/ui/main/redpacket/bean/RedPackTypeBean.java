/*
 * Mutable holder for one red packet type option with an image URL, display name, numeric type code
 * and selected flag.
 */
package com.sytatro.quanliao.ui.main.redpacket.bean;

public class RedPackTypeBean {
    public RedPackTypeBean(String imgUrl, String name,int type,boolean isSelected) {
        this.imgUrl = imgUrl;
        this.name = name;
        this.type = type;
        this.isSelected = isSelected;
    }

    public String imgUrl;
    public String name;
    public boolean isSelected;
    public int type;
}
