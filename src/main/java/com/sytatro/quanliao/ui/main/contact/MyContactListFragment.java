/*
 * Shows the signed-in user's friends as an alphabetically grouped list under a header of shortcut
 * rows, and handles the add menu, QR scanning and WeChat sharing. Loading goes through the
 * presenter: getData asks for the friend list, and showFriendData stores the reply and calls
 * refresh. refresh turns each ContactFriendBean into an EaseUser in contactsMap, copies and sorts
 * those into contactList, and redraws the list view. getData reruns on resume and on several
 * EventBus codes, so the list follows outside changes. The popup's scan entry asks for camera
 * permission and starts the scanner with REQUEST_CODE, and onActivityResult sends the decoded text
 * to a profile, group, in-app web page, browser or toast.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.net.JsonCallback;
import com.sytatro.quanliao.net.LazyResponse;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.mine.addressbook.AddressBookActivity;
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackActivity;
import com.sytatro.quanliao.ui.main.scanner.CaptureActivity;
import com.sytatro.quanliao.ui.main.web.WebViewActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.EaseContactList;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.chatuidemo.widget.ContactItemView;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the presenter's view and as the one click listener for the header rows and popup
 * entries, which onClick tells apart by view id.
 */
public class MyContactListFragment extends BaseFragment implements ContectContract.View, View.OnClickListener {

    @BindView(R.id.iv_to_search)
    ImageView ivToSearch;
    @BindView(R.id.iv_btn_add)
    ImageView ivBtnAdd;
    private ContectContract.Presenter presenter;
    @BindView(R.id.contact_list) EaseContactList contactListView;
    @BindView(R.id.content_container) FrameLayout contentContainer;
    @BindView(R.id.mainLayout) LinearLayout mainLayout;
    @BindView(R.id.ll_top_view)
    LinearLayout ll_top_view;

    /**
     * Sorted list shown by contactListView. It is created once in setContact, and getSortList
     * afterwards only clears and refills it in place, so it stays the same object that was passed
     * to contactListView.init.
     */
    protected List<EaseUser> contactList;
    /**
     * Source map keyed by user_emchat_name, replaced by addContactList on every refresh.
     * getSortList reads it under its own lock, and leaves contactList empty while it is null.
     */
    private Map<String, EaseUser> contactsMap;
    protected ListView listView;
    private ContactItemView itemNewFriend; //申请与通知
    private ContactItemView itemFriendBlack;//黑名单
    private TextView unreadMsgNumber;
    private IWXAPI api;
    private ContactItemView shareToWx;
    ContactItemView publicNumItem;
    ContactItemView groupChatItem;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    /**
     * Single popup reused by every showPop call. It is created in processLogic, so showPop must
     * not run before that.
     */
    private PopupWindow mPopupWindow;
    /**
     * Request code shared by the scanner launch in initPermission and the check in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 12;
    /**
     * Latest friend list from the server; addContactList builds contactsMap from it.
     */
    List<ContactFriendBean> beans;

    Unbinder unbinder;

