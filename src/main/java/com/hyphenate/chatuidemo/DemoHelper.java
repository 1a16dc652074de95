package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.easeui.domain.EaseUser;
import com.sytatro.quanliao.MyApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Hashtable;
import java.util.Map;

/**
 * The app's chat helper: the chat user name of this device and the current user's chat profile, kept in the app's
 * SharedPreferences.
 */
public class DemoHelper {
    private static final String PREFS = "demo_helper";
    private static final String KEY_CURRENT_USER = "current_username";
    /** Group names and logos by group chat id: {"<id>":{"group_name":…,"group_logo":…}}. */
    private static final String KEY_GROUP_INFO = "group_info";
    private static DemoHelper instance;

    private UserProfileManager userProfileManager;
    private DemoModel model;
    /** The user's contacts by chat user name, as the contact list last saved them. */
    private final Map<String, EaseUser> contactList = new Hashtable<String, EaseUser>();

    private DemoHelper() {
    }

    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Another user's contacts are not this one's: switching users forgets them. */
    public void setCurrentUserName(String username) {
        if (username == null || !username.equals(getCurrentUserName())) contactList.clear();
        prefs().edit().putString(KEY_CURRENT_USER, username).commit();
    }

    public String getCurrentUserName() {
        return prefs().getString(KEY_CURRENT_USER, null);
    }

    public synchronized UserProfileManager getUserProfileManager() {
        if (userProfileManager == null) {
            userProfileManager = new UserProfileManager();
        }
        return userProfileManager;
    }

    /** The chat settings of this device. */
    public synchronized DemoModel getModel() {
        if (model == null) {
            model = new DemoModel();
        }
        return model;
    }

    public Map<String, EaseUser> getContactList() {
        return contactList;
    }

    /** The contact with this chat user name as the contact list last saved it, or null. */
    public EaseUser getUserInfo(String username) {
        return username == null ? null : contactList.get(username);
    }

    public void saveContact(EaseUser user) {
        contactList.put(user.getUsername(), user);
    }

    /** Keeps a group's name and logo, so chat screens can show them without asking the server. */
    public static void saveGroupSingleInfo(String groupId, String groupName, String groupLogo) {
        try {
            String saved = prefs().getString(KEY_GROUP_INFO, null);
            JSONObject all = saved == null ? new JSONObject() : new JSONObject(saved);
            JSONObject group = new JSONObject();
            group.put("group_name", groupName);
            group.put("group_logo", groupLogo);
            all.put(groupId, group);
            prefs().edit().putString(KEY_GROUP_INFO, all.toString()).commit();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The kept group names and logos as saveGroupSingleInfo writes them, or null before any is kept. */
    public static String getUserConnectGroupJson() {
        return prefs().getString(KEY_GROUP_INFO, null);
    }
}
