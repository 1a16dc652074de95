/*
 * Shows a swipeable image gallery. processLogic reads the URL list "urls" and the start index
 * "position" from the intent, then calls initViews. initViews builds one PreviewImgFragment per
 * URL, passing the URL as the "imgUrl" argument, and hands them to a pager adapter. initViews must
 * run after the extras are read, since it uses imgUrl and position.
 */
package com.sytatro.quanliao.ui.main.album.preview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyPreviewActivity extends BaseActivity {

    ViewPager viewPager;

    List<Fragment> fragments;

    PreViewAdapter adapter;
    ArrayList<String> imgUrl;
    boolean canDelete;
    int position = 0;

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fragments = new ArrayList<>();
        // A null list leaves the fragment list empty, so the pager shows nothing.
        if (imgUrl != null) {
            for (int i = 0; i < imgUrl.size(); i++) {
                PreviewImgFragment previewImgFragment = new PreviewImgFragment();
                Bundle b = new Bundle();
                b.putString("imgUrl", imgUrl.get(i));
                previewImgFragment.setArguments(b);
                fragments.add(previewImgFragment);
            }
        }

        adapter = new PreViewAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        //设置预览图位置
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_mypreview);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        Intent intent = getIntent();
        // The extra must be a serialized ArrayList of strings; the cast is unchecked.
        imgUrl = (ArrayList<String>) intent.getSerializableExtra("urls");
        // Defaults to the first image when no position is passed.
        position = intent.getIntExtra("position", 0);
        initViews();
    }


    /**
     * Serves the prebuilt fragments by index, and the page count follows the list size.
     */
    class PreViewAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public PreViewAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
