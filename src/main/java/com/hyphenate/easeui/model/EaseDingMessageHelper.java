package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMConversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read acknowledgements of "ding" (read-receipt) messages, by conversation: for each message id, the users who read it.
 */
public class EaseDingMessageHelper {
    private static EaseDingMessageHelper instance;

    private final Map<String, Map<String, List<String>>> acks = new HashMap<String, Map<String, List<String>>>();

    private EaseDingMessageHelper() {
    }

    public static synchronized EaseDingMessageHelper get() {
        if (instance == null) {
            instance = new EaseDingMessageHelper();
        }
        return instance;
    }

    /** Drops the acknowledgements kept for the conversation's messages. */
    public void delete(EMConversation conversation) {
        acks.remove(conversation.conversationId());
    }
}
