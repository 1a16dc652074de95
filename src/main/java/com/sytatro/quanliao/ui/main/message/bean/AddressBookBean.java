package com.sytatro.quanliao.ui.main.message.bean;

/**
 * The answer of /Api/FriendsApi/getUserFriendList as a whole: the user's friends, each with the chat name, id,
 * nickname and avatar that a group member's entry carries too (GrpupPeopleBean.DataBean).
 */
public class AddressBookBean extends GrpupPeopleBean {
}
