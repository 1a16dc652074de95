/*
 * Holds a group's editable profile: name, logo, intro, reminder, protect, reward and view-auth
 * flags, and the last modify time. Each field sits behind a plain getter and setter, with no logic
 * or parsing.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

public class GroupInfoBean {

    /**
     * group_name : 群名称
     * group_logo : 群logo
     * reminder :	返回是否提醒，1提醒，2不提醒
     * group_about :	群简介
     * is_protect：是否禁止保存群
     * reward_user_id：如果一个ID都没有，那就意味着不许群成员领取红包，有几个ID，就代表几个用户可以领取红包
     * is_auther:是否允许群成员查看认证
     * group_modify_time 群修改资料时间
     */
    private String group_name;
    private String group_logo;
    /**
     * An int here, so it reads 0 until set, matching neither 1 nor 2; AddGroupBean carries the
     * same flag as a String.
     */
    private int reminder;
    private String group_about;
    private String is_protect;
    /**
     * A single String; several ids stay in whatever form they arrive in, with no splitting done
     * here.
     */
    private String reward_user_id;
    private String is_auther;	//是否允许群成员查看认证
    /**
     * Kept as text; no conversion to a time value happens in this class.
     */
    private String group_modify_time;	//群修改资料时间

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public int getReminder() {
        return reminder;
    }

    public void setReminder(int reminder) {
        this.reminder = reminder;
    }

    public String getGroup_about() {
        return group_about;
    }

    public void setGroup_about(String group_about) {
        this.group_about = group_about;
    }

    public String getIs_protect() {
        return is_protect;
    }

    public void setIs_protect(String is_protect) {
        this.is_protect = is_protect;
    }

    public String getReward_user_id() {
        return reward_user_id;
    }

    public void setReward_user_id(String reward_user_id) {
        this.reward_user_id = reward_user_id;
    }

    public String getIs_auther() {
        return is_auther;
    }

    public void setIs_auther(String is_auther) {
        this.is_auther = is_auther;
    }

    public String getGroup_modify_time() {
        return group_modify_time;
    }

    public void setGroup_modify_time(String group_modify_time) {
        this.group_modify_time = group_modify_time;
    }
}
