// Stand-in for the chat SDK, talking to the server stand-in's chat part: told when this device's link to the chat
// server comes up or goes down, on the main thread.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int errorCode);
}
