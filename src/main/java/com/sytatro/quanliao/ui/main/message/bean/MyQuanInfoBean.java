package com.sytatro.quanliao.ui.main.message.bean;

import java.util.List;

/**
 * One group of "my circles" (Circle/myInterest): a directory type, its title and the entries the user follows in it;
 * Circle/myMore pages through one type's entries (DataBean).
 */
public class MyQuanInfoBean {
    /** The directory type, sent back to Circle/myMore. */
    private String type;
    /** The group's title. */
    private String info;
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    /** One followed entry: its id (for Circle/interest), name, web page and picture. */
    public static class DataBean {
        private String collect_id;
        private String collect_name;
        private String collect_url;
        private String collect_picture_url;

        public String getCollect_id() {
            return collect_id;
        }

        public void setCollect_id(String collect_id) {
            this.collect_id = collect_id;
        }

        public String getCollect_name() {
            return collect_name;
        }

        public void setCollect_name(String collect_name) {
            this.collect_name = collect_name;
        }

        public String getCollect_url() {
            return collect_url;
        }

        public void setCollect_url(String collect_url) {
            this.collect_url = collect_url;
        }

        public String getCollect_picture_url() {
            return collect_picture_url;
        }

        public void setCollect_picture_url(String collect_picture_url) {
            this.collect_picture_url = collect_picture_url;
        }
    }
}
