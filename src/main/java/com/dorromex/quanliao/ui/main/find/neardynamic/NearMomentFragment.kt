/*
 * Shows a paged list of nearby posts with their likes and comments, sends list, comment and like
 * requests through a presenter, and takes the results back through the contract's update2
 * callbacks. The paging state (p, loadType, currentCount) is set before each presenter request and
 * read again when data, an empty result or an error comes back. One shared input bar serves every
 * comment: when it is shown it stores the target post id, comment id, list position and reply
 * nickname, and the send button uses them. EventBus messages can reload the list or open a gallery
 * picker for one image.
 */
package com.dorromex.quanliao.ui.main.find.neardynamic

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseFragment
import com.sytatro.quanliao.util.AccountUtils
import com.sytatro.quanliao.util.EventBusUtils
import com.sytatro.quanliao.widget.DivItemDecoration
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.malinskiy.superrecyclerview.OnMoreListener
import kotlinx.android.synthetic.main.fragment_near_moment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NearMomentFragment : BaseFragment(), NearDynamicContract.View {

    protected val TAG = NearDynamicActivity::class.java.simpleName
    var countItem: Int = 0 //总条数
    private var presenter: NearDynamicPresenter? = null
    /**
     * loadType holds this value for a pull-down refresh and TYPE_UPLOADREFRESH for load-more. The
     * result and error callbacks branch on it.
     */
    private val TYPE_PULLREFRESH = 0X001
    private val TYPE_UPLOADREFRESH = 0X002
    private var circleAdapter: NearDynamicAdapter? = null
    var list: MutableList<NearDynamicBean> = mutableListOf()
    /**
     * Set from the adapter's itemCount after each load. The load-more listener compares it with p
     * * 10 to decide whether another page may exist.
     */
    private var currentCount: Int = 0 //当前已加载总条数
    var loadType: Int = 0    //记录当前的状态是上拉还是下拉
    private var layoutManager: LinearLayoutManager? = null
    var userId: String? = null // 用户ID
    var token: String? = null // 用户Token
    /**
     * The page number sent to the presenter, starting at 1. Load-more raises it and onError takes
     * the raise back.
     */
    var p: Int = 1
    var nickname: String? = null//用户名称

    override fun getLayout(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.fragment_near_moment, null)
    }

    override fun processLogic() {
        presenter = NearDynamicPresenter(this)
        EventBusUtils.register(this)
        initView()
        /*** 模拟首次显示加载框和数据 */
        recyclerView.swipeToRefresh.post {
            // The posted block runs only after processLogic returns, so refreshListener is set by
            // then. onRefresh already sets p and loadType itself.
            recyclerView.setRefreshing(true)
            refreshListener!!.onRefresh()
            p = 1
            loadType = TYPE_PULLREFRESH
        }
        // 用户ID
        userId = ""
        // 用户Token
        token = AccountUtils.getUserToken()
        // The !! throws if AccountUtils has no current user. nickname is later used as the name on
        // likes this user adds.
        nickname = AccountUtils.getUser()!!.nickname
        //触控监听,当输入栏处于显示状态时候,拦截事件不让它们传递下去
        recyclerView!!.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // While the comment bar is open, any touch on the list closes it and consumes the
                // event, so the list does not scroll or click.
                if (editTextBodyLl!!.visibility == View.VISIBLE) {
                    updateEditTextBodyVisible(View.GONE, "", "", 0, "")

                    return true
                }
                return false
            }
        })
        refreshListener = SwipeRefreshLayout.OnRefreshListener {
            p = 1
            loadType = TYPE_PULLREFRESH
            presenter!!.getNeatbyCommunityList("", token, p)
        }
        if (recyclerView != null) {
            recyclerView.setRefreshListener(refreshListener)
        }
        if (recyclerView != null) {
            // A full page holds 10 items. With p = 2 and currentCount = 17, the last page was
            // short, so only the progress view is hidden. With 20 items, p becomes 3 and the next
            // page is requested.
            recyclerView.setupMoreListener(OnMoreListener { overallItemsCount, itemsBeforeMore, maxLastVisiblePosition ->
                if (currentCount < p * 10) {
                    recyclerView?.hideMoreProgress()
                } else {
                    loadType = TYPE_UPLOADREFRESH
                    p += 1
                    presenter!!.getNeatbyCommunityList("", token, p)
                }
            }, 1)
        }
        // userId is still the empty string assigned above when the adapter gets it.
        circleAdapter = NearDynamicAdapter(context, userId)
        circleAdapter?.apply {
            setNearDynamicPresenter(presenter)
        }
        if (recyclerView != null) {
            recyclerView.adapter = circleAdapter
        }
        /**
         * 发布评论
         */
        tv_send.setOnClickListener(View.OnClickListener {
            if (presenter != null) {
                //发布评论
                val commentContent:String = editText.text.toString()
                // Dropping every character up to a space means a comment made only of whitespace
                // counts as empty.
                val subject = commentContent.trim { it <= ' ' };
                if (TextUtils.isEmpty(subject)) {
                    Toast.makeText(activity, "评论内容不能为空...", Toast.LENGTH_SHORT).show()
                    return@OnClickListener
                }
                // The target was stored by the last call to updateEditTextBodyVisible with
                // VISIBLE.
                presenter?.addComment(subject, mCircleId, mCommentId, reply_nickname)
            }
            // This line is reached only when the text is not empty or presenter is null. An empty
            // comment returns early and leaves the bar open.
            updateEditTextBodyVisible(View.GONE, "", "", circlePosition, "")
        })
    }

    var mCircleId: String? = null
    var circlePosition: Int = 0
    var mCommentId: String? = null
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null
    var reply_nickname: String? = null
    private var scrollY: Int = 0

    /**
     * 初始化
     */
    @SuppressLint("ClickableViewAccessibility", "InlinedApi")
    private fun initView() {
        layoutManager = LinearLayoutManager(context)
        recyclerView?.apply {
            setLayoutManager(layoutManager)
        }
        recyclerView?.apply {
            addItemDecoration(DivItemDecoration(2, true))
        }
        recyclerView?.moreProgressView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Only the pull-refresh spinner is stopped. A load-more progress view is left as it is.
     */
    override fun onEmpty() {
        if (loadType == TYPE_PULLREFRESH) {
            //如果是下拉刷新停止加载动画
            recyclerView.setRefreshing(false)
        }
    }

    /**
     * The presenter is released and the EventBus subscription removed before the base class tears
     * down.
     */
    override fun onDestroy() {
        if (presenter != null) {
            presenter?.recycle()
        }
        EventBusUtils.unregister(this)
        super.onDestroy()
    }

    /**
     * The comment goes to the post at circlePosition, which was saved when the bar was opened. A
     * null addItem throws.
     */
    override fun update2AddComment(addItem: NearDynamicBean.Comment1?) {
        // 数据刷新UI
        val datas = list
        val comments = datas[circlePosition].comment
        comments.add(addItem!!)
        datas[circlePosition].comment = comments
        circleAdapter!!.setDatas(datas)
        circleAdapter?.notifyDataSetChanged()
    }

    override fun update2DeleteComment(circlePosition: Int, commentId: String?) {
        val comments = list[circlePosition].comment


        // Only the first comment with a matching id is removed. The method returns right away, so
        // the loop never reads past the shortened list.
        for (i in 0 until comments.size) {
            if (commentId == comments[i].community_comment_id) {
                comments.removeAt(i)
                circleAdapter!!.notifyDataSetChanged()
                return
            }
        }
    }

    /**
     * The second and third arguments are stored as the post id and comment id. Hiding the bar
     * leaves the stored target values as they were.
     */
    override fun updateEditTextBodyVisible(visibility: Int, mCirclePosition: String?, mCommentPosition: String?, circlePosition: Int, nickname: String?) {
        editTextBodyLl!!.visibility = visibility
        if (View.VISIBLE == visibility) {
            mCircleId = mCirclePosition
            mCommentId = mCommentPosition
            this@NearMomentFragment.circlePosition = circlePosition
            reply_nickname = nickname
            if (!TextUtils.isEmpty(reply_nickname)) {
                editText!!.hint = "回复：" + reply_nickname
            } else {
                editText!!.hint = "评论"
            }
            editText?.setText("")
            // Keyboard is asked for 100 ms later, on the main thread, after requestFocus below has
            // run.
            editText.postDelayed({
                val inputManager = editText.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(editText, 0)
            }, 100)
            editText.requestFocus()
        }
    }

    override fun update2AddFavorite(circlePosition: Int) {
        //数据刷新UI
        val datas = list
        // Adds a like in the current user's name. Setting sign to "1" marks the post as liked by
        // this user.
        datas[circlePosition].like.add(NearDynamicBean.Like1(AccountUtils.getUserId(), nickname))
        datas[circlePosition].sign = "1"
        circleAdapter!!.setDatas(datas)
        circleAdapter?.notifyDataSetChanged()
    }

    /**
     * A pull refresh replaces the list only when p is 1. Load-more appends the new page to it.
     */
    override fun update2loadData(circleBean: MutableList<NearDynamicBean>) {
        //刷新数据
        if (loadType == TYPE_PULLREFRESH) {
            //如果是下拉刷新停止加载动画
            recyclerView!!.setRefreshing(false)
            if (p == 1) {
                list.clear()
                list.addAll(circleBean)
            }
            circleAdapter!!.setDatas(list)
        } else if (loadType == TYPE_UPLOADREFRESH) {
            //如果是下滑加载更多
            list.addAll(circleBean)
            circleAdapter!!.setDatas(list)
        }
        circleAdapter!!.notifyDataSetChanged()
        currentCount = circleAdapter?.itemCount ?: 0
    }

    override fun update2DeleteCircle(circleId: String?) {
        val circles = list
        // The loop walks backwards, so each removal leaves the indices still to be checked in
        // place. Every post with the matching id is removed.
        for (i in circles.size - 1 downTo 0) {
            if (circleId == circles[i].community_id) {
                circles.removeAt(i)
            }
        }
        circleAdapter!!.setDatas(circles)
        circleAdapter?.notifyDataSetChanged()
    }

    override fun update2DeleteFavort(circlePosition: Int) {
        val datas = list
        val likes = datas[circlePosition].like
        // The loop also runs in reverse and removes all likes by the current user, then sets sign
        // to "0".
        for (i in likes.indices.reversed()) {
            if (AccountUtils.getUserId() == likes[i].user_id) {
                likes.removeAt(i)
            }
        }
        datas[circlePosition].sign = "0"
        circleAdapter!!.setDatas(datas)
        circleAdapter?.notifyDataSetChanged()
    }

    override fun onError() {
        if (loadType == TYPE_PULLREFRESH) {
            //如果是下拉刷新停止加载动画
            recyclerView.setRefreshing(false)
        } else if (loadType == TYPE_UPLOADREFRESH) {
            // Takes back the page increment made by the load-more listener, so the next scroll
            // asks for the same page again.
            p -= 1
            recyclerView?.hideMoreProgress()
            recyclerView?.setLoadingMore(false)
        }
    }

    /**
     * Code 18 restarts loading from page 1 with the spinner showing. Code 19 opens the gallery
     * picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EventBusUtils.EventMessage<*>) {
        // 重新加载列表
        if (message.code == 18) {
            p = 1
            recyclerView!!.setRefreshing(true)
            refreshListener!!.onRefresh()
            loadType = TYPE_PULLREFRESH
        }

        // 打开相册选择一张图片
        if (message.code == 19) {
            // At most one image is picked and compressed. The result comes back with request code
            // 2.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .compress(true)
                    .cropCompressQuality(60)
                    .minimumCompressSize(200)
                    .forResult(2)
        }
    }

}
