/*
 * Edits a gift message. The text passed in the "key_gift_message" extra fills the input. The title
 * bar's right icon, the send drawable, is handled by openSearch: it writes the edited text back
 * under the same key and returns it with RESULT_OK. Going back hides the soft keyboard first, and
 * this override sets no result itself.
 */
package com.music.base.ui.app.purchase;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;

public class GiftMessageActivity extends MusicBaseActivity {

    private EditText messageInput;

    @Override
    protected String getPageName() {
        return "GiftMessageActivity";
    }

    @Override
    protected String getLogTag() {
        return "GiftMessageActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.music_ui_emui_activity_give_gift_msg;
    }

    @Override
    protected int getTitleResId() {
        return R.string.music_ui_leave_msg_title;
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    protected int getRightIconResId() {
        return R.drawable.music_ui_emui_ic_send;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    protected void initViews(View contentView) {
        messageInput = (EditText) contentView.findViewById(R.id.giv_gift_msg_et);
        Intent intent = getIntent();
        String giftMessage = intent.getStringExtra("key_gift_message");
        messageInput.setText(giftMessage);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void goBack() {
        hideSoftInput();
        super.goBack();

    }

    @Override
    protected void openSearch() {
        // The launching intent itself is returned as the result, so any other extras it carried go
        // back with the message.
        Intent intent = getIntent();
        // If the input view was never bound, the activity finishes without setting a result.
        if (messageInput != null) {
            intent.putExtra("key_gift_message", messageInput.getText().toString());
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
