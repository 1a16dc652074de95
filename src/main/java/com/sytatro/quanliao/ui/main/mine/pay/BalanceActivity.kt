/*
 * Shows a paged list of wallet balance records that can be filtered by record type and by month.
 * processLogic wires up the list, pull-to-refresh, load-more, the type tabs and a year-month
 * picker. Every path ends in presenter.getBlanceList(page, type, year, month). The presenter
 * answers through showBalanceList, onEmpty or onError, and each of these stops the refresh and
 * load-more spinners. The fields page, type, year and month are shared by all triggers: each
 * trigger changes some of them and then requests, so a request always carries the current filters.
 */
package com.sytatro.quanliao.ui.main.mine.pay

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import butterknife.ButterKnife

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.ui.main.mine.pay.adapter.BalanceAdapter
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WalletPresenter
import com.sytatro.quanliao.ui.main.redpacket.RedPaketDetailActivity
import com.hyphenate.easeui.utils.ToastUtil
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class BalanceActivity : BaseActivity(), WalletContract.View, OnRefreshListener, OnLoadmoreListener, View.OnClickListener {
    /**
     * Created in processLogic; the !! calls in the listeners and callbacks rely on processLogic
     * having run first.
     */
    private var presenter: WalletContract.Presenter? = null
    private var balanceAdapter: BalanceAdapter? = null
    /**
     * Accumulates rows across pages and is the list handed to the adapter; showBalanceList clears
     * it only when page is 1.
     */
    private val balanceBeanList: MutableList<BalanceBean.BalanceListBean> = ArrayList()
    /**
     * Page of the most recent request; 0 until the automatic first refresh sets it to 1.
     */
    private var page = 0
    /**
     * Starts empty, is filled by the date picker, and is reset to empty by the no-limit label; it
     * is sent unchanged with every request, as is month.
     */
    var year = ""
    var month = ""
    /**
     * Row count the adapter held after the last response; onLoadmore compares it with page * 10 to
     * decide whether more pages exist.
     */
    private var currentCount: Int = 0
    /**
     * Empty for the all tab and "1", "2" or "3" for the income, expenses and withdraw tabs; kept
     * across refreshes, date changes and load-more.
     */
    var type = ""
    override fun loadViewLayout() {
        setContentView(R.layout.activity_balance)
        // Binding must follow setContentView so the views exist when ButterKnife looks them up.
        ButterKnife.bind(this)
    }

    override fun processLogic() {
        setActivityTitle("零钱明细")
        val format1 = SimpleDateFormat("yyyy")
        val format2= SimpleDateFormat("MM")
        val date= Date()
        // The label shows the current month, but year and month stay empty, so the first load
        // sends no date until the picker is used.
        findViewById<TextView>(R.id.tv_date).text=format1.format(date)+"年"+format2.format(date)+"月"
        presenter = WalletPresenter(this, this)
        findViewById<RecyclerView>(R.id.balance_recycle).layoutManager = LinearLayoutManager(this)
        balanceAdapter = BalanceAdapter(balanceBeanList)
        balanceAdapter!!.bindToRecyclerView(findViewById(R.id.balance_recycle))
        // Only rows of type 2, 4 or 5 that carry a non-empty ext open the detail screen, with ext
        // passed as "redId". For example, a type 4 row with ext "abc" opens it, while a type 4 row
        // with empty ext or a type 1 row does nothing.
        balanceAdapter?.setOnItemClickListener { adapter, view, i ->
            val item = adapter.data[i] as BalanceBean.BalanceListBean
            if(item.type==2||item.type==4||item.type==5){
                if(!item.ext.isNullOrEmpty()){
                    val intent=Intent(this@BalanceActivity,RedPaketDetailActivity::class.java)
                    intent.putExtra("redId",item.ext)
                    // The group id extra is added only when present, so the detail screen receives
                    // it for some rows and not others.
                    if(!item.group_emchat_id.isNullOrEmpty()){
                        intent.putExtra("group_chat_id",item.group_emchat_id)
                    }
                    startActivity(intent)
                }
            }
        }
        findViewById<RecyclerView>(R.id.balance_recycle).adapter = balanceAdapter
        findViewById<SmartRefreshLayout>(R.id.refresh_view).setOnLoadmoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refresh_view).setOnRefreshListener(this)
        // The listeners are set first because autoRefresh fires onRefresh, which performs the
        // first page-1 load.
        findViewById<SmartRefreshLayout>(R.id.refresh_view).autoRefresh()
        findViewById<TextView>(R.id.tv_all).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_income).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_expenses).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_withdraw).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_no_limit).setOnClickListener(this)
        // Flags passed to setType; only the first two are true, which limits the picker to year
        // and month columns.
        val arr=booleanArrayOf(true,true,false,false,false,false)
        findViewById<TextView>(R.id.tv_date).setOnClickListener {
            TimePickerBuilder(this@BalanceActivity){
                date, v ->
                val format1 = SimpleDateFormat("yyyy")
                val format2= SimpleDateFormat("MM")
                year=format1.format(date)
                month=format2.format(date)
                // A new month restarts paging from page 1 and grays the no-limit label; the type
                // filter stays as it was.
                page = 1
                findViewById<TextView>(R.id.tv_date).text=year+"年"+month+"月"
                findViewById<TextView>(R.id.tv_no_limit).setTextColor(resources.getColor(R.color.color_8C8C8C))
                presenter!!.getBlanceList(page, type, year, month)
            }.setType(arr).build().show()
        }

    }

    override fun onLoadmore(refreshlayout: RefreshLayout) {
        // This assumes 10 rows per page. With page 2 and currentCount 17, 17 < 20, so the end
        // toast shows and no request is made. With currentCount 20 the next page is requested.
        if (currentCount < page * 10) {
            ToastUtil.showToast("已加载全部")
            findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadmore()
        } else {
            // The page number is advanced before the response arrives; onError rolls it back if
            // the request fails.
            page++
            presenter!!.getBlanceList(page, type, year, month)
        }
    }

    override fun onRefresh(refreshlayout: RefreshLayout) {
        // Restarts paging from page 1 with the current type and date filters, so showBalanceList
        // replaces the list rather than appending.
        page = 1
        presenter!!.getBlanceList(page, type, year, month)
    }

    override fun onEmpty() {
        // This only stops the spinners: the list, currentCount and page are left as they were.
        if (findViewById<SmartRefreshLayout>(R.id.refresh_view) != null) {
            findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadmore()
        }
    }

    override fun onError() {
        // Undoing the increment from onLoadmore lets the next load-more ask for the same page
        // again; page never drops below 1 here.
        if (page > 1) page--
        if (findViewById<SmartRefreshLayout>(R.id.refresh_view) != null) {
            findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadmore()
        }
    }

    /**
     * Required by WalletContract.View; this screen ignores red packet and wallet info results.
     */
    override fun showReadInfo(redBean: RedBean) {

    }

    override fun showWalletInfo(infoBean: WalletInfoBean) {

    }

    override fun showBalanceList(balanceBeans: BalanceBean) {
        if (findViewById<SmartRefreshLayout>(R.id.refresh_view) != null) {
            findViewById<SmartRefreshLayout>(R.id.refresh_view).finishRefresh()
            findViewById<SmartRefreshLayout>(R.id.refresh_view).finishLoadmore()
        }
        // Page 1 replaces the list and later pages append. For example, 10 rows on page 1 followed
        // by 7 on page 2 leaves 17 rows.
        if (page == 1) {
            balanceBeanList.clear()
        }
        balanceBeanList.addAll(balanceBeans.list)
        // The empty view is set only when the accumulated list is empty, not whenever one page
        // returns nothing.
        if (balanceBeanList.size == 0) {
            //为空显示界面
            balanceAdapter!!.setEmptyView(R.layout.layout_empty)
        }
        balanceAdapter!!.setNewData(balanceBeanList)
        // Reading the size back from the adapter after setNewData keeps the load-more check in
        // line with what is shown.
        currentCount = balanceAdapter!!.data.size
        // The totals come from each response, so they follow the current type and date filters.
        findViewById<TextView>(R.id.tv_details).text = "支出￥" + balanceBeans.expend_total + " 收入￥" + balanceBeans.amount_income_total
    }

    override fun onClick(v: View?) {
        // Each filter highlights its own tab and grays the others and the no-limit label. It then
        // requests the list again from page 1.
        when (v?.id) {
            R.id.tv_all -> {
                findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.bg_withdraw)
                findViewById<TextView>(R.id.tv_income).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_expenses).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_withdraw).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_income).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_expenses).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_withdraw).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_no_limit).setTextColor(resources.getColor(R.color.color_8C8C8C))
                type=""
                page = 1
                // The all tab sends an empty type and keeps whatever year and month are set.
                presenter!!.getBlanceList(page, type, year, month)
            }
            R.id.tv_income -> {
                findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_income).setBackgroundResource(R.drawable.bg_withdraw)
                findViewById<TextView>(R.id.tv_expenses).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_withdraw).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_all).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_income).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_expenses).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_withdraw).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_no_limit).setTextColor(resources.getColor(R.color.color_8C8C8C))
                type="1"
                page = 1
                presenter!!.getBlanceList(page, type, year, month)
            }
            R.id.tv_expenses -> {
                findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_income).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_expenses).setBackgroundResource(R.drawable.bg_withdraw)
                findViewById<TextView>(R.id.tv_withdraw).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_all).setTextColor(getResources().getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_income).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_expenses).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_withdraw).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_no_limit).setTextColor(resources.getColor(R.color.color_8C8C8C))
                type="2"
                page = 1
                presenter!!.getBlanceList(page, type, year, month)
            }
            R.id.tv_withdraw -> {
                findViewById<TextView>(R.id.tv_all).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_income).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_expenses).setBackgroundResource(R.drawable.bg_common_click)
                findViewById<TextView>(R.id.tv_withdraw).setBackgroundResource(R.drawable.bg_withdraw)
                findViewById<TextView>(R.id.tv_all).setTextColor(getResources().getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_income).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_expenses).setTextColor(resources.getColor(R.color.color_8C8C8C))
                findViewById<TextView>(R.id.tv_withdraw).setTextColor(resources.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_no_limit).setTextColor(resources.getColor(R.color.color_8C8C8C))
                type="3"
                page = 1
                presenter!!.getBlanceList(page, type, year, month)
            }
            // This clears only the date filter, turning the label green; the selected type tab and
            // its highlight are unchanged.
            R.id.tv_no_limit->{
                findViewById<TextView>(R.id.tv_no_limit).setTextColor(resources.getColor(R.color.color_2BA246))
                year=""
                month=""
                page = 1
                presenter!!.getBlanceList(page, type, year, month)
            }
        }
    }
}
