// Stand-in for OkGo 3's Callback: onStart on the caller's thread, the rest on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public interface Callback<T> {
    void onStart(PostRequest<T> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    /** Runs on the network thread: turns the HTTP response into T, or throws to report an error. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
