/*
 * Host fragment that holds a two-page, non-swiping pager for the message and circle sub-fragments,
 * and handles QR-code scanning. A scan is launched with a request code once the camera permission
 * is granted. The scan result is then sorted by the text's shape. Texts with a fixed suffix open a
 * user or group page, and "qlweb:" texts ask the server for a base URL and then open a web view.
 * Texts starting with http go to the system browser, and anything else is shown as a toast.
 */
package com.sytatro.quanliao.ui.main.message;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.mine.photo.FragmentViewPagerAdapter;
import com.sytatro.quanliao.ui.main.scanner.CaptureActivity;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.NoScrollViewPager;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {

    /**
     * List order sets the pager positions: 0 is the message page and 1 is the circle page.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private FragmentViewPagerAdapter viewPagerAdapter;
    @BindView(R.id.fragment_pager)
    NoScrollViewPager fragmentPager;
    /**
     * Set in getLayout and released in onDestroy; it is null if getLayout never ran.
     */
    Unbinder unbinder;

    private MessageFragment messageFragment;
    private MyQuanFragment quanFragment;

    /**
     * Links the CaptureActivity launch in initPermission to the check in onActivityResult.
     */
    private final static int REQUEST_CODE = 11;

    public static HomeFragment newInstance(String param1, String param2) {
        return new HomeFragment();
    }


    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void processLogic() {
        messageFragment = new MessageFragment();
        quanFragment = new MyQuanFragment();
        fragmentList.add(messageFragment);
        fragmentList.add(quanFragment);
        // Uses the child fragment manager so the sub-fragments belong to this fragment rather than
        // to the activity.
        viewPagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), getContext(), fragmentList);
        fragmentPager.setAdapter(viewPagerAdapter);
        fragmentPager.setCurrentItem(0);
        fragmentPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Page 0 is selected again without animation, so the message page is what first appears.
        fragmentPager.setCurrentItem(0, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Posts the key and the user token; the server's data field is the base URL, which is joined
     * with url and opened in a web view. Only success is handled here.
     */
    public void getApiUrl(String key, final String url) {
        HttpParams params = new HttpParams();
        params.put("key", key);
        params.put("token", AccountUtils.getUserToken());
        OkGo.<LazyResponse<String>>post("https://www.app.chatapp.example/api/PublicApi/get_Api_Url")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        String base = response.body().data;
                        goWeb(base, url);
                    }
                });
    }

    /**
     * Plain concatenation with no separator added, e.g. base "A" and url "/b" give "A/b".
     */
    public void goWeb(String base, String url) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", base + url);
        startActivity(intent);
    }


    /**
     * Requests only the camera; if it is granted the scanner opens with REQUEST_CODE, otherwise a
     * toast is shown.
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA};
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // 已经获取权限
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            // 未获取权限
                            ToastUtils.showShort("权限被禁止，无法使用");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scanner are handled, and a null Intent or null extras end here
        // without a message.
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type: 1 = decoded successfully, 2 = decoding failed
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // E.g. "app?type=1&id=42&tag=liuniu": the part after "?" is
                    // "type=1&id=42&tag=liuniu", the first pair gives type "1", and the second
                    // gives id "42".
                    if (result.endsWith("liuniu")) {
                        try {
                            // Only the first two pairs are read; a text with no "?", too few pairs
                            // or a pair without "=" throws an index error, which the catch turns
                            // into a toast.
                            String path = result.split("\\?")[1];
                            String[] type = path.split("&");
                            String[] t = type[0].split("=");
                            String[] id = type[1].split("=");
                            String typeT = t[1];
                            String idT = id[1];
                            // Type "1" opens a user profile; any other type value is treated as a
                            // group id.
                            if (typeT.equals("1")) {
                                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                                intent.putExtra("userId", idT);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), GroupSimpleDetailActivity.class);
                                intent.putExtra("groupId", idT);
                                startActivity(intent);

                            }


                        } catch (Exception e) {
                            ToastUtil.showToast("二维码数据异常");
                        }
                    } else if (result.startsWith("qlweb:")) {
                        // E.g. "qlweb:{abc}/page" splits into "qlweb:{abc" and "/page", giving key
                        // "abc" and url "/page"; a text ending at "}" loses its empty tail in
                        // split and fails the length check.
                        String[] s = result.split("\\}");
                        String[] split = s[0].split("qlweb:\\{");
                        if (s.length < 2 || split.length < 2) {
                            ToastUtil.showToast("二维码数据异常");
                            return;
                        }
                        String url = s[1];
                        String key = split[1];
                        getApiUrl(key, url);
                    } else if (result.startsWith("http")) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(result);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        // Any other text is shown to the user as is.
                        ToastUtils.showShort(result);
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showToast("解析二维码失败");
                }
            }

        }
    }


    /**
     * Forwards to the message page; this works only after processLogic has created
     * messageFragment.
     */
    public void refresh(){
        messageFragment.refresh();
    }
}
