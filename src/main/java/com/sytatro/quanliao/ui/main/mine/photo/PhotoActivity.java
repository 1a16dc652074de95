/*
 * Screen with two tabs, photos and videos, each backed by a fragment in a ViewPager. Views are
 * bound in loadViewLayout, which must run before processLogic because initViewPager uses the bound
 * pager. Tapping a tab label moves the pager to page 0 or 1. The page-change listener then
 * recolours the selected tab's underline and label and resets the other tab.
 */
package com.sytatro.quanliao.ui.main.mine.photo;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.photo.photo.PhotoFragment;
import com.sytatro.quanliao.ui.main.mine.photo.video.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {


    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_video)
    TextView tv_video;
    @BindView(R.id.v_photo_line)
    View v_photo_line;
    @BindView(R.id.v_video_line)
    View v_video_line;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    PhotoFragment photoFragment;
    VideoFragment videoFragment;

    /**
     * Pages are kept in tab order, index 0 for photos and index 1 for videos. Both onClick and
     * onPageSelected depend on this order.
     */
    List<Fragment> fragmentList;
    FragmentViewPagerAdapter viewPagerAdapter;
    @Override
    protected void loadViewLayout() {
    setContentView(R.layout.activity_photo);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        initViewPager();
    }



    private void initViewPager() {
        photoFragment = new PhotoFragment();
        videoFragment = new VideoFragment();
        fragmentList = new ArrayList<Fragment>();
        fragmentList.clear();
        fragmentList.add(photoFragment);
        fragmentList.add(videoFragment);
        // Passing this activity as the context satisfies the adapter's cast to FragmentActivity.
        // The adapter then shows and hides fragments through the same support fragment manager the
        // pager uses.
        viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(),this,fragmentList);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewpager.setCurrentItem(0,false);
    }

    /**
     * 照片/视频 Tab 点击监听
     */
    @OnClick({R.id.tv_photo, R.id.tv_video})
    public void onClick(View view) {
        // This only switches the page. The colours change in onPageSelected once the pager reports
        // the new position.
        switch (view.getId()) {
            case R.id.tv_photo:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_video:
                viewpager.setCurrentItem(1);
                break;

            default:
                break;
        }
    }


    /**
     * Only onPageSelected does any work here; both scroll callbacks are left empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int position) {
            viewpager.setCurrentItem(position);
            // The selected tab gets color_01C361 on its line and the selected text colour, while
            // the other tab gets bg_ql and the unselected colour. Any position other than 0 or 1
            // leaves all colours as they are.
            if (position == 0) {
                v_photo_line.setBackgroundColor(getResources().getColor(R.color.color_01C361));
                v_video_line.setBackgroundColor(getResources().getColor(R.color.bg_ql));
                tv_photo.setTextColor(getResources().getColor(R.color.top_tab_Selected_color));
                tv_video.setTextColor(getResources().getColor(R.color.top_tab_unSelected_color));
            } else if (position == 1) {
                v_video_line.setBackgroundColor(getResources().getColor(R.color.color_01C361));
                v_photo_line.setBackgroundColor(getResources().getColor(R.color.bg_ql));
                tv_video.setTextColor(getResources().getColor(R.color.top_tab_Selected_color));
                tv_photo.setTextColor(getResources().getColor(R.color.top_tab_unSelected_color));
            }

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


}
