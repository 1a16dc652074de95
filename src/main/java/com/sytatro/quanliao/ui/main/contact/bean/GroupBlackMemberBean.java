package com.sytatro.quanliao.ui.main.contact.bean;

public class GroupBlackMemberBean {
    /**
     * user_emchat_name : z001
     * nickname : 111111
     * user_logo_thumb : d4b698bf1a5c5436be7f418a2dab5f2c.jpg @70w_70h_0e
     * type : 1
     * operator_emchat_name : o1
     * operator_id : o
     * operator_logo_thumb : 2f4b367daa4b0ad968431d7d52da051f @70w_70h_0e
     * operator_nickname : 超级管理员
     * create_date : 1515118138
     * group_emchat_id : 144153048143722690
     */

//	操作人环信用户名称
    public String operator_emchat_name;
//	操作人用户ID
    public String operator_id;
//	操作人头像（小图）
    public String operator_logo_thumb;
//	操作人昵称
    public String operator_nickname;
//	创建时间.这里时间还是原来的时间
    public String create_date;
//	群组环信ID
    public String group_emchat_id;

    /**
     * type is a string: "1" marks a mute and "2" marks a blacklist entry. Compare it with equals.
     */
    public String type;//	类型：1为禁言，2为拉黑
    public String user_emchat_name;//	环信用户名称
    public String nickname;//	昵称
    public String user_logo_thumb;//	用户头像（小图）
}
