package com.sytatro.quanliao.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.sytatro.quanliao.ui.main.CollectEmoticonBean;
import com.tencent.mmkv.MMKV;

/**
 * The emoticons the user collected, from the CollectEmoticonBean JSON cached under "MyCollectEmojiconCach", as one
 * group; the item's id is the identity code.
 */
public class CollectEmojiconUtil {
    public static final String CACHE_KEY = "MyCollectEmojiconCach";
    public static final String GROUP_NAME = "收藏";

    /** The collected emoticons as one group; null when nothing is cached. */
    public static EaseEmojiconGroupEntity createData() {
        String json = MMKV.defaultMMKV().decodeString(CACHE_KEY);
        if (TextUtils.isEmpty(json)) return null;
        CollectEmoticonBean collected = JSON.parseObject(json, CollectEmoticonBean.class);
        if (collected == null) return null;
        return new EaseEmojiconGroupEntity(GROUP_NAME, null, MyEmojiconUtil.toEmojicons(collected.getList()));
    }
}
