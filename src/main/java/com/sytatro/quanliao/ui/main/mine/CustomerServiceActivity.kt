/*
 * Shows the customer service screen and, when the call text is tapped, opens the dialer with a
 * fixed number through an ACTION_DIAL intent, so the user still has to confirm the call.
 */
package com.sytatro.quanliao.ui.main.mine

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity

class CustomerServiceActivity : BaseActivity() {

    override fun loadViewLayout() {
        setContentView(R.layout.activity_customer_service)
    }

    override fun processLogic() {
        setActivityTitle("联系客服")
        findViewById<TextView>(R.id.tv_call).setOnClickListener {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:12345678")
            intent.data = data
            startActivity(intent)
        }
    }
}
