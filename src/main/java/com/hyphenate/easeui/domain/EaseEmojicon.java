package com.hyphenate.easeui.domain;

/**
 * One emoticon the user can send: the identity code a message carries, its name and the URL of its image.
 */
public class EaseEmojicon {
    private String identityCode;
    private String name;
    private String iconPath;

    public EaseEmojicon(String identityCode, String name, String iconPath) {
        this.identityCode = identityCode;
        this.name = name;
        this.iconPath = iconPath;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getName() {
        return name;
    }

    /** The image: a URL for the user's own emoticons. */
    public String getIconPath() {
        return iconPath;
    }
}
