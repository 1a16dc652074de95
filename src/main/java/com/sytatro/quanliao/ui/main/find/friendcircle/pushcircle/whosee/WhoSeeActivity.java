package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.whosee;

import android.content.Intent;
import android.view.View;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

/**
 * Who can see a moment being written. Answers PushCircleActivity (request 3) with result code 4 and the extra
 * chooseType: 1 public (the author's friends), 2 private (only the author).
 */
public class WhoSeeActivity extends BaseActivity {
    private static final int RESULT_CHOSEN = 4;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_who_see);
        setActivityTitle("谁可以看");
    }

    @Override
    protected void processLogic() {
        findViewById(R.id.layout_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(1);
            }
        });
        findViewById(R.id.layout_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(2);
            }
        });
    }

    private void choose(int chooseType) {
        Intent data = new Intent();
        data.putExtra("chooseType", chooseType);
        setResult(RESULT_CHOSEN, data);
        finish();
    }
}
