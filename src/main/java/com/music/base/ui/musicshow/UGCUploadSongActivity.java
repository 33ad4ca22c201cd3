/*
 * Collects a user-made song upload across three panels chosen by coverType: a song panel (cover,
 * name, music file, language, genre), a second panel (description, campaign tag, share box, terms)
 * and a third panel (nickname, region, head photo). Pickers report choices through onItemChosen
 * with a picker type of 1, 2 or 3. onActivityResult takes back the chosen music file and images,
 * keeping the music as a path or as raw bytes and the picture as a cover path or head-photo bytes.
 * uploadUserPhoto checks the profile fields and uploads the avatar, and a valid ForUpdateCommand
 * reply chains into uploadSong, which sends the song by path or by bytes with replies going to
 * uploadHandler. initData writes into views found by initViews, so it relies on them being set.
 */
package com.music.base.ui.musicshow;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.file.FileUtils2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountLogic;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.service.mymusic.MyMusicService;
import com.huawei.musiclogic.service.mymusic.model.UgcInfo;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.client.StoragePaths;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.TagCategoryInfo;
import com.huawei.musicsdk.request.bean.UGCOprInfo;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.huawei.softclient.common.audioplayer.utils.FileUtils;
import com.huawei.tep.component.net.http.HttpCallback;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.ui.app.setting.TermsOfUseActivity;
import com.music.base.ui.musicshow.widget.OnItemChosenListener;
import com.music.base.ui.musicshow.widget.SelectPopupWindow;
import com.music.base.util.DialogUtil;
import com.music.base.util.PhotoUtil;
import com.music.base.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.Normalizer;
import java.util.List;
import java.util.Vector;

/**
 * Also serves as the OnItemChosenListener for all three SelectPopupWindow pickers; the int passed
 * with setListener tells them apart in onItemChosen.
 */
public class UGCUploadSongActivity extends MusicBaseActivity implements OnItemChosenListener {
    private static final String TAG = "UGCUploadSongActivity";
    private static final String PAGE_NAME = "UGCUploadSongActivity";

    /**
     * Intent extra key whose value is a JSON string; initViews parses it into ugcOprInfo only when
     * it is non-empty.
     */
    private static final String PARAMS_KEY = "key_ugcoprinfo";

    /**
     * Set from resources in initViews and handed to the base class through getTitleText.
     */
    String title;

    UGCOprInfo ugcOprInfo;
    /**
     * Title-bar right icon: -1 on panel 0 and the user-photo drawable on panels 1 and 2;
     * showCoverMode sets it and getRightIconResId reports it.
     */
    private int rightIconResId = -1;

    private RelativeLayout songCoverLayout;
    private RelativeLayout secondaryLayout;
    private RelativeLayout thirdLayout;

    private ImageView songCoverImage;
    EditText nameInput;

    private TextView musicFileText;
    TextView languageText;
    TextView genreText;
    TextView themeText;
    private EditText nicknameInput;
    private ImageView photoImage;

    EditText descriptionInput;
    CheckBox shareCheckBox;
    TextView termsText;
    private Button submitButton;
    SelectPopupWindow languagePicker;
    SelectPopupWindow genrePicker;
    SelectPopupWindow themePicker;
    /**
     * Defaults to the first language in initCoverViews, and may be replaced by fillFormFromInfo or
     * a picker choice.
     */
    NamePair selectedLanguage;
    /**
     * Has no default here; only case 2 of onItemChosen sets it, and uploadSong reads its code for
     * the tag string.
     */
    NamePair selectedGenre;
    /**
     * Defaults to the first region; its code is the regionCode that uploadUserPhoto requires and
     * sends.
     */
    private NamePair selectedTheme;
    List<NamePair> languageList;
    /**
     * Never assigned in the code shown here; onItemChosen indexes it with the genre picker's
     * chosen position.
     */
    List<NamePair> genreList;
    List<NamePair> themeList;
    /**
     * Set from the queryTagCategory reply in initData and fetched right away with an
     * UploadGenreListFetcher.
     */
    DataFetcher<TagCategoryInfo> tagFetcher;
    /**
     * Current panel, 0 to 2. It picks which layout shows, which image view a picked picture fills,
     * the compress format, and whether picture bytes are kept as coverData.
     */
    int coverType;
    /**
     * Refreshed from PhotoUtil.getPendingFile on the photo results; handleImageResult empties it
     * and writes the compressed bitmap into it.
     */
    private File photoFile;
    /**
     * Existing head photo URL; uploadUserPhoto accepts either this or newly picked coverData as
     * having a photo.
     */
    private String photoUrl;
    /**
     * Head photo bytes, set only when a picture is loaded on panel 2; sent as the png payload of
     * uploadAvatar.
     */
    private byte[] coverData;
    /**
     * Path of the written song cover, set only on panel 0; passed to both song upload calls and
     * may still be null.
     */
    String coverPath;
    /**
     * Set only after a path-based pick passes the mp3 and size checks; used by uploadSong when
     * musicFromUri is false.
     */
    private String musicFilePath;
    /**
     * Rebuilt from baseTagId on every uploadSong call, so earlier calls don't stack tags.
     */
    private String tagIds;
    private String baseTagId;
    /**
     * Set only when the config value is non-empty; otherwise stays null and uploadSong adds no
     * campaign tag.
     */
    String campaignTagId;

