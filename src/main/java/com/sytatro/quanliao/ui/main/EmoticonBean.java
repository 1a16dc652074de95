/*
 * Plain data holders for an emoticon pack and its emoticons. Each field has a getter and setter,
 * and both classes are Serializable. A pack nests its emoticons in list, and each emoticon carries
 * the same id, name and image_url keys as the pack.
 */
package com.sytatro.quanliao.ui.main;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An emoticon pack the user added, as the server returns it: {"id","name","image_url","list":[emoticon…]}
 * (image_url is the pack's cover). Cached as JSON under "MyEmojiconCach".
 */
public class EmoticonBean implements Serializable {
    private String id;
    private String name;
    /**
     * The field keeps the server's snake_case key, so image_url matches its JSON name without any
     * renaming annotation.
     */
    private String image_url;
    /**
     * Starts as an empty list, so a pack whose JSON has no list key still reads as empty rather
     * than null, unless setList is given null.
     */
    private List<Emoticon> list = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public List<Emoticon> getList() {
        return list;
    }

    public void setList(List<Emoticon> list) {
        this.list = list;
    }

    /** One emoticon: {"id","name","image_url"}. */
    public static class Emoticon implements Serializable {
        private String id;
        private String name;
        private String image_url;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }
}
