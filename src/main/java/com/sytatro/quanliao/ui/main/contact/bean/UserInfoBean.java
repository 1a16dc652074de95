/*
 * Wraps the reply to a contact lookup: an int status, an info message and a DataBean holding the
 * contact's profile and their relation to the current user. Callers reach the profile through
 * getData(), which is null until set. Every field is a plain getter and setter.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

/**
 * function：好友聊天列表-查看联系人信息
 */
public class UserInfoBean {

    /**
     * status : 1
     * info : 查看成功
     * data : {"user_id":"m001","user_logo_thumb":"2f4b367daa4b0ad968431d7d52da051f@70w_70h_0e","nickname":"超级管理员","gender":1,"user_last_login_time":1511409049,"alias":"","is_black":2,"friend_state":1,"friend_apply_id":"44","share_url":"www.baidu.com"}
     */

    private int status;
    private String info;
    /**
     * Null until set, so getData().getX() calls need data to be present first.
     */
    private DataBean data;

    /**
     * status is an int code; the sample pairs 1 with a success message, but nothing here checks
     * it.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Nested profile record. Its fields mix Strings for ids, text and times with ints for the
     * black-list and friend-state codes.
     */
    public static class DataBean {
        /**
         * user_id : m001
         * user_logo_thumb : 2f4b367daa4b0ad968431d7d52da051f@70w_70h_0e
         * nickname : 超级管理员
         * gender : 1
         * user_emchat_name
         * mobile
         * user_last_login_time : 1511409049
         * alias :
         * is_black : 2
         * friend_state : 1
         * friend_apply_id : 44
         * share_url : www.baidu.com
         */

        private String user_id;
        private String user_logo_thumb;
        private String nickname;
        /**
         * gender is a String even though the sample shows a bare number, so compare it as text,
         * e.g. "1".
         */
        private String gender;
        private String user_emchat_name;
        private String mobile;
        /**
         * Kept as a String and never parsed here; any time arithmetic needs a conversion first.
         */
        private String user_last_login_time;

        /**
         * alias may be an empty string, as in the sample, and not only null.
         */
        private String alias;
        /**
         * 是否已拉黑1是0否
         */
        private int is_black;
        /**
         * 好友状态（0陌生人,1好友,2要删除的好友,3申请中的好友,4收到了好友申请）
         */
        private int friend_state;
        private String friend_apply_id;
        private String share_url;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_logo_thumb() {
            return user_logo_thumb;
        }

        public void setUser_logo_thumb(String user_logo_thumb) {
            this.user_logo_thumb = user_logo_thumb;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUser_emchat_name() {
            return user_emchat_name;
        }

        public void setUser_emchat_name(String user_emchat_name) {
            this.user_emchat_name = user_emchat_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_last_login_time() {
            return user_last_login_time;
        }

        public void setUser_last_login_time(String user_last_login_time) {
            this.user_last_login_time = user_last_login_time;
        }

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        /**
         * Returns 0 until set, which by the field's codes reads as not black-listed.
         */
        public int getIs_black() {
            return is_black;
        }

        public void setIs_black(int is_black) {
            this.is_black = is_black;
        }

        /**
         * Returns 0 until set, which by the field's codes reads as a stranger.
         */
        public int getFriend_state() {
            return friend_state;
        }

        public void setFriend_state(int friend_state) {
            this.friend_state = friend_state;
        }

        public String getFriend_apply_id() {
            return friend_apply_id;
        }

        public void setFriend_apply_id(String friend_apply_id) {
            this.friend_apply_id = friend_apply_id;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
