// Stand-in for OkGo 3's AbsCallback: a Callback with empty hooks.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override
    public void onStart(PostRequest<T> request) {
    }

    @Override
    public void onSuccess(Response<T> response) {
    }

    @Override
    public void onError(Response<T> response) {
    }

    @Override
    public void onFinish() {
    }
}
