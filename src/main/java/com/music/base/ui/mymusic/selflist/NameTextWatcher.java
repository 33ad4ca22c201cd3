/*
 * Only afterTextChanged acts. The other two TextWatcher callbacks are left empty.
 */
package com.music.base.ui.mymusic.selflist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 创建和重命名歌单页面输入框的监听：有内容时显示清空按钮，没有时隐藏
 */
class NameTextWatcher implements TextWatcher
{
    final AddSelfListActivity activity;
    
    NameTextWatcher(AddSelfListActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
        int after)
    {
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
    
    @Override
    public void afterTextChanged(Editable s)
    {
        // TextUtils.isEmpty is true for null or zero length, so clearing the field gives GONE,
        // which also frees the button's layout space.
        activity.clearButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE
            : View.VISIBLE);
    }
}
