// Stand-in for the chat SDK's voice and video calls, a plain stand-in: a call needs a microphone, a camera and the
// chat service's call server, which this host lacks, so a call placed here ends at once with the reason
// ERROR_UNAVAILABLE, told to the call state listeners on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<EMCallStateChangeListener>();

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    /** Places a voice call to the user: it ends unavailable. */
    public void makeVoiceCall(String username) {
        end();
    }

    /** Places a video call to the user: it ends unavailable. */
    public void makeVideoCall(String username) {
        end();
    }

    private void end() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener l : listeners) {
                    l.onCallStateChanged(EMCallStateChangeListener.CallState.DISCONNECTED,
                            EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE);
                }
            }
        });
    }
}
