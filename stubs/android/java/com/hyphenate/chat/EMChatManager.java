// Stand-in for the chat SDK, talking to the server stand-in's chat part: the current user's messages and
// conversations.
package com.hyphenate.chat;

public class EMChatManager {
    private final EMClient client;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** Loads the conversations kept on this device into memory; none are kept yet. */
    public void loadAllConversations() {
    }

    /** Unread messages over all conversations. */
    public int getUnreadMessageCount() {
        return 0;
    }
}
