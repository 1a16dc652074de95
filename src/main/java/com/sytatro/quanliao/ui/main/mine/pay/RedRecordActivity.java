/*
 * Shows red-packet records in a two-page pager: received records (type "1") on page 0 and sent
 * records (type "2") on page 1, each page being its own RedRecordFragment. The tab labels and the
 * pager stay in step both ways. Tapping a label restyles both labels and moves the pager, and
 * MyOnPageChangeListener restyles the labels and underlines when the page changes. A year-month
 * picker path stores the picked date, gives both fragments a new argument Bundle and asks each to
 * reload. processLogic relies on the views that loadViewLayout binds.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.photo.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 红包记录
 */
public class RedRecordActivity extends BaseActivity {

    /**
     * The two label TextViews act as tabs, and their selected state and text color mark the
     * current page.
     */
    @BindView(R.id.tv_my_receive)
    TextView tvMyReceive;
    /**
     * This underline sits under the received label and is visible only while page 0 is current, as
     * onPageSelected sets it.
     */
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.tv_my_send)
    TextView tvMySend;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * The order of this list is the pager order, with index 0 for received and index 1 for sent.
     * The indexes in onClick and onPageSelected depend on it.
     */
    private List<Fragment> fragmentList;
    private FragmentViewPagerAdapter viewPagerAdapter;

    /**
     * These references are kept so the picker callback can reach both pages without going through
     * the adapter.
     */
    private RedRecordFragment receiveRedFragment, sendRedFragment;
    /**
     * Holds the last date picked so the picker reopens on it. On the first open it is null, and
     * the picker falls back to the current time.
     */
    private Date endDate;
    private String month;

    private TimePickerView filterTimeView;


    @Override
    protected void loadViewLayout() {
        // The content view must be set before binding so that ButterKnife can find the annotated
        // views in it.
        setContentView(R.layout.activity_red_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        fragmentList = new ArrayList<>();
        // The type strings "1" and "2" are the values RedRecordFragment switches on in
        // showReadInfo.
        receiveRedFragment = RedRecordFragment.newInstance("1", month);
        sendRedFragment = RedRecordFragment.newInstance("2", month);
        fragmentList.add(receiveRedFragment);
        fragmentList.add(sendRedFragment);
        // The adapter receives the list already filled, so the page order is fixed here.
        viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(0);

        // Keeps the labels and underlines matched to the current page after a swipe.
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0,false);
    }

    /**
     * Each label branch restyles both labels and then moves the pager. When that changes the page,
     * onPageSelected also switches the underline views.
     */
    @OnClick({R.id.tv_my_receive, R.id.tv_my_send,R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_my_receive:
                tvMyReceive.setTextColor(getResources().getColor(R.color.color_text));
                tvMyReceive.setSelected(true);
                tvMySend.setTextColor(getResources().getColor(R.color.gray_pressed));
                tvMySend.setSelected(false);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_my_send:

                tvMyReceive.setTextColor(getResources().getColor(R.color.gray_pressed));
                tvMyReceive.setSelected(false);
                tvMySend.setSelected(true);
                tvMySend.setTextColor(getResources().getColor(R.color.color_text));

                viewpager.setCurrentItem(1);

                break;
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_settings:
                // Seeds the picker from endDate, and sets endDate to now if no date has been
                // picked yet.
                Calendar selectedDate = Calendar.getInstance();//系统当前时间
                if (endDate == null) {
                    endDate = new Date();
                }
                selectedDate.setTime(endDate);
                // On confirm, the picked date replaces endDate and a single Bundle holding month
                // becomes the arguments of both fragments. Calling toRefresh then makes each
                // fragment reread MONTH and reload from page 1.
                filterTimeView = new TimePickerBuilder(RedRecordActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        endDate = date;
                        Bundle mBundle = new Bundle();
                        mBundle.putString("month", month);
                        receiveRedFragment.setArguments(mBundle);
                        sendRedFragment.setArguments(mBundle);
                        receiveRedFragment.toRefresh();
                        sendRedFragment.toRefresh();
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("", "", "", "", "", "")
                        .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(20)
                        .setCancelColor(getResources().getColor(R.color.gray_normal))
                        .setSubmitColor(getResources().getColor(R.color.color_light_blue))
                        .setDate(selectedDate)
                        .setDecorView(null)
                        .build();

                filterTimeView.show();
                break;
        }
    }


    /**
     * For page 0 it highlights the received label and shows viewOne while hiding viewTwo. Page 1
     * is the mirror image.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        public MyOnPageChangeListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            viewpager.setCurrentItem(position);
            if (position == 0) {
                tvMyReceive.setTextColor(getResources().getColor(R.color.color_text));
                viewOne.setVisibility(View.VISIBLE);
                tvMyReceive.setSelected(true);
                tvMySend.setTextColor(getResources().getColor(R.color.gray_pressed));
                viewTwo.setVisibility(View.INVISIBLE);
                tvMySend.setSelected(false);
                viewpager.setCurrentItem(0);
            } else if (position == 1) {
                tvMyReceive.setTextColor(getResources().getColor(R.color.gray_pressed));

                viewOne.setVisibility(View.INVISIBLE);
                tvMyReceive.setSelected(false);
                tvMySend.setSelected(true);
                tvMySend.setTextColor(getResources().getColor(R.color.color_text));

                viewTwo.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


}
