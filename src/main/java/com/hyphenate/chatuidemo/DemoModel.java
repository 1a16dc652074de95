package com.hyphenate.chatuidemo;

/**
 * The chat settings of this device (notify of new messages, with sound, with vibration), kept with DemoHelper's
 * preferences; each is on until turned off.
 */
public class DemoModel {
    private static final String KEY_NOTIFICATION = "setting_msg_notification";
    private static final String KEY_SOUND = "setting_msg_sound";
    private static final String KEY_VIBRATE = "setting_msg_vibrate";

    DemoModel() {
    }

    public boolean getSettingMsgNotification() {
        return DemoHelper.prefs().getBoolean(KEY_NOTIFICATION, true);
    }

    public void setSettingMsgNotification(boolean on) {
        DemoHelper.prefs().edit().putBoolean(KEY_NOTIFICATION, on).commit();
    }

    public boolean getSettingMsgSound() {
        return DemoHelper.prefs().getBoolean(KEY_SOUND, true);
    }

    public void setSettingMsgSound(boolean on) {
        DemoHelper.prefs().edit().putBoolean(KEY_SOUND, on).commit();
    }

    public boolean getSettingMsgVibrate() {
        return DemoHelper.prefs().getBoolean(KEY_VIBRATE, true);
    }

    public void setSettingMsgVibrate(boolean on) {
        DemoHelper.prefs().edit().putBoolean(KEY_VIBRATE, on).commit();
    }
}
