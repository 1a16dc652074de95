package com.sytatro.quanliao.ui.main.find.friendcircle.pushcircle.whosee;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.util.AccountUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Who can see a moment being written. Answers PushCircleActivity (request 3) with result code 4 and the extra
 * chooseType: 1 public (the author's friends), 2 private (only the author), 3 the author's friends but those ticked
 * in the friend list (不给谁看), whose user ids go comma-joined in the extra ids.
 */
public class WhoSeeActivity extends BaseActivity {
    private static final int RESULT_CHOSEN = 4;
    private LinearLayout friends;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_who_see);
        setActivityTitle("谁可以看");
    }

    @Override
    protected void processLogic() {
        friends = findViewById(R.id.ll_friends);
        findViewById(R.id.layout_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(1, "");
            }
        });
        findViewById(R.id.layout_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(2, "");
            }
        });
        findViewById(R.id.layout_exclude).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friends.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_done).setVisibility(View.VISIBLE);
                if (friends.getChildCount() == 0) loadFriends();
            }
        });
        findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder ids = new StringBuilder();
                for (int i = 0; i < friends.getChildCount(); i++) {
                    CheckBox friend = (CheckBox) friends.getChildAt(i);
                    if (!friend.isChecked()) continue;
                    if (ids.length() > 0) ids.append(",");
                    ids.append(friend.getTag());
                }
                choose(3, ids.toString());
            }
        });
    }

    /** The user's friends, one check box each (the nickname shown, the user id as its tag). */
    private void loadFriends() {
        HttpParams params = new HttpParams();
        params.put("token", AccountUtils.getUserToken());
        OkGo.<String>post("https://www.app.example/Api/FriendsApi/getUserFriendList").params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            if (json.getInt("status") != 1) return;
                            JSONArray data = json.getJSONArray("data");
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject friend = data.getJSONObject(i);
                                CheckBox box = new CheckBox(WhoSeeActivity.this);
                                box.setText(friend.getString("nickname"));
                                box.setTag(friend.getString("user_id"));
                                friends.addView(box);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void choose(int chooseType, String ids) {
        Intent data = new Intent();
        data.putExtra("chooseType", chooseType);
        data.putExtra("ids", ids);
        setResult(RESULT_CHOSEN, data);
        finish();
    }
}
