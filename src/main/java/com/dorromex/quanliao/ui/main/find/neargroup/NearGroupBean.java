/*
 * Holds one nearby group as four plain strings. Each field is read and written only through its
 * getter and setter, with no checks, and stays null until set. distance is kept as the text it was
 * given, with no number parsing or unit handling.
 */
package com.dorromex.quanliao.ui.main.find.neargroup;

/** One group of the nearby list (Group/getNearby): its chat id, name, logo and the distance to it. */
public class NearGroupBean {
    private String group_emchat_id;
    private String group_name;
    private String group_logo;
    private String distance;

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }

    public void setGroup_emchat_id(String group_emchat_id) {
        this.group_emchat_id = group_emchat_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
