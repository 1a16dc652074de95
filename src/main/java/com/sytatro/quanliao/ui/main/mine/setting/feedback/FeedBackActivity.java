/*
 * Offers two ways to give feedback. One row opens a chat with a fixed service account, and the
 * other opens CustomerServiceActivity. Nothing is sent from this screen itself.
 */
package com.sytatro.quanliao.ui.main.mine.setting.feedback;

import android.content.Intent;
import android.view.View;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.CustomerServiceActivity;

/** 意见反馈: where feedback goes, the online service chat (as the 我的 tab's 在线客服) or the service phone. */
public class FeedBackActivity extends BaseActivity {

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void processLogic() {
        setActivityTitle("意见反馈");
        findViewById(R.id.layout_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedBackActivity.this, ChatActivity.class);
                // The chat target is a fixed user id, not the signed-in user's, so switching the
                // service account means changing this string.
                intent.putExtra("userId", "20210430_192219_523118");
                intent.putExtra("title", "在线客服");
                startActivity(intent);
            }
        });
        findViewById(R.id.layout_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FeedBackActivity.this, CustomerServiceActivity.class));
            }
        });
    }
}
