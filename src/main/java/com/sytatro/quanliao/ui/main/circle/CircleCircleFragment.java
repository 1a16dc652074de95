/*
 * Hosts a two-page ViewPager whose pages are CommonQuan2Fragment instances built with type ids 2
 * and 3. Above the pager sit two tab labels and a search icon. Tab clicks only move the pager. The
 * pager's OnPageChangeListener then restyles the tabs and updates the shared type field, which the
 * search click forwards to SearchActivity. Views are bound in getLayout and released in
 * onDestroyView, so processLogic, the click handler and the listener all depend on that binding
 * being in place.
 */
package com.sytatro.quanliao.ui.main.circle;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.ui.main.mine.photo.FragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子
 */
public class CircleCircleFragment extends BaseFragment {

    @BindView(R.id.btn_business)
    TextView tvBusiness;
    @BindView(R.id.btn_handy_service)
    TextView tvHandyService;
    @BindView(R.id.iv_to_search)
    ImageView ivToSearch;
    @BindView(R.id.ll_top_view)
    LinearLayout llTopView;
    @BindView(R.id.fragment_pager)
    ViewPager fragmentPager;
    /**
     * Handle returned by ButterKnife.bind in getLayout. Calling unbind on it in onDestroyView sets
     * every bound view field back to null.
     */
    Unbinder unbinder;

    /**
     * Index order is page order: index 0 holds businessFragment and index 1 holds
     * easyPepoleFragment, matching the positions used by the tab clicks and by onPageSelected.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentViewPagerAdapter viewPagerAdapter;
    private CommonQuan2Fragment businessFragment;
    private CommonQuan2Fragment easyPepoleFragment;
    /**
     * Passed to SearchActivity as the "type" extra. onPageSelected sets it to "1" when page 0 is
     * selected and to the handy-service type "3" on page 1.
     */
    private String type = "1";


    @Override
    public View getLayout(LayoutInflater inflater) {
        // The view is inflated without a parent and bound before it is returned, so the @BindView
        // fields are already set when the fragment uses them afterwards.
        View view = inflater.inflate(R.layout.fragment_circle_circle, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void processLogic() {
        //添加FragMent
        businessFragment = CommonQuan2Fragment.newInstance(2);
        // Each page gets its own type id through its arguments, and that id is what the page sends
        // when it asks for its category list.
        easyPepoleFragment = CommonQuan2Fragment.newInstance(3);
        fragmentList.add(businessFragment);
        fragmentList.add(easyPepoleFragment);

        //ViewPager设置常驻Fragment数量，避免重复加载Fragment
        fragmentPager.setOffscreenPageLimit(3);

        // getChildFragmentManager ties the page fragments to this fragment's lifecycle rather than
        // to the activity's.
        viewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList);
        fragmentPager.setAdapter(viewPagerAdapter);
        //主页现直接展示第一页
        fragmentPager.setCurrentItem(0);

        /**
         * ViewPager 滑动事件
         */
        fragmentPager.setOnPageChangeListener(new MyOnPageChangeListener());
        /**
         * 设置第一页
         */
        fragmentPager.setCurrentItem(0, false);
    }

    /**
     * One handler serves all three bound views, dispatched by view id. The tab clicks only call
     * setCurrentItem and leave styling and type to onPageSelected, so a swipe and a tab click
     * follow the same path.
     */
    @OnClick({R.id.btn_business, R.id.btn_handy_service, R.id.iv_to_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_business:
                /**
                 * 设置ViewPager显示第一页
                 */
                fragmentPager.setCurrentItem(0);
                break;
            case R.id.btn_handy_service:
                /**
                 * 设置ViewPager显示第二页
                 */
                fragmentPager.setCurrentItem(1);
                break;
            case R.id.iv_to_search:
                // The extra carries whatever the most recent onPageSelected stored, or the initial
                // "1" if that callback has not fired yet.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null. Anything that touches them must wait
        // until getLayout binds a new view.
        unbinder.unbind();
    }


    /**
     * Declared as an inner class because it reads and writes the enclosing fragment's type field
     * and tab views. Only onPageSelected does any work; the two scroll callbacks are left empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int positon) {
            fragmentPager.setCurrentItem(positon);
            // Positions other than 0 and 1 match no case and change nothing. With the two-entry
            // page list, only those two positions occur.
            switch (positon) {
                case 0:
                    // In each case one tab gets the selected colour and background and the other
                    // gets the unselected pair, so exactly one tab looks active.
                    type = "1";
                    tvBusiness.setTextColor(getResources().getColor(R.color.top_tab_Selected_color));
                    tvBusiness.setBackgroundResource(R.drawable.bg_top_navigation_selected);
                    tvHandyService.setTextColor(getResources().getColor(R.color.top_tab_unSelected_color));
                    tvHandyService.setBackgroundResource(R.drawable.bg_top_navigation_unselected);
                    break;
                case 1:
                    type = "3";
                    tvBusiness.setTextColor(getResources().getColor(R.color.top_tab_unSelected_color));
                    tvBusiness.setBackgroundResource(R.drawable.bg_top_navigation_unselected);
                    tvHandyService.setTextColor(getResources().getColor(R.color.top_tab_Selected_color));
                    tvHandyService.setBackgroundResource(R.drawable.bg_top_navigation_selected);
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
