/*
 * Binds a list of EaseUser rows and indexes them by initial letter for a sidebar. buildSections
 * scans the items once and records each letter run and the position where it starts. getSections,
 * getPositionForSection and getSectionForPosition all answer from those two parallel lists, and
 * the overridden notifyDataSetChanged rebuilds them before the list redraws. getView shows a
 * letter header only on a run's first row and forwards button taps through the CallBack set by
 * setChildClick.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.util.XImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of contacts sorted by index letter: the letter heads the first row of its group, then avatar and shown name;
 * a row layout with call / video buttons reports their taps to the CallBack. The sections are the index letters
 * present, so a sidebar can jump to them.
 */
public class EaseContactAdapter extends ArrayAdapter<EaseUser> implements SectionIndexer {
    /** Taps on a row's call and video buttons, with the row's position. */
    public interface CallBack {
        void clickCall(View v, int position);

        void clickVideo(View v, int position);
    }

    private final int resource;
    private final LayoutInflater inflater;
    /**
     * May be null; taps are then ignored.
     */
    private CallBack callBack;
    /**
     * Parallel to sectionStarts: sections.get(i) is a letter and sectionStarts.get(i) is the
     * position of its first row.
     */
    private final List<String> sections = new ArrayList<String>();
    private final List<Integer> sectionStarts = new ArrayList<Integer>();

    public EaseContactAdapter(Context context, int resource, List<EaseUser> objects) {
        super(context, resource, objects);
        this.resource = resource;
        this.inflater = LayoutInflater.from(context);
        buildSections();
    }

    public void setChildClick(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(resource, parent, false);
        EaseUser user = getItem(position);
        String letter = user.getInitialLetter();

        TextView header = (TextView) view.findViewById(R.id.header);
        if (header != null) {
            // A row starts a group when it is the first row or its letter differs from the
            // previous row's. Letters A, A, B therefore show headers on rows 0 and 2 only.
            boolean first = position == 0 || !TextUtils.equals(letter, getItem(position - 1).getInitialLetter());
            if (first && !TextUtils.isEmpty(letter)) {
                header.setText(letter);
                header.setVisibility(View.VISIBLE);
            } else {
                header.setVisibility(View.GONE);
            }
        }
        TextView name = (TextView) view.findViewById(R.id.name);
        if (name != null) {
            name.setText(EaseCommonUtils.getDisplayName(user));
        }
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        if (avatar != null) {
            XImage.headImage(avatar, user.getAvatar());
        }
        View call = view.findViewById(R.id.iv_call);
        if (call != null) {
            // The listener is set again on every bind and replaces the one a recycled view
            // carried, so a tap reports this row's position.
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) callBack.clickCall(v, position);
                }
            });
        }
        View video = view.findViewById(R.id.iv_video);
        if (video != null) {
            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) callBack.clickVideo(v, position);
                }
            });
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilt before the superclass notifies, so a sidebar reading sections during the redraw
        // sees the new data.
        buildSections();
        super.notifyDataSetChanged();
    }

    private void buildSections() {
        sections.clear();
        sectionStarts.clear();
        for (int i = 0; i < getCount(); i++) {
            String letter = getItem(i).getInitialLetter();
            if (letter == null) letter = "#";
            // Only adjacent rows merge into one section, so the items must already be sorted by
            // letter. A letter split into two runs gives two sections.
            if (sections.isEmpty() || !sections.get(sections.size() - 1).equals(letter)) {
                sections.add(letter);
                sectionStarts.add(i);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return sections.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        if (sectionStarts.isEmpty()) return 0;
        // Out-of-range indexes are clamped: a too-large index maps to the last section's start and
        // a negative one to the first. With letters A, A, B, D the starts are 0, 2, 3, so section
        // 1 gives 2 and section 9 gives 3.
        if (sectionIndex >= sectionStarts.size()) return sectionStarts.get(sectionStarts.size() - 1);
        return sectionStarts.get(Math.max(sectionIndex, 0));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Keeps the last section whose start is at or before the position. With starts 0, 2, 3,
        // position 2 gives section 1 and position 5 gives section 2.
        for (int i = 0; i < sectionStarts.size(); i++) {
            if (sectionStarts.get(i) <= position) section = i;
        }
        return section;
    }
}
