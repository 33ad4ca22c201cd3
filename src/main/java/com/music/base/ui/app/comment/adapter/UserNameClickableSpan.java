/*
 * Styles the @name text in reply rows: the underline is removed and the colour comes from
 * comment_user_name_color through the adapter's context. Its onClick does nothing, because taps on
 * the name are caught by the buttons that buildReplySpan places over the text.
 */
package com.music.base.ui.app.comment.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import com.music.base.R;

class UserNameClickableSpan extends ClickableSpan
{
  final CommentExpandableListAdapter adapter;

  UserNameClickableSpan(CommentExpandableListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view){}

  @Override
  public void updateDrawState(TextPaint paint)
  {
    super.updateDrawState(paint);
    paint.setUnderlineText(false);
    paint.setColor(adapter.context.getResources().getColor(R.color.comment_user_name_color));
  }
}
