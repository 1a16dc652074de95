// Stand-in for the chat SDK, talking to the server stand-in's chat part: the content of a command message (an action
// name that receiving clients act on; not shown in a conversation).
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;
    private boolean onlineOnly;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    /** Only the users online when it is sent get it; others never do. */
    public void deliverOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
    }

    boolean isDeliverOnlineOnly() {
        return onlineOnly;
    }
}
