/*
 * Holds the parsed collectionList answer, with status and info at the top and the collected items
 * under data. Each item gives its server type as its view type, so a multi-type adapter can choose
 * a layout for each kind of item.
 */
package com.sytatro.quanliao.ui.main.mine.collect;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** UserApi/collectionList as a whole answer: {"status","info","data":{"list":[collection…]}}. */
public class CollectBean {
    public int status;
    public String info;
    public Data data;

    /**
     * Matches the "data" object, whose only field is the list of items.
     */
    public static class Data {
        public List<DataBean> list;
    }

    /** One collection: a text (type 1), an image (2) or a video (3). */
    public static class DataBean implements MultiItemEntity {
        public String id;
        public int type;
        public String content;
        public String img_url;
        public String video_url;
        public String video_url_thumb;
        public String add_time;

        /**
         * The server's type value is used directly as the view type with no mapping, so the
         * adapter needs a layout for every value that can arrive.
         */
        @Override
        public int getItemType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getVideo_url() {
            return video_url;
        }

        public String getVideo_url_thumb() {
            return video_url_thumb;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