    private ContactItemView addNewFriend;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_contact, null);
        // The returned Unbinder releases these bindings in onDestroy.
        unbinder = ButterKnife.bind(this, view);

        listView = contactListView.getListView();
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.my_contacts_header_layout, null);

        itemNewFriend = header.findViewById(R.id.adress_newfriend);
        shareToWx = header.findViewById(R.id.share_to_wx);
        itemFriendBlack = header.findViewById(R.id.item_friend_black);
        unreadMsgNumber = header.findViewById(R.id.unread_msg_number);
        publicNumItem = header.findViewById(R.id.item_public_number);
        groupChatItem = header.findViewById(R.id.item_group_chat);

        itemNewFriend.setOnClickListener(this);
        shareToWx.setOnClickListener(this);
        itemFriendBlack.setOnClickListener(this);
        publicNumItem.setOnClickListener(this);
        groupChatItem.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                // Position 0 is the header added below, so list position n maps to contactList
                // index n - 1. Tapping the first contact gives position 1, which is index 0.
                intent.putExtra("user_emchat_name", contactList.get(position - 1).getName());
                startActivity(intent);
            }
        });
        listView.addHeaderView(header);

        // getData calls this presenter, so getLayout has to run before processLogic and onResume.
        presenter=new ContectPresenter(getContext(),this);
        return view;
    }

    @Override
    protected void processLogic() {
        // onDestroy undoes this registration; onReceiveEvent only receives events after this
        // point.
        EventBusUtils.register(this);
        // shareUrl sends its requests through this same api instance.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        mPopupWindow = new PopupWindow(getActivity());
        beans = new ArrayList<>();
        // setContact draws whatever contactsMap already holds before getData's server reply
        // arrives; with no map yet, the list starts empty.
        setContact();
        getData();
    }

    private void setContact(){
        contactList = new ArrayList<EaseUser>();
        contactListView.init(contactList);
        getSortList();
        contactListView.refresh();
    }

    @Override
    public void showFriendData(List<ContactFriendBean> beans) {
        // The incoming list replaces the field and is not copied. On null, the cleared old list is
        // kept, so addContactList then empties contactsMap.
        this.beans.clear();
       if(beans!=null){
           this.beans = beans;
       }
        if (this.beans.size() > 0) {
            try {
                JSONObject remarkNameJson = new JSONObject();//用来存储备注名
                for (ContactFriendBean bean : this.beans) {
                    remarkNameJson.put(bean.getUser_emchat_name(),bean.getAlias());
                }
                // Saves a JSON object mapping each user_emchat_name to its alias, such as
                // {"u1":"Mom"}. An empty list skips this step, so the previously saved map stays.
                MMKV.defaultMMKV().encode("USERREMARKNAMEINFO",remarkNameJson.toString());
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        // Runs even for an empty list, so that removed friends disappear from the view.
        refresh();
    }

    /**
     * Reloads friends; the result comes back through showFriendData.
     */
    public void getData() {
        presenter.getMyFriendList("");
    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> list) {

    }

    @Override
    public void showNewfriendData(List<NewfriendBean> list) {

    }

    @Override
    public void operateSuccess() {

    }

    @Override
    public void aggreeSuccess() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onError() {

    }

    public void setContactsMap(Map<String, EaseUser> contactsMap){
        this.contactsMap = contactsMap;
    }

    /**
     * Reveals the unread badge in the header and shows the given text in it.
     */
    public void showDot(String num) {
        unreadMsgNumber.setVisibility(View.VISIBLE);
        unreadMsgNumber.setText(num);
    }

    public void hiddenDot() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts code 1000006 to other subscribers each time the fragment resumes, then reloads
        // friends.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(1000006));
        getData();
    }

    /**
     * Rebuilds contactList from contactsMap: it clears the list, sets each user's initial letter,
     * adds each user, then sorts. When contactsMap is null it returns early and leaves the list
     * empty.
     */
    protected void getSortList(){
        if(contactList == null){
            return;
        }

        contactList.clear();
        // 获取设置contactlist
        if (contactsMap == null) {
            return;
        }
        // Locks the map object while iterating, so the loop cannot run at the same time as any
        // other block that locks the same map.
        synchronized (contactsMap) {
            for (Map.Entry<String, EaseUser> entry : contactsMap.entrySet()) {
                EaseUser user = entry.getValue();
                EaseCommonUtils.setUserInitialLetter(user);
                contactList.add(user);
            }
        }

        // 排序
        Collections.sort(contactList, new Comparator<EaseUser>() {

            // Orders by initial letter with "#" after every letter, then by nickname within one
            // letter. Initials B, #, A sort as A, B, #, and nicknames Amy and Alan under A sort as
            // Alan, Amy.
            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                if(lhs.getInitialLetter().equals(rhs.getInitialLetter())){
                    return lhs.getNickname().compareTo(rhs.getNickname());
                }else{
                    if("#".equals(lhs.getInitialLetter())){
                        return 1;
                    }else if("#".equals(rhs.getInitialLetter())){
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }

            }
        });

    }

    @OnClick({R.id.iv_to_search, R.id.iv_btn_add})
    public void onViewClicked(View view) {
        // The search icon opens AddContactActivity, and the add icon opens the popup menu.
        switch (view.getId()) {
            case R.id.iv_to_search:
                 startActivity(new Intent(getContext(), AddContactActivity.class));
                break;
            case R.id.iv_btn_add:
                showPop();
                break;
        }
    }

    private void showPop() {
        //设置contentView
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_message_two, null);
        // The content is inflated anew on each call, which is why tv_1 to tv_3 are looked up again
        // below.
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, here a transparent one, the focusable and
        // outside-touchable popup can close on a tap outside it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        //设置背景半透明
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 40% alpha while the popup is open; onDismiss restores
        // alpha 1 and clears FLAG_DIM_BEHIND.
        params.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(params);
        mPopupWindow.setAnimationStyle(R.style.pop_add);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        // After this setup the popup drops down under ivBtnAdd, shifted 100 pixels to the left.
        mPopupWindow.setOutsideTouchable(true);

        //显示PopupWindow
        mPopupWindow.showAsDropDown(ivBtnAdd, -100, 0);
        //添加pop窗口关闭事件
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // Undoes the dimming above whenever the popup closes, including when it closes from an
            // outside tap.
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
                params.alpha = 1f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(params);
            }
        });
        tv_1 = mPopupWindow.getContentView().findViewById(R.id.tv_1);
        tv_2 = mPopupWindow.getContentView().findViewById(R.id.tv_2);
        tv_3 = mPopupWindow.getContentView().findViewById(R.id.tv_3);
        tv_1.setText("添加朋友");
        tv_2.setText("扫一扫");
        tv_3.setText("手机联系人");

        // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is first
        // sized to its minimum width and height.
        Drawable drawable1 = ContextCompat.getDrawable(getActivity(), R.mipmap.chat_popup_tianjia);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
        tv_1.setCompoundDrawables(drawable1, null, null, null);
        Drawable drawable2 = ContextCompat.getDrawable(getActivity(), R.mipmap.chat_popup_saoyisao);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        tv_2.setCompoundDrawables(drawable2, null, null, null);
        Drawable drawable3 = ContextCompat.getDrawable(getActivity(), R.mipmap.chat_popup_qunliao);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
        tv_3.setCompoundDrawables(drawable3, null, null, null);
        //设置各个控件的点击响应
        tv_1.setOnClickListener(this);
        // All three entries go to onClick, which tells them apart by id.
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);
    }

    /**
     * Delivered on the main thread. Codes 1000007, 1000008, 1000014, 1000015, 8, 6 and 7 each
     * trigger a friend reload, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventBusUtils.EventMessage message) {
        if (message.getCode() == 1000007
                || message.getCode() == 1000008
                || message.getCode() == 1000014
                || message.getCode() == 1000015
                || message.getCode() == 8) {
            getData();
        }

        if (message.getCode() == 6 || message.getCode() == 7) {
            getData();
        }
    }

    /**
     * The order matters: contactsMap must be rebuilt before getSortList copies it, and the view
     * redraws only after contactList is sorted.
     */
    private void refresh() {
        addContactList();
        getSortList();
        contactListView.refresh();
    }

    /**
     * Handles three cases. A non-empty beans builds a new map and also saves each user through
     * DemoHelper. An empty beans installs an empty map, which clears the list. A null beans leaves
     * contactsMap unchanged.
     */
    private void addContactList() {
        Map<String, EaseUser> likeEntity;
        if (beans != null && beans.size() > 0) {
            Map<String, EaseUser> contactList = DemoHelper.getInstance().getContactList();
            Map<String, EaseUser> systemList;
            if (contactList instanceof Hashtable) {
                systemList = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) contactList).clone();
            }
            likeEntity = new HashMap<>();
            for (ContactFriendBean bean : beans) {
                EaseUser user = new EaseUser(bean.getUser_emchat_name());
                user.setNickname(bean.getNickname());
                user.setRemarkName(bean.getAlias());
                if (bean.getUser_logo_thumb() != null) {
                    // Absolute http or https addresses are used as they are. Any other value is
                    // treated as a server path and given the host prefix, so "/img/a.jpg" becomes
                    // host plus "/img/a.jpg". A null thumb leaves the avatar unset.
                    if (bean.getUser_logo_thumb().startsWith("http")) {
                        user.setAvatar(bean.getUser_logo_thumb());
                    } else {
                        user.setAvatar("https://app.example" + bean.getUser_logo_thumb());
                    }
                }
                user.setName(bean.getUser_emchat_name());
                // A repeated user_emchat_name overwrites the earlier entry, so each user appears
                // once.
                likeEntity.put(bean.getUser_emchat_name(), user);
                DemoHelper.getInstance().saveContact(user);
            }

            setContactsMap(likeEntity);
        } else {
            if (beans != null && beans.size() == 0) {
                Map<String, EaseUser> contactList = DemoHelper.getInstance().getContactList();
                Map<String, EaseUser> systemList;
                if (contactList instanceof Hashtable) {
                    systemList = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) contactList).clone();
                }
                likeEntity = new HashMap<>();
                setContactsMap(likeEntity);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in getLayout and stops the EventBus delivery
        // registered in processLogic.
        unbinder.unbind();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onClick(View v) {
        // The scan and phone-contact entries also dismiss the popup as they leave the screen.
        switch (v.getId()) {
            case R.id.iv_btn_add:
                startActivity(new Intent(getContext(), AddContactActivity.class));
                break;
            case R.id.tv_1:
                startActivity(new Intent(getContext(), AddContactActivity.class));
                break;
            case R.id.tv_2:
                //扫一扫
                initPermission();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_3:
                startActivity(new Intent(getContext(), AddressBookActivity.class));
                mPopupWindow.dismiss();
                break;
            case R.id.adress_newfriend:
                startActivity(new Intent(getContext(), NewFriendActivity.class));
                break;
            case R.id.share_to_wx:
                // The share link, title and text all come from the signed-in user's account data.
                shareUrl(AccountUtils.getUser().getShare_url(), AccountUtils.getUser().getShare_title(), AccountUtils.getUser().getShare_content());
                break;
            case R.id.item_friend_black:
                startActivity(new Intent(getContext(), BlackActivity.class));
                break;
            case R.id.item_public_number:
                ToastUtil.showToast("正在开发中,敬请期待");
                break;
            case R.id.item_group_chat:
                startActivity(new Intent(getContext(), MyGroupsActivity.class));
                break;
        }
    }

    /**
     * 扫一扫，动态获取相机权限
     */
    private void initPermission() {
        String permissions[] = {Manifest.permission.CAMERA};
        RxPermissions rxPermission = new RxPermissions(getActivity());
        rxPermission.request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    //申请的权限全部允许
                    Intent intent = new Intent(getActivity(), CaptureActivity.class);
                    // REQUEST_CODE ties the scanner's result back to onActivityResult; this branch
                    // runs only when the camera permission is granted.
                    startActivityForResult(intent, REQUEST_CODE);
                } else {
                    //只要有一个权限被拒绝，就会执行
                    ToastUtils.showShort("权限被禁止，无法使用");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果（在界面上显示）
        if (requestCode == REQUEST_CODE) {
            // Only the scanner request is handled, and a missing intent or missing extras end it
            // silently. result_type 1 carries the decoded text in result_string, result_type 2
            // signals a decode failure, and other values are ignored.
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String resultStr = bundle.getString("result_string");
                    // Texts ending with the marker suffix are app QR codes. All other texts are
                    // checked against the qlweb, http and plain-text cases, in that order.
                    if (resultStr.endsWith("liuniu")) {
                        //通过截取？之后内容来判断二维码类型:1好友或群聊
                        try{
                            // Takes the text after the first ?, splits it on & and reads the
                            // values of the first two name=value pairs as type and id. For
                            // "s?t=2&g=77&liuniu", type is "2" and id is "77". Type "1" opens a
                            // user profile and any other type opens a group detail page. Any
                            // missing piece throws, and the catch shows it as bad QR data.
                            String ss = resultStr.split("\\?")[1];
                            String a[] = ss.split("&");
                            String[] s1 = a[0].split("=");
                            String[] s2 = a[1].split("=");
                            String type = s1[1];
                            String id = s2[1];
                            if (type.equals("1")) {
                                Intent intentDetail = new Intent(getActivity(), UserInfoActivity.class);
                                intentDetail.putExtra("userId", id);
                                startActivity(intentDetail);
                            } else {
                                Intent intent = new Intent(getActivity(), GroupSimpleDetailActivity.class);
                                intent.putExtra("groupId", id);
                                startActivity(intent);
                            }
                        }catch (Exception e){
                            ToastUtil.showToast("二维码数据异常");
                        }

                    }else if(resultStr.startsWith("qlweb:")){
                        //用于内部浏览器跳转
                        try{
                        // Expects the form qlweb:{key}path. Splitting on } gives "qlweb:{key" and
                        // the path, and splitting the first part on qlweb:{ leaves the key. For
                        // "qlweb:{abc}/page", key is "abc" and path is "/page"; any text after a
                        // second } is dropped.
                        String ss[] = resultStr.split("\\}");
                        String url = ss[1];
                        String key = ss[0];
                        String s[] = key.split("qlweb:\\{");
                        String key1 = s[1];
                        getApiUrl(key1,url);
                        }catch (Exception e){
                            ToastUtil.showToast("二维码数据异常");
                        }
                    }else if (resultStr.startsWith("http")) {
                        //跳转到浏览器
                        Intent intent = new Intent();
                        // Opens the scanned link with whatever app handles ACTION_VIEW for it.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(resultStr);
                        intent.setData(content_url);
                        startActivity(intent);
                    } else {
                        // Any other text is only shown to the user.
                        ToastUtils.showShort(resultStr);
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showToast("解析二维码失败");
                }
            }
        }
    }
    /**
     * Posts the scanned key together with the user token. On success it opens the web view with
     * the returned base address joined to the path; failures are left to JsonCallback.
     */
    public void getApiUrl(String s,String url){
        HttpParams params = new HttpParams();
        params.put("key" , s , new boolean[0]);
        params.put("token" , AccountUtils.getUserToken() , new boolean[0]);
        OkGo.<LazyResponse<String>>post("https://app.example/api/PublicApi/get_Api_Url")
                .params(params)
                .execute(new JsonCallback<LazyResponse<String>>() {
                    @Override
                    public void onSuccess(Response<LazyResponse<String>> response) {
                        String apiUrl =  response.body().data;
                        goWeb(apiUrl,url);
                    }
                });
    }

    public void goWeb(String apiUrl,String urls){
        Intent web = new Intent(getActivity(), WebViewActivity.class);
        // Joined by plain concatenation with no separator added, so base "A" and path "/p" give
        // "A/p".
        web.putExtra("url", apiUrl+urls);
        startActivity(web);
    }

    public void shareUrl(String url, String title, String description) {
        //初始化一个WXWebpageObject对象，填写分享的网页地址
        WXWebpageObject webpage = new WXWebpageObject();
        // Builds a web-page share for WeChat through the api registered in processLogic.
        webpage.webpageUrl = url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        //分享缩略图
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        // The thumbnail is decoded from a bundled image each time a share starts.
        msg.setThumbImage(thumb);
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); //transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  //SendMessageToWX.Req.WXSceneSession是分享到好友会话,SendMessageToWX.Req.WXSceneTimeline是分享到朋友圈
        //调用api接口发送数据到微信
        api.sendReq(req);
    }
}
