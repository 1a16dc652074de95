// Stand-in for the QQ sign-in SDK (not on Maven Central; no QQ client here): the answer to a sign-in request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
