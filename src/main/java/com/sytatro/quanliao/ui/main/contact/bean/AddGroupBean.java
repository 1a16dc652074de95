/*
 * Holds one group's profile: ids, name, intro, logo path, member limit, privacy and game flags,
 * the caller's group nickname and a list of member avatars. Fields are read and written through
 * plain getters and setters, except a few public fields that callers touch directly. No method
 * holds logic, so any check on the values happens in callers. The flags mix String and int types
 * and mix 1/2 with 1/0 codes, so each one must be compared in its own type and code.
 */
package com.sytatro.quanliao.ui.main.contact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable lets a whole group object go into a Bundle or Intent extra. Every nested object it
 * holds, such as HeadSculptureBean and the list's own implementation, must also be serializable,
 * or writing it throws NotSerializableException.
 */
public class AddGroupBean implements Serializable {

    /**
     * group_id : 9
     * group_create_user_id : z004
     * group_name : 我的群聊
     * group_about : 这是一个群聊
     * group_logo : group_logo\201704\25
     * group_user_limit : 50
     * group_emchat_id
     * group_qr_code
     * is_protect
     * reward_user_id
     * is_auther
     * user_emchat_name
     */

    private String group_id;              //群组ID
    private String group_create_user_id;  //群主
    private String group_name;            //群组名称
    private String group_about;           //群简介
    private String group_logo;            //群头像
    private String group_user_limit;      //群员限制人数
    private String group_emchat_id;       //群组环信ID
    private String group_qr_code;         //群二维码图片
    private String is_protect;            //是否禁止保存群
    private String is_auther;             //	是否允许群成员查看认证
    private String user_emchat_name;      //	本人群昵称
    /**
     * Kept as one raw String; nothing here splits it into separate user ids.
     */
    private String reward_user_id;
    /**
     * family : 家族id
     * reminder :	返回是否提醒，1提醒，2不提醒
     * member_count :	返回群成员总个数
     * "head_sculpture": [
     * {
     * "nickname": "来了老弟",　　//群成员昵称
     * "user_logo": "user_logo\\140\\147\\f28b12181585249b93e8b819d5fc003b.jpg",
     */
    private String family;
    /**
     * 返回是否提醒，1提醒，2不提醒
     */
    private String reminder;
    /**
     * group_create_time and group_number are public with no accessors, so callers read and set
     * them directly; both stay null until assigned.
     */
    public String group_create_time;//	群创建时间
    public String group_number;//	群信息编号

    /**
     * member_count is stored on its own and is not derived from head_sculpture, so the two can
     * differ; as an int it reads 0 until set.
     */
    private int member_count;
    /**
     * Holds member avatar entries and is null until set, so callers must check it before
     * iterating.
     */
    private List<HeadSculptureBean> head_sculpture;

    /**
     * 返回游戏群标识：1:骰子;2:梭哈;3:两副
     */

    private int game_type;
    /**
     * 返回是否开启了游戏群功能：1:开启；2:未开启
     */
    private int game_flag;

    /**
     * open_nearby : 1
     * is_anonymous : 1
     * forbidden_say : 1
     */
    private int open_nearby;
    /**
     * 是否允许匿名，1允许，0不允许
     */
    private int is_anonymous;
    /**
     * 是否禁言，1禁言，0不禁言
     */
    private int forbidden_say;

    /**
     * 查询群组信息时返回该值表示该群是否屏蔽群1屏蔽0接收
     */
    private String is_block;

    /**
     * is_block is a String code, so compare it with "1" or "0" as text, not as a number.
     */
    public String getIs_block() {
        return is_block;
    }

    public void setIs_block(String is_block) {
        this.is_block = is_block;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_create_user_id() {
        return group_create_user_id;
    }

    public void setGroup_create_user_id(String group_create_user_id) {
        this.group_create_user_id = group_create_user_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_about() {
        return group_about;
    }

    public void setGroup_about(String group_about) {
        this.group_about = group_about;
    }

    public String getGroup_logo() {
        return group_logo;
    }

    public void setGroup_logo(String group_logo) {
        this.group_logo = group_logo;
    }

    public String getGroup_user_limit() {
        return group_user_limit;
    }

    public void setGroup_user_limit(String group_user_limit) {
        this.group_user_limit = group_user_limit;
    }

    public String getGroup_emchat_id() {
        return group_emchat_id;
    }

    public void setGroup_emchat_id(String group_emchat_id) {
        this.group_emchat_id = group_emchat_id;
    }

    public String getGroup_qr_code() {
        return group_qr_code;
    }

    public void setGroup_qr_code(String group_qr_code) {
        this.group_qr_code = group_qr_code;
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

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }

    /**
     * reminder is a String here, while GroupInfoBean keeps its reminder as an int.
     */
    public String getReminder() {
        return reminder;
    }

    public void setReminder(String reminder) {
        this.reminder = reminder;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<HeadSculptureBean> getHead_sculpture() {
        return head_sculpture;
    }

    public void setHead_sculpture(List<HeadSculptureBean> head_sculpture) {
        this.head_sculpture = head_sculpture;
    }

    /**
     * As an int, game_type is 0 until set, which is none of the codes 1 to 3.
     */
    public int getGame_type() {
        return game_type;
    }

    public void setGame_type(int game_type) {
        this.game_type = game_type;
    }

    /**
     * game_flag reads 0 until set, matching neither 1 (on) nor 2 (off).
     */
    public int getGame_flag() {
        return game_flag;
    }

    public void setGame_flag(int game_flag) {
        this.game_flag = game_flag;
    }

    public int getOpen_nearby() {
        return open_nearby;
    }

    public void setOpen_nearby(int open_nearby) {
        this.open_nearby = open_nearby;
    }

    /**
     * is_anonymous and forbidden_say read 0 until set, which by their codes means not allowed and
     * not muted.
     */
    public int getIs_anonymous() {
        return is_anonymous;
    }

    public void setIs_anonymous(int is_anonymous) {
        this.is_anonymous = is_anonymous;
    }

    public int getForbidden_say() {
        return forbidden_say;
    }

    public void setForbidden_say(int forbidden_say) {
        this.forbidden_say = forbidden_say;
    }

    /**
     * One member's avatar entry. It is also Serializable, so an AddGroupBean holding a list of
     * these can itself be serialized.
     */
    public static class HeadSculptureBean implements Serializable {
        /**
         * user_emchat_name* : 环信用户名称
         * nickname : 来了老弟
         * user_logo_thumb : 群员头像（小图）
         */
        private String user_emchat_name;
        private String nickname;
        private String user_logo_thumb;
        /**
         * isChecked and type are public and have no accessors; isChecked starts false and type
         * starts null until a caller assigns them.
         */
        public boolean isChecked;
        public String type;

        public String getUser_emchat_name() {
            return user_emchat_name;
        }

        public void setUser_emchat_name(String user_emchat_name) {
            this.user_emchat_name = user_emchat_name;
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
