/*
 * Offers a choice of payment route for a music club order and acts on the chosen radio option.
 * initViews shows config description text and looks for an enabled card payment, removing one
 * radio option when none is found. PaymentChoiceListener records the checked id, PayClickListener
 * calls confirm(), and CloseClickListener dismisses the dialog. confirm() treats no choice or the
 * default option as the bind-phone route, showing an HTML dialog whose button opens the binding
 * screen; any other choice starts a service-info request through the subscription logic.
 */
package com.music.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.CardPaymentInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicClubDialog2 extends Dialog {

    /**
     * The first payment whose enable flag is "1"; if none is found it stays null and the
     * alternative radio option is removed.
     */
    private CardPaymentInfo selectedPayment;

    /**
     * Passed on to the binding screen by BindPhoneClickListener2.
     */
    String continueId;

    /**
     * Id of the email radio button, which confirm() treats the same as no selection.
     */
    private int defaultPayId;

    private TextView descriptionView;

    /**
     * Holds the single payment passed to the constructor, which may be null; the loop in initViews
     * skips null entries.
     */
    private List<CardPaymentInfo> paymentInfos;

    /**
     * Stays 0 until PaymentChoiceListener records a choice, so an untouched group counts as the
     * default route.
     */
    int checkedId;

    Context context;

    UserOrderServiceInfo orderInfo;

    /**
     * Looked up from LogicCenter once, when the dialog is constructed.
     */
    private SubscriptionApi subscriptionLogic = (SubscriptionApi) LogicCenter.getInstance()
            .getLogic(LogicModuleType.SubscripionLogic);

    private String describeText;

    public MusicClubDialog2(final Context context, final UserOrderServiceInfo info,
            final CardPaymentInfo cardPaymentInfo, final String continueId) {
        super(context, R.style.custom_dialog);
        this.context = context;
        this.orderInfo = info;
        paymentInfos = new ArrayList<CardPaymentInfo>();
        paymentInfos.add(cardPaymentInfo);
        this.continueId = continueId;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_club_dialog);
        initViews();
    }

    protected void initViews() {
        descriptionView = (TextView) findViewById(R.id.dialog_description);
        describeText = ConfigManager.getInstance().getString("key_third_pay_describe");
        if (!StringUtils.isEmpty(describeText)) {
            descriptionView.setText(describeText);
        }
        RadioGroup userTypeRG = (RadioGroup) findViewById(R.id.radio_group);
        RadioButton huaweiButton = (RadioButton) findViewById(R.id.huawei_account);
        RadioButton emailButton = (RadioButton) findViewById(R.id.email_account);
        defaultPayId = emailButton.getId();

        // Stops at the first enabled entry; an entry with flag "0" leaves selectedPayment null.
        for (CardPaymentInfo info : paymentInfos) {
            if (info == null) {
                Logger2.warn("OpenMusicClubDialog", "cardPaymentInfo is null");
                continue;
            } else {
                Logger2.debug("OpenMusicClubDialog",
                        "cardPaymentInfo.getEnableFlag() = " + info.getEnableFlag());
            }
            if ("1".equals(info.getEnableFlag())) {
                selectedPayment = info;
                break;
            }
        }

        // without an enabled payment the alternative option is not offered
        if (selectedPayment == null) {
            // Once the button is removed, choosing the email option still leads to the binding
            // route in confirm().
            userTypeRG.removeView(huaweiButton);
        }

        userTypeRG.setOnCheckedChangeListener(new PaymentChoiceListener(this));
        findViewById(R.id.dialog_button).setOnClickListener(new PayClickListener(this));
        findViewById(R.id.close_dialog_button).setOnClickListener(new CloseClickListener(this));
    }

    /**
     * Package-visible for PayClickListener.
     */
    final void confirm() {
        if (checkedId == 0 || checkedId == defaultPayId) {

            BindPhoneClickListener2 bindClickListener =
                    new BindPhoneClickListener2(this, "", context.getString(R.string.bind_phone));
            String bindMessage =
                    ConfigManager.getInstance().getString("musicclub_bind_phone");
            // An empty config message skips the replacement; otherwise every "%content%" becomes
            // the service name, so "Bind for %content%" with the name "Club" gives "Bind for
            // Club".
            if (!TextUtils.isEmpty(bindMessage)) {
                bindMessage = bindMessage.replace("%content%",
                        orderInfo.getMusicServiceInfo().getServiceName());
            }
            DialogUtil.showHtmlDialog(context, null, bindMessage, R.string.option_confirm,
                    bindClickListener, EventInfo.create("", null));
            // The club dialog closes right after the HTML dialog is shown, and the bind listener
            // later dismisses that second dialog.
            dismiss();
        } else {
            subscribe();

        }
    }

    /**
     * 执行订购
     */
    private void subscribe() {
        // On success, the payment page opens in a web view and this dialog closes.
        DownloadDispatcher dispatcher = new DownloadDispatcher("OpenMusicClubDialog", new ThirdPayDialog$5(this));
        // Passes the fixed string "1" and the order's service id; the result goes through the
        // dispatcher to ThirdPayDialog$5, which holds this dialog.
        subscriptionLogic.loadServiceInfo(dispatcher,
                "1",
                orderInfo.getMusicServiceInfo().getServiceID());
    }

}
