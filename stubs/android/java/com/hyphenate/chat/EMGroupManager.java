// Stand-in for the chat SDK, talking to the server stand-in's chat part: the current user's groups.
package com.hyphenate.chat;

public class EMGroupManager {
    private final EMClient client;

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    /** Loads the groups kept on this device into memory; none are kept yet. */
    public void loadAllGroups() {
    }
}
