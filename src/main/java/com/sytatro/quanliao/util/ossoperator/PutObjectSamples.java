/*
 * Keeps the bucket, key, local path and client of one upload, fixed at construction, and offers
 * three entry points that all narrow to the last overload. Those entry points are no callback
 * (outcome only logged), a completion callback, or a completion plus progress callback. Each call
 * builds a fresh PutObjectRequest from the fields and hands it to the client's asyncPutObject, so
 * the method returns before the upload ends.
 */
package com.sytatro.quanliao.util.ossoperator;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * Uploads one local file to the object store as bucket/objectKey. The callbacks run on the OSS client's
 * worker thread.
 */
public class PutObjectSamples {
    private final OSS oss;
    private final String bucket;
    private final String objectKey;
    private final String uploadFilePath;

    public PutObjectSamples(OSS oss, String bucket, String objectKey, String uploadFilePath) {
        this.oss = oss;
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    /** Uploads without telling anyone; the outcome is only logged. */
    public void asyncPutObjectFromLocalFile() {
        asyncPutObjectFromLocalFile(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "上传成功: " + request.getObjectKey());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Logs the client-side exception when there is one, else the service exception;
                // the object key in the message tells which upload failed.
                Log.e("PutObject", "上传失败: " + request.getObjectKey(),
                        clientException != null ? clientException : serviceException);
            }
        });
    }

    public void asyncPutObjectFromLocalFile(OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        // A null progress callback means no progress reporting: the final overload then skips
        // setProgressCallback.
        asyncPutObjectFromLocalFile(completedCallback, null);
    }

    public void asyncPutObjectFromLocalFile(OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback,
                                            OSSProgressCallback<PutObjectRequest> progressCallback) {
        // A new request on every call, so the same instance can start the same upload again.
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);
        if (progressCallback != null) {
            put.setProgressCallback(progressCallback);
        }
        oss.asyncPutObject(put, completedCallback);
    }
}
