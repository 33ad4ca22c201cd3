/*
 * Backs a list of subscription packages. setItems copies a list of SubscriptionItem, and getView
 * inflates or reuses a row, caching its child views in a PackageViewHolder. bindItem fills the row
 * from the item's order and service info, bindFeatureList inflates one child row per profile line,
 * and updateStatusViews switches visibility, colors and button text between the subscribed,
 * syncing and idle states. No click is acted on here: each listener attached to a row posts a
 * message to the handler passed to the constructor, and the terms and FAQ rows also start an
 * activity through the stored context.
 */
package com.music.base.ui.app.club.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.MusicServiceInfo;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.music.base.R;
import com.music.base.ui.app.club.subscription.SubscriptionItem;

import java.util.ArrayList;
import java.util.List;

public class PackageListAdapter extends BaseAdapter {

    /**
     * Never null; setItems clears and refills it in place rather than replacing it.
     */
    private List<SubscriptionItem> items = new ArrayList<SubscriptionItem>();

    /**
     * Package-private so the click listeners can start activities with it; also used here for
     * string, color and text lookups.
     */
    Context context;

    /**
     * Receives the messages that every row listener posts; this adapter never handles them itself.
     */
    Handler handler;

    private LayoutInflater inflater;

    public PackageListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Copies the given list. A null list only clears the items; either way the data-set change
     * is notified.
     */
    public void setItems(List<SubscriptionItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // Notifying after each call makes the list rebind all visible rows, including after a null
        // list clears everything.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie between 0 and getCount() minus 1, or ArrayList throws.
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setItems reorders the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PackageViewHolder holder = null;
        if (convertView == null) {
            // With a null parent, the root layout params of music_pkg_item are not applied.
            convertView = inflater.inflate(R.layout.music_pkg_item, null);
            // The view lookups run only once per inflated row; reused rows get their holder back
            // from the tag.
            holder = new PackageViewHolder();

            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.title_container);

            holder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.details_container);

            holder.divider = convertView.findViewById(R.id.pkg_ordered_line);

            holder.nameText = (TextView) convertView.findViewById(R.id.pkg_name_tv);

            holder.descText = (TextView) convertView.findViewById(R.id.pkg_desc_tv);

            holder.priceText = (TextView) convertView.findViewById(R.id.pkg_price_tv);

            holder.actionButton = (Button) convertView.findViewById(R.id.operator_btn);

            holder.checkIcon = (ImageView) convertView.findViewById(R.id.pkg_arrow_iv);

            holder.featureContainer = (LinearLayout) convertView
                    .findViewById(R.id.pkg_profileview_container);

