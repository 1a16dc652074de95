// Stand-in for the chat SDK's voice and video calls (a plain stand-in, see EMCallManager): told on the main thread
// how a call placed from this device stands, and why it ended.
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState {
        DISCONNECTED
    }

    /** Why a call ended: ERROR_UNAVAILABLE, no call could be made. */
    enum CallError {
        ERROR_UNAVAILABLE
    }

    void onCallStateChanged(CallState callState, CallError error);
}
