package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.tencent.mmkv.MMKV;

/**
 * Stand-in for the map location picker (a map is a renderer this build doesn't have): the place offered is the
 * device's last known position as stored in MMKV "lat"/"lng" (BDLoacationHelper). Choosing it answers
 * PushCircleActivity (request 1) with result code 2 and the extra address, the text the moment shows as its place.
 */
public class SelectLoactionActivity extends BaseActivity {
    private static final int RESULT_CHOSEN = 2;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_select_location);
        setActivityTitle("所在位置");
    }

    @Override
    protected void processLogic() {
        TextView current = findViewById(R.id.tv_location_current);
        TextView hint = findViewById(R.id.tv_location_hint);
        String lat = MMKV.defaultMMKV().decodeString("lat");
        String lng = MMKV.defaultMMKV().decodeString("lng");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            current.setText("无法获取当前位置");
            hint.setText("请打开定位后重试");
            return;
        }
        final String address = "纬度" + lat + "，经度" + lng;
        current.setText(address);
        hint.setText("点击选择当前位置");
        current.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("address", address);
                setResult(RESULT_CHOSEN, data);
                finish();
            }
        });
    }
}
