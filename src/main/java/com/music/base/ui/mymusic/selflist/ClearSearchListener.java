/*
 * Clears the playlist name field of AddSelfListActivity when its clear button is clicked, then
 * hides that button; nothing happens if the field is already empty. It reaches the activity's
 * package-private fields directly.
 */
package com.music.base.ui.mymusic.selflist;

import android.text.TextUtils;
import android.view.View;

/**
 * 创建和重命名歌单页面清空输入框按钮的监听
 */
class ClearSearchListener implements View.OnClickListener
{
    final AddSelfListActivity activity;
    
    ClearSearchListener(AddSelfListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (!TextUtils.isEmpty(activity.nameEditText.getText().toString()))
        {
            activity.nameEditText.setText("");
            activity.clearButton.setVisibility(View.GONE);
        }
    }
}
