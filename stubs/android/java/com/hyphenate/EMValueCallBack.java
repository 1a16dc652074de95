// Stand-in for the chat SDK, talking to the server stand-in's chat part: the answer to an asynchronous chat call that
// yields a value, delivered on the main thread.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
