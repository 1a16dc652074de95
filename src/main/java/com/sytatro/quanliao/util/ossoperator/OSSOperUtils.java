/*
 * Uploads local files to an Alibaba Cloud OSS bucket through one shared client and a singleton
 * helper. newInstance must run first: it builds the client once and resets the shared list of
 * uploaded keys. Each putObjectMethod overload starts a thread that hands the client, bucket, key
 * and local path to PutObjectSamples, optionally with completion and progress callbacks.
 * upLoad2Oss chains these uploads one file at a time, each success starting the next, and reports
 * the collected keys through OssCallBack.
 */
package com.sytatro.quanliao.util.ossoperator;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.sytatro.quanliao.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class OSSOperUtils {
    private static final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private static final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    public final static String endpoint = "oss-cn-shenzhen.aliyuncs.com";
    private static final String testBucket = "quanliaoresult";
    /**
     * Static so every helper shares one client; it stays null until newInstance builds it.
     */
    private static OSS oss;
    public static OSSOperUtils newInstance(Context context){
        if (utils==null){
            utils = new OSSOperUtils();
        }
        // This runs on every call, not just the first, so a fresh empty list replaces the old one
        // and later results hold only keys uploaded since the latest call.
        path = new ArrayList<>();
        // The client is built only on the first call, so contexts passed later are ignored.
        if (oss==null) {
            OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
            ClientConfiguration conf = new ClientConfiguration();
            // 150 * 1000 ms is 150 seconds, and the socket timeout below uses the same value.
            conf.setConnectionTimeout(150 * 1000); // 连接超时
            conf.setSocketTimeout(150 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog();
            // The store is reached through the app's server setting (MyApplication.toServer), like its HTTP calls.
            oss = new OSSClient(context, MyApplication.toServer("https://" + endpoint), credentialProvider, conf);
        }
        return utils;
    }
    private static OSSOperUtils utils;




    /**
     * 在新线程中上传本地文件到OSS
     */
    public void putObjectMethod(final String
                                        uploadObject, final String uploadFilePath) {
        // The method returns at once because the upload is started off the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutObjectSamples putObjectSamples = new PutObjectSamples(oss,
                        testBucket, uploadObject, uploadFilePath);
                putObjectSamples.asyncPutObjectFromLocalFile();
            }
        }).start();
    }

    /**
     * 在新线程中上传本地文件到OSS
     */
    public void putObjectMethod(final String
                                        uploadObject, final String uploadFilePath,OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback ) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutObjectSamples putObjectSamples = new PutObjectSamples(oss,
                        testBucket, uploadObject, uploadFilePath);
                putObjectSamples.asyncPutObjectFromLocalFile(completedCallback);
            }
        }).start();
    }
    /**
     * 在新线程中上传本地文件到OSS
     */
    public void putObjectMethod(final String
                                        uploadObject, final String uploadFilePath , OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback , OSSProgressCallback<PutObjectRequest> progressCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PutObjectSamples putObjectSamples = new PutObjectSamples(oss,
                        testBucket, uploadObject, uploadFilePath);
                putObjectSamples.asyncPutObjectFromLocalFile(completedCallback ,progressCallback);
            }
        }).start();
    }
    /**
     * Static and shared by all callers; upLoad2Oss appends each finished key and hands this same
     * list to the callback.
     */
    private  static ArrayList<String>  path;

    // 逐个上传，成功后移除已上传项并递归上传下一个，全部完成后回调
    public  void upLoad2Oss(final List<String> lists , final String  folder , final String suffix, final OssCallBack callBack){
        // Recursion ends when the list is empty, so an empty input reports success at once with
        // whatever path already holds.
        if(lists.size()>0){
            // The key is folder + current millis + suffix, so "img/" with 12345 and ".jpg" gives
            // "img/12345.jpg"; no separator is added, so folder needs its own trailing slash.
            final String ossPath = System.currentTimeMillis()+suffix;
            // This only covers starting the upload, and errors during the transfer arrive in
            // onFailure instead.
            try {
                    putObjectMethod(folder+ossPath,lists.get(0), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // The key is recorded before the head is removed and the next upload
                            // starts, so path keeps upload order; the caller's list is emptied
                            // after full success.
                            path.add(folder+ossPath);
                            lists.remove(0);
                            upLoad2Oss(lists,folder,suffix ,callBack);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            // This ends the chain: the failed file stays at index 0 of lists, and
                            // keys already uploaded remain in path.
                            callBack.uploadSussess(false  ,null);
                            if (serviceException != null) {
                                Log.e("www", "上传失败!\t" + serviceException.getErrorCode()+serviceException.getRawMessage());
                            } else {
                                Log.e("www", "上传失败!\t" + clientException);
                            }
                        }
                    });
            } catch (Exception e) {
                Log.e("www", "错误:"+e.toString());
            }

        }else{
            callBack.uploadSussess(true  ,path);
        }
    }
    /**
     * Gets true with the key list when every file uploads, or false with null on the first
     * failure.
     */
    public interface OssCallBack{
          public  void  uploadSussess(boolean sussess, ArrayList<String> path);
    }


}
