/*
 * Maps one blacklist page: a list of entries, each with the blocked user's id, nickname and avatar
 * thumbnail, accessed through plain getters and setters.
 */
package com.sytatro.quanliao.ui.main.mine.setting.black;

import java.util.List;

/** One page of the user's blacklist (/Api/BlackListApi/blackList): the users in data. */
public class BlackBean {
    /**
     * getData returns this list itself, or null if it was never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /** A blacklisted user: id, nickname and avatar. */
    public static class DataBean {
        private String black_user_id;
        private String nickname;
        private String user_logo_thumb;

        public String getBlack_user_id() {
            return black_user_id;
        }

        public void setBlack_user_id(String black_user_id) {
            this.black_user_id = black_user_id;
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
    }
}
