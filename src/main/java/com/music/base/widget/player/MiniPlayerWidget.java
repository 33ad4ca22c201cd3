/*
 * Builds and drives the bottom mini-player bar. createView inflates the layout, binds its views,
 * draws them from PlayerControl's current info, state and progress, and registers a
 * MiniPlayerCallback so later player events redraw the bar. Clicks on the root, background, cover,
 * loading icon and subscribe area, and those from the per-song button listeners, all reach
 * onClick. onClick opens the player or club screen, or asks the player, login and subscription
 * services what to do. The show methods assume createView has run, and release unregisters the
 * listener.
 */
package com.music.base.widget.player;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.schedule.api.HostedCallback;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.PlaySourceType;
import com.huawei.musiclogic.service.player.info.PlayState;
import com.huawei.musiclogic.service.player.info.ProgressInfo;
import com.huawei.musiclogic.service.player.event.PlayerListener;
import com.huawei.musiclogic.service.subscription.SubscriptionApi;
import com.huawei.musiclogic.tools.analytics.GaTracker;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musicsdk.request.bean.UserOrderServiceInfo;
import com.music.base.R;
import com.music.base.ui.app.club.MusicClubActivity;
import com.music.base.ui.app.player.PlayerActivity;
import com.music.base.util.ClickThrottle;
import com.music.base.util.DialogUtil;
import com.music.base.util.LoginStarter;
import com.music.base.widget.LoadingAnimationWidget;

import java.util.ArrayList;
import java.util.List;

public class MiniPlayerWidget implements View.OnClickListener {
    /**
     * Package-private so MiniPlayerCallback can call it directly.
     */
    PlayerControl playerService;

    /**
     * Filled by the callback in fetchOrderedPlaylist with the orders that AppTool.isOrderAgain
     * rejects, then shown as a dialog.
     */
    List<UserOrderServiceInfo> playlist;

    private Context context;

    /**
     * Given to the HostedCallback that fetchOrderedPlaylist creates.
     */
    private HostRegistry callbackHolder;
    
    PlayerListener playerListener;

    private ImageView backgroundImage;

    private ImageView playButton;

    private ImageView previousButton;

    private ImageView nextButton;

    private TextView artistText;

    private TextView titleText;

    private View coverView;

    private ProgressBar progressBar;

    private LoadingAnimationWidget loadingWidget;

    /**
     * Not used to post work here; it is only passed on to the order list dialog.
     */
    private Handler handler;

    private LinearLayout subscribeArea;

    private View rootView;

    private AccountService accountService;

    private SubscriptionApi subscriptionService;

    /**
     * Last formatted progress time drawn; showPlayProgress compares against it to skip repeated
     * redraws. It starts empty.
     */
    private String lastShownTime = "";

    public MiniPlayerWidget(Context context, Handler handler) {
        // Only looks up services and creates the listener; views exist only after createView.
        playerService = (PlayerControl) LogicCenter.getInstance().getLogic(
                LogicModuleType.PlayerLogic);
        accountService = (AccountService) LogicCenter.getInstance().getLogic(
                LogicModuleType.AccountLogic);
        subscriptionService = (SubscriptionApi) LogicCenter.getInstance().getLogic(
                LogicModuleType.SubscripionLogic);
        callbackHolder = new HostRegistry();
        playerListener = new MiniPlayerCallback(this);
        this.context = context;
        this.handler = handler;
    }

    public View createView() {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent; the caller attaches the returned root.
        rootView = inflater.inflate(R.layout.miniplayer, null);

        playButton = (ImageView) rootView.findViewById(R.id.miniplayer_play_btn);

        playButton.setSelected(false);

        previousButton = (ImageView) rootView.findViewById(R.id.miniplayer_pre_btn);

        nextButton = (ImageView) rootView.findViewById(R.id.miniplayer_next_btn);

        progressBar = (ProgressBar) rootView.findViewById(R.id.miniplayer_progress_bar);
        progressBar.setProgress(0);

        artistText = (TextView) rootView.findViewById(R.id.miniplayer_artist_text);
        artistText.setText(R.string.music_name_default);

        backgroundImage = (ImageView) rootView.findViewById(R.id.miniplayer_background);

        titleText = (TextView) rootView.findViewById(R.id.miniplayer_title);
        titleText.setText(R.string.app_name);

        // Shows the default image until showPlayBackground loads the song's own picture.
        ImageLoader.loadResourceImage(context, R.drawable.ic_launcher_default, backgroundImage);

        coverView = rootView.findViewById(R.id.miniplayer_cover);

        View loadingIcon = rootView.findViewById(R.id.miniplayer_loading_icon);
        loadingIcon.setOnClickListener(this);

        loadingWidget = new LoadingAnimationWidget(context, loadingIcon);

        // Starts hidden; showPlayState shows the loading widget only while buffering.
        loadingIcon.setVisibility(View.INVISIBLE);

        subscribeArea = (LinearLayout) rootView.findViewById(R.id.subscribe_area);
        subscribeArea.setOnClickListener(this);

        // Every view is bound before these draws, and the listener is added last, so player
        // callbacks never reach an unbound view.
        showPlayInfo();
        showPlayState();
        showPlayProgress();
        showPlayBackground();

        playerService.addListener(playerListener);
        return rootView;
    }

