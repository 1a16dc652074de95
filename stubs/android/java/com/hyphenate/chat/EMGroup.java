// Stand-in for the chat SDK: a group as the chat server answered it last (EMGroupManager.getGroupFromServer).
package com.hyphenate.chat;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EMGroup {
    private final String groupId;
    private final String owner;
    private final List<String> adminList = new ArrayList<String>();
    private final List<String> members = new ArrayList<String>();
    volatile boolean msgBlocked;
    private final String extension;

    /** From the chat server's answer: group_id, owner, admins, members, msg_blocked, extension. */
    EMGroup(JSONObject json) {
        groupId = json.optString("group_id");
        owner = json.optString("owner");
        JSONArray admins = json.optJSONArray("admins");
        for (int i = 0; admins != null && i < admins.length(); i++) adminList.add(admins.optString(i));
        JSONArray names = json.optJSONArray("members");
        for (int i = 0; names != null && i < names.length(); i++) members.add(names.optString(i));
        msgBlocked = json.optBoolean("msg_blocked");
        extension = json.optString("extension");
    }

    public String getGroupId() {
        return groupId;
    }

    /** The owner's chat name. */
    public String getOwner() {
        return owner;
    }

    /** The admins' chat names (a copy). */
    public List<String> getAdminList() {
        return new ArrayList<String>(adminList);
    }

    /** The members' chat names (a copy). */
    public List<String> getMembers() {
        return new ArrayList<String>(members);
    }

    /** Whether the current user blocked the group's messages. */
    public boolean isMsgBlocked() {
        return msgBlocked;
    }

    /** The group's extension text (JSON), "" when none. */
    public String getExtension() {
        return extension;
    }
}
