package com.sytatro.quanliao.ui.main;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The single emoticons the user collected, as the server returns them: {"list":[emoticon…]}. Cached as JSON under
 * "MyCollectEmojiconCach".
 */
public class CollectEmoticonBean implements Serializable {
    private List<EmoticonBean.Emoticon> list = new ArrayList<>();

    public List<EmoticonBean.Emoticon> getList() {
        return list;
    }

    public void setList(List<EmoticonBean.Emoticon> list) {
        this.list = list;
    }
}
