/*
 * List adapter for contact rows that also drives a pinned section header. Rows come from a
 * replaceable list of ContactsBean. A row shows its group letter only when its sort key is the
 * string "true". The pinned header's state and text are worked out from the head letters of the
 * row at a position and of the row after it. Positions past the end give null items, and each
 * method here checks for that.
 */
package com.music.base.ui.app.purchase;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.music.base.R;
import com.music.base.ui.mymusic.local.view.PinnedSectionAdapter;
import com.music.base.util.ContactsBean;

import java.util.List;
import java.util.Locale;

public class ContactAdapter extends BaseAdapter implements
        PinnedSectionAdapter {

    final ContactActivity activity;
    private List<ContactsBean> contacts;

    private Context context;

    public ContactAdapter(ContactActivity activity, Context context,
            List<ContactsBean> contacts) {
        this.activity = activity;
        this.context = context;
        this.contacts = contacts;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the backing list and redraws. A null list counts as empty in getCount and getItem.
     */
    public void setContacts(List<ContactsBean> contacts) {
        this.contacts = contacts;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list or when the position is at or past the end, so
        // callers must null-check.
        return contacts != null && position < getCount() ? contacts
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        // Inflates a row and caches its child views in a holder only when no recycled view is
        // offered. A recycled row reuses the holder stored as its tag.
        if (convertView == null) {
            holder = new ContactViewHolder();

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.contact_list_item, null);

            holder.indexText = (TextView) convertView
                    .findViewById(R.id.contact_index);
            holder.indexLayout = (RelativeLayout) convertView
                    .findViewById(R.id.group_index_layout);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.name_view);
            holder.phoneText = (TextView) convertView
                    .findViewById(R.id.phone_view);

            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }

        ContactsBean bean = (ContactsBean) getItem(position);

        if (bean != null) {
            // Only the literal "true" shows the group header. A null head letter shows "#".
            if ("true".equals(bean.getSortKey())) {
                holder.indexLayout.setVisibility(View.VISIBLE);
                holder.indexText.setText(bean.getHeadLetter() != null
                        ? bean.getHeadLetter().toUpperCase(Locale.US) : "#");
            } else {
                holder.indexLayout.setVisibility(View.GONE);
            }

            holder.nameText.setText(bean.getName());
            holder.phoneText.setText(bean.getFriend());
        }

        return convertView;
    }

    /**
     * Returns 0 for an empty list or a negative position, 2 when the next row has a different
     * letter, and 1 otherwise. For rows A, A, B: position 1 gives 2, position 0 gives 1, and the
     * last row gives 1 because it has no next row.
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (getCount() == 0 || position < 0) {
            return 0;
        }
        if (isSectionStart(position)) {
            return 2;
        }

        return 1;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        ContactsBean bean = (ContactsBean) getItem(position);
        TextView indexView = (TextView) header.findViewById(R.id.group_index);
        String str = "#";
        if (bean != null && bean.getHeadLetter() != null
                && bean.getHeadLetter().length() > 0) {
            str = bean.getHeadLetter();
        }
        if (!TextUtils.isEmpty(str))
            indexView.setText(str.toUpperCase(Locale.US));
    }

    /**
     * True only when both this row and the next exist and their head letters differ, ignoring
     * case; null or empty letters count as "#". For example, "a" then "A" gives false, and "b"
     * then "c" gives true.
     */
    private boolean isSectionStart(int position) {
        ContactsBean currentSong = (ContactsBean) getItem(position);
        ContactsBean nextSong = (ContactsBean) getItem(position + 1);
        boolean isStart = false;
        if(currentSong != null && nextSong != null) {
            String current = currentSong.getHeadLetter() != null
                    && currentSong.getHeadLetter().length() > 0 ? currentSong
                    .getHeadLetter() : "#";
            String next = nextSong.getHeadLetter() != null
                    && nextSong.getHeadLetter().length() > 0 ? nextSong
                    .getHeadLetter() : "#";

            isStart = !current.toLowerCase(Locale.US).equals(next.toLowerCase(Locale.US));
        }

        return isStart;
    }

}
