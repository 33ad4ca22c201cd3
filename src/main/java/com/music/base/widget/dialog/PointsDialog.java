/*
 * Points dialog that shows a message and the user's score, closes itself 5 seconds after show, and
 * opens PointsActivity from its button. initViews fills the views from the message field and the
 * account service's user info, then binds PointsClickListener. show schedules a DismissRunnable on
 * the dialog's Handler.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.music.base.R;
import com.music.base.ui.account.userpoint.PointsActivity;

public class PointsDialog extends Dialog {
  private Context context;
  private EventInfo orderParams;
  private String message;

  private AccountService accountLogic =
      (AccountService) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
  /**
   * Created with no looper argument, so it uses the looper of the thread that constructs the
   * dialog, and the auto-dismiss runs there.
   */
  private Handler handler = new Handler();

  public PointsDialog(Context context, int theme) {
    super(context, theme);
    this.context = context;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.points_dialog);

    initViews();
  }

  protected void initViews() {

    Button confirmButton = (Button) findViewById(R.id.points_confirm);
    TextView messageView = (TextView) findViewById(R.id.points_message);
    TextView scoreView = (TextView) findViewById(R.id.points_end);
   
    // message is applied only here, at creation, so setMessage must run before the dialog is first
    // shown.
    messageView.setText(message);
    UserInfo userInfo = accountLogic.getUserInfo();
    // The score is shown only when both the user info and its music info exist; otherwise the
    // layout's own text stays.
    if (userInfo != null && userInfo.getMusicUserInfo() != null) {
      scoreView.setText(accountLogic.getUserInfo().getMusicUserInfo().getUserScore());
    }
    View.OnClickListener clickListener = new PointsClickListener(this,GaTracker.getAction(orderParams),
        this.context.getString(R.string.points_check));
    confirmButton.setOnClickListener(clickListener);
  }

  @Override
  public void show() {
    super.show();
    if (handler != null) {
      /**
       * break this dialog automatically 5s after showing
       */
      handler.removeCallbacksAndMessages(null);
      handler.postDelayed(new DismissRunnable(this), 5000L);
    }
  }

  public void setOrderParams(EventInfo orderParams) {
    this.orderParams = orderParams;
  }

  public void setMessage(String message) {
    // A null or empty message is ignored and the earlier one is kept.
    if (!StringUtils.isEmpty(message)) {
      this.message = message;
    }
  }

  final void openPoints() {
    Intent intent = new Intent(this.context, PointsActivity.class);
    intent.putExtra("is_not_first_level",true);
    context.startActivity(intent);
  }

  
}