    private MusicRequestHandler musicLogic = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
    private AccountService accountLogic = (AccountLogic) LogicCenter.getInstance().getLogic(LogicModuleType.AccountLogic);
    MyMusicService myMusicLogic =
            (MyMusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MyMusicLogic);

    /**
     * Whole music content read through the content resolver when the picked URI gives no file
     * path.
     */
    private byte[] musicBytes = null;
    /**
     * True only after a content URI without a path was read into musicBytes; makes uploadSong call
     * uploadBytes instead of fetchByKey.
     */
    boolean musicFromUri = false;

    /**
     * Last image decoded by loadBitmapFromFile; null when the bytes were missing or undecodable.
     */
    private Bitmap previewBitmap = null;
    /**
     * Starts true; initData sets it from the account profile and, when false, relabels the profile
     * submit button.
     */
    boolean profileIncomplete = true;
    /**
     * Receives, through HttpCallback, the results of both song upload calls in uploadSong.
     */
    private Handler uploadHandler = new UploadMessageHandler(this);

    @Override
    protected String getLogTag() {
        return PAGE_NAME;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ugc_activity_upload;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    /**
     * Hands the vector to cancelSongs under the given queue name. Loading shows until the reply,
     * which always gets a result toast and goes to handleError when not valid; the reply is cast
     * to DownloadRequest2.
     */
    void loadSongList(Vector vector, String queueName) {
        showLoading();
        myMusicLogic.cancelSongs(new DownloadDispatcher(TAG,
                new MusicBaseActivity.SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... objects) {
                        DownloadRequest2 request = (DownloadRequest2) result;
                        ToastUtil.showResultToastShort(request);
                        UGCUploadSongActivity.this.hideLoading();
                        if (!result.valid) {
                            UGCUploadSongActivity.this.handleError(request);
                        }
                    }
                }).setQueueName(queueName), vector);
    }

    @Override
    protected void initViews(View view) {
        title = getResources().getString(R.string.ugc_upload_title);
        // Without this extra, ugcOprInfo stays null and fillFormFromInfo returns at once.
        String ugcOprInfoStr = getIntent().getStringExtra(PARAMS_KEY);
        if (!StringUtils.isEmpty(ugcOprInfoStr)) {
            ugcOprInfo = JsonUtil.strToUgcOprInfo(ugcOprInfoStr);
        }
        initTouchView();

        // These must run before fillFormFromInfo, which writes into the inputs, the language
        // picker and the label they create and reads the languageList loaded here.
        initCoverViews(view);
        initTagViews(view);
        initThemeViews(view);
        attachLoadingView((RelativeLayout) view.findViewById(R.id.ugc_title_layout));
        fillFormFromInfo();
    }

    /**
     * Fills the name, description and language from the UGC info passed in the intent.
     */
    private void fillFormFromInfo(){
        if (null == ugcOprInfo) {
            return;
        }
        nameInput.setText(ugcOprInfo.getUgcName());
        descriptionInput.setText(ugcOprInfo.getDescription());

        // Counts the position in languageList so the picker can be set to the matching row.
        // Example: codes X, Y, Z with info language Y match at index 1, so the picker selects 1
        // and the label shows Y's name. With no match, the first-language default stays.
        int selectedIDx = 0;
        if (null != languageList && !languageList.isEmpty()) {
            for (NamePair languageTemp : languageList) {
                if (languageTemp.getCode().equals(ugcOprInfo.getLanguage())) {
                    languagePicker.setSelectedPosition(selectedIDx);
                    this.selectedLanguage = languageTemp;
                    languageText.setText(this.selectedLanguage.getName());
                    break;
                }
                selectedIDx++;
            }
        }

    }

    private void initCoverViews(View view) {
        songCoverLayout = (RelativeLayout) view.findViewById(R.id.ugc_upload_cover_layout);
        RelativeLayout songCoverLayoutTop = (RelativeLayout) view.findViewById(R.id.ugc_upload_cover_top);
        songCoverImage = (ImageView) view.findViewById(R.id.ugc_upload_cover_img);
        nameInput = (EditText) view.findViewById(R.id.input);
        musicFileText = (TextView) view.findViewById(R.id.ugc_upload_music_file_text);
        languageText = (TextView) view.findViewById(R.id.ugc_upload_language_text);
        genreText = (TextView) view.findViewById(R.id.ugc_upload_genre_text);
        Button nextButton = (Button) view.findViewById(R.id.ugc_upload_next_button);

        // Takes the first language as the default; with a null or empty list, selectedLanguage
        // stays null and the label keeps its layout text.
        languageList = AppTool.getUgcLanguages();
        if (languageList != null && !languageList.isEmpty()) {
            selectedLanguage = languageList.get(0);
            languageText.setText(selectedLanguage.getName());
        }

        // The second argument of setListener (1 for language, 2 for genre) returns as pickerType
        // in onItemChosen; the genre picker is given no data here.
        languagePicker = new SelectPopupWindow(this);
        languagePicker.setData(languageList, 0);
        languagePicker.setListener(this, 1);
        genrePicker = new SelectPopupWindow(this);
        genrePicker.setListener(this, 2);

        // The click listener classes receive this activity; what each one does is in those
        // classes.
        songCoverLayoutTop.setOnClickListener(new CloseClickListener(this));
        musicFileText.setOnClickListener(new SecondaryActionClickListener(this));
        languageText.setOnClickListener(new SecondDropDownClickListener(this));
        genreText.setOnClickListener(new ThirdDropDownClickListener(this));
        nextButton.setOnClickListener(new SubmitUploadClickListener(this));
    }

    private void initTagViews(View view) {
        secondaryLayout = (RelativeLayout) view.findViewById(R.id.ugc_secondary_dialog_layout);
        descriptionInput = (EditText) view.findViewById(R.id.ugc_upload_description_input);
        termsText = (TextView) view.findViewById(R.id.ugc_terms_text);
        View campaignTagLayout = view.findViewById(R.id.ugc_upload_campaign_layout);
        CheckBox campaignCheckBox = (CheckBox) view.findViewById(R.id.ugc_upload_campaign_check_box);
        TextView campaignTagText = (TextView) view.findViewById(R.id.ugc_upload_campaign_tag_text);
        shareCheckBox = (CheckBox) view.findViewById(R.id.ugc_upload_share_check_box);
        submitButton = (Button) view.findViewById(R.id.ugc_upload_submit_button);

        // The watcher gets this activity and reacts to every change of the description text.
        descriptionInput.addTextChangedListener(new SongInfoLengthTextWatcher(this));
        // The base tag id always starts the tag string that uploadSong builds.
        baseTagId = ConfigManager.getInstance().getString("ugctagid");
        // This local shadows the field; the field is set only in the else branch, while the
        // listener below gets the local value even when it is empty.
        String campaignTagId = ConfigManager.getInstance().getString("ugc_campaign_tagid");
        String campaignName = ConfigManager.getInstance().getString("ugc_campaign_name");
        if (StringUtils.isEmpty(campaignTagId)) {
            campaignTagLayout.setVisibility(View.GONE);
        } else {
            this.campaignTagId = campaignTagId;
            campaignTagLayout.setVisibility(View.VISIBLE);
            // Inserts the configured campaign name into the ugc_campaign_tag format string.
            campaignTagText.setText(String.format(getResources().getString(R.string.ugc_campaign_tag), campaignName));
        }

        campaignCheckBox.setOnCheckedChangeListener(new TagCheckedChangeListener(this, campaignTagId));
        shareCheckBox.setOnCheckedChangeListener(new ToggleCheckedChangeListener(this));
        // This button belongs to the profile step; initData may replace its text when the profile
        // is complete.
        submitButton.setOnClickListener(new EditProfileClickListener(this));

        TextView eulaUrl = (TextView) view.findViewById(R.id.ugc_eula_text);
        eulaUrl.setText(R.string.upload_eula_official);
        // onClick below handles ugc_eula_text by opening the terms screen.
        eulaUrl.setOnClickListener(new BaseViewClickListener(this, getResources().getString(R.string.upload_eula_official), null));
    }

    /**
     * Only the terms text id does anything; every other id falls to the empty default.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.ugc_eula_text:
                openTermsOfUse();
                break;

            default:
                break;
        }

    }

    private void openTermsOfUse() {
        Intent intent = new Intent(this, TermsOfUseActivity.class);
        startActivity(intent);
    }

    /**
     * Enables or disables the profile submit button; initTagViews must have found submitButton
     * before this is called.
     */
    final void setSubmitEnabled(boolean isEnabled) {
        submitButton.setEnabled(isEnabled);
    }

    private void initThemeViews(View view) {
        this.thirdLayout = (RelativeLayout) view.findViewById(R.id.ugc_third_dialog_layout);
        RelativeLayout userTopLayout = (RelativeLayout) view.findViewById(R.id.ugc_upload_user_top);
        Button saveButton = (Button) view.findViewById(R.id.ugc_upload_save_button);
        this.photoImage = (ImageView) view.findViewById(R.id.ugc_upload_user_photo);
        this.nicknameInput = (EditText) view.findViewById(R.id.ugc_upload_nickname_input);
        this.themeText = (TextView) view.findViewById(R.id.ugc_upload_theme_text);
        // Regions fill the third picker; the first one is the default until the user chooses
        // another.
        this.themeList = AppTool.getUgcRegions();
        if (this.themeList != null && !this.themeList.isEmpty()) {
            this.selectedTheme = this.themeList.get(0);
            this.themeText.setText(this.selectedTheme.getName());
        }

        this.themePicker = new SelectPopupWindow(this);
        this.themePicker.setData(this.themeList, 0);
        // Picker type 3 routes choices to the region branch of onItemChosen.
        this.themePicker.setListener(this, 3);
        userTopLayout.setOnClickListener(new BackClickListener(this));
        this.themeText.setOnClickListener(new FirstDropDownClickListener(this));
        saveButton.setOnClickListener(new PrimaryActionClickListener(this));
    }

    /**
     * Shows exactly one of the three layouts for coverType and sets the matching right icon.
     * Example: coverType 1 sets the user-photo icon and shows only secondaryLayout. Any value
     * outside 0 to 2 leaves the views and icon as they are.
     */
    final void showCoverMode() {
        if (this.coverType == 0) {
            this.rightIconResId = -1;
            setRightIcon(this.rightIconResId);
            this.songCoverLayout.setVisibility(View.VISIBLE);
            this.secondaryLayout.setVisibility(View.GONE);
            this.thirdLayout.setVisibility(View.GONE);
        } else if (this.coverType == 1) {
            this.rightIconResId = R.drawable.common_update_icon_userphoto;
            setRightIcon(this.rightIconResId);
            this.songCoverLayout.setVisibility(View.GONE);
            this.secondaryLayout.setVisibility(View.VISIBLE);
            this.thirdLayout.setVisibility(View.GONE);
        } else if (this.coverType == 2) {
            this.rightIconResId = R.drawable.common_update_icon_userphoto;
            setRightIcon(this.rightIconResId);
            this.songCoverLayout.setVisibility(View.GONE);
            this.secondaryLayout.setVisibility(View.GONE);
            this.thirdLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {
        String categoryName = null;
        // Makes sure the head picture directory exists before any photo work.
        String headPicDir = StoragePaths.getInstance().getUserHeadPicDir();
        Logger2.info(TAG, "initData, file path: " + headPicDir);
        FileUtils2.createDirs(headPicDir);
        categoryName = ConfigManager.getInstance().getString("ugc_tag_category_name");
        // Queries tag categories by the configured category name; the reply's fetcher is kept in
        // tagFetcher and fetched with the callback queue.
        this.musicLogic.queryTagCategory(new DownloadDispatcher(null, new MusicBaseActivity.SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... objects) {
                DownloadRequest2 request = (DownloadRequest2) result;
                UGCUploadSongActivity.this.tagFetcher = (DataFetcher<TagCategoryInfo>) request.fetcher;
                UGCUploadSongActivity.this.tagFetcher.fetch(new UploadGenreListFetcher(UGCUploadSongActivity.this, UGCUploadSongActivity.this.scheduleCallbackQueue));
            }
        }), categoryName, "1");
        UserInfo userInfo = this.accountLogic.getUserInfo();
        // True when any link is missing: user info, music info, nickname, region code or head URL.
        // Example: nickname and region set but no head URL gives true, so the button keeps its
        // default text.
        this.profileIncomplete = userInfo == null ||
                userInfo.getMusicUserInfo() == null ||
                StringUtils.isEmpty(userInfo.getMusicUserInfo().getNickName()) ||
                StringUtils.isEmpty(userInfo.getMusicUserInfo().getRegionCode()) ||
                StringUtils.isEmpty(userInfo.getMusicUserInfo().getHeadFigureURL());
        if (!this.profileIncomplete) {
            this.submitButton.setText(this.getResources().getString(R.string.upload_user_profile_edit_complete_text));
        }

        // Prefills the nickname only when the profile has one.
        String nickName = userInfo != null && userInfo.getMusicUserInfo() != null ? userInfo.getMusicUserInfo().getNickName() : null;
        if (!StringUtils.isEmpty(nickName)) {
            this.nicknameInput.setText(nickName);
        }

        // With no stored URL the default head drawable is shown; otherwise the URL loads with that
        // drawable as fallback.
        this.photoUrl = userInfo != null && userInfo.getMusicUserInfo() != null ? userInfo.getMusicUserInfo().getHeadFigureURL() : null;
        Logger2.debug(TAG, "showUserProfile, user mPhotoURL:" + this.photoUrl);
        if (StringUtils.isEmpty(this.photoUrl)) {
            ImageLoader.loadResourceImage(this, R.drawable.svg_default_user_head_pic, this.photoImage);
        } else {
            ImageLoader.loadImage(this, this.photoUrl, this.photoImage, R.drawable.svg_default_user_head_pic);
        }

    }

    @Override
    protected int getRightIconResId() {
        return this.rightIconResId;
    }

    @Override
    protected void goBack() {
        // Steps run from 0 to 2 and go back one at a time. At step 0 the exit dialog asks first.
        if (this.coverType != 0) {
            // Example: on panel 2 this lowers coverType to 1 and showCoverMode then shows only the
            // second layout.
            --this.coverType;
            this.showCoverMode();
        } else {
            showExitDialog();
        }
    }

    /**
     * Only the upload-cancel button has a listener (CancelUploadDialogListener); the event is
     * logged under page name "ugcupload".
     */
    protected void showExitDialog() {
        DialogUtil.showDialogWithButtons(this, this.getString(R.string.ugc_exit_upload_msg), R.string.common_cancel, R.string.common_upload_cancel, null, new CancelUploadDialogListener(this)
                , EventInfo.create(getPageName(), null));
    }

    /**
     * pickerType is the int given with setListener. chosenIndex indexes the matching list, and the
     * picker position, selected pair and label are all set together. Any other type is ignored.
     */
    @Override
    public void onItemChosen(int chosenIndex, int pickerType) {
        switch (pickerType) {
            case 1:
                this.languagePicker.setSelectedPosition(chosenIndex);
                this.selectedLanguage = this.languageList.get(chosenIndex);
                this.languageText.setText(this.selectedLanguage.getName());
                break;
            case 2:
                this.genrePicker.setSelectedPosition(chosenIndex);
                this.selectedGenre = this.genreList.get(chosenIndex);
                this.genreText.setText(this.selectedGenre.getName());
                break;
            case 3:
                this.themePicker.setSelectedPosition(chosenIndex);
                this.selectedTheme = this.themeList.get(chosenIndex);
                this.themeText.setText(this.selectedTheme.getName());
        }

    }

    /***
     * Opens a chooser to select the music file to upload.
     */
    final void chooseMusicFile() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("*/*");
        intent.addCategory("android.intent.category.OPENABLE");

        try {
            // 5555 is the request code whose branch in onActivityResult reads the picked music; a
            // missing chooser target is only logged.
            this.startActivityForResult(Intent.createChooser(intent, "Select music to upload"), 5555);
        } catch (ActivityNotFoundException e) {
            Logger2.debug(TAG, e.getMessage());
        }

    }

    /**
     * Checks in order: a photo (stored URL or new bytes), a nickname, then a region code; the
     * first failure shows its toast and nothing is sent.
     */
    final void uploadUserPhoto() {
        String nickname = this.nicknameInput.getText().toString();
        String regionCode = this.selectedTheme == null ? null : this.selectedTheme.getCode();
        if (StringUtils.isEmpty(this.photoUrl) && this.coverData == null) {
            ToastUtil.showToastRes(R.string.photo_error_text);
        } else if (StringUtils.isEmpty(nickname)) {
            ToastUtil.showToastRes(R.string.nickname_error_text);
        } else if (StringUtils.isEmpty(regionCode)) {
            ToastUtil.showToastRes(R.string.region_error_text);
        } else {
            this.showLoading();
            // Sends the avatar as "png" with coverData, which is null when only an existing
            // photoUrl passed the check.
            this.accountLogic.uploadAvatar(new DownloadDispatcher((String) null,
                    new MusicBaseActivity.SimpleHostedLogicCallback(this) {
                        @Override
                        public void onResult(ScheduleResult result, Object... objects) {
                            DownloadRequest2 request = (DownloadRequest2) result;
                            if (result.valid) {
                                // A valid ForUpdateCommand reply continues straight into
                                // uploadSong with loading still shown; other valid replies only
                                // refresh the menus.
                                if (CommandType.ForUpdateCommand == request.commandType) {
                                    UGCUploadSongActivity.this.uploadSong();
                                } else {
                                    SlidingMenuManager.getInstance().refreshMenus();
                                }
                            } else {
                                UGCUploadSongActivity.this.hideLoading();
                                UGCUploadSongActivity.this.handleError(request);
                            }

                        }
                    }), "png", this.coverData, nickname, regionCode);
        }

    }


    /***
     * upload music file to server
     */
    final void uploadSong() {
        Logger2.debug(TAG, "uploadSong");
        String nameInputText = this.nameInput.getText().toString();
        String descriptionText = this.descriptionInput.getText().toString();
        String languageCode = this.selectedLanguage.getCode();
        String genreCode = this.selectedGenre.getCode();
        // Joins tags with "|" as base, campaign, then genre code. Example: base "10", campaign
        // "20", genre "30" gives "10|20|30"; with no campaign it gives "10|30".
        this.tagIds = this.baseTagId;
        if (!StringUtils.isEmpty(this.campaignTagId)) {
            this.tagIds = this.tagIds + "|" + this.campaignTagId;
        }

        if (!StringUtils.isEmpty(genreCode)) {
            this.tagIds = this.tagIds + "|" + genreCode;
        }

        Logger2.debug(TAG, "mUGCTagsID = " + this.tagIds);
        UgcInfo ugcInfo = new UgcInfo();
        ugcInfo.setName(nameInputText);
        ugcInfo.setDescription(descriptionText);
        ugcInfo.setLanguage(languageCode);
        ugcInfo.setTagIDs(this.tagIds);
        this.showLoading();
        Logger2.debug(TAG, "mMusicFilePath = " + this.musicFilePath);
        Logger2.debug(TAG, "mSongCoverPath = " + this.coverPath);
        // Bytes from a content URI go through uploadBytes, and a file path goes through
        // fetchByKey; both carry the same UgcInfo and cover path.
        if (this.musicFromUri) {
            this.myMusicLogic.uploadBytes(new HttpCallback(this.uploadHandler), ugcInfo, this.musicBytes, this.coverPath);
        } else {
            this.myMusicLogic.fetchByKey(new HttpCallback(this.uploadHandler), ugcInfo, this.musicFilePath, this.coverPath);
        }

    }

    @Override
    protected String getPageName() {
        return "ugcupload";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        InputStream musicStream = null;
        Logger2.debug(TAG, "onActivityResult, requestCode: " + requestCode + ", resultCode: " + resultCode);
        // A cancelled result of any request code is ignored entirely.
        if (RESULT_CANCELED != resultCode) {
            switch (requestCode) {
                case 171:
                    // Takes PhotoUtil's pending file, rotates it if needed and starts a crop, but
                    // only when the SD card is available.
                    this.photoFile = PhotoUtil.getPendingFile();
                    if (FileUtils.checkSDCardavailable()) {
                        PhotoUtil.rotateImageIfNeeded(this.photoFile);
                        PhotoUtil.cropImage(this, this.photoFile);
                    }
                    break;
                case 172:
                    Logger2.debug(TAG, "data = " + data);
                    if (data != null) {
                        // A non-null result goes to handleImageResult, which writes, decodes and
                        // shows the picture.
                        this.handleImageResult(data);
                    }
                    break;
                case 5555:
                    // Only RESULT_OK proceeds; other non-cancelled codes do nothing.
                    if (resultCode != RESULT_OK) {
                        break;
                    }
                    Uri musicUri = data.getData();
                    FileInputStream fileStream = null;
                    Cursor cursor = null;

                    try {
                        String filePath = "";
                        // Reset on each pick so an earlier byte-based pick is not used once a
                        // path-based pick takes over.
                        this.musicFromUri = false;
                        if ("content".equalsIgnoreCase(musicUri.getScheme())) {
                            // Asks for the file path, the display name and the MIME type of the
                            // content item.
                            String[] projection = new String[]{
                                    "_data", "_display_name", "mime_type"
                            };
                            cursor = this.getContentResolver().query(musicUri, projection, (String) null, (String[]) null, (String) null);
                            if (cursor != null) {
                                // getColumnIndex returns -1 when the provider has no _data
                                // column; the path is then left empty.
                                int dataIndex = cursor.getColumnIndex(projection[0]);
                                // Only the first row of the cursor is read.
                                if (cursor.moveToFirst()) {
                                    filePath = dataIndex >= 0 ? cursor.getString(dataIndex) : "";
                                    Logger2.debug(TAG, "music filepath content = " + filePath);
                                    if (StringUtils.isEmpty(filePath)) {
                                        // No file path available: read the content through the resolver instead
                                        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                                        if (StringUtils.isEmpty(displayName)) {
                                            Logger2.debug(TAG, "the filename content is null");
                                            break;
                                        }

                                        // NFKC normalization, then the label gets a ".mp3" suffix
                                        // when it lacks one. Example: "song" shows as "song.mp3".
                                        String normalizedName = Normalizer.normalize(displayName, Normalizer.Form.NFKC);
                                        if (normalizedName.endsWith(".mp3")) {
                                            this.musicFileText.setText(normalizedName);
                                        } else {
                                            this.musicFileText.setText(normalizedName + ".mp3");
                                        }

                                        // The MIME type must be exactly audio/mpeg; the label has
                                        // already been set before this check.
                                        if (!"audio/mpeg".equals(cursor.getString(cursor.getColumnIndexOrThrow(projection[2])))) {
                                            ToastUtil.showToast("Only mp3 format supported! Please select again!");
                                            break;
                                        }

                                        String contentMaxLength = ConfigManager.getInstance().getString("ugc_upload_music_max_length");
                                        // The size limit is configured in megabytes and converted
                                        // to bytes below.
                                        int contentMaxLengthMb = StringUtils.parseInt(contentMaxLength, true);

                                        try {
                                            musicStream = this.getContentResolver().openInputStream(musicUri);
                                            this.musicBytes = readStream(musicStream);
                                            if (this.musicBytes != null) {
                                                int musicLength = this.musicBytes.length;
                                                Logger2.debug(TAG, "fileLengthuri = " + musicLength);
                                                // Example: a limit of "20" gives 20 * 1024 * 1024 =
                                                // 20971520 bytes, so a 21000000-byte stream is
                                                // rejected.
                                                if (musicLength > contentMaxLengthMb * 1024 * 1024) {
                                                    ToastUtil.showToast("Music file is larger than "
                                                            + contentMaxLength + "MB! Please select again!");
                                                    // A break inside the try leaves the switch only
                                                    // after the finally block closes both streams and
                                                    // the cursor.
                                                    break;
                                                }
                                            }
                                        } catch (FileNotFoundException fileNotFoundException) {
                                            Logger2.error(TAG, "getMusicFile, Exception occurs", fileNotFoundException);
                                            break;
                                        }

                                        // musicFilePath is not touched on this branch; only the
                                        // flag and musicBytes pick the byte upload.
                                        this.musicFromUri = this.musicBytes != null;
                                        break;
                                    }
                                } else {
                                    filePath = "";
                                }
                            } else {
                                filePath = "";
                            }
                        } else if ("file".equalsIgnoreCase(musicUri.getScheme())) {
                            // File URIs give their path directly; any other scheme leaves filePath
                            // empty and stops below.
                            filePath = musicUri.getPath();
                        }

                        if (StringUtils.isEmpty(filePath)) {
                            Logger2.debug(TAG, "the filePath = " + filePath);
                            break;
                        }

                        String normalizedPath = Normalizer.normalize(filePath, Normalizer.Form.NFKC);
                        filePath = normalizedPath;
                        // The normalized path must end in "mp3"; otherwise a toast asks for
                        // another file.
                        if (!normalizedPath.endsWith("mp3")) {
                            ToastUtil.showToast("Only mp3 format supported! Please select again!");
                            break;
                        }

                        String maxLength = ConfigManager.getInstance().getString("ugc_upload_music_max_length");
                        // Stays 0 when the config value is empty, so then any file that reports
                        // available bytes is rejected.
                        int maxLengthMb = 0;
                        if (!StringUtils.isEmpty(maxLength)) {
                            maxLengthMb = StringUtils.parseInt(maxLength, true);
                        }

                        fileStream = new FileInputStream(filePath);
                        // available() is taken as the file length for the size check.
                        int fileLength = fileStream.available();
                        Logger2.debug(TAG, "fileLength = " + fileLength);
                        if (fileLength > maxLengthMb * 1024 * 1024) {
                            ToastUtil.showToast("Music file is larger than " + maxLength + "MB! Please select again!");
                            break;
                        }

                        // Stored only after both checks pass. The label then shows the part after
                        // the last slash, e.g. "/sdcard/Music/a.mp3" shows "a.mp3".
                        this.musicFilePath = filePath;
                        Logger2.debug(TAG, "filePath = " + filePath);
                        if (filePath.lastIndexOf("/") != -1) {
                            filePath = filePath.substring(filePath.lastIndexOf("/") + 1);
                        }

                        Logger2.debug(TAG, "filePath = " + filePath);
                        this.musicFileText.setText(filePath);
                    } catch (IOException ioException) {
                        Logger2.error(TAG, "getMusicFile, exception occurs ", ioException);
                    } finally {
                        // Runs on every exit, including the breaks above, so the stream and cursor
                        // are released either way.
                        FileUtils2.closeQuietly(fileStream);
                        FileUtils2.closeQuietly(musicStream);
                        if (cursor != null) {
                            cursor.close();
                        }

                    }
                    break;
                case 170:
                    try {
                        // Any exception from reading the photo result is logged and dropped.
                        this.handlePhotoResult(data);
                    } catch (Exception e) {
                        Logger2.error(TAG, "onActivityResult, doGetPhotoSuccess, exception occurs", e);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Resolves the returned URI to a file path through the _data column and starts a crop on that
     * file. loadInBackground is called directly, so it runs on the calling thread. photoFile is
     * refreshed from PhotoUtil first.
     */
    private void handlePhotoResult(Intent intent) {
        Cursor cursor = null;
        this.photoFile = PhotoUtil.getPendingFile();
        Uri photoUri = intent.getData();
        Logger2.debug(TAG, "doGetPhotoSuccess, photofile = " + this.photoFile + ", uri = " + photoUri.getPath());
        String[] projection = new String[]{
                "_data"
        };
        CursorLoader loader = new CursorLoader(this, photoUri, projection, (String) null, (String[]) null, (String) null);

        try {
            cursor = loader.loadInBackground();
            if (cursor != null) {
                cursor.moveToFirst();
                String imagePath = cursor.getString(cursor.getColumnIndex(projection[0]));
                if (!StringUtils.isEmpty(imagePath)) {
                    File imageFile = new File(imagePath);
                    PhotoUtil.cropImage(this, imageFile);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "doGetPhotoSuccess, exception occurs", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

    }

    private void handleImageResult(Intent intent) {
        Logger2.debug(TAG, "getImageToView ,rawPhotoFile = " + this.photoFile);
        if (this.photoFile != null) {
            // The file name has to end in jpg. A song cover is written below as JPEG, and a head
            // photo as PNG, the type its upload names.
            if (!this.photoFile.getPath().endsWith("jpg")) {
                ToastUtil.showToast("Only jpg format supported! Please select again!");
            } else {
                try {
                    // The target file is deleted and recreated empty before the bitmap is written;
                    // failures are only logged and writing still goes ahead.
                    if (this.photoFile.exists() && !this.photoFile.delete()) {
                        Logger2.warn(TAG, "getImageToView, delete photo file failed.");
                    }

                    if (!this.photoFile.createNewFile()) {
                        Logger2.warn(TAG, "getImageToView, create photo file failed.");
                    }
                } catch (Exception e2) {
                    Logger2.info(TAG, "getImageToView, exception occurs", e2);
                }

                // The bitmap comes from the result's URI stream if present, else from the "data"
                // extra, else from a fixed file under external storage.
                Uri imageUri = intent.getData();
                Bitmap parcelable;
                Bundle extras;
                if (imageUri != null) {
                    InputStream imageStream = null;
                    try {
                        imageStream = this.getContentResolver().openInputStream(imageUri);
                        parcelable = BitmapFactory.decodeStream(imageStream);
                    } catch (Exception e) {
                        Logger2.error(TAG, e.getMessage());
                        parcelable = null;
                    } finally {
                        FileUtils2.closeQuietly(imageStream);
                    }
                } else {
                    extras = intent.getExtras();
                    if (extras != null) {
                        parcelable = (Bitmap) extras.getParcelable("data");
                    } else {
                        parcelable = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/small" + ".jpg");
                    }
                }

                if (parcelable != null) {
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(this.photoFile);
                        // PNG is lossless, so Bitmap.compress ignores the quality value 75 for it.
                        parcelable.compress(this.coverType == 2 ? Bitmap.CompressFormat.PNG
                                : Bitmap.CompressFormat.JPEG, 75, output);
                    } catch (FileNotFoundException e) {
                        Logger2.error(TAG, "getImageToView, file not found", e);
                    } finally {
                        if (null != output) {
                            try {
                                output.close();
                            } catch (IOException e) {
                                Logger2.error(TAG, "getImageToView, close stream exception, ", e);
                            }
                        }
                    }

                    // Reads the written file back to get the bytes and the preview bitmap, and
                    // coverData on panel 2.
                    this.loadBitmapFromFile(this.photoFile);
                    if (this.previewBitmap != null) {
                        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.previewBitmap);
                        // Panel 0 stores the cover path and shows the cover; panel 2 shows the
                        // head photo; panel 1 changes no view.
                        if (this.coverType == 0) {
                            this.coverPath = this.photoFile.getPath();
                            Logger2.debug(TAG, "getImageToView, mSongCoverPath = " + this.coverPath);
                            this.songCoverImage.setImageDrawable(bitmapDrawable);
                        } else if (this.coverType == 2) {
                            this.photoImage.setImageDrawable(bitmapDrawable);
                        }
                    }
                }
            }
        }
    }

    /**
     * On Android N and later the URI comes from FileProvider with authority package name +
     * ".fileProvider", otherwise from a file URI. Both are read through the content resolver, so
     * the stored bytes match the preview.
     */
    private void loadBitmapFromFile(File photoFile) {
        ContentResolver resolver = this.getContentResolver();
        Logger2.debug(TAG, "getBitMap, the resolver = " + resolver);
        InputStream inputStream = null;
        byte[] coverBytes = null;
        try {
            int sdkVersion = Build.VERSION.SDK_INT;
            Uri uri;
            if (sdkVersion >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this,
                        this.getPackageName() + ".fileProvider", photoFile);
            } else {
                uri = Uri.fromFile(photoFile);
            }
            inputStream = resolver.openInputStream(uri);
            coverBytes = readStream(inputStream);
        } catch (FileNotFoundException e) {
            Logger2.error(TAG, "getBitMap, exception occurs", e);
        }

        // Only panel 2 keeps the bytes, which become the avatar payload.
        if (this.coverType == 2) {
            this.coverData = coverBytes;
        }
        // Null bytes, from a failed open or read, give a null preview, and the caller then shows
        // nothing.
        previewBitmap = decodeBitmap(coverBytes);
        Logger2.debug(TAG, "getBitMap, mMyBitmap = " + previewBitmap);
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1; e.g. a 2500-byte stream may
     * come back as reads of 1024, 1024 and 452. Returns null on IOException. Always closes the
     * input stream.
     */
    public static byte[] readStream(InputStream inputStream) {
        byte[] buffer = new byte[1024];
        byte[] streamBuffer = null;
        ByteArrayOutputStream byteArrayOutput = new ByteArrayOutputStream();
        try {
            while (true) {
                int length = inputStream.read(buffer);
                if (length == -1) {
                    break;
                }
                byteArrayOutput.write(buffer, 0, length);
            }
            streamBuffer = byteArrayOutput.toByteArray();
        } catch (IOException e1) {
            Logger2.error(TAG, "readStream, exception occurs", e1);
        } finally {
            FileUtils2.closeQuietly(byteArrayOutput);
            FileUtils2.closeQuietly(inputStream);
        }
        return streamBuffer;
    }

    private Bitmap decodeBitmap(byte[] coverBytes) {
        Bitmap bitmap = null;
        if (coverBytes != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel with no alpha; null input or undecodable data gives
            // null.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeByteArray(coverBytes, 0, coverBytes.length, options);
        }
        return bitmap;
    }


}
