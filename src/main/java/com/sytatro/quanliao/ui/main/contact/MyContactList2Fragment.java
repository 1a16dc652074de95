/*
 * Shows the user's friends as a sorted contact list with pull-to-refresh, plus entry points for
 * adding friends, scanning QR codes and sharing to WeChat. The presenter's friend list arrives in
 * showFriendData, which stores it in beans and caches aliases in MMKV. refresh then turns beans
 * into EaseUser objects in contactsMap, getSortList copies and sorts them into contactList, and
 * the list view redraws. Data is fetched again on resume, on pull-down and on certain EventBus
 * codes. getLayout must run before processLogic, because processLogic uses the views it binds and
 * the presenter it creates.
 */
package com.sytatro.quanliao.ui.main.contact;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseFragment;
import com.sytatro.quanliao.ui.main.contact.bean.ContactFriendBean;
import com.sytatro.quanliao.ui.main.contact.bean.GroupApplyInfoBean;
import com.sytatro.quanliao.ui.main.contact.bean.NewfriendBean;
import com.sytatro.quanliao.ui.main.message.UserInfoActivity;
import com.sytatro.quanliao.ui.main.mine.addressbook.AddressBookActivity;
import com.sytatro.quanliao.ui.main.mine.setting.black.BlackActivity;
import com.sytatro.quanliao.ui.main.scanner.CaptureActivity;
import com.sytatro.quanliao.util.AccountUtils;
import com.sytatro.quanliao.util.EventBusUtils;
import com.sytatro.quanliao.util.utilcode.ToastUtils;
import com.sytatro.quanliao.widget.EaseContactList;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.AddContactActivity;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.GroupSimpleDetailActivity;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MyContactList2Fragment extends BaseFragment implements ContectContract.View, View.OnClickListener, OnRefreshListener {
    /**
     * Request code for the CaptureActivity launch; onActivityResult ignores results with any other
     * code.
     */
    private static final int REQUEST_CODE = 12;
    /**
     * Latest friend list from the presenter. It is created empty in processLogic and replaced by
     * showFriendData, and addContactList reads it to decide whether to rebuild or empty
     * contactsMap.
     */
    List<ContactFriendBean> beans;
    Unbinder unbinder;
    @BindView(R.id.content_container)
    FrameLayout contentContainer;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.contact_list)
    EaseContactList contactListView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    private ContectContract.Presenter presenter;
    private PopupWindow mPopupWindow;
    protected ListView listView;
    /**
     * The list handed to contactListView.init. getSortList clears and refills this same instance
     * rather than replacing it, and the row, call and video handlers index into it by adapter
     * position.
     */
    protected List<EaseUser> contactList;
    /**
     * Contacts keyed by user_emchat_name, rebuilt by addContactList. It is null until the first
     * build, and while null getSortList leaves contactList empty.
     */
    private Map<String, EaseUser> contactsMap;
    private IWXAPI api;

    @Override
    public View getLayout(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_contact2, null);
        unbinder = ButterKnife.bind(this, view);
        // Row clicks use the inner ListView, so the position refers to the sorted contactList and
        // opens that contact's profile by name.
        listView = contactListView.getListView();
        refreshView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                intent.putExtra("user_emchat_name", contactList.get(position).getName());
                startActivity(intent);
            }
        });
        // getData calls this presenter from processLogic, onResume and event handlers, so it has
        // to exist before any of them run.
        presenter = new ContectPresenter(getContext(), this);
        return view;
    }

    @Override
    protected void processLogic() {
        EventBusUtils.register(this);
        // Creates and registers the WeChat API object that shareUrl sends through; api stays null
        // until this runs.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        mPopupWindow = new PopupWindow(getActivity());
        beans = new ArrayList<>();
        // The list is bound while still empty. contactsMap is null here, so getSortList only
        // clears the list and stops the refresh indicator; real rows appear after getData returns.
        setContact();
        getData();


        contactListView.getAdapter().setChildClick(new EaseContactAdapter.CallBack() {
            @Override
            public void clickCall(View v, int position) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", contactList.get(position).getName());
                intent.putExtra("toDo", "toCall");
                startActivity(intent);
            }

            @Override
            public void clickVideo(View v, int position) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", contactList.get(position).getName());
                intent.putExtra("toDo", "toVideo");
                startActivity(intent);
            }
        });
    }

    private void setContact() {
        contactList = new ArrayList<>();
        contactListView.init(contactList);
        getSortList();
        contactListView.refresh();
    }

    public void getData() {
        // The presenter answers through this fragment's View callbacks, such as showFriendData,
        // onEmpty and onError.
        presenter.getMyFriendList("");
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        this.contactsMap = contactsMap;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posts code 1000006 on every resume, then fetches the friend list again.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(1000006));
        getData();
    }

    /**
     * Rebuilds contactList from contactsMap. Every path, including the null cases, calls
     * finishRefresh so the pull-down indicator never stays spinning.
     */
    protected void getSortList() {
        if (contactList == null) {
            refreshView.finishRefresh();
            return;
        }
        contactList.clear();
        if (contactsMap == null) {
            refreshView.finishRefresh();
            return;
        }
        synchronized (contactsMap) {
            Iterator<Map.Entry<String, EaseUser>> iterator = contactsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, EaseUser> entry = iterator.next();
                EaseUser user = entry.getValue();
                // Fills in the initial letter that the comparator reads, so it must run before
                // sorting.
                EaseCommonUtils.setUserInitialLetter(user);
                contactList.add(user);
            }
            refreshView.finishRefresh();
        }

        // 排序
        Collections.sort(contactList, new Comparator<EaseUser>() {

            @Override
            public int compare(EaseUser lhs, EaseUser rhs) {
                if (lhs.getInitialLetter().equals(rhs.getInitialLetter())) {
                    return lhs.getNickname().compareTo(rhs.getNickname());
                } else {
                    if ("#".equals(lhs.getInitialLetter())) {
                        return 1;
                    } else if ("#".equals(rhs.getInitialLetter())) {
                        return -1;
                    }
                    return lhs.getInitialLetter().compareTo(rhs.getInitialLetter());
                }

            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventBusUtils.EventMessage message) {
        // Any of codes 1000007, 1000008, 1000014, 1000015, 8, 6 or 7 triggers a fresh fetch; MAIN
        // mode delivers the call on the UI thread, where the views are touched.
        if (message.getCode() == 1000007 || message.getCode() == 1000008 || message.getCode() == 1000014 || message.getCode() == 1000015 || message.getCode() == 8) {
            getData();
        }
        if (message.getCode() == 6 || message.getCode() == 7) {
            getData();
        }
    }


    /**
     * Order matters: the map is built from beans, the sorted list from the map, and only then is
     * the view redrawn.
     */
    private void refresh() {
        addContactList();
        getSortList();
        contactListView.refresh();
    }

    /**
     * Converts beans into a fresh name-keyed map and also saves each contact through DemoHelper. A
     * non-empty list replaces contactsMap with the converted users, and an empty list replaces it
     * with an empty map, which clears the view. A null beans leaves contactsMap as it was. A later
     * bean with a duplicate emchat name overwrites the earlier one.
     */
    private void addContactList() {
        if (beans != null && beans.size() > 0) {
            Map<String, EaseUser> map = DemoHelper.getInstance().getContactList();
            if (map instanceof Hashtable<?, ?>) {
                map = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) map).clone();
            }
            Map<String, EaseUser> newDatas = new HashMap<>();
            for (ContactFriendBean bean : beans) {
                EaseUser easeUser = new EaseUser(bean.getUser_emchat_name());
                easeUser.setNickname(bean.getNickname());
                easeUser.setRemarkName(bean.getAlias());
                // A thumb already starting with "http" is used as is, while any other value is
                // treated as a path and prefixed with the fixed server origin; a null thumb leaves
                // the avatar unset.
                if (bean.getUser_logo_thumb() != null) {
                    if (bean.getUser_logo_thumb().startsWith("http")) {
                        easeUser.setAvatar(bean.getUser_logo_thumb());
                    } else {
                        easeUser.setAvatar("https://www.app.example" + bean.getUser_logo_thumb());
                    }
                }
                easeUser.setName(bean.getUser_emchat_name());
                newDatas.put(bean.getUser_emchat_name(), easeUser);
                DemoHelper.getInstance().saveContact(easeUser);
            }
            setContactsMap(newDatas);
        } else if (beans != null && beans.size() == 0) {
            Map<String, EaseUser> map = DemoHelper.getInstance().getContactList();
            if (map instanceof Hashtable<?, ?>) {
                map = (Map<String, EaseUser>) ((Hashtable<String, EaseUser>) map).clone();
            }
            Map<String, EaseUser> newDatas = new HashMap<>();
            setContactsMap(newDatas);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        EventBusUtils.unregister(this);
    }

    @Override
    public void showFriendData(List<ContactFriendBean> data) {
        // The old list is cleared before being replaced. If data is null, beans stays as that
        // cleared list, so refresh empties the contact view instead of keeping stale rows.
        beans.clear();
        if (data != null) {
            beans = data;
        }
        if (beans.size() > 0) {
            try {
                // Caches a name-to-alias JSON object as one string under USERREMARKNAMEINFO; a
                // duplicate name keeps the last alias written.
                JSONObject jsonObject = new JSONObject();
                for (ContactFriendBean bean : beans) {
                    jsonObject.put(bean.getUser_emchat_name(), bean.getAlias());
                }
                MMKV mmkv = MMKV.defaultMMKV();
                mmkv.encode("USERREMARKNAMEINFO", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        refresh();
        // The contacts are kept now, so the message list can show their names.
        EventBusUtils.post(new EventBusUtils.EventMessage<>(3));
    }

    @Override
    public void showApplyData(List<GroupApplyInfoBean> data) {

    }

    @Override
    public void showNewfriendData(List<NewfriendBean> msgs) {

    }

    @Override
    public void aggreeSuccess() {

    }

    @Override
    public void operateSuccess() {

    }

    @Override
    public void onEmpty() {
        // The view may already be unbound when a presenter callback arrives late, so the null
        // check avoids touching a cleared field.
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
    }

    @Override
    public void onError() {
        if (refreshView != null) {
            refreshView.finishRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        // The fragment is the shared click handler for popup and header items. The scan and
        // address book entries also close the popup, and the other entries leave it as is.
        switch (view.getId()) {
            case R.id.tv_1:
            case R.id.pop_click_1:
                startActivity(new Intent(getContext(), AddContactActivity.class));
                break;
            case R.id.tv_2:
                initPermission();
                mPopupWindow.dismiss();
                break;
            case R.id.tv_3:
                startActivity(new Intent(getContext(), AddressBookActivity.class));
                mPopupWindow.dismiss();
                break;
            case R.id.item_friend_black:
                //黑名单
                startActivity(new Intent(getContext(), BlackActivity.class));
                break;
            case R.id.adress_newfriend:
                startActivity(new Intent(getContext(), NewFriendActivity.class));
                break;
            case R.id.share_to_wx:
                // Shares the signed-in user's own share link, title and text.
                shareUrl(AccountUtils.getUser().getShare_url(), AccountUtils.getUser().getShare_title(), AccountUtils.getUser().getShare_content());
                break;
            case R.id.item_group_chat:
                startActivity(new Intent(getContext(), MyGroupsActivity.class));
                break;
            case R.id.item_public_number:
                ToastUtil.showToast("正在开发中,敬请期待");
                break;
        }
    }

    /**
     * Asks for camera access each time. Only a grant starts CaptureActivity for a result under
     * REQUEST_CODE, and a denial shows a toast instead.
     */
    private void initPermission() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(getActivity(), CaptureActivity.class);
                            startActivityForResult(intent, REQUEST_CODE);
                        } else {
                            ToastUtils.showShort("权限被禁止，无法使用");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in result_string, and 2 means decoding
                // failed; any other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    // Text ending with the fixed suffix is read as a query of two fields: type is
                    // the value of the first field after "?" and id the value of the second. For
                    // example "a?t=2&g=88&s=" plus the suffix gives type "2" and id "88".
                    if (result.endsWith("liuniu")) {
                        try {
                            String params = result.split("\\?")[1];
                            String[] fields = params.split("&");
                            String typeParam = fields[0];
                            String idParam = fields[1];
                            String[] typeKeyValue = typeParam.split("=");
                            String[] idKeyValue = idParam.split("=");
                            String type = typeKeyValue[1];
                            String id = idKeyValue[1];
                            // Type "1" opens a user profile, and every other type opens the group
                            // detail page.
                            if (type.equals("1")) {
                                Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                                intent.putExtra("userId", id);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(), GroupSimpleDetailActivity.class);
                                intent.putExtra("groupId", id);
                                startActivity(intent);

                            }

                        } catch (Exception e) {
                            ToastUtil.showToast("二维码数据异常");
                        }

                    } else {
                        // Other scanned text starting with "http" opens in whatever app handles
                        // the URL, and anything else is just displayed.
                        if (result.startsWith("http")) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(result);
                            intent.setData(content_url);
                            startActivity(intent);
                        } else {
                            ToastUtils.showShort(result);
                        }
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showToast("解析二维码失败");
                }
            }
        }

    }

    /**
     * Sends the page as a WeChat link card to a chat conversation, with the app's share icon as
     * the thumbnail.
     */
    public void shareUrl(String url, String tile, String text) {
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = url;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = tile;
        wxMediaMessage.description = text;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon);
        wxMediaMessage.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        addContactList();
        getSortList();
        contactListView.refresh();
        getData();
    }
}
