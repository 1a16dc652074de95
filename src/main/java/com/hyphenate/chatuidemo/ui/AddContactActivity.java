package com.hyphenate.chatuidemo.ui;

import com.sytatro.quanliao.ui.main.message.SearchUserActivity;

/**
 * 添加朋友 as the contacts tab's "+" menu opens it: the same search for a user by mobile number or 圈聊号 as
 * SearchUserActivity, whose found user opens the profile where a stranger can be asked to be a friend.
 */
public class AddContactActivity extends SearchUserActivity {
}
