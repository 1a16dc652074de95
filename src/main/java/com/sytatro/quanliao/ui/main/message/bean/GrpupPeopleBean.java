/*
 * Maps the group-member answer onto three envelope fields and a list of DataBean entries, each
 * with plain getters and setters and no logic. AddressBookBean extends it unchanged, so a field
 * renamed here is renamed for the friend list as well.
 */
package com.sytatro.quanliao.ui.main.message.bean;

import java.util.List;

/**
 * The answer of /Api/Group/getGroupMemberList as a whole (status, info, data): the group's members. user_money is the
 * amount set for a member in a game, ischecked marks the member picked in a list; both stay on the device.
 */
public class GrpupPeopleBean {
    private int status;
    private String info;
    /**
     * Null until set; no empty list is made here, so a reader must check before iterating.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries exist without an enclosing bean; through AddressBookBean the same type
     * holds friends as well as group members.
     */
    public static class DataBean {
        private String user_id;
        private String user_emchat_name;
        private String nickname;
        private String user_logo_thumb;
        /**
         * A String, so any sum or comparison of amounts needs parsing by the reader.
         */
        private String user_money;
        /**
         * A plain boolean, false until set; nothing here clears it between lists.
         */
        private boolean ischecked;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_emchat_name() {
            return user_emchat_name;
        }

        public void setUser_emchat_name(String user_emchat_name) {
            this.user_emchat_name = user_emchat_name;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }

        public void setUser_logo_thumb(String user_logo_thumb) {
            this.user_logo_thumb = user_logo_thumb;
        }

        public String getUser_money() {
            return user_money;
        }

        public void setUser_money(String user_money) {
            this.user_money = user_money;
        }

        public boolean isIschecked() {
            return ischecked;
        }

        public void setIschecked(boolean ischecked) {
            this.ischecked = ischecked;
        }
    }
}
