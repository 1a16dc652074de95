/*
 * Composes and publishes a friend-circle post made of text plus images, one video, or no media,
 * chosen by the integer "type" extra. processLogic fills the shared paths list from the launching
 * intent. The add-image footer tile, the delete handler and onActivityResult then keep paths,
 * maxImgCount and the send button in step. On send, media is uploaded to object storage first, and
 * the resulting object names go to the presenter's post_update, which reports back through
 * upLoadSuccessful. Location and audience are picked in child activities, and their results update
 * the labels and chooseType.
 */
package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.adapter.AlbumAdapter;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.map.SelectLoactionActivity;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.util.FileUtil;
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.whosee.WhoSeeActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushCircleActivity extends BaseActivity implements PushCircleContract.View{
    @BindView(R.id.edit_content)
    EditText edit_content;
    @BindView(R.id.tv_send)
    TextView tv_send;
    private RecyclerView recyclerView;
    PushCircleContract.Presenter presenter;
    AlbumAdapter adapter;
    /**
     * Free image slots, computed as 9 minus paths.size(); for example, 2 selected images leave 7,
     * and at 0 the add tile is not shown.
     */
    int maxImgCount;
    /**
     * Post mode from the intent: 1 is a single photo, 2 a video, 3 a photo list, and any other
     * value text only. It selects both the upload path on send and the picker opened by the add
     * tile.
     */
    int type;
    int p =1;
    /**
     * Local file paths of the chosen media, shared by the adapter, the upload code and the result
     * handlers; for a video post only index 0 is uploaded.
     */
    List<String> paths = new ArrayList<>();
    Intent intent;
    @BindView(R.id.txt_location)
    TextView txt_location;
    @BindView(R.id.txt_who)
    TextView txt_who;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.iv_who)
    ImageView iv_who;
    @BindView(R.id.iv_dingwei)
    ImageView iv_dingwei;
    /**
     * Audience value sent as can_see; it starts at 1 and is replaced by the audience picker's
     * result.
     */
    int chooseType = 1;
    @BindView(R.id.layout_img)
    LinearLayout layout_img;
    /**
     * Permission requested before the location picker is opened.
     */
    String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_pushcircle);
        ButterKnife.bind(this);
        // The grid is looked up by an id from the picture-selector library's resources rather than
        // bound with ButterKnife, so the inflated layout has to contain a view with that id.
        recyclerView = (RecyclerView) findViewById(com.luck.picture.lib.R.id.recyclerView);
