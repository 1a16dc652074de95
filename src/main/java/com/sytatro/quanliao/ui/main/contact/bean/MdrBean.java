/*
 * Wraps one group_emchat_id string with a getter and setter, and nothing more.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

public class MdrBean {
    //	群组环信ID
    private String group_emchat_id;

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }

    public void setGroup_emchat_id(String group_emchat_id) {
        this.group_emchat_id = group_emchat_id;
    }
}
