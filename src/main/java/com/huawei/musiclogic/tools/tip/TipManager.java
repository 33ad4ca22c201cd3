/*
 * Records whether each kind of tip has been shown, storing "true" or "false" strings in
 * SettingsManager under keys built from an optional hint and the tip type name. A single instance
 * is created eagerly and shared by all callers. setTipShown writes the key, then walks up the
 * child-to-parent map from getParentTip, so marking a leaf also marks every ancestor up to
 * home_tip. Clearing walks up the same way, but home_tip is only cleared once none of its four
 * children reads as shown.
 */
package com.huawei.musiclogic.tools.tip;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.ability.store.SettingsManager;

public final class TipManager {

    private static TipManager instance = new TipManager();

    private TipManager() {}

    public static TipManager getInstance() {
        return instance;
    }

    /**
     * Change tip shown status
     * @param type  tip type
     * @param hint  hint
     * @param isShown whether the tip is already shown
     */
    public void setTipShown(TipType type, String hint, boolean isShown) {
        // A null hint and an empty hint give the same key; hint "abc" with rbt_tip gives
        // key_tip_abcrbt_tip. Parents are always written with a null hint, so ancestor keys never
        // carry a hint.
        String key = "key_tip_" + (StringUtils.isEmpty(hint) ? "" : hint) + type.toString();
        SettingsManager.getInstance().setValue(key, String.valueOf(isShown));

        // The child key is written before this check, so when clearing a child of home_tip,
        // isTipShown reads that child's new false value. Example: clearing rbt_tip while
        // setting_tip is shown leaves home_tip shown.
        TipType parent = getParentTip(type);
        if (parent != null) {
            // Marking shown always propagates to the parent. Clearing propagates too, except that
            // home_tip is cleared only when myplaylist_tip, setting_tip, rbt_tip and inbox_tip are all unshown.
            if (isShown || parent != TipType.home_tip || (!isTipShown(TipType.myplaylist_tip, null)
                    && !isTipShown(TipType.setting_tip, null) && !isTipShown(TipType.rbt_tip, null)
                    && !isTipShown(TipType.inbox_tip, null))) {
                setTipShown(parent, null, isShown);
            }

        }
    }

    /**
     * check if a tip is shown
     * @param type  tip type
     * @param hint  hint
     * @return TRUE if the tip is already shown
     */
    public boolean isTipShown(TipType type, String hint) {
        String key = "key_tip_" + (StringUtils.isEmpty(hint) ? "" : hint) + type.toString();
        String isShown = SettingsManager.getInstance().getValue(key);
        return StringUtils.isEmpty(isShown) ? false : Boolean.valueOf(isShown);
    }

    /**
     * Returns null for home_tip, for null input and for types not listed, such as
     * mymusic_mygift_received. Chains reach four levels: mymusic_favoritesong_tip to mymusic_tip
     * to myplaylist_tip to home_tip.
     */
    private TipType getParentTip(TipType childType) {
        TipType parentType = null;
        if (childType != null) {
            switch (childType) {
            case mymusic_favoritesong_tip:
            case mymusic_favoritealbum_tip:
            case mymusic_favoritesyslist_tip:
            case mymusic_favoriteSharedUserPlayList_tip:
            case mymusic_favoriteartist_tip:
            case mymusic_selflist_tip:
            case mymusic_recentplay_tip:
            case mymusic_locallibrary_tip:
            case mymusic_offlinestream_tip:
            case mymusic_purchase_tip:
            case mymusic_mygift_purchased:
            case mymusic_ringtone_tip:
                parentType = TipType.mymusic_tip;
                break;
            case mymusic_tip:
            case myplaylist_favoritesong_tip:
            case myplaylist_favoritealbum_tip:
            case myplaylist_favoritesyslist_tip:
            case myplaylist_favoriteartist_tip:
            case myplaylist_selflist_tip:
                parentType = TipType.myplaylist_tip;
                break;
            case myplaylist_tip:
            case  setting_tip:
            case rbt_tip:
            case inbox_tip:
                parentType = TipType.home_tip;
                break;
            case setting_about_tip:
                parentType = TipType.setting_tip;
                break;
            case inbox_comment_tip:
            case inbox_mention_tip:
            case inbox_notification_tip:
                parentType = TipType.inbox_tip;
                break;
            default:
                break;
            }
        }
        return parentType;
    }

    /**
     * clear tips
     */
    public void clearAllTips() {
        // Only hint-free keys are cleared, so keys written with a non-empty hint keep their
        // values. Each call also propagates the clear upward.
        TipType[] types = TipType.values();
        for (TipType type : types) {
            setTipShown(type, "", false);
        }
    }
}