    /**
     * Redraws info, state, progress, background and the subscribe area from the player.
     */
    public void refreshState() {
        showPlayInfo();
        showPlayState();
        showPlayProgress();
        showPlayBackground();
        showTry30View();
    }

    public void release() {
        // Pairs with the addListener call in createView. The context becomes null afterwards, so
        // methods that start activities or load images cannot be used after this.
        playerService.removeListener(playerListener);
        this.context = null;
    }

    @Override
    public void onClick(View v) {
        // The root has no id case below, so it is matched by identity first; showPlayInfo removes
        // its listener for live content.
        if (v == rootView) {
            jumpToPlayer();
            return;
        }
        switch (v.getId()) {
            case R.id.miniplayer_background:
            case R.id.miniplayer_cover:
                jumpToPlayer();
                break;
            case R.id.miniplayer_next_btn:
                // The next button only calls clearPlayList, and only when
                // ClickThrottle.isClickTooFrequent() returns true.
                if (ClickThrottle.isClickTooFrequent()) {
                    playerService.clearPlayList();
                }
                break;
            case R.id.subscribe_area:
                openClub();
                break;
            case R.id.miniplayer_play_btn:
            case R.id.miniplayer_loading_icon:
                togglePlay();
                break;
            default:
                break;
        }
    }

    private void togglePlay() {
        // Runs only when the throttle check returns true. Offline or playing leads to release. An
        // online, stopped player needs login first; a logged-in user without a music subscription
        // gets their orders fetched; a subscribed user also leads to release.
        if (ClickThrottle.isClickTooFrequent()) {
            if (!playerService.isOnline() || playerService.isPlaying()) {
                playerService.release();
            } else {
                if (!accountService.isLoggedIn()) {
                    LoginStarter.startLoginDefault(context);
                } else if (!subscriptionService.isMusicSubscribed()) {
                    fetchOrderedPlaylist();
                } else {
                    playerService.release();
                }
            }
        }
    }

    /**
     * 打开帐户俱乐部页面
     */
    private void openClub() {
        // Opens MusicClubActivity only for a logged-in user whose subscription is not upgradable;
        // an upgradable account does nothing, and a logged-out user is sent to login.
        if (accountService.isLoggedIn()) {
            SubscriptionApi apiService = (SubscriptionApi) LogicCenter.getInstance().getLogic(
                    LogicModuleType.SubscripionLogic);
            if (!apiService.isUpgradable()) {
                // Analytics source and label are set before the activity starts so the club visit
                // is attributed to the mini player.
                GaTracker.updateSource("other");
                GaTracker.updateLabel("mini");
                Intent intent = new Intent(context, MusicClubActivity.class);
                intent.putExtra("is_not_first_level", true);
                context.startActivity(intent);
            }
        } else {
            LoginStarter.startLoginDefault(context);
        }
    }

