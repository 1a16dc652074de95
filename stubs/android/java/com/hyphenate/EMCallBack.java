// Stand-in for the chat SDK, talking to the server stand-in's chat part: the answer to an asynchronous chat call,
// delivered on the main thread.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
