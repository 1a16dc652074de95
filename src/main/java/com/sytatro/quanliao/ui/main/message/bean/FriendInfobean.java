/*
 * Serializable holder for one friend's profile and relationship values, with a getter and a setter
 * for every field. Serializable lets an instance travel whole inside an Intent or Bundle. The
 * block comment shows a sample payload; fields missing from a source stay at the Java defaults,
 * which are null for Strings and the list and 0 for ints.
 */
package com.sytatro.quanliao.ui.main.message.bean;

import java.io.Serializable;
import java.util.List;

public class FriendInfobean implements Serializable {

    /**
     * user_id : 19
     * user_logo_thumb :
     * nickname :
     * gender : 1
     * user_emchat_name :
     * mobile :
     * user_name :
     * user_signature :
     * user_address :
     * alias :
     * is_black : 0
     * no_see : 0
     * no_let_see : 0
     * common_group_count : 2
     * friend_state : 2
     * source : 1
     * friend_apply_id : 0
     * community_image : []
     */

    private String user_id;
    /**
     * The sample shows an empty value, so callers should expect an empty or null thumbnail.
     */
    private String user_logo_thumb;
    private String nickname;
    /**
     * Held as a String even though the sample value is numeric, so comparisons must use string
     * equality, not integer checks.
     */
    private String gender;
    private String user_emchat_name;
    private String mobile;
    private String user_name;
    private String user_signature;
    private String user_address;
    private String alias;
    /**
     * is_black, no_see and no_let_see are ints that show 0 in the sample and read as 0 when never
     * set.
     */
    private int is_black;
    private int no_see;
    private int no_let_see;
    /**
     * The sample value is 2. As an int it cannot be null and falls back to 0.
     */
    private int common_group_count;
    private int friend_state;
    /**
     * Like gender, this is stored as text although the sample shows a number.
     */
    private String source;
    /**
     * The sample shows 0, which is also the value when the field is never set.
     */
    private int friend_apply_id;
    /**
     * This field is absent from the sample block, so it stays null unless set explicitly.
     */
    private String pull_nickname;

    public String getPull_nickname() {
        return pull_nickname;
    }

    public void setPull_nickname(String pull_nickname) {
        this.pull_nickname = pull_nickname;
    }

    /**
     * The sample shows an empty array. The getter and setter pass the list reference through
     * without copying it, so changes made by a caller are visible in this object.
     */
    private List<String> community_image;

    /**
     * The sample shows a numeric id, but it is kept as a String.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_logo_thumb() {
        return user_logo_thumb;
    }

    public void setUser_logo_thumb(String user_logo_thumb) {
        this.user_logo_thumb = user_logo_thumb;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUser_emchat_name() {
        return user_emchat_name;
    }

    public void setUser_emchat_name(String user_emchat_name) {
        this.user_emchat_name = user_emchat_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_signature() {
        return user_signature;
    }

    public void setUser_signature(String user_signature) {
        this.user_signature = user_signature;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public int getNo_see() {
        return no_see;
    }

    public void setNo_see(int no_see) {
        this.no_see = no_see;
    }

    public int getNo_let_see() {
        return no_let_see;
    }

    public void setNo_let_see(int no_let_see) {
        this.no_let_see = no_let_see;
    }

    public int getCommon_group_count() {
        return common_group_count;
    }

    public void setCommon_group_count(int common_group_count) {
        this.common_group_count = common_group_count;
    }

    public int getFriend_state() {
        return friend_state;
    }

    public void setFriend_state(int friend_state) {
        this.friend_state = friend_state;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getFriend_apply_id() {
        return friend_apply_id;
    }

    public void setFriend_apply_id(int friend_apply_id) {
        this.friend_apply_id = friend_apply_id;
    }

    public List<String> getCommunity_image() {
        return community_image;
    }

    public void setCommunity_image(List<String> community_image) {
        this.community_image = community_image;
    }
}