    private void jumpToPlayer() {
        MusicPlayInfo musicPlayInfo = playerService.getCurrentInfo();
        // With no current song the player screen is not opened.
        if (musicPlayInfo == null) {
            Logger2.warn("MiniPlayerWidget", "jumpToPlayerActivity(), no music to play");
            return;
        }
        Intent intent = new Intent(context, PlayerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Falls back to the app name and the default artist text when nothing is playing. An empty
     * music name is replaced with a default string. For UGC content with a non-empty nickname, the
     * nickname replaces the display text as the subtitle.
     */
    protected void showPlayInfo() {
        Logger2.debug("MiniPlayerWidget", "showPlayInfo");

        String title;
        String subTitle;

        MusicPlayInfo musicPlayInfo = playerService.getCurrentInfo();
        if (musicPlayInfo == null) {
            Logger2.warn("MiniPlayerWidget", "showPlayInfo, musicPlayInfo is null ");
            titleText.setText(R.string.app_name);
            artistText.setText(R.string.music_name_default);
            return;
        }
        title = musicPlayInfo.getMusicName();
        if (StringUtils.isEmpty(title)) {
            title = context.getString(R.string.music_content_name_default);
        }
        subTitle = musicPlayInfo.getMusicDisplayText();

        MusicContent musicContent = musicPlayInfo.getMusicContent();
        if (musicContent != null && !StringUtils.isEmpty(musicContent.getUgcUser())
                && musicContent.getUserInfo() != null) {
            String userName = musicContent.getUserInfo().getNickName();
            if (!TextUtils.isEmpty(userName)) {
                subTitle = musicContent.getUserInfo().getNickName();
            }
        }

        titleText.setText(title);
        artistText.setText(TextUtils.isEmpty(subTitle) ? "" : subTitle);
        // 这里显示播放的标题和作者
        artistText.setVisibility(View.VISIBLE);

        // Listeners are rebuilt on each call so their analytics name matches the current song.
        bindControlButtons(title);

        // Live content disables next and removes the listeners from the root, background and
        // cover, so taps on them no longer open the player.
        if (ResourceType.LiveContent == musicPlayInfo.getMusicType()) {
            nextButton.setEnabled(false);
            rootView.setOnClickListener(null);
            backgroundImage.setOnClickListener(null);
            coverView.setOnClickListener(null);

        } else {
            nextButton.setEnabled(true);
            rootView.setOnClickListener(this);
            backgroundImage.setOnClickListener(this);
            coverView.setOnClickListener(this);
        }
    }

    private void bindControlButtons(String musicName) {
        playButton.setOnClickListener(new MiniPlayerActionListener(this, "play_stop", musicName));
        previousButton.setOnClickListener(new MiniPlayerActionListener(this, "previous", musicName));
        nextButton.setOnClickListener(new MiniPlayerActionListener(this, "next", musicName));
    }

    public void showPlayBackground() {
        MusicPlayInfo musicPlayInfo = playerService.getCurrentInfo();
        if (musicPlayInfo == null) {
            ImageLoader.loadResourceImage(context, R.drawable.ic_launcher_default,
                    backgroundImage);
            return;
        }
        // Both branches load the same URL; only the placeholder image differs.
        String iconHttpsUrl = AppTool.getContentMiddleWapIconUrl(musicPlayInfo.getMusicContent());
        if (ResourceType.LiveContent == musicPlayInfo.getMusicType()) {
            ImageLoader.loadImage(context, iconHttpsUrl, backgroundImage,
                    R.drawable.stream_intro);
        } else {
            Logger2.debug("MiniPlayerWidget", "showPlayBackground, picUrl: " + iconHttpsUrl);
            ImageLoader.loadImage(context, iconHttpsUrl, backgroundImage,
                    R.drawable.ic_launcher_default);
        }
    }

    protected void showTry30View() {
        MusicPlayInfo musicPlayInfo = playerService.getCurrentInfo();
        if (musicPlayInfo == null) {
            Logger2.debug("MiniPlayerWidget", "showTry30View: musicPlayInfo is null");
            subscribeArea.setVisibility(View.GONE);
            return;
        }
        // The subscribe area shows only for non-local content whose current URL type is clip;
        // local music, a null type or any other type hides it.
        boolean bLocal = musicPlayInfo.getLocalType() == PlaySourceType.local;
        DownloadTask.UrlType urlType = musicPlayInfo.getCurUrlType();
        boolean isLogin = accountService.isLoggedIn();
        Logger2.debug("MiniPlayerWidget", "showTry30View: urlType:" + urlType + ", isLocalMusic:" + bLocal
                + ", isLogin:" + isLogin);
        if (bLocal) {
            subscribeArea.setVisibility(View.GONE);
        } else {
            if (urlType != null && urlType == DownloadTask.UrlType.clip) {
                subscribeArea.setVisibility(View.VISIBLE);
            } else {
                subscribeArea.setVisibility(View.GONE);
            }
        }
    }

    protected void showPlayProgress() {
        ProgressInfo progressInfo = playerService.getPlayStatus();
        if (null == progressInfo || progressBar == null) {
            Logger2.warn("MiniPlayerWidget",
                    "showPlayProgress, progressInfo: " + progressInfo + ", mProgressBar: "
                            + progressBar);
            return;
        }

        // Two progress events that format to the same time cause only one redraw.
        String curTime = TimeFormatter.formatMinutesSeconds(progressInfo.getCurProgress());
        if (lastShownTime.equals(curTime)) {
            Logger2.info("MiniPlayerWidget", "lastShowCurTime equals curTimer, no refresh.");
            return;
        } else {
            lastShownTime = curTime;
        }

        int totalSize = progressInfo.getTotalSize();
        int totalBuffer = progressInfo.getBufferPercent();
        // A zero total size gets a fixed scale of 100 with empty bars, since there is no length to
        // measure against.
        if (totalSize == 0) {
            progressBar.setMax(100);
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        } else {
            progressBar.setMax(totalSize);
            progressBar.setProgress(progressInfo.getCurProgress());
            // The secondary bar is the buffer percentage of the total; e.g. total 240000 at 25
            // percent gives 60000.
            progressBar.setSecondaryProgress((int) (totalSize * totalBuffer / 100.0F));
        }
    }

    protected void showPlayState() {
        // A null state is drawn as normal. Play shows the selected pause icon; buffer hides the
        // button and runs the loading animation; error and normal show the unselected play icon.
        PlayState playerState = playerService.getCurrentList();
        Logger2.debug("MiniPlayerWidget", "showPlayState, playerState: " + playerState);

        if (null == playerState) {
            playerState = PlayState.normal;
        }
        switch (playerState) {
            case play:
                hidePlayBufferState3();
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.vector_drawable_pause_white_mini);
                playButton.setSelected(true);
                break;
            case buffer:
                showPlayBufferState3();
                // INVISIBLE keeps the button's space so the layout does not shift while the
                // loading icon shows.
                playButton.setVisibility(View.INVISIBLE);
                break;
            case error:
            case normal:
                hidePlayBufferState3();
                playButton.setVisibility(View.VISIBLE);
                playButton.setImageResource(R.drawable.vector_drawable_play_white_mini);
                playButton.setSelected(false);
                break;
            default:
                break;
        }
    }

    /**
     * Hides the loading widget and stops its animation together, so the animation never runs while
     * hidden.
     */
    private void hidePlayBufferState3() {
        Logger2.debug("MiniPlayerWidget", "hidePlayBufferState()");
        loadingWidget.hide();
        stopBufferAnimation();
    }

    private void showPlayBufferState3() {
        Logger2.debug("MiniPlayerWidget", "showPlayBufferState()");
        // Shows the loading widget and starts its animation together, mirroring
        // hidePlayBufferState3.
        loadingWidget.show();
        startBufferAnimation();
    }

    private void startBufferAnimation() {
        if (loadingWidget != null) {
            loadingWidget.startAnimation();
        }
    }

    private void stopBufferAnimation() {
        if (loadingWidget != null) {
            loadingWidget.stopAnimation();
        }
    }

    /**
     * 加载用户订购列表
     */
    private void fetchOrderedPlaylist() {
        // A fresh list is made on each call. The result handler clears it and refills it only when
        // the request is valid and a result is present. Cancel and pause results are ignored.
        playlist = new ArrayList<UserOrderServiceInfo>();
        subscriptionService.activateVoucher(new DownloadDispatcher("MiniPlayerWidget",
                new HostedCallback(callbackHolder) {

            @SuppressWarnings("unchecked")
            @Override
            public void onResult(ScheduleResult request, Object... t) {
                if (((DownloadRequest2) request).valid) {
                    if (t != null && t.length > 0) {
                        // The first result value holds the user's orders; orders that
                        // AppTool.isOrderAgain accepts are left out.
                        List<UserOrderServiceInfo> bills = (List<UserOrderServiceInfo>) t[0];
                        playlist.clear();
                        for (UserOrderServiceInfo bill : bills) {
                            if (!AppTool.isOrderAgain(bill)) {
                                playlist.add(bill);
                            }
                        }
                        showPlaylist();
                    }
                }
            }

            @Override
            public void onCancel(PauseReason reason) {
                // do nothing
            }

            @Override
            public void onPause(PauseReason reason, String message, Object... t) {
                // do nothing
            }

        }));
    }

    final void showPlaylist() {
        // Shows nothing for a null or empty list, so the dialog appears only when at least one
        // order is left after filtering.
        if (playlist != null && !playlist.isEmpty()) {
            DialogUtil.showOrderListDialog(context, playlist, handler, true);
        }
    }

}