            holder.cancelText = (TextView) convertView.findViewById(R.id.cancle_order_tv);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.order_type_iv);

            holder.syncText = (TextView) convertView.findViewById(R.id.sync_status_tv);
            holder.expireText = (TextView) convertView.findViewById(R.id.pkg_expires_prompt);
            convertView.setTag(holder);
        } else {
            holder = (PackageViewHolder) convertView.getTag();
        }
        SubscriptionItem item = (SubscriptionItem) getItem(position);
        bindItem(item, holder, position);
        return convertView;
    }

    /**
     * If the item, its order info or its service info is null, this returns before touching any
     * view, so a reused row keeps the content of its last bind.
     */
    private void bindItem(final SubscriptionItem curData, final PackageViewHolder holder,
            final int position) {
        UserOrderServiceInfo orderInfo;
        MusicServiceInfo serviceInfo;
        String priceText;
        if (curData == null) {
            Logger2.warn("MusicPkgItemAdapter", "initView(), curData is null.");
            return;
        }

        orderInfo = curData.getOrderInfo();
        if (orderInfo == null) {
            return;
        }

        serviceInfo = orderInfo.getMusicServiceInfo();
        if (serviceInfo == null) {
            return;
        }

        holder.nameText.setText(serviceInfo.getServiceName());

        holder.descText.setText(serviceInfo.getDescription());

        // When a payment type is present, the arrow shows and the cancel text is hidden.
        // updateStatusViews may change the cancel text again afterwards.
        if (TextUtils.isEmpty(orderInfo.getPaymentType())) {
            holder.arrowIcon.setVisibility(View.GONE);
        } else {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.cancelText.setVisibility(View.GONE);
        }

        // songpkg_price_text gets two arguments: the price formatted by AppTool and the cycle from
        // formatCycleDays. For example, a cycle of "3" becomes 3 followed by months_tag.
        priceText = context.getString(R.string.songpkg_price_text,
                AppTool.formatPriceWithUnit(serviceInfo.getPrice(), null),
                formatCycleDays(serviceInfo.getCycleDays()));

        holder.priceText.setText(priceText);

        // This runs before the selection check below, which needs its result, and it rebuilds the
        // feature rows on every bind.
        boolean hasFeatures = bindFeatureList(curData, holder);

        holder.checkIcon.setOnClickListener(new OperatorClickListener(this, position));

        // updateStatusViews also sets the feature container's visibility, but the selection block
        // that follows overrides it, so that block decides the final state.
        updateStatusViews(holder, curData, position);

        // A selected row expands: the feature list shows only if it has rows, and the arrow points
        // down. An unselected row collapses and shows a right arrow.
        if (curData.getSelected()) {
            holder.featureContainer.setVisibility(hasFeatures ? View.VISIBLE : View.GONE);
            holder.checkIcon.setImageResource(R.drawable.ic_action_arrow_down);
        } else {
            holder.featureContainer.setVisibility(View.GONE);
            holder.checkIcon.setImageResource(R.drawable.ic_action_arrow_right);
        }

        // actionButton subscribes or unsubscribes depending on the item's state
        holder.actionButton
                .setOnClickListener(new SubscribeClickListener(this, curData, serviceInfo));

        // This listener posts only while the music_plan_disorder_support flag is on.
        holder.cancelText.setOnClickListener(new DisorderSupportClickListener(this, curData));
    }

    /**
     * Puts the row into one of three states: subscribed, unsubscribed while syncing, or
     * unsubscribed and idle. Each branch sets visibility explicitly because a recycled row may
     * arrive from a different state.
     */
    private void updateStatusViews(PackageViewHolder holder, SubscriptionItem curData, int position) {
        if (curData.getSubscribed()) {
            // subscribed
            holder.syncText.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);

            holder.headerLayout
                    .setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.bodyLayout.setBackgroundColor(context.getResources().getColor(R.color.color_fff9f9f9));
            holder.divider.setVisibility(View.VISIBLE);
            UserOrderServiceInfo orderInfo = curData.getOrderInfo();
            if (orderInfo != null) {
                // The cancel text shows only for a selected row with no payment type; the branch
                // below may hide it again.
                if (curData.getSelected() && StringUtils.isEmpty(orderInfo.getPaymentType())) {
                    holder.cancelText.setVisibility(View.VISIBLE);
                } else {
                    holder.cancelText.setVisibility(View.GONE);
                }
            }
            // When AppTool.isSupportDisorderPlan() is true, the button shows the gray added style
            // and the cancel text is hidden. A payment type hides the button as well.
            if (AppTool.isSupportDisorderPlan()) {
                holder.actionButton.setBackgroundResource(R.drawable.bg_btn_with_stroke);
                holder.actionButton.setText(context.getResources()
                        .getString(R.string.added_button_text));
                holder.actionButton.setTextColor(context.getResources()
                        .getColor(R.color.price_color_gray));
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.cancelText.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(orderInfo.getPaymentType())){
                    holder.actionButton.setVisibility(View.GONE);
                }
            } else {
                // Otherwise the button is hidden and the cancel text uses the item's cancel
                // description, falling back to the smsunsubscribe config string. It is hidden if
                // both are empty; a non-empty text keeps the visibility chosen above.
                holder.actionButton.setVisibility(View.GONE);

                String cancelOrderDesc = curData.getCancelDesc();
                Logger2.debug("MusicPkgItemAdapter", "cancelOrderDesc = " + cancelOrderDesc);
                if (TextUtils.isEmpty(cancelOrderDesc)) {
                    cancelOrderDesc = ConfigManager.getInstance().getString("smsunsubscribe");
                }
                if (TextUtils.isEmpty(cancelOrderDesc)) {
                    holder.cancelText.setVisibility(View.GONE);
                } else {
                    holder.cancelText.setText(cancelOrderDesc);
                }
            }

            // Terminated or active orders use vip_expired_message with %key% replaced by the
            // formatted price. For example, "Renew at %key%" becomes "Renew at " followed by the
            // price text.
            if (AppTool.isServiceTerminated(orderInfo) || AppTool.isServiceActive(orderInfo)) {
                String expiredMsg = ConfigManager.getInstance().getString("vip_expired_message");
                if (TextUtils.isEmpty(expiredMsg)) {
                    holder.expireText.setVisibility(View.GONE);
                } else {
                    holder.expireText.setVisibility(View.VISIBLE);
                    String subExpPrice = AppTool.formatPriceWithUnit(orderInfo.getMusicServiceInfo().getPrice(),
                            null);
                    expiredMsg = expiredMsg.replace("%key%", subExpPrice);
                    holder.expireText.setTextColor(context.getResources().getColor(R.color.price_color_gray));
                    holder.expireText.setText(expiredMsg);
                }
            } else {
                // Other orders use vip_expire_message with %key% replaced by the end date, wrapped
                // in a font tag and rendered through Html.fromHtml.
                String expiring = ConfigManager.getInstance().getString("vip_expire_message");
                if (TextUtils.isEmpty(expiring)) {
                    holder.expireText.setVisibility(View.GONE);
                } else {
                    holder.expireText.setVisibility(View.VISIBLE);
                    // The color resource int is converted by AppTool.intToHexString into the hex
                    // digits of the font tag's color attribute.
                    String subExpDate = "<font color=\"#" + AppTool.intToHexString(
                            context.getResources().getColor(R.color.icasa_vip_visitor_tip_text_color))
                            + "\">"
                            + TimeFormatter.formatDisplayDate(orderInfo.getEndTime()) + "</font>";
                    expiring = expiring.replace("%key%", subExpDate);
                    holder.expireText.setTextColor(context.getResources().getColor(R.color.subscription_member_expire_text));
                    holder.expireText.setText(Html.fromHtml(expiring));
                }
            }
        } else {
            // Unsubscribed rows first get the add-button style and have the subscribed-only views
            // hidden. The code then chooses between the syncing and idle layouts.
            holder.expireText.setVisibility(View.GONE);
            holder.actionButton.setTextColor(context.getResources()
                    .getColor(R.color.subscription_member_expire_text));
            holder.actionButton.setBackgroundResource(R.drawable.music_item_purchase_button_selector);
            holder.actionButton.setText(context.getText(R.string.add_button_text));
            holder.bodyLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            holder.divider.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.cancelText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.VISIBLE);

            // not subscribed
            if (curData.getSyncing()) {
                // order is waiting to sync, so show the sync text instead of the controls
                holder.syncText.setText(ConfigManager.getInstance().getString("packagewatisync"));
                holder.syncText.setVisibility(View.VISIBLE);
                holder.actionButton.setVisibility(View.GONE);
                holder.featureContainer.setVisibility(View.GONE);
                holder.cancelText.setVisibility(View.GONE);
                holder.checkIcon.setVisibility(View.GONE);
            } else {
                holder.syncText.setVisibility(View.GONE);
                holder.actionButton.setVisibility(View.VISIBLE);
                holder.featureContainer.setVisibility(View.VISIBLE);
                holder.checkIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns the cycle string into a number followed by a unit tag. An empty or unparsable string
     * gives 0 with month_tag, "1" gives 1 with month_tag, and "3" gives 3 with months_tag.
     */
    private String formatCycleDays(String cycleDaysStr) {
        String cycleDaysTag;
        int cycleDays = 0;
        if (!TextUtils.isEmpty(cycleDaysStr)) {
            try {
                cycleDays = Integer.parseInt(cycleDaysStr);
            } catch (Exception e) {
                Logger2.error("MusicPkgItemAdapter",
                        "formatCycleDays, has Exception\uff1a" + e.getMessage());
            }
        }
        cycleDaysTag = context.getString(R.string.month_tag);
        if (cycleDays > 1) {
            cycleDaysTag = context.getString(R.string.months_tag);
        }

        return cycleDays + cycleDaysTag;
    }

    /**
     * Fills the feature list with one row per profile line.
     *
     * @return whether any row was added
     */
    private boolean bindFeatureList(SubscriptionItem bean, PackageViewHolder holder) {
        boolean hasFeatures = false;
        // The container is cleared first because a recycled row still holds the feature views of
        // its previous item.
        holder.featureContainer.removeAllViews();
        List<String> profileList = bean.getProfileLines();

        if (profileList != null && profileList.size() > 0) {
            int linkIndex = 0;
            for (String feature : profileList) {
                // Every call inflates fresh views, so no row keeps a listener from an earlier
                // bind.
                View view = inflater.inflate(R.layout.music_pkg_profile_textview, null);
                TextView profileDesc = (TextView) view.findViewById(R.id.profile_desc_textview);
                profileDesc.setText(feature);
                // When the hint flag is on, the first row opens the terms page and the second and
                // third rows open the FAQ with type 1 or 2. Later rows get no listener.
                if (AppTool.isIcasaHintEnabled()) {
                    if (linkIndex == 0) {
                        view.setOnClickListener(new TermsClickListener(this));
                    } else if (1 == linkIndex || 2 == linkIndex) {
                        view.setOnClickListener(new FaqClickListener(this, linkIndex));
                    }
                }
                holder.featureContainer.addView(view);
                linkIndex++;
            }
            hasFeatures = true;
        }
        return hasFeatures;
    }
}
