/*
 * Shows point-redeemable commodities two per row and runs the exchange flow when a cell is
 * clicked. setCommodities groups the flat list into CommodityHolder rows, and getView binds the
 * selected (left) and pending (right) commodity of each row. Click listeners lead either to
 * onCommodityClicked or straight to requestExchange. requestExchange sends the exchange through
 * AccountLogic, and its callback shows a success or failure dialog, a toast, or the login or
 * phone-binding screen. setCommodities does not notify the list, so callers follow it with
 * notifyDataSetChanged.
 */
package com.music.base.ui.account.userpoint.adapter;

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
import com.huawei.musicsdk.request.bean.CommodityInfo;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.subscription.SubscriptionLogic;
import com.huawei.musiclogic.tools.config.ChargeType;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.music.base.R;
import com.music.base.ui.account.userpoint.ExchangeSongActivity;
import com.music.base.util.AppActivityUtil;
import com.music.base.util.AuthErrorUtil;
import com.music.base.util.DebugTrace;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;
import com.music.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommodityInfoListAdapter extends BaseAdapter {
    /**
     * Holds one entry per displayed row, each pairing two commodities. The list starts empty and
     * is only cleared and refilled, never replaced.
     */
    private List<CommodityHolder> commodities = new ArrayList<CommodityHolder>();

    Context context;

    /**
     * Both logic modules are looked up from the LogicCenter singleton once, when the adapter is
     * created.
     */
    private AccountLogic accountLogic = ((AccountLogic) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic));

    private SubscriptionLogic subscriptionLogic = ((SubscriptionLogic) LogicCenter
            .getInstance().getLogic(LogicModuleType.SubscripionLogic));

    /**
     * Owned by this adapter and given to every exchange callback created in requestExchange.
     */
    private HostRegistry scheduler = new HostRegistry();

    public CommodityInfoListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is in rows, not commodities: five commodities give three rows.
        return commodities == null ? 0 : commodities.size();
    }

    @Override
    public Object getItem(int position) {
        return commodities == null ? null : commodities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item ID.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // A row view is inflated, and its child views cached in a holder stored as the tag, only
        // when the list has no view to reuse. A recycled view gets its holder back from the tag.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_commodity_pair, null);

            holder.rootView = convertView.findViewById(R.id.commodity_entry_left);
            holder.titleText = ((TextView) convertView.findViewById(R.id.commodity_entry_title));
            holder.subtitleText = ((TextView) convertView.findViewById(R.id.commodity_entry_subtitle));
            holder.iconImage = ((ImageView) convertView.findViewById(R.id.commodity_entry_cover));
            holder.badgeImage = ((ImageView) convertView.findViewById(R.id.commodity_entry_hot));

            holder.footerView = convertView.findViewById(R.id.commodity_entry_right);
            holder.footerTitle = ((TextView) convertView.findViewById(R.id.commodity_entry_new_title));
            holder.footerSubtitle = ((TextView) convertView.findViewById(R.id.commodity_entry_new_subtitle));
            holder.footerIcon = ((ImageView) convertView.findViewById(R.id.commodity_entry_new_cover));
            holder.footerBadge = ((ImageView) convertView.findViewById(R.id.commodity_entry_new_hot));

            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        CommodityHolder items = (CommodityHolder) getItem(position);
        if (items != null) {
            CommodityInfo selected = items.getSelectedCommodity();
            CommodityInfo pending = items.getPendingCommodity();

            // Left cell: the name, score and cover are filled in. A missing picture URL loads the
            // default cover resource directly; otherwise the same resource is passed to
            // loadImageCropped along with the URL.
            if (selected != null && holder != null && holder.rootView != null) {
                holder.titleText.setText(selected.getCommodityName());
                holder.subtitleText.setText(selected.getScore());

                String pictureUrl = AppTool.getPictureWebIconUrl(selected.getPictureInfo());
                if (StringUtils.isEmpty(pictureUrl)) {
                    Logger2.warn("CommodityInfoListAdapter", "initView, pictureInfo or url is null");
                    ImageLoader.loadResourceImage(context, R.drawable.commodity_default_cover, holder.iconImage);
                } else {
                    ImageLoader.loadImageCropped(context, pictureUrl, holder.iconImage, R.drawable.commodity_default_cover);
                }

                // Status "1" hides the badge and routes the click through onCommodityClicked. Any
                // other status, including null, shows the badge and requests the exchange directly
                // through CommodityExchangeClickListener.
                if ("1".equals(selected.getStatus())) {
                    holder.badgeImage.setVisibility(View.GONE);
                    holder.rootView.setOnClickListener(new LeftCommodityClickListener(this, selected));
                } else {
                    holder.badgeImage.setVisibility(View.VISIBLE);
                    holder.rootView.setOnClickListener(new CommodityExchangeClickListener(this, selected));
                }
            }
            if (pending != null && holder != null && holder.footerView != null) {

                // The placeholder added for an odd-sized list has ID "-1" and is made INVISIBLE
                // rather than GONE, so the row keeps the right cell's space. Its texts, picture
                // and click listener are still set below.
                if ("-1".equals(pending.getCommodityID())) {
                    holder.footerView.setVisibility(View.INVISIBLE);
                } else {
                    holder.footerView.setVisibility(View.VISIBLE);
                }

                holder.footerTitle.setText(pending.getCommodityName());
                holder.footerSubtitle.setText(pending.getScore());


                String pictureUrl = AppTool.getPictureWebIconUrl(pending.getPictureInfo());
                if (StringUtils.isEmpty(pictureUrl)) {
                    Logger2.warn("CommodityInfoListAdapter", "initView, pictureInfo or url is null");
                    ImageLoader.loadResourceImage(context, R.drawable.commodity_default_cover, holder.footerIcon);
                } else {
                    ImageLoader.loadImageCropped(context, pictureUrl, holder.footerIcon, R.drawable.commodity_default_cover);
                }

                // Same status rule as the left cell, but a badged right cell gets a
                // CommodityClickListener instead.
                if ("1".equals(pending.getStatus())) {
                    holder.footerBadge.setVisibility(View.GONE);
                    holder.footerView.setOnClickListener(new RightCommodityClickListener(this, pending));
                } else {
                    holder.footerBadge.setVisibility(View.VISIBLE);
                    holder.footerView.setOnClickListener(new CommodityClickListener(this, pending));
                }
            }
        }

        return convertView;
    }

    /**
     * Dispatches on the commodity's type code. A song type opens ExchangeSongActivity, any other
     * type that fromCode recognises shows the confirmation dialog, and a code for which fromCode
     * returns null does nothing.
     */
    void onCommodityClicked(CommodityInfo item) {
        ChargeType type = ChargeType.fromCode(StringUtils.parseInt(item.getCommodityType(), true));
        if (type != null) {
            if (ChargeType.songtype == type) {
                openExchangeSong(item);
            } else {
                showExchangeConfirm(item, true);
            }
        }
    }

    private void openExchangeSong(CommodityInfo item) {
        // The commodity travels to the song screen as a JSON string in the
        // key_exchange_commodityinfo extra.
        Intent intent = new Intent(context, ExchangeSongActivity.class);
        intent.putExtra("key_exchange_commodityinfo", JsonUtil.commodityInfoToStr(item));
        context.startActivity(intent);
    }

    /**
     * Builds the confirmation dialog. The title is the commodity name, the subtitle is the score
     * followed by the points suffix, and the description comes from the points_exchange_details
     * config. ExchangeConfirmListener receives both labels, the commodity and enforcePoints.
     */
    private void showExchangeConfirm(CommodityInfo commodityInfo, boolean enforcePoints) {

        String cancel = context.getString(R.string.exchange_cancel);
        String confirm = "Yes";
        String title = commodityInfo.getCommodityName();
        String subTitle = commodityInfo.getScore() + " " + context.getString(R.string.exchange_points_suffix);
        ExchangeConfirmListener clickListener = new ExchangeConfirmListener(this, cancel, confirm,
                commodityInfo, enforcePoints);
        String desc = ConfigManager.getInstance().getString("points_exchange_details");
        DialogUtil.showActionDialog(context, title, subTitle, desc, null, clickListener);
    }

    /**
     * Sends one exchange to AccountLogic.registerAccount on a DownloadDispatcher whose queue name
     * is the commodity name, and reacts to the outcome in an anonymous callback registered with
     * this adapter's scheduler.
     */
    final void requestExchange(final String commodityID, final String commodityName,
            final String commodityType, final String commodityValue, final boolean isVip) {

        // The charge type is parsed once here and captured by the callback, so every branch of
        // onResult uses this request's type.
        final ChargeType chargeType = ChargeType.fromCode(StringUtils.parseInt(commodityType, true));

        HostedCallback callback = new HostedCallback(scheduler) {

            @Override
            public void onPause(PauseReason reason, String queue, Object... opErrMap) {
                // Unlogin opens the login screen and UnbindPhone the phone-binding screen, both
                // given the paused queue name. Other pause reasons, and cancellations, are
                // ignored.
                if (PauseReason.Unlogin == reason) {
                    LoginStarter.startLoginWithCommand(context, queue);
                } else if (PauseReason.UnbindPhone == reason) {
                    AppActivityUtil.openBindPhone(context, queue);
                }
            }

            @Override
            public void onResult(ScheduleResult result, Object... opErrMap) {

                DownloadRequest2 req = (DownloadRequest2) result;
                // Valid results count as success only for ForUpdateCommand, and other valid
                // replies are dropped. A successful package exchange also reloads the user's
                // services.
                if (result.valid) {
                    if (CommandType.ForUpdateCommand == ((DownloadRequest2) result).commandType) {
                        CommodityInfoListAdapter.this.showExchangeResult(chargeType, commodityValue);
                        if (ChargeType.packagetype == chargeType) {
                            CommodityInfoListAdapter.this.refreshSubscription();
                        }
                    }
                } else if (ChargeType.packagetype == chargeType) {
                    // A failed package exchange shows the failure dialog rather than a toast.
                    CommodityInfoListAdapter.this.showExchangeFailed();
                } else if (ChargeType.billtype == chargeType
                        && "26320010".equals(req.savePath)) {
                    // A failed bill-type exchange whose savePath equals "26320010" is still shown
                    // with the success dialog.
                    CommodityInfoListAdapter.this.showExchangeResult(chargeType, commodityValue);
                } else {
                    // Every other failure shows a toast for the request and lets AuthErrorUtil
                    // decide whether the account must be logged out.
                    ToastUtil.showResultToastShort(req);
                    AuthErrorUtil.logoutOnAccountError(req, context);
                }
            }

            @Override
            public void onCancel(PauseReason reason) {
            }
        };

        accountLogic.registerAccount(new DownloadDispatcher(null, callback).setQueueName(commodityName),
                commodityID, commodityType, commodityValue, isVip);
    }

    final void refreshSubscription() {
        // Reloads the user's services through SubscriptionLogic, with no result callback attached.
        subscriptionLogic.loadUserServices(new DownloadDispatcher("CommodityInfoListAdapter", null));
    }

    /**
     * Shows the success dialog. Bill-type exchanges use the airtime title and all others the
     * general title. The message is shared, and the single button uses the share-to-friends text.
     * ShareDialogListener receives the title, button text, type and value.
     */
    private void showExchangeResult(ChargeType chargeType, String value) {

        String title;
        if (ChargeType.billtype == chargeType) {
            title = ConfigManager.getInstance().getString("points_exchange_airtime_successful_title");
        } else {
            title = ConfigManager.getInstance().getString("points_exchange_successful_title");
        }
        String summary = ConfigManager.getInstance().getString("points_exchange_successful_message");
        String recommended = ConfigManager.getInstance()
                .getString("points_exchange_successful_share_to_friends");
        String neutral = recommended;

        ShareDialogListener dialog = new ShareDialogListener(this, title, neutral, chargeType, value);

        DialogUtil.showImageDialog(context, R.drawable.toast_club_success, title, summary, neutral, dialog);
    }

    /**
     * Shows the failure dialog with its title and message from config and an OK button that has no
     * listener.
     */
    final void showExchangeFailed() {
        String content = ConfigManager.getInstance().getString("points_exchange_failed_message");
        int imgId = R.drawable.exchange_failed_image;
        String title = ConfigManager.getInstance().getString("points_exchange_failed");
        String neutralTxt = context.getString(R.string.dialog_ok_label);
        DialogUtil.showImageDialog(context, imgId, title, content, neutralTxt, null);
    }

    /**
     * Replaces the rows with the grouped form of the new list; a null or empty list leaves no
     * rows.
     */
    public void setCommodities(List<CommodityInfo> commodities) {
        this.commodities.clear();
        if (commodities != null && !commodities.isEmpty())
            this.commodities.addAll(buildRows(commodities));
    }

    /**
     * Groups the commodities into rows of two; an odd last row gets a placeholder on the right.
     */
    private List<CommodityHolder> buildRows(List<CommodityInfo> list) {
        // Returns null for a null or empty list; setCommodities checks for that first, so it never
        // adds a null result.
        List<CommodityHolder> result = null;
        if (list != null && !list.isEmpty()) {
            result = new ArrayList<CommodityHolder>();
            DebugTrace.traceSecond();
            int size = list.size();
            // (size + 1) / 2 rounds up: for 5 commodities the rows are (0,1), (2,3) and (4,
            // placeholder), and for 4 they are (0,1) and (2,3).
            for (int i = 0; i < (size + 1) / 2; i++) {
                CommodityHolder row = new CommodityHolder();
                row.setSelectedCommodity(list.get(2 * i));
                DebugTrace.traceSecond();
                if (2 * i + 1 == size) {
                    row.setPendingCommodity(createPlaceholderCommodity());
                } else {
                    row.setPendingCommodity(list.get(2 * i + 1));
                }
                result.add(row);
            }
        }
        return result;
    }

    /**
     * Creates an otherwise blank CommodityInfo whose ID "-1" tells getView to hide the right cell.
     */
    private CommodityInfo createPlaceholderCommodity() {

        CommodityInfo commodity = new CommodityInfo();
        commodity.setCommodityID("-1");
        return commodity;
    }
}
