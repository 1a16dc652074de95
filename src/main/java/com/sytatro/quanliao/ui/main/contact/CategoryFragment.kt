/*
 * Fragment that shows a list with pull-to-refresh and an empty-state view, using the
 * fragment_black_list layout. ButterKnife binds the views when BaseFragment asks for the layout,
 * and the binding is released in onDestroyView. It also holds fields for an adapter, a page
 * counter and the list items.
 */
package com.sytatro.quanliao.ui.main.contact

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.Unbinder

import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseFragment
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackAdapter
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import java.util.ArrayList

class CategoryFragment : BaseFragment() {

    @BindView(R.id.rl_empty)
    @JvmField var emptyView: RelativeLayout? = null
    @BindView(R.id.smart)
    @JvmField var mRefreshLayout: SmartRefreshLayout? = null
    @BindView(R.id.mBlackContainer)
    @JvmField var rv: RecyclerView? = null
    var adapter: BlackAdapter? = null
    var p = 1
    var unbinder: Unbinder? = null
    /**
     * Starts as an empty list, so it is never null.
     */
    var lists: List<BlackBean.DataBean> = ArrayList()

    override fun getLayout(inflater: LayoutInflater): View {
        val contentView = inflater.inflate(R.layout.fragment_black_list, null)
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, contentView)
        return contentView
    }

    override fun processLogic() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinding clears the @BindView fields, and getLayout binds them again if the view is
        // recreated. Setting unbinder to null stops a second unbind on a stale binding.
        unbinder?.unbind()
        unbinder = null
    }


}
