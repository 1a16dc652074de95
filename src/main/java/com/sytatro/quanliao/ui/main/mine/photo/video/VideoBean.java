package com.sytatro.quanliao.ui.main.mine.photo.video;

import java.util.List;

/** One month of my album's videos (UserApi/photoAlbum type 1): the month ("本月" or its number) and its videos. */
public class VideoBean {
    public String month;
    public List<ListBean> list;

    public String getMonth() {
        return month;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One video's thumbnail and the moment it belongs to. */
    public static class ListBean {
        public String community_video_thumb;
        public String community_id;

        public String getCommunity_video_thumb() {
            return community_video_thumb;
        }

        public String getCommunity_id() {
            return community_id;
        }
    }
}
