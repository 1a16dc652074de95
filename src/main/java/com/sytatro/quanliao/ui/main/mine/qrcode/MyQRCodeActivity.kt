/*
 * Shows the current user's QR card: nickname, account number, QR image and avatar, all taken from
 * four string intent extras; the back icon closes the screen.
 */
package com.sytatro.quanliao.ui.main.mine.qrcode

import android.widget.ImageView
import com.sytatro.quanliao.R
import com.sytatro.quanliao.base.BaseActivity
import com.sytatro.quanliao.util.XImage
import com.hyphenate.easeui.widget.font.TextViewJCG
import com.hyphenate.easeui.widget.font.TextViewJZH
import com.makeramen.roundedimageview.RoundedImageView

class MyQRCodeActivity : BaseActivity() {

    override fun processLogic() {
        // Each missing extra becomes an empty string, so the views get empty text instead of null.
        var qrCode = intent.getStringExtra("qrCode") ?: ""
        var userLogoThumb = intent.getStringExtra("userLogoThumb") ?: ""
        var nickname = intent.getStringExtra("nickname") ?: ""
        var account =  intent.getStringExtra("account") ?: ""

        var tvName:TextViewJZH = findViewById(R.id.tv_name)
        tvName.text = nickname

        var tvAccount:TextViewJCG = findViewById(R.id.tv_account)
        tvAccount.text = "圈聊号: $account"

        var ivQRCode:ImageView = findViewById(R.id.iv_rq_code)
        // qrCode is a path appended to a fixed host, so the extra must carry only the part after
        // the host.
        XImage.loadImage(ivQRCode,"https://www.app.example" +  qrCode)

        var ivHead:RoundedImageView = findViewById(R.id.iv_head)
        XImage.headImage(ivHead,userLogoThumb)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun loadViewLayout() {
        setContentView(R.layout.activity_my_q_r_code)
    }


}
