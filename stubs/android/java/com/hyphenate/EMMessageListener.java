// Stand-in for the chat SDK, talking to the server stand-in's chat part: told of messages that reach this device,
// on the main thread.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /** Messages other users sent to the current user or to the user's groups, not seen on this device before. */
    void onMessageReceived(List<EMMessage> messages);

    /** Command messages (EMCmdMessageBody) other users sent to the current user or the user's groups. */
    default void onCmdMessageReceived(List<EMMessage> messages) {
    }
}
