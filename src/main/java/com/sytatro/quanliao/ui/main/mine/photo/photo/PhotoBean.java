package com.sytatro.quanliao.ui.main.mine.photo.photo;

import java.util.List;

/** One month of my album's pictures (UserApi/photoAlbum type 0): the month ("本月" or its number) and its pictures. */
public class PhotoBean {
    public String month;
    public List<ListBean> list;

    public String getMonth() {
        return month;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One picture and the moment it belongs to. */
    public static class ListBean {
        public String community_image;
        public String community_id;

        public String getCommunity_image() {
            return community_image;
        }

        public String getCommunity_id() {
            return community_id;
        }
    }
}
