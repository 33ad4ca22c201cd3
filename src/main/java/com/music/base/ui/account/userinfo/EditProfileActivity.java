/*
 * Shows the user's profile as rows for nickname, region, sex and status, filled from the account
 * service's cached user info. The nickname and status rows open their own editor screens. The
 * region and sex rows open a popup list; the chosen entry comes back through onEntrySelected and
 * is sent to the account service as a sex value and a region code. Each successful request redraws
 * the rows and refreshes the sliding menu. onResume refetches the profile when the user is logged
 * in, so changes made in the editor screens appear on return.
 */
package com.music.base.ui.account.userinfo;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.widget.popup.ProfileMenuEntry;
import com.music.base.widget.popup.ProfileMenuSelectListener;
import com.music.base.widget.popup.ProfilePopupMenuDialog;

import java.util.ArrayList;
import java.util.List;

public class EditProfileActivity extends MusicBaseActivity implements
        ProfileMenuSelectListener {
    /**
     * Looked up once per instance; it provides the cached user info, login state and both profile
     * requests.
     */
    private AccountService accountLogic = (AccountService) LogicCenter.getInstance()
            .getLogic(LogicModuleType.AccountLogic);

    private TextView nickNameView;
    private TextView regionView;
    private TextView sexView;

    @Override
    protected String getLogTag() {
        return "EditProfileActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.music_ui_count_setting;
    }

    @Override
    protected int getIconResId() {
        return 0;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews(View layout) {

        // Each row reuses one item layout with a profile_title and a profile_content view. The
        // title is set here, and the content view is kept for refreshUserInfoViews.
        View nickNameLayout = layout.findViewById(R.id.profile_nick_name_layout);
        nickNameLayout.setOnClickListener(this);
        TextView nickNameTitle = (TextView) nickNameLayout.findViewById(R.id.profile_title);
        nickNameTitle.setText(R.string.edit_profile_nick_name_tag);
        nickNameView = (TextView) nickNameLayout.findViewById(R.id.profile_content);

        View regionLayout = layout.findViewById(R.id.profile_region_layout);
        regionLayout.setOnClickListener(this);
        TextView regionTitle = (TextView) regionLayout.findViewById(R.id.profile_title);
        regionTitle.setText(R.string.edit_profile_region_tag);

        regionView = (TextView) regionLayout.findViewById(R.id.profile_content);

        // Only the row is hidden when UGC is not supported; regionView is still kept and can still
        // receive text in refreshUserInfoViews.
        if (!AppTool.isSupportUgc()) {
            regionLayout.setVisibility(View.GONE);
        }

        View sexLayout = layout.findViewById(R.id.profile_sex_layout);
        sexLayout.setOnClickListener(this);
        TextView sexTitle = (TextView) sexLayout.findViewById(R.id.profile_title);
        sexTitle.setText(R.string.edit_profile_sex_tag);
        sexView = (TextView) sexLayout.findViewById(R.id.profile_content);

        // The status row gets only a title and a click listener; no content view is kept for it.
        View statusLayout = layout.findViewById(R.id.profile_status_layout);
        statusLayout.setOnClickListener(this);
        TextView statusTitle = (TextView) statusLayout.findViewById(R.id.profile_title);
        statusTitle.setText(R.string.edit_profile_status_tag);

        // Fills the rows from cached data at once; onResume may then replace them with fetched
        // data.
        refreshUserInfoViews();

    }

    @Override
    protected int getTitleResId() {
        return R.string.edit_my_profile_title;
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first, then the row id picks the action; any other id does
        // nothing more here.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.profile_nick_name_layout:
                openNickNameEditor();
                break;

            case R.id.profile_region_layout:
                showRegionPicker();
                break;

            case R.id.profile_sex_layout:
                showSexPicker();
                break;

            case R.id.profile_status_layout:
                openStatusEditor();
                break;

            default:
                break;
        }
    }

    private void openNickNameEditor() {
        startActivity(new Intent(this, EditNickNameActivity.class));
    }

    private void showRegionPicker() {
        // A new dialog is built on each click. This activity is the listener, so the chosen entry
        // reaches onEntrySelected.
        ProfilePopupMenuDialog dialog = new ProfilePopupMenuDialog(this);
        dialog.setEntries(buildRegionItems());
        dialog.setListener(this);
        dialog.show();
    }

    private ArrayList<ProfileMenuEntry> buildRegionItems() {

        // Each region entry puts the display name in the title and the region code in the
        // description; onEntrySelected reads the code back from the description.
        List<NamePair> regionsList = AppTool.getUgcRegions();

        ArrayList<ProfileMenuEntry> entryList = null;

        // Returns null rather than an empty list when no regions are available.
        if (null != regionsList && !regionsList.isEmpty()) {

            entryList = new ArrayList<ProfileMenuEntry>();
            for (int i = 0; i < regionsList.size(); i++) {
                ProfileMenuEntry entry = new ProfileMenuEntry();
                entry.setTitle(regionsList.get(i).getName());
                entry.setDescription(regionsList.get(i).getCode());

                // Marks with the selected icon the region whose name equals the text currently
                // shown in the region row.
                if (regionsList.get(i).getName().equals(regionView.getText())) {

                    entry.setIconRes(R.drawable.ic_profile_popup_menu_selected);
                }
                entryList.add(entry);
            }
        }
        return entryList;
    }

    private void showSexPicker() {
        ProfilePopupMenuDialog dialog = new ProfilePopupMenuDialog(this);
        dialog.setEntries(buildSexItems());
        dialog.setListener(this);
        dialog.show();
    }

    private ArrayList<ProfileMenuEntry> buildSexItems() {
        ArrayList<ProfileMenuEntry> entryList = new ArrayList<ProfileMenuEntry>();

        // Sex选项为：1、男；2、女
        String[] arr = {getString(R.string.iddentify_male), getString(R.string.iddentify_female)};

        for (int i = 0; i < arr.length; i++) {
            ProfileMenuEntry entry = new ProfileMenuEntry();
            entry.setTitle(arr[i]);
            // The subtitle carries the sex value: index 0 (male) gets "1" and index 1 (female)
            // gets "2". This matches sexToLabelResId, which maps "2" to female.
            entry.setSubtitle(String.valueOf(i+1));
            // Marks the current sex by comparing each label with the text shown in the sex row.
            if (arr[i].equals(sexView.getText())) {

                entry.setIconRes(R.drawable.ic_profile_popup_menu_selected);
            }
            entryList.add(entry);
        }

        return entryList;
    }

    private void openStatusEditor() {
        startActivity(new Intent(this, EditStatusActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When logged in, fetches the profile and redraws on success; when logged out, only
        // redraws from whatever is cached.
        if (accountLogic.isLoggedIn()) {
            requestUserInfo();
        } else {
            refreshUserInfoViews();
        }
    }

    private void requestUserInfo() {
        // On failure the rows keep their previous text, and only the error handling runs.
        accountLogic.refreshUserProfile(
                new DownloadDispatcher("EditProfileActivity", new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... data) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        if (result.valid) {
                            refreshUserInfoViews();
                            SlidingMenuManager.getInstance().refreshMenus();
                        } else {
                            handleError(request);
                        }
                    }
                }));
    }

    /**
     * Any value other than "2", including "1", an unknown value or null, maps to the male label.
     */
    private static int sexToLabelResId(String value) {
        if ("2".equals(value)) {
            return R.string.iddentify_female;
        }

        return R.string.iddentify_male;
    }

    private void updateUserInfo(String sex, String regionCode) {

        // Sends the sex value and region code together through a dispatcher with a null tag.
        // Success redraws the rows and refreshes the menu, as in requestUserInfo.
        accountLogic.queryPushMessages(new DownloadDispatcher(null, new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... data) {
                DownloadRequest2 request = (DownloadRequest2) result;
                if (result.valid) {
                    refreshUserInfoViews();
                    SlidingMenuManager.getInstance().refreshMenus();
                } else {
                    handleError(request);
                }
            }
        }), sex, regionCode);
    }

    /**
     * Overwrites a row only when the cached field is non-empty, so otherwise the earlier text
     * stays. Nothing changes when there is no cached user info.
     */
    final void refreshUserInfoViews() {

        UserInfo userInfo = accountLogic.getUserInfo();
        if (userInfo != null) {
            MusicUserInfo musicUserInfo = userInfo.getMusicUserInfo();
            if (musicUserInfo != null) {
                if (!StringUtils.isEmpty(musicUserInfo.getNickName())) {
                    nickNameView.setText(musicUserInfo.getNickName());
                }

                if (!StringUtils.isEmpty(musicUserInfo.getSex())) {
                    sexView.setText(EditProfileActivity.sexToLabelResId(musicUserInfo.getSex()));
                }

                if (!StringUtils.isEmpty(musicUserInfo.getRegionCode())) {
                    // Converts the stored code to a display name, which buildRegionItems later
                    // compares against region names to mark the selection.
                    String regionName = AppTool.getUgcRegionName(musicUserInfo.getRegionCode());
                    regionView.setText(regionName);
                }

                // With no stored sex the row shows the male label, the same default as
                // sexToLabelResId.
                if (StringUtils.isEmpty(musicUserInfo.getSex())) {
                    sexView.setText(R.string.iddentify_male);
                }
            }
        }
    }

    @Override
    public void onEntrySelected(ProfileMenuEntry entry) {
        // A sex entry supplies its subtitle ("1" or "2"), and a region entry supplies its
        // description (the region code). The other argument is whatever that kind of entry leaves
        // unset, so one call serves both pickers.
        updateUserInfo(entry.getSubtitle(), entry.getDescription());
    }

}
