package com.hyphenate.easeui.domain;

/**
 * One emoticon the user can send: the identity code a message carries, its name and the URL of its image.
 */
public class EaseEmojicon {
    private String identityCode;
    private String name;
    private String iconPath;

    public EaseEmojicon() {
    }

    public EaseEmojicon(String identityCode, String name, String iconPath) {
        this.identityCode = identityCode;
        this.name = name;
        this.iconPath = iconPath;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The image: a URL for the user's own emoticons. */
    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }
}
