package com.hyphenate.easeui.model;

import java.util.HashSet;
import java.util.Set;

/**
 * The groups where someone @-mentioned the current user and the user has not looked yet.
 */
public class EaseAtMessageHelper {
    private static EaseAtMessageHelper instance;

    private final Set<String> atMeGroups = new HashSet<String>();

    private EaseAtMessageHelper() {
    }

    public static synchronized EaseAtMessageHelper get() {
        if (instance == null) {
            instance = new EaseAtMessageHelper();
        }
        return instance;
    }

    /** Forgets the group's @-mentions (its conversation was deleted or read). */
    public void removeAtMeGroup(String groupId) {
        atMeGroups.remove(groupId);
    }
}
