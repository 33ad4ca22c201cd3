/*
 * Supplies rows for a list of UGC users, each showing the nickname, an uploaded-music count with
 * its label and a cropped avatar. setData replaces the whole list and refreshes the view. getView
 * recycles rows through a UserViewHolder kept in the view tag, binds the user and toggles the two
 * dividers so only the final row shows the bottom one. It also attaches a click listener that
 * opens that user's page.
 */
package com.music.base.ui.musicshow.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.music.base.R;
import com.music.base.ui.mymusic.ugc.MyPageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * This class provide an adapter for UGC user list view.<br/>
 * 
 */
public class UGCUserListAdapter extends BaseAdapter {
    /**
     * Used for inflating rows, reading string resources, loading images and starting the user page
     * activity.
     */
    private Context context;
    /**
     * The adapter's own list of rows; setData clears and refills it rather than keeping the
     * caller's list.
     */
    private List<UGCUserInfo> userList = new ArrayList<UGCUserInfo>();
    private LayoutInflater inflater;

    /**
     * Constructor of UGCUserListAdapter.
     * 
     * @param context
     * 
     */
    public UGCUserListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return userList.size();
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids do not follow a user across setData calls.
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        UserViewHolder viewHolder = null;

        // A row is inflated only when no recycled view is given; its holder goes into the tag so
        // later calls skip the findViewById lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.ugc_user_list_item, null);
            viewHolder = new UserViewHolder();
            view.setTag(viewHolder);
            viewHolder.avatar = (ImageView)view
                .findViewById(R.id.ugc_user_list_item_avatar);
            viewHolder.nickname = (TextView)view
                .findViewById(R.id.ugc_user_list_item_nickname);
            viewHolder.musicCount = (TextView)view
                .findViewById(R.id.ugc_user_list_item_uploaded_music_num);
            viewHolder.dividerTop = view
                .findViewById(R.id.ugc_user_list_divider_top);
            viewHolder.dividerBottom = view
                .findViewById(R.id.ugc_user_list_divider_bottom);
        } else {
            // A recycled view is expected to carry the holder stored above.
            viewHolder = (UserViewHolder)view.getTag();
        }
        // Binding runs on every call because a recycled row still shows its previous user; that
        // user is replaced here, and the click listener set below is bound to the new one.
        UGCUserInfo userInfo = (UGCUserInfo)getItem(position);
        // display the search result.
        bindView(viewHolder, userInfo);
        // Example: with 5 users, position 4 hides the top divider and shows the bottom one, while
        // positions 0 to 3 do the reverse.
        boolean lastItem = isLastItem(position);
        viewHolder.dividerTop.setVisibility(lastItem ? View.GONE : View.VISIBLE);
        viewHolder.dividerBottom.setVisibility(lastItem ? View.VISIBLE : View.GONE);
        // set listener

        view.setOnClickListener(new UserItemClickListener(this, userInfo));
        return view;
    }

    /**
     * Returns whether current view is the last item of the adapter.
     * 
     * @param position specifies the position of current view
     * @return true or false
     */
    private boolean isLastItem(int position) {
        // Any position at or past the last index counts as last; with an empty list getCount() - 1
        // is -1, so every position qualifies.
        return (position >= getCount() - 1);
    }

    /**
     * open user page.
     * 
     * @param userInfo
     */
    protected void openUserPage(UGCUserInfo userInfo) {
        // The user travels to MyPageActivity as a JSON string from JsonUtil under the key
        // key_ugc_userinfo.
        Intent myPageIntent = new Intent(context, MyPageActivity.class);
        myPageIntent.putExtra("key_ugc_userinfo",
            JsonUtil.ugcUserInfoToStr(userInfo));
        context.startActivity(myPageIntent);
    }

    /**
     * Bind UGCUserInfo to view holder.
     * 
     * @param viewHolder
     * @param userInfo
     */
    private void bindView(UserViewHolder viewHolder, UGCUserInfo userInfo) {
        viewHolder.nickname.setText(userInfo.getNickName());
        String uploadedMusicNum = userInfo.getUploadUgcMusicNum();
        // Example: a count of "12" is shown as the uploaded_music_num label, a space, then 12; an
        // empty or null count is set as is, without the label.
        if (!StringUtils.isEmpty(uploadedMusicNum)) {
            uploadedMusicNum = context.getResources().getText(
                R.string.uploaded_music_num)
                + " " + uploadedMusicNum;
        }
        viewHolder.musicCount.setText(uploadedMusicNum);
        String headFigureUrl = userInfo.getHeadFigureURL();
        // Without an avatar URL the default circle drawable is loaded directly; otherwise that
        // drawable is the placeholder for the remote image.
        if (StringUtils.isEmpty(headFigureUrl)) {
            ImageLoader.loadResourceImageCropped(context, R.drawable.ic_default_cir,
                viewHolder.avatar);
        } else {
            ImageLoader.loadImageCropped(context, headFigureUrl, viewHolder.avatar,
                R.drawable.ic_default_cir);
        }
    }

    /**
     * Set user data.
     * 
     * @param list
     */
    public void setData(List<UGCUserInfo> list) {
        // A null list only clears the rows and is logged as size 0.
        Logger2.debug("UGCActsListAdapter", "setData, size: " + ((list == null) ? 0 : list.size()));
        userList.clear();
        if (list != null) {
            userList.addAll(list);
        }
        // setData notifies the list itself, so the new rows are drawn even when the caller does
        // not notify.
        this.notifyDataSetChanged();
    }
}
