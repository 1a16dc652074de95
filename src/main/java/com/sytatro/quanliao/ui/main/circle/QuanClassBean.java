package com.sytatro.quanliao.ui.main.circle;

/** One category of the circle directory (Circle/classifyList); is_checked marks the selected one on screen. */
public class QuanClassBean {
    public String id;
    public String name;
    public boolean is_checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIs_checked() {
        return is_checked;
    }

    public void setIs_checked(boolean is_checked) {
        this.is_checked = is_checked;
    }
}
