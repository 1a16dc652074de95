package com.sytatro.quanliao.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.sytatro.quanliao.ui.main.EmoticonBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon packs the user added, from the JSON list of EmoticonBean cached under "MyEmojiconCach": one group a
 * pack, one emoticon an item, the item's id as identity code.
 */
public class MyEmojiconUtil {
    public static final String CACHE_KEY = "MyEmojiconCach";

    /** One group a cached pack, in cache order; empty when nothing is cached. */
    public static List<EaseEmojiconGroupEntity> createData() {
        List<EaseEmojiconGroupEntity> groups = new ArrayList<>();
        String json = MMKV.defaultMMKV().decodeString(CACHE_KEY);
        if (TextUtils.isEmpty(json)) return groups;
        List<EmoticonBean> packs = JSON.parseArray(json, EmoticonBean.class);
        if (packs == null) return groups;
        for (EmoticonBean pack : packs) {
            if (pack == null) continue;
            groups.add(new EaseEmojiconGroupEntity(pack.getName(), pack.getImage_url(), toEmojicons(pack.getList())));
        }
        return groups;
    }

    /** The emoticons of the items, skipping those without an id. */
    static List<EaseEmojicon> toEmojicons(List<EmoticonBean.Emoticon> items) {
        List<EaseEmojicon> emojicons = new ArrayList<>();
        if (items == null) return emojicons;
        for (EmoticonBean.Emoticon item : items) {
            if (item == null || item.getId() == null) continue;
            emojicons.add(new EaseEmojicon(item.getId(), item.getName(), item.getImage_url()));
        }
        return emojicons;
    }
}
