/*
 * Shows the wallet home screen and its balance. loadViewLayout makes this activity the click
 * listener for the buttons and rows, and processLogic creates the WalletPresenter. onResume then
 * asks the presenter for wallet info, so the balance is fetched again each time the screen returns
 * to the foreground. The presenter replies through showWalletInfo, which saves the bean and writes
 * the balance on screen. Clicks either open another screen or show a placeholder toast.
 */
package com.sytatro.quanliao.ui.main.mine.pay

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.ui.main.mine.pay.bean.BalanceBean
import com.sytatro.quanliao.ui.main.mine.pay.bean.RedBean
import com.sytatro.quanliao.ui.main.mine.pay.bean.WalletInfoBean
import com.sytatro.quanliao.ui.main.mine.pay.contract.WalletContract
import com.sytatro.quanliao.ui.main.mine.pay.presenter.WalletPresenter
import com.sytatro.quanliao.util.AccountUtils
import com.hyphenate.easeui.utils.ToastUtil
import com.hyphenate.easeui.widget.font.TextViewJCG

/**
 * 钱包首页
 */
class WalletActivity : BaseActivity(), WalletContract.View, View.OnClickListener {

    /**
     * Set in processLogic and read with !! in onResume, so processLogic must run before the first
     * onResume or that call throws.
     */
    private var presenter: WalletContract.Presenter ?= null
    /**
     * Last wallet info passed in by the presenter; only showWalletInfo writes it.
     */
    private var walletInfoBean: WalletInfoBean ?= null


    override fun loadViewLayout() {
        setContentView(R.layout.activity_pay)

        // Every view registered here shares this activity as its listener, and onClick tells them
        // apart by view id.
        findViewById<Button>(R.id.tv_charge).setOnClickListener(this)
        findViewById<Button>(R.id.tv_cash_out).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_lqb).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_czzx).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_lqmx).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_bankcard).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_bind_alipay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_lqs).setOnClickListener(this)
        findViewById<Button>(R.id.tv_cash_out).setOnClickListener(this)
    }

    override fun processLogic() {
        setActivityTitle("钱包")
        presenter = WalletPresenter(this,this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a screen opened in onClick shows freshly
        // fetched data.
        presenter!!.getWalletInfo()
    }


    override fun onClick(v: View) {
        when (v.id) {

            R.id.tv_charge // 充值
            -> startActivity(Intent(this, RechargeActivity::class.java))

            R.id.tv_cash_out -> startActivity(Intent(this, AlipayWithdrawActivity::class.java))


            R.id.ll_lqb // 余额
            -> {
                val intent = Intent(this, BalanceActivity::class.java)
                // BalanceActivity receives the int extra "type" = 1; what that value selects is
                // decided there.
                intent.putExtra("type", 1)
                startActivity(intent)
            }

            // Rows with no screen behind them only show a toast and start nothing.
            R.id.ll_czzx -> ToastUtil.showToast("正在开发中，敬请期待")

            R.id.ll_lqmx // 零钱密码
            -> {
                val user = AccountUtils.getUser()
                // Only pay_pwd equal to "1" leads to PayPwdSmsActivity; a null user or any other
                // value opens SetPayPwdActivity.
                if (user?.pay_pwd == "1") {
                    startActivity(Intent(this, PayPwdSmsActivity::class.java))
                } else {
                    startActivity(Intent(this, SetPayPwdActivity::class.java))
                }

            }

            R.id.ll_bankcard -> ToastUtil.showToast("正在开发中，敬请期待")
            R.id.ll_bind_alipay -> ToastUtil.showToast("正在开发中，敬请期待")
            R.id.ll_lqs -> ToastUtil.showToast("正在开发中，敬请期待")
        }
    }

    override fun showWalletInfo(infoBean: WalletInfoBean) {
        this.walletInfoBean = infoBean
        walletInfoBean?.let {
            val tvBalance = findViewById(R.id.tv_wallet_balance) as TextViewJCG
            // The balance is prefixed with a yen sign and a space, so a user_balance of 12.50
            // shows as "¥ 12.50".
            tvBalance.setText("¥ " + walletInfoBean!!.user_balance)
        }
    }

    /**
     * The error, empty, red and balance-list callbacks do nothing, so the screen keeps whatever it
     * last showed.
     */
    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun showReadInfo(redBean: RedBean) {
    }

    override fun showBalanceList(balanceBeans: BalanceBean) {
    }
}
