package com.hyphenate.easeui;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.Map;

/**
 * The chat UI's settings shared by its screens; for now the provider that resolves the user's own emoticons.
 */
public class EaseUI {
    private static EaseUI instance;

    private EaseEmojiconInfoProvider emojiconInfoProvider;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider provider) {
        emojiconInfoProvider = provider;
    }

    /** Resolves the emoticons a message names by identity code. */
    public interface EaseEmojiconInfoProvider {
        /** The emoticon with this identity code, or null. */
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        /** Text shortcuts mapped to emoticons, or null for none. */
        Map<String, Object> getTextEmojiconMapping();
    }
}