// The presenter gets this activity both as the Context for its HTTP callback and, through
// attachView, as the view that receives upLoadSuccessful.
presenter = new PushCirclePresenter(this);
        presenter.attachView(this);
    }

    @Override
    protected void processLogic() {
        // A missing extra defaults to 3, the photo-list mode, which then reads the "photo" extra.
        type = getIntent().getIntExtra("type",3);
        // The adapter is given the same list object, so later changes to paths appear after
        // notifyDataSetChanged.
        adapter = new AlbumAdapter(paths,this,type);
        adapter.bindToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
          Intent intent = getIntent();
       // Photo modes add the add-image tile only while fewer than 9 images are held.
       if(type == 1){//照片
           String path = intent.getStringExtra("path");
           paths.add(path);
           maxImgCount = 9 - paths.size();
           if (maxImgCount > 0) {
               addFootView();
           }
         layout_img.setVisibility(View.VISIBLE);
       }else if(type == 2){//视频
           String path = intent.getStringExtra("path");
           paths.add(path);
           layout_img.setVisibility(View.VISIBLE);
       }else if(type == 3){
           List<String> photo = (List<String>)intent.getSerializableExtra("photo");
           paths.addAll(photo);
           maxImgCount = 9 - paths.size();
           if (maxImgCount > 0) {
               addFootView();
           }
           layout_img.setVisibility(View.VISIBLE);
       }else{
           layout_img.setVisibility(View.GONE);
       }
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text longer than 500 characters after trimming is rejected before any upload
                // starts; exactly 500 passes.
                if(edit_content.getText().toString().trim().length() > 500){
                    ToastUtil.showToast("文字内容500以内哦");
                    return;
                }
                StringBuffer sb = new StringBuffer();
                // Image modes upload every path under the "trends/" prefix with a ".png" suffix,
                // then post the names that come back; with an empty paths list nothing is uploaded
                // or posted.
                if(type == 1 || type == 3) {
                    if(paths != null && paths.size() > 0) {
                        progressDialog.show();
                        progressDialog.setTitle("正在上传");
                        OSSOperUtils.newInstance(PushCircleActivity.this).upLoad2Oss(paths, "trends/", ".png", new OSSOperUtils.OssCallBack() {
                            @Override
                            public void uploadSussess(boolean isSussess, ArrayList<String> arrayList) {
                                // The dialog and views are touched only inside runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressDialog.dismiss();
                                        if(isSussess){
                                            StringBuffer stringBuffer = new StringBuffer();

                                            // Returned object names are joined with commas and no
                                            // trailing separator; for example, ["a.png","b.png"]
                                            // gives "a.png,b.png".
                                            for(int i = 0 ; i < arrayList.size() ; i ++){
                                                if(stringBuffer.length() > 0){
                                                    stringBuffer.append(",");
                                                }
                                                stringBuffer.append(arrayList.get(i));
                                            }
                                            // When the location label still reads the literal
                                            // compared here, an empty address is sent; otherwise
                                            // the label text itself becomes the address. The video
                                            // fields stay empty for image posts.
                                            if(txt_location.getText().toString().equals("所在位置")){
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),
                                                        stringBuffer.toString(), "", "", "",chooseType);
                                            }else {
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),
                                                        stringBuffer.toString(), txt_location.getText().toString(), "", "",chooseType);
                                            }
                                        }else{
                                            ToastUtils.showShort("上传失败 请重试");
                                        }
                                    }
                                });
                            }
                        });
                    }
                }else if(type == 2){
                    progressDialog.show();
                    progressDialog.setTitle("正在上传");
                    // Object names use whole seconds plus a random suffix. For example,
                    // 1700000000123 ms gives "video/1700000000_<random>.mp4".
                    final String t = String.valueOf(System.currentTimeMillis() / 1000) + "_" + UUID.randomUUID().toString();
                    // The thumbnail is made and sent only from this success callback, so it is
                    // never uploaded without its video. Both object names share t, which pairs
                    // them.
                    OSSOperUtils.newInstance(PushCircleActivity.this).putObjectMethod("video/" + t + ".mp4", paths.get(0), new OSSCompletedCallback() {
                        @Override
                        public void onSuccess(OSSRequest request, OSSResult result) {
                            // sb holds the video object name and becomes the video_url argument;
                            // the photo argument stays empty for video posts.
                            sb.append("video/" + t + ".mp4");
                            //上传首张截图
                            // The thumbnail is taken from the local video file, not the uploaded
                            // copy.
                            final String path = FileUtil.saveBitmapPath(getVideoThumbnail(paths.get(0)));
                            // The thumbnail is stored under the "photo/" prefix with the same t,
                            // and that name is sent as video_thumb.
                            OSSOperUtils.newInstance(PushCircleActivity.this).putObjectMethod("photo/" + t + ".png", path, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                                @Override
                                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            //上传完成
                                            progressDialog.dismiss();
                                            if(txt_location.getText().toString().equals("所在位置")){
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),
                                                        "", "", sb.toString(), "photo/" + t + ".png",chooseType);
                                            }else {
                                                presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),
                                                        "", txt_location.getText().toString(), sb.toString(), "photo/" + t + ".png",chooseType);
                                            }
                                        }
                                    });
                                }

                                // A failure at either upload step only dismisses the dialog and
                                // shows a retry toast; nothing is posted.
                                @Override
                                public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog.dismiss();
                                            ToastUtils.showShort("上传失败 请重试");
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                    ToastUtils.showShort("上传失败 请重试");
                                }
                            });
                        }
                    });
                }else{
                    // Text-only posts call post_update directly with empty media fields and no
                    // progress dialog.
                    if(txt_location.getText().toString().equals("所在位置")){
                        presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),
                                "", "", "", "",chooseType);
                    }else {
                        presenter.post_update(AccountUtils.getUserToken(), edit_content.getText().toString().trim(),
                                "", txt_location.getText().toString(), "", "",chooseType);
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {

                    case R.id.imgV_delete://删除点击
                        // position indexes paths directly because the add tile is a footer, not an
                        // item in the data list.
                        paths.remove(position);
                        maxImgCount = 9 - paths.size();
                        // The footer is removed first and re-added only while slots remain, so
                        // there is at most one add tile.
                        adapter.removeAllFooterView();
                        if (maxImgCount > 0) {
                            addFootView();
                        }
                        // For any type except 0, the send button is enabled only while at least
                        // one media path is held; with type 0 the button state is left as it is.
                        if(type != 0){
                            if (paths.size() > 0) {
                                tv_send.setBackgroundResource(R.drawable.em_btn_green_selector);
                                tv_send.setEnabled(true);
                            } else {
                                tv_send.setBackgroundResource(R.drawable.em_btn_green_unselector);
                                tv_send.setEnabled(false);
                            }
                        }
                        adapter.notifyDataSetChanged();

                        break;
                    default:
                        break;
                }
            }
        });
    }


    //获取视频第一帧图片
    public Bitmap getVideoThumbnail(String url) {
        // Returns the frame chosen by getFrameAtTime() with no time argument. If the source cannot
        // be read, both exception handlers leave bitmap null, and null is returned.
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            bitmap = retriever.getFrameAtTime();
        } catch(IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release runs in finally, so the retriever is freed whether or not a frame was read;
            // errors from release are only logged.
            try {
                retriever.release();
            } catch (RuntimeException | java.io.IOException e) { // release() declares IOException since API 29
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 添加FooterView
     */
    private void addFootView() {
        // The add tile reuses the image cell layout with its delete icon hidden.
        View footerView = getLayoutInflater().inflate(R.layout.item_image_pick, null);
        ImageView im = (ImageView)footerView.findViewById(R.id.imgView);
        ImageView imgV_delete = (ImageView)footerView.findViewById(R.id.imgV_delete);
        imgV_delete.setVisibility(View.GONE);
        WindowManager wmManager = (WindowManager) getSystemService
                (Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) im
                .getLayoutParams();
        // The tile side is the screen width less 210 px, divided by three. For example, a width of
        // 1080 px gives (1080 - 210) / 3 = 290 px square, with a 14 px margin on every side.
        layoutParams.width = (width - 210) / 3;
        layoutParams.height = layoutParams.width;
        layoutParams.setMargins(14, 14, 14, 14);
        im.setLayoutParams(layoutParams);
        im.setImageResource(R.mipmap.ic_group_add);
        im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 从相册获取多张
                 */
                if (maxImgCount > 0) {
                    // maxImgCount is read at click time, so the gallery offers only the slots
                    // still free. Photo modes open a multi-select image gallery whose result
                    // returns with request code 188.
                    if(type == 1 || type == 3) {
                        PictureSelector.create(PushCircleActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(maxImgCount)
                                .enableCrop(false)
                                .withAspectRatio(1, 1)
                                .compress(true)
                                .isCamera(false)
                                .cropCompressQuality(60)//压缩 60
                                .minimumCompressSize(200)
                                .forResult(188);
                    }else{
                        // The other modes open a single-video picker limited to 15 seconds, and
                        // its result returns with request code 8.
                        PictureSelector.create(PushCircleActivity.this)
                                .openGallery(PictureMimeType.ofVideo())
                                .videoMaxSecond(15)
                                .maxSelectNum(1)
                                .enableCrop(false)
                                .compress(true)
                                .isCamera(false)
                                //视频参数
                                .videoMaxSecond(15)////显示多少秒以内的视频or音频也可适用
                                .recordVideoSecond(15)//录制视频秒数
                                .forResult(8);
                    }
                } else {
                    ToastUtils.showShort("最多上传9张图片!");

                }
            }
        });
        // This attaches to the adapter created in processLogic, so it must not run before the
        // adapter exists.
        adapter.addFooterView(footerView);
    }

    @OnClick({R.id.txt_location,R.id.txt_who})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.txt_location:
                // The location picker opens only after fine location permission is granted, and
                // its result comes back with request code 1.
                new RxPermissions(this).request(perms).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            intent = new Intent(PushCircleActivity.this, SelectLoactionActivity.class);
                            startActivityForResult(intent, 1);
                        } else {
                            ToastUtils.showShort("权限被禁止，无法使用");
                        }
                    }
                });
                break;
            case R.id.txt_who:
                intent = new Intent(PushCircleActivity.this, WhoSeeActivity.class);
                // The audience picker returns with request code 3.
                startActivityForResult(intent, 3);
                break;
        }
    }
    @Override
    public void upLoadSuccessful() {
        // Closes this screen and then posts an event message with code 18 for other listeners.
        finish();
        EventBusUtils.post(new EventBusUtils.EventMessage<>(18));
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_OK are handled in this switch. The location and audience
        // screens answer with result codes 2 and 4, so they are checked after it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    List<String> list = new ArrayList<>();
                      for(LocalMedia localMedia : selectList){
                        // The compressed file path is stored rather than the original, because the
                        // gallery was opened with compression on.
                        list.add(localMedia.getCompressPath());
                    }
                    paths.addAll(list);
                    // Same rule as deletion: recompute the free slots, rebuild the footer, then
                    // refresh the send button.
                    maxImgCount = 9 - paths.size();
                    adapter.removeAllFooterView();
                    if (maxImgCount > 0) {
                        addFootView();
                    }
                    if(type != 0){
                        if (paths.size() > 0) {
                            tv_send.setBackgroundResource(R.drawable.em_btn_green_selector);
                            tv_send.setEnabled(true);
                        } else {
                            tv_send.setBackgroundResource(R.drawable.em_btn_green_unselector);
                            tv_send.setEnabled(false);
                        }
                    }

                    adapter.notifyDataSetChanged();
                    break;
                case 8:
                      List<LocalMedia> selectListVideo = PictureSelector.obtainMultipleResult(data);
                      // Only the first selected item is taken, matching maxSelectNum(1).
                      paths.add(selectListVideo.get(0).getPath());
                      if(type != 0){
                            if (paths.size() > 0) {
                                tv_send.setBackgroundResource(R.drawable.em_btn_green_selector);
                                tv_send.setEnabled(true);
                            } else {
                                tv_send.setBackgroundResource(R.drawable.em_btn_green_unselector);
                                tv_send.setEnabled(false);
                            }
                        }
                    // After a video is added the add tile is removed, so no further media can be
                    // picked.
                    adapter.removeAllFooterView();
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
        if (requestCode == 1 && resultCode == 2 && data != null) {
            String location = data.getStringExtra("address");
            // The address text replaces the location label, and send later compares this label to
            // decide whether an address is posted.
            txt_location.setText(location);
            txt_location.setTextColor(Color.parseColor("#1CD9DF"));
            iv_dingwei.setImageResource(R.mipmap.local);
            iv_who.setImageResource(R.mipmap.user);
        }
        if (requestCode == 3 && resultCode == 4 && data != null) {
            // chooseType falls back to 1 when the extra is missing and is sent unchanged as
            // can_see; 1 shows one label, and any other value shows the other.
            chooseType = data.getIntExtra("chooseType",1);
            txt_who.setTextColor(Color.parseColor("#1CD9DF"));
            tv_type.setTextColor(Color.parseColor("#1CD9DF"));
            iv_who.setImageResource(R.mipmap.user);
            if(chooseType == 1)
            tv_type.setText("公开");
            else
                tv_type.setText("私密");
        }
    }

}
