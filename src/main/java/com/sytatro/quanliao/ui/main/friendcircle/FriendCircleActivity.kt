/*
 * Shows a paged feed of friend-circle posts with their likes and comments, and lets the user
 * comment, reply, like, publish and change the feed background. A CirclePresenter fetches pages
 * and reports back through the CircleContract.View methods here, which patch the shared `list` in
 * place and hand it to CircleAdapter before refreshing it. Paging state lives in `p`, `loadType`
 * and `currentCount`: pull-to-refresh, onResume and event code 18 reset to page 1, while scrolling
 * to the end advances `p`. The comment bar stores the target post id, comment id, nickname and
 * `circlePosition` when it opens, and the send button reads them back. Media picked through
 * PictureSelector returns to onActivityResult under request codes 188, 8 and 2, which either open
 * PushCircleActivity or upload a new background and reload.
 */
package com.sytatro.quanliao.ui.main.friendcircle

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.net.JsonCallback
import com.sytatro.quanliao.net.LazyResponse
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleBean
import com.sytatro.quanliao.ui.main.find.friendcircle.CircleContract
import com.sytatro.quanliao.ui.main.find.friendcircle.CirclePresenter
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.CircleAdapter
import com.sytatro.quanliao.ui.main.find.friendcircle.adapter.NoticeBean
import com.sytatro.quanliao.ui.main.find.friendcircle.newmsg.NewMessActivity
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.CameraActivity
import com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.PushCircleActivity
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.sytatro.quanliao.util.ossoperator.OSSOperUtils
import com.sytatro.quanliao.util.utilcode.KeyboardUtils
import com.sytatro.quanliao.util.utilcode.ToastUtils
import com.sytatro.quanliao.widget.DivItemDecoration
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response
import com.malinskiy.superrecyclerview.OnMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_friend_circle.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

/**
 * processLogic must run before any presenter callback arrives, because it creates `presenter` and
 * `circleAdapter`, and most methods below dereference them with `!!`.
 */
class FriendCircleActivity : BaseActivity(), CircleContract.View {

    /**
     * `loadType` takes one of these two values; update2loadData reads it to choose between
     * replacing the list (pull) and appending to it (load more), and onError reads it to roll back
     * `p`.
     */
    private val TYPE_PULLREFRESH = 1
    private val TYPE_UPLOADREFRESH = 2
    var loadType = TYPE_PULLREFRESH

    private var circleAdapter: CircleAdapter? = null
    private var presenter: CirclePresenter? = null
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null

    /**
     * One-based page number sent to get_community_list_1_1; the load-more check assumes pages of
     * 10 items.
     */
    var p = 1
    var mCircleId = ""//被评论的朋友圈ID
    var mCommentId = ""//被评论的评论ID
    var reply_nickname = ""//被评论人的昵称

    /**
     * Index into `list` of the post the comment bar was opened for; update2AddComment appends the
     * new comment at this index.
     */
    var circlePosition = 0 // 被操作的朋友圈位置
    /**
     * Adapter item count after the last successful load; the load-more listener compares it with
     * `p * 10` to decide whether another page can exist.
     */
    private var currentCount = 0

    /**
     * Shared by every update method below. They mutate this same instance and then pass it to
     * setDatas, so any changes made here appear in the adapter.
     */
    var list: MutableList<CircleBean.CommunityBean> = ArrayList()

    var token = ""
    var nickname = ""
    var userId = ""

    /**
     * Scans from the end and removes only the first match it finds. If no post has that id, the
     * list is unchanged, but the adapter is still refreshed.
     */
    override fun update2DeleteCircle(circleId: String?) {
        for (i in list.indices.reversed()) {
            if (circleId == list[i].community_id) {
                list.removeAt(i)
                break
            }
        }
        circleAdapter!!.setDatas(list)
        circleAdapter!!.notifyDataSetChanged()
    }

    /**
     * `tempList` is the same object as `list`, so appending here changes the displayed data
     * directly. This relies on `circlePosition` still pointing at the post that was commented on;
     * if the list is reloaded in between, the comment lands on whichever post now sits at that
     * index.
     */
    override fun update2AddComment(addItem: CircleBean.CommunityBean.Comment1?) {
        val tempList = list
        //因为没传位置过来,所以先将数据进行替换，再进行人性化刷新
        val mDatas = tempList[circlePosition].comment
        mDatas.add(addItem!!)
        tempList[circlePosition].comment = mDatas
        circleAdapter!!.setDatas(tempList)
        circleAdapter?.notifyDataSetChanged()
    }

