package com.sytatro.quanliao.bean;

/**
 * A red packet cover (/Admin/Redenvelopes/show_all), handed to SendRedPackContract.View.sendSucess: its id, name
 * (describe), preview (background, a path on the server), the pictures of the chat's packet row (closed and opened,
 * received and sent), whether it is the one chosen, and the amount of the packet it goes with.
 */
public class CoverBean {
    public int id;
    public String background;
    public String describe;
    public String background_close;
    public String background_open;
    public String background_close_me;
    public String background_open_me;
    public boolean isSelected;
    public String gift_money;
}
