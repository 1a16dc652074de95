// Stand-in for the chat SDK: the settings of a group being created (EMGroupManager.asyncCreateGroup).
package com.hyphenate.chat;

public class EMGroupOptions {
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style;
}
