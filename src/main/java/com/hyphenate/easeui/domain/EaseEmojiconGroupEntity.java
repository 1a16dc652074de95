/*
 * Holds a named group of emoticons with a cover image path. The emoticon list is never null,
 * because both the constructor and setEmojiconList replace null with an empty list.
 */
package com.hyphenate.easeui.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of emoticons shown together (one pack, or the collected ones): its name, cover image and emoticons.
 */
public class EaseEmojiconGroupEntity {
    private String name;
    private String iconPath;
    /**
     * Starts empty, so a group made with the no-argument constructor also has a list.
     */
    private List<EaseEmojicon> emojiconList = new ArrayList<>();

    public EaseEmojiconGroupEntity() {
    }

    public EaseEmojiconGroupEntity(String name, String iconPath, List<EaseEmojicon> emojiconList) {
        this.name = name;
        this.iconPath = iconPath;
        setEmojiconList(emojiconList);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    /** Never null. */
    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public void setEmojiconList(List<EaseEmojicon> emojiconList) {
        // The given list is kept as is, not copied, so later changes by the caller show in the
        // group.
        this.emojiconList = emojiconList == null ? new ArrayList<EaseEmojicon>() : emojiconList;
    }
}
