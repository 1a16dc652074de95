/*
 * Draws a red-packet bubble for messages flagged action_contact_red, using the receive or send
 * layout by direction. onSetUpView reads the title, four optional background image URLs and the
 * opened flag from message attributes. It picks one background by direction and opened state and
 * toggles the got-gift label. handleTextMessage then shows the send status. Avatar entries from
 * users_avatar are split into userHeads.
 */
package com.sytatro.quanliao.ui.main.contact.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包消息
 */
public class ChatRowRedAck extends EaseChatRow {

    private TextView mTvGreeting;
    private RelativeLayout bubble;

    /**
     * Rebuilt from users_avatar on each setup; because the field outlives a single call, it is
     * cleared before each refill.
     */
    private List<String> userHeads = new ArrayList<>();
    private TextView tvGotGift;
    private ImageView iv_bubble;
    private TextView mTvBg;

    public ChatRowRedAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);

    }

    @Override
    protected void onInflateView() {
        if (message.getBooleanAttribute("action_contact_red", false)) {
            inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                    R.layout.em_row_received_red_packet : R.layout.em_row_sent_red_packet, this);

        }
    }

    @Override
    protected void onFindViewById() {
        mTvGreeting = (TextView) findViewById(R.id.tv_money_greeting);
        tvGotGift = (TextView) findViewById(R.id.tv_got_gift);
        bubble = (RelativeLayout) findViewById(R.id.bubble);
        iv_bubble = (ImageView) findViewById(R.id.iv_bg);
        mTvBg = (TextView) findViewById(R.id.tv_bg);
    }

    @Override
    protected void onViewUpdate(EMMessage msg) {

    }

    @Override
    protected void onSetUpView() {

        String redTitle = message.getStringAttribute("redtitel", "");
        String background_close = message.getStringAttribute("background_close", "");
        String background_open = message.getStringAttribute("background_open", "");
        String background_close_me = message.getStringAttribute("background_close_me", "");
        String background_open_me = message.getStringAttribute("background_open_me", "");
        // A missing action_contact_red_isopen counts as unopened, so the close background is used
        // and tvGotGift is hidden.
        boolean isOpen = message.getBooleanAttribute("action_contact_red_isopen", false);
        // users_avatar 为以 ";" 分隔的头像列表
        try {
            // The one-argument getStringAttribute declares HyphenateException. It is caught below,
            // which leaves userHeads untouched and still lets the rest of the row draw.
            String users_avatar = message.getStringAttribute("users_avatar");
            // An empty or missing value skips the refill, so userHeads keeps what it held before.
            if (!TextUtils.isEmpty(users_avatar)) {
                userHeads.clear();
                // A value with ';' is split into one entry per part, e.g. "a.jpg;b.jpg" gives two
                // entries; String.split drops trailing empties, so "a.jpg;" gives one. A value
                // without ';' becomes a single entry.
                if (users_avatar.contains(";")) {
                    String[] split = users_avatar.split(";");
                    for (int i = 0; i < split.length; i++) {
                        userHeads.add(split[i]);
                    }
                } else {
                    userHeads.add(users_avatar);
                }
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }

        // Direction and isOpen pick one of four backgrounds: received rows use background_open or
        // background_close, and sent rows use the _me variants. An empty or null URL falls back to
        // the matching bundled mipmap. For example, a sent, unopened packet whose
        // background_close_me is "" gets bg_red_default_close_me and hides tvGotGift.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            if (isOpen) {
                if (background_open == null || background_open.isEmpty()) {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_open));
                } else {
                    XImage.loadImage(iv_bubble, background_open);
                }
                tvGotGift.setVisibility(View.VISIBLE);
            } else {

                if (background_close == null || background_close.isEmpty()) {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_close));
                } else {
                    XImage.loadImage(iv_bubble, background_close);
                }
                tvGotGift.setVisibility(View.GONE);
            }
        } else if (message.direct() == EMMessage.Direct.SEND) {
            if (isOpen) {
                if (background_open_me == null || background_open_me.isEmpty()) {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_open_me));
                } else {
                    XImage.loadImage(iv_bubble, background_open_me);
                }
                tvGotGift.setVisibility(View.VISIBLE);
            } else {


                if (background_close_me == null || background_close_me.isEmpty()) {
                    iv_bubble.setImageDrawable(context.getResources().getDrawable(R.mipmap.bg_red_default_close_me));
                } else {
                    XImage.loadImage(iv_bubble, background_close_me);
                }
                tvGotGift.setVisibility(View.GONE);
            }
        }
        mTvGreeting.setText(redTitle);
        // Updates the inherited statusView and progressBar from the message's send status.
        handleTextMessage();
    }

    /**
     * Only sent messages change the status views; received rows leave them as the layout has them.
     * CREATE and FAIL show statusView, INPROGRESS shows progressBar, SUCCESS hides both, and any
     * other status leaves them unchanged.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            switch (message.status()) {
                case CREATE:
                case FAIL:
                    statusView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    break;

                case SUCCESS:
                    statusView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    break;

                case INPROGRESS:
                    statusView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);

                    break;
                default:
                    break;
            }

        }
    }
}
