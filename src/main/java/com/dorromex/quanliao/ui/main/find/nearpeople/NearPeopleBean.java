/*
 * Holds one nearby person as five plain strings. Each field is read and written only through its
 * getter and setter, with no checks or defaults, and stays null until set.
 */
package com.dorromex.quanliao.ui.main.find.nearpeople;

/** One person of the nearby list (UserApi/getNearby). gender: "1" male, "2" female, else unknown. */
public class NearPeopleBean {
    private String user_id;
    private String nickname;
    private String user_logo;
    /**
     * A string, so it has to be compared with equals against "1" or "2" rather than by number; a
     * null value falls under unknown.
     */
    private String gender;
    private String distance;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_logo() {
        return user_logo;
    }

    public void setUser_logo(String user_logo) {
        this.user_logo = user_logo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
