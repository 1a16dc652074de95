package com.sytatro.quanliao.ui.main.circle;

/** One entry of the circle directory (Circle/detailedList, Circle/search): its page url and whether I follow it. */
public class QuanInfoBean {
    public String id;
    public String name;
    public String img_file;
    /** "1" followed (collected), "0" not. */
    public String interest;
    public String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg_file() {
        return img_file;
    }

    public String getInterest() {
        return interest;
    }

    public String getUrl() {
        return url;
    }
}
