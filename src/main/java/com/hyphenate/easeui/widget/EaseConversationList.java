/*
 * Shows conversations in a ListView through an inner adapter that reads the caller's list and a
 * ConversationInfoProvider. init stores both references and attaches the adapter. getView asks the
 * provider for each row's name and avatar, and reads the last message, unread count and extension
 * field from the conversation itself. The list is not copied, so the caller changes it and then
 * calls refresh, which only notifies the adapter. init must run before rows are drawn, because
 * getView uses the provider without a null check.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.sytatro.quanliao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The list of conversations: each row shows the other party's avatar and name, the last message, its time and the
 * unread count. init binds the list the caller keeps; after changing that list, refresh shows it.
 */
public class EaseConversationList extends ListView {

    /** Who a conversation is with, as the app knows them. */
    public interface ConversationInfoProvider {
        String getName(EMConversation conversation);

        /** The avatar or group logo url, or null. */
        String getAvatar(EMConversation conversation);
    }

    /**
     * The caller's own list, read on every bind.
     */
    private List<EMConversation> conversations;
    private ConversationInfoProvider infoProvider;
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(List<EMConversation> conversations, ConversationInfoProvider infoProvider) {
        this.conversations = conversations;
        this.infoProvider = infoProvider;
        setAdapter(adapter);
    }

    public EMConversation getItem(int position) {
        // Positions past the end give null.
        return (EMConversation) adapter.getItem(position);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /** What the row shows of a message. */
    static String summary(EMMessage message) {
        // Only text messages show their body; every other type shows an empty summary.
        if (message.getType() == EMMessage.Type.TXT) return ((EMTextMessageBody) message.getBody()).getMessage();
        return "";
    }

    /** Today's time as 14:05, an earlier day's as 03-12, an earlier year's as 2023-03-12. */
    static String time(long millis) {
        String pattern;
        // Checked in order: today gives hours and minutes, the same calendar year as now gives
        // month and day, and any other year adds the year. Years are compared by formatting both
        // instants as yyyy in the default time zone.
        if (DateUtils.isToday(millis)) {
            pattern = "HH:mm";
        } else if (new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date(millis))
                .equals(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()))) {
            pattern = "MM-dd";
        } else {
            pattern = "yyyy-MM-dd";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // With no list bound yet, the adapter has zero rows.
            return conversations == null ? 0 : conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return position < getCount() ? conversations.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
            EMConversation conversation = conversations.get(position);
            ImageView avatar = row.findViewById(R.id.avatar);
            TextView name = row.findViewById(R.id.name);
            TextView message = row.findViewById(R.id.message);
            TextView time = row.findViewById(R.id.time);
            TextView unread = row.findViewById(R.id.unread_msg_number);

            name.setText(infoProvider.getName(conversation));
            String url = infoProvider.getAvatar(conversation);
            if (TextUtils.isEmpty(url)) {
                // With no url, the pending load and the image are cleared, so a recycled row does
                // not keep the previous conversation's avatar.
                Glide.with(avatar).clear(avatar);
            } else {
                Glide.with(avatar).load(url).apply(RequestOptions.circleCropTransform()).into(avatar);
            }
            EMMessage last = conversation.getLastMessage();
            message.setText(last == null ? "" : summary(last));
            time.setText(last == null ? "" : time(last.getMsgTime()));
            int count = conversation.getUnreadMsgCount();
            // Counts above 99 show as 99+, so 150 shows 99+ and 7 shows 7; zero hides the badge.
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // A conversation counts as pinned when its extension field contains the text is_top
            // anywhere. The background is set on every bind, so recycled rows lose an old
            // highlight.
            boolean top = conversation.getExtField() != null && conversation.getExtField().contains("is_top");
            row.setBackgroundResource(top ? R.color.conversation_top_bg : android.R.color.white);
            return row;
        }
    }
}