    /**
     * VISIBLE stores the reply target and prepares the input box. GONE only hides the keyboard and
     * leaves the stored ids in place. Any other value just sets visibility. `nickname` must be
     * non-null when VISIBLE, because of `!!`. For example, a nickname of "Tom" gives the hint
     * "回复：Tom", and an empty nickname gives "评论".
     */
    @SuppressLint("SetTextI18n")
    override fun updateEditTextBodyVisible(visibility: Int, mCirclePosition: String?, mCommentPosition: String?, circlePosition: Int, nickname: String?) {
        //此处id为镇楼id
        editTextBodyLl.visibility = visibility
        if (View.VISIBLE == visibility) {
            mCircleId = mCirclePosition ?: ""
            //此处为评论id
            mCommentId = mCommentPosition ?: ""
            this.circlePosition = circlePosition
            reply_nickname = nickname!!
            if (!TextUtils.isEmpty(reply_nickname)) {
                editText.hint = "回复：" + reply_nickname
            } else {
                editText.hint = "评论"
            }
            editText.setText("")
            // The keyboard is shown through a one-shot Timer that fires after 100 ms and then
            // cancels itself. requestFocus below runs immediately, so the field already has focus
            // when showSoftInput is called.
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    val inputManager = editText.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputManager.showSoftInput(editText, 0)
                    timer.cancel()
                }
            }, 100)
            editText.requestFocus()//获取焦点 光标出现
        } else if (View.GONE == visibility) {
            KeyboardUtils.hideSoftInput(editText)
        }
    }

    /**
     * Adds a like built from the cached `userId` and `nickname`. `sign` becomes "1" here and goes
     * back to "0" in update2DeleteFavort.
     */
    override fun update2AddFavorite(circlePosition: Int) {
        val tempList = list
        tempList[circlePosition].like.add(CircleBean.CommunityBean.Like1(userId, nickname))
        tempList[circlePosition].sign = "1"
        circleAdapter!!.setDatas(tempList)
        circleAdapter!!.notifyDataSetChanged()

    }

    /**
     * Removes every like whose user_id matches the current user, not just the first one. The scan
     * runs backwards so that removeAt does not shift indices that have not been visited yet. For
     * example, likes [A, me, B, me] lose index 3 and then index 1, leaving [A, B].
     */
    override fun update2DeleteFavort(circlePosition: Int) {
        val tempList = list

        val curFavorts = tempList[circlePosition].like
        for (i in curFavorts.indices.reversed()) {
            if (AccountUtils.getUserId() == curFavorts[i].user_id) {
                curFavorts.removeAt(i)
            }
        }
        tempList[circlePosition].sign = "0"

        circleAdapter!!.setDatas(tempList)

        circleAdapter!!.notifyDataSetChanged()
    }

    /**
     * Removes the last matching comment and refreshes. If nothing matches, there is no refresh.
     * Unlike the other update methods, this one does not call setDatas; it only mutates `list` and
     * notifies the adapter.
     */
    override fun update2DeleteComment(circlePosition: Int, commentId: String?) {
        val mComments = list[circlePosition].comment
        for (i in mComments.indices.reversed()) {
            if (commentId == mComments[i].community_comment_id) {
                mComments.removeAt(i)
                circleAdapter!!.notifyDataSetChanged()
                return
            }
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_friend_circle)
    }

    /**
     * Order matters here. The presenter is created and attached before the adapter receives it,
     * and `userId` is read before CircleAdapter is built, because the adapter's constructor takes
     * it. The last line requests the first page with `p` = 1.
     */
    override fun processLogic() {
        val tv_title = findViewById(R.id.tv_title) as TextViewJCG
        tv_title.text = "朋友圈"
        presenter = CirclePresenter(this)
        presenter?.attachView(this)
        EventBusUtils.register(this)
        userId = AccountUtils.getUserId()
        token = AccountUtils.getUserToken()
        // Throws if AccountUtils has no current user.
        nickname = AccountUtils.getUser()!!.nickname


        layoutManager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.addItemDecoration(DivItemDecoration(2, true))
        recyclerView.moreProgressView.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        circleAdapter = CircleAdapter(this, userId)
        if (circleAdapter != null) {
            circleAdapter!!.setClickInterface(object : CircleAdapter.ClickInterface {
                override fun btnClick() {
                    push()
                }

                override fun btnLongClick() {
                    val intent = Intent(this@FriendCircleActivity, PushCircleActivity::class.java)
                    intent.putExtra("type", 0)
                    startActivity(intent)
                }

                override fun btnGoMsgClick() {
                    //点击查看我的消息
                    val intent = Intent(context, NewMessActivity::class.java)
                    startActivity(intent)
                }

            })
        }
        circleAdapter?.setCirclePresenter(presenter)
        recyclerView.adapter = circleAdapter
        // While the comment bar is open, the first touch on the list closes it and consumes the
        // event. Otherwise the listener returns false, so normal scrolling continues.
        recyclerView!!.setOnTouchListener(View.OnTouchListener { _, _ ->
            if (View.VISIBLE == editTextBodyLl.visibility) {
                updateEditTextBodyVisible(View.GONE, "", "", 0, "")
                return@OnTouchListener true
            }
            false
        })
        // If the last load returned less than a full page, there are no more pages. For example,
        // with `p` = 2 and `currentCount` = 17, 17 < 20, so it stops. Otherwise `p` is advanced
        // before the request is sent, and onError decrements it again if the request fails.
        recyclerView!!.setupMoreListener(OnMoreListener { _, _, _ ->
            if (currentCount < p * 10) {
                recyclerView!!.hideMoreProgress()
                return@OnMoreListener
            }
            loadType = TYPE_UPLOADREFRESH
            p++
            if (presenter != null) {
                presenter?.get_community_list_1_1("", token, p);
            }
        }, 1)
        //下拉刷新
        recyclerView!!.setRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            loadType = TYPE_PULLREFRESH
            p = 1
            if (presenter != null) {
                presenter?.get_community_list_1_1("", token, p);
            }
        })

        // Trims leading and trailing characters up to and including space. Empty content shows a
        // toast and returns before the bar is hidden. Hiding the bar passes the current
        // `circlePosition` rather than 0, so the later update2AddComment still targets the same
        // post.
        tv_send.setOnClickListener {
            if (presenter != null) {
                val content = editText.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this@FriendCircleActivity, "评论内容不能为空...", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                presenter?.addComment(content, mCircleId, mCommentId, reply_nickname)
            }
            updateEditTextBodyVisible(View.GONE, "", "", circlePosition, "")
        }

        //长按发布
        layout_push.setOnLongClickListener {
            val intent = Intent(this@FriendCircleActivity, PushCircleActivity::class.java)
            intent.putExtra("type", 0)
            startActivity(intent)
            return@setOnLongClickListener false;
        }
        iv_add.setOnClickListener {
            push()
        }

        presenter?.get_community_list_1_1("", token, p);
    }

    /**
     * Declared after processLogic, but it is still an ordinary property that exists from
     * construction; processLogic assigns it before setting it on the recycler view.
     */
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Delivered on the main thread. Code 18 reloads page 1. Code 19 opens a single-image picker
     * whose result comes back under request code 2. Every other code is ignored. Registration
     * happens in processLogic after the presenter is created, so `presenter!!` is set by the time
     * events can arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusUtils.EventMessage<*>) {
        val code = message.code
        when (code) {
            //刷新列表
            18 ->
            {
                loadType = TYPE_PULLREFRESH
                p = 1
                presenter!!.get_community_list_1_1("", token, p);
            }
            19 ->
                //更换背景
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())//全部.ofAll() 图片.ofImage() 视频.ofVideo()
                        .maxSelectNum(1)// 最大图片选择数量 int
                        .compress(true) // 是否压缩
                        .cropCompressQuality(60)// 裁剪压缩质量 默认100 int
                        .minimumCompressSize(200)// 小于200kb的图片不压缩
                        .forResult(2)//结果回调onActivityResult code
            else -> {
            }
        }
    }

    /**
     * Shows SendMomentDialogFragment and dispatches on the option it reports. Option 1 requests
     * storage, camera and audio permissions and opens CameraActivity only when the single combined
     * result is granted; on denial the dialog stays open. Option 2 picks up to 9 images (request
     * code 188). Option 3 picks one video of at most 15 seconds (request code 8). Option 4 just
     * dismisses the dialog.
     */
    private fun push() {
        val dialogFragment = SendMomentDialogFragment()
        dialogFragment.setOnListener(object : SendMomentDialogFragment.CallBack {
            override fun callBack(info: Int) {
                when (info) {
                    1 -> {//拍摄
                        val ss = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.CAMERA",
                            "android.permission.RECORD_AUDIO")
                        RxPermissions(this@FriendCircleActivity)
                                .request(*ss)
                                .subscribe { aBoolean ->
                                    if (aBoolean) {
                                        val intent = Intent(this@FriendCircleActivity, CameraActivity::class.java)
                                        startActivity(intent)
                                        dialogFragment.dismiss()
                                    } else {
                                        ToastUtils.showShort("权限被禁止，无法使用")
                                    }
                                }
                    }
                    2 ->  //上传图片
                    {
                        PictureSelector.create(this@FriendCircleActivity)
                                .openGallery(PictureMimeType.ofImage())//全部.ofAll() 图片.ofImage() 视频.ofVideo()
                                .maxSelectNum(9)// 最大图片选择数量 int
                                .enableCrop(false)// 是否裁剪
                                .compress(true)
                                .isCamera(false)// 是否显示拍照按钮
                                .cropCompressQuality(60)// 裁剪压缩质量 默认100 int
                                .minimumCompressSize(200)// 小于200kb的图片不压缩
                                .forResult(188)//结果回调onActivityResult code
                        dialogFragment.dismiss()
                    }
                    3 -> {  //选择视频
                        PictureSelector.create(this@FriendCircleActivity)
                                .openGallery(PictureMimeType.ofVideo())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                                .videoMaxSecond(15)
                                .recordVideoSecond(15)
                                .maxSelectNum(1)
                                .enableCrop(false)
                                .isCamera(false)
                                .withAspectRatio(1, 1)
                                .forResult(8)
                        dialogFragment.dismiss()
                    }
                    4 -> dialogFragment.dismiss()
                }
            }
        })
        dialogFragment.show(supportFragmentManager, "myAlert")
    }

    /**
     * Cancelled or failed picks are ignored. Each branch assigns `intent`, which replaces the
     * Activity's own stored intent through setIntent before starting the next screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Sends the compressed path of every selected image as the "photo" extra, with
                // type 3.
                188 -> {
                    //选择多张图片后传递到发表朋友圈页面
                    // 图片选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val list = ArrayList<String>()
                    for (i in selectList.indices) {
                        list.add(selectList[i].compressPath)
                    }
                    intent = Intent(this, PushCircleActivity::class.java)
                    intent.putExtra("type", 3)
                    intent.putExtra("photo", list)
                    startActivity(intent)
                }
                // Sends only the first selected item's original path as "path", with type 2. At
                // least one item must come back, or `selectList[0]` throws.
                8 -> {
                    //选择视频后传递到发表朋友圈页面
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    intent = Intent(this, PushCircleActivity::class.java)
                    intent.putExtra("type", 2)
                    intent.putExtra("path", selectList[0].path)
                    startActivity(intent)
                }
                // Only the first compressed image is uploaded, even though all paths are
                // collected.
                2 -> {
                    //上传图片，并更换背景图
                    // 图片、视频、音频选择结果回调
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val list = ArrayList<String>()
                    for (i in selectList.indices) {
                        list.add(selectList[i].compressPath)
                    }
                    // The object key uses the user's id and seconds since the epoch, so two users'
                    // uploads in the same second get different keys.
                    val strTime = AccountUtils.getUserId() + "_" + System.currentTimeMillis() / 1000
                    // The upload callback runs the profile update. On success it posts the
                    // uploaded key as background_picture. A status of 1 shows the refresh spinner
                    // and reloads page 1, passing `userId` as the first argument where every other
                    // call passes "". The server's info message is shown whatever the status, and
                    // a malformed body is only printed.
                    OSSOperUtils.newInstance(this)
                            .putObjectMethod("photo/$strTime.jpg", list[0], object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                                override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {

                                    //上传完后发接口
                                    val mod = StringBuffer()
                                    mod.append("photo/$strTime.jpg")
                                    val url = "https://www.app.example/Api/UserApi/editUserInfo"
                                    val params = HttpParams()
                                    params.put("token", AccountUtils.getUserToken())
                                    params.put("background_picture", "photo/$strTime.jpg")
                                    OkGo.post<String>(url)
                                            .params(params)
                                            .execute(object : StringCallback() {
                                                override fun onSuccess(response: Response<String>) {
                                                    try {
                                                        val json = JSONObject(response.body())
                                                        if (json.getInt("status") == 1) {
                                                            recyclerView!!.setRefreshing(true)
                                                            loadType = TYPE_PULLREFRESH
                                                            p = 1
                                                            presenter!!.get_community_list_1_1(userId, token, p);

                                                        }

                                                        ToastUtil.showToast(json.getString("info"))
                                                    } catch (ex: JSONException) {
                                                        ex.printStackTrace()
                                                    }
                                                }
                                            })


                                }

                                // A failed upload only shows a toast; the background and the feed
                                // are left unchanged.
                                override fun onFailure(request: PutObjectRequest?, clientException: ClientException,
                                                       serviceException: ServiceException) {
                                    ToastUtil.showToast("上传失败")
                                }
                            })
                }
            }
        }
    }

    /**
     * For the pull type, the list is replaced only when `p` is 1. For load-more, the new page is
     * appended. The header is set from user_info in both cases, and `currentCount` is updated last
     * for the next load-more check. For example, a first page of 10 followed by a page of 4 leaves
     * 14 posts in `list`. A null `circleBean` throws.
     */
    override fun update2loadData(circleBean: CircleBean?) {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView!!.setRefreshing(false)
            if (p == 1) {
                list.clear()
                list.addAll(circleBean!!.community)
            }
            circleAdapter!!.setDatas(list)

        } else if (loadType == TYPE_UPLOADREFRESH) {
            list.addAll(circleBean!!.community)
            circleAdapter!!.setDatas(list)
        }
        circleAdapter!!.setHead(circleBean!!.user_info)

        circleAdapter!!.notifyDataSetChanged()
        currentCount = circleAdapter!!.itemCount
    }

    /**
     * Passes the notice to the adapter and then redraws the whole list.
     */
    override fun onNotice(noticeBean: NoticeBean?) {
        circleAdapter!!.setNoticeBean(noticeBean)
        circleAdapter!!.notifyDataSetChanged()
    }

    /**
     * Only stops the pull spinner. For a load-more that returns nothing, `p` keeps its advanced
     * value and the more-progress view is not touched here.
     */
    override fun onEmpty() {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView!!.setRefreshing(false)
        }
    }

    /**
     * On a failed load-more, `p` is decremented so the next scroll requests the same page again,
     * and both more-progress indicators are cleared.
     */
    override fun onError() {
        if (loadType == TYPE_PULLREFRESH) {
            recyclerView!!.setRefreshing(false)
        } else if (loadType == TYPE_UPLOADREFRESH) {
            p--
            recyclerView!!.hideMoreProgress()
            recyclerView!!.setLoadingMore(false)
        }
    }

    /**
     * Releases the presenter and unsubscribes from EventBus, mirroring the setup done in
     * processLogic.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.recycle()
        }
        EventBusUtils.unregister(this)
    }

    /**
     * Runs on every resume, including the first one right after processLogic, so page 1 is
     * requested again at launch. The notice is then refreshed through the presenter.
     */
    override fun onResume() {
        super.onResume()
        getFindUnReadCount()
        presenter!!.notice()
    }

    /**
     * Resets paging and reloads page 1, then posts the token to the notice endpoint. A response
     * with status 1 is unpacked into a NoticeBean.
     */
    fun getFindUnReadCount() {

        loadType = TYPE_PULLREFRESH
        p = 1
        presenter!!.get_community_list_1_1("", token, p);
        val url = "https://www.app.example/Api/Community/notice"
        val params2 = HttpParams()
        params2.put("token", AccountUtils.getUserToken())
        OkGo.post<LazyResponse<NoticeBean>>(url)
                .params(params2)
                .execute(object : JsonCallback<LazyResponse<NoticeBean>>() {
                    override fun onSuccess(response: Response<LazyResponse<NoticeBean>>) {
                        super.onSuccess(response)
                        if (response.body().status == 1) {
                            val entity = response.body().data
                            if ("0" == entity.count) {
                            }
                        }
                    }
                })
    }
}
