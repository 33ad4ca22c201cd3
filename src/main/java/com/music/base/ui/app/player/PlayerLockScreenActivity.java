/*
 * A player page shown over the lock screen, displaying the current track's title, subtitle,
 * background art and date, plus previous, next and play/stop buttons. initViews sets the
 * show-when-locked flag, creates a keyguard lock, finds the views, registers a date-change
 * receiver and gets the audio manager, then runs each update method once. Player callbacks rerun
 * those updates: onPlayInfoChanged runs all of them, and onPlayStateChanged refreshes only the
 * play button. The keyguard is disabled in onResume and re-enabled in onStop, and the receiver is
 * unregistered in onDestroy. Every displayed value is read from the PlayerControl fetched in the
 * constructor.
 */
package com.music.base.ui.app.player;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.player.PlayerControl;
import com.huawei.musiclogic.service.player.info.MusicPlayInfo;
import com.huawei.musiclogic.service.player.info.PlayState;
import com.huawei.musiclogic.tools.config.ResourceType;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musiclogic.tools.util.SystemUtil;
import com.huawei.musiclogic.tools.util.TimeFormatter;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.util.ClickThrottle;
import com.music.base.widget.ScrollAlwaysTextView;
import com.music.base.widget.SlideLockView;

public class PlayerLockScreenActivity extends MusicBaseActivity {
    /**
     * Fetched from LogicCenter in the constructor, so it is available before any lifecycle
     * callback runs.
     */
    private PlayerControl playerLogic;

    /**
     * Created in initViews and dereferenced in onResume and onStop, so initViews must run before
     * the first onResume.
     */
    KeyguardManager.KeyguardLock keyguardLock;

    private ScrollAlwaysTextView titleText;

    private ScrollAlwaysTextView subtitleText;

    private ImageView backgroundView;

    private ImageButton previousButton;

    private ImageButton nextButton;

    private ImageButton playStopButton;

    private TextView dateText;

    /**
     * Created in the constructor and handed to the SlideLockView in initViews.
     */
    Handler mainHandler;

    private KeyguardManager keyguardManager;

    /**
     * Set by bindClickListeners to the display title. updatePlayInfo declares a local of the same
     * name, so its subtitle text never reaches this field.
     */
    private String displayText;

    private AudioManager audioManager;

    /**
     * Registered in registerDateReceiver and unregistered in onDestroy.
     */
    private BroadcastReceiver dateChangedReceiver = new LockScreenReceiver(this);

    public PlayerLockScreenActivity() {
        playerLogic = (PlayerControl) LogicCenter.getInstance().getLogic(LogicModuleType.PlayerLogic);
        mainHandler = new LockScreenHandler(this);
    }

    @Override
    protected String getLogTag() {
        return "PlayerLockScreenActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_lock_screen_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger2.debug("PlayerLockScreenActivity", "onResume()");
        // Disabled while the page is in front. onStop reverses this, so the device lock comes back
        // once the page is no longer visible.
        keyguardLock.disableKeyguard();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger2.debug("PlayerLockScreenActivity", "onStop()");
        keyguardLock.reenableKeyguard();
    }

    private void registerDateReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // Only senders holding the permission from SystemUtil can deliver the broadcast. A null
        // handler means delivery on the main thread.
        registerReceiver(dateChangedReceiver, filter, SystemUtil.getBroadcastPermission(), null);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.black_systembar_bg;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy. It was registered in initViews, so that call must
        // have happened before destruction.
        unregisterReceiver(dateChangedReceiver);
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "lockscreen";
    }

    @Override
    protected void initViews(View rootView) {
        // Lets this window be shown above the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = keyguardManager.newKeyguardLock("my_lockscreen");
        SlideLockView lockView = (SlideLockView) rootView.findViewById(R.id.slidelockview);
        lockView.setMainHandler(mainHandler);
        backgroundView = (ImageView) rootView.findViewById(R.id.plm_bg);
        titleText = (ScrollAlwaysTextView) rootView.findViewById(R.id.plm_title);
        subtitleText = (ScrollAlwaysTextView) rootView.findViewById(R.id.plm_subtitle);

        previousButton = (ImageButton) rootView.findViewById(R.id.plm_previous);
        nextButton = (ImageButton) rootView.findViewById(R.id.plm_next);
        playStopButton = (ImageButton) rootView.findViewById(R.id.plm_play_stop);
        dateText = (TextView) rootView.findViewById(R.id.plm_date);
        // Sets the initial date text. updateClock applies the same formatting later.
        dateText.setText(TimeFormatter.formatToday());
        registerDateReceiver();
        // Must run before any volume key reaches onKeyDown, which uses audioManager without a null
        // check.
        initAudioManager();
        
        onPlayerReady();
        // The update calls come after every view field is assigned, because they write to those
        // views.
        updatePlayInfo();
        updateBackground();
        updatePlayState();
        updateControls();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    public boolean isTopLevel() {
        return false;
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.plm_play_stop:
                // Each button triggers its player action only when
                // ClickThrottle.isClickTooFrequent() returns true. Other ids fall through after
                // the superclass handler has already run.
                if (ClickThrottle.isClickTooFrequent()) {
                    playerLogic.release();
                }
                break;
            case R.id.plm_previous:
                if (ClickThrottle.isClickTooFrequent()) {
                    playerLogic.stopPlayback();
                }
                break;
            case R.id.plm_next:
                if (ClickThrottle.isClickTooFrequent()) {
                    playerLogic.clearPlayList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                case KeyEvent.KEYCODE_VOLUME_UP:
                    // Volume keys change the music stream with flags 0, so no volume UI is
                    // requested. The event is consumed here and not passed on to super.
                    int direction = keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ? AudioManager.ADJUST_LOWER
                            : AudioManager.ADJUST_RAISE;
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onPlayStarted() {
    }

    @Override
    public void onPlayStateChanged() {
        updatePlayState();
    }

    @Override
    public void onPlayInfoChanged() {
        updatePlayInfo();
        updateBackground();
        updatePlayState();
        updateControls();
    }

    /**
     * Package-private and final, so other classes in this package can refresh the date text.
     */
    final void updateClock() {
        dateText.setText(TimeFormatter.formatToday());
    }

    /**
     * Without current play info, the buttons keep their current enabled state. Repeating playback
     * uses the radio rules; anything else enables both buttons.
     */
    private void updateControls() {
        final MusicPlayInfo info = playerLogic.getCurrentInfo();
        if (info != null) {
            if (playerLogic.isRepeating()) {
                updateRadioControls(info);
            } else {
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * Previous is always disabled here. Next is also disabled when the content is an ad or is live
     * content.
     */
    private void updateRadioControls(final MusicPlayInfo info) {
        previousButton.setEnabled(false);
        if (AppTool.isAd(info.getMusicContent()) || (ResourceType.LiveContent == info.getMusicType())) {
            Logger2.debug("PlayerLockScreenActivity", "showRadioMusicView | isAdMusic");
            nextButton.setEnabled(false);
        } else {
            Logger2.debug("PlayerLockScreenActivity", "showRadioMusicView | !isAdMusic");
            nextButton.setEnabled(true);
        }
    }

    /**
     * Returns false when there is no current info or no content, so callers need no null checks of
     * their own.
     */
    private boolean isAdPlaying() {
        final MusicPlayInfo info = playerLogic.getCurrentInfo();
        if ((info != null) && (info.getMusicContent() != null)) {
            return AppTool.isAd(info.getMusicContent());
        }
        return false;
    }
    
    private void initAudioManager() {
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    protected void onPlayerReady() {
    }

    /**
     * Falls back to the default_name string when there is no info or the name is empty.
     */
    private String getDisplayTitle() {
        String title = "";
        final MusicPlayInfo info = playerLogic.getCurrentInfo();
        if (info == null) {
            Logger2.warn("PlayerLockScreenActivity", "showPlayInfo, musicPlayInfo is null ");
            title = getString(R.string.default_name);
        } else {
            title = StringUtils.isEmpty(info.getMusicName()) ? getString(R.string.default_name) : info
                    .getMusicName();
        }
        return title;
    }

    protected void updatePlayInfo() {
        Logger2.debug("PlayerLockScreenActivity", "showPlayInfo");
        final MusicPlayInfo info = playerLogic.getCurrentInfo();
        // Returning here leaves the title and subtitle showing whatever they last held.
        if (info == null) {
            Logger2.warn("PlayerLockScreenActivity", "showPlayInfo, musicPlayInfo is null ");
            return;
        }

        String name = StringUtils.isEmpty(info.getMusicName()) ? getString(R.string.default_name) : info.getMusicName();
        String displayText = StringUtils.isEmpty(info.getMusicDisplayText()) ? "" : info.getMusicDisplayText();

        titleText.setText(name);

        // Checks whether play ad, set relevant ui 
        if(isAdPlaying()) {
            // While an ad plays, a display text equal to the handle_null_artist string counts as
            // empty. Other tracks show the artist and album text from AppTool.
            if (StringUtils.isEmpty(displayText) || getString(R.string.handle_null_artist).equals(displayText)) {
                // If displayText is empty or the same as the default, do not display.
                subtitleText.setText("");
            } else {
                subtitleText.setText(displayText);
            }
        } else {
            String artist = AppTool.getArtistAlbumText(info.getMusicContent());
            subtitleText.setText(artist);
        }

        // Listeners are rebuilt on every info update so the label passed to BaseViewClickListener
        // matches the current title.
        bindClickListeners();
    }

    private void bindClickListeners() {
        displayText = getDisplayTitle();
        previousButton.setOnClickListener(new BaseViewClickListener(this, "previous", displayText));
        nextButton.setOnClickListener(new BaseViewClickListener(this, "next", displayText));
        playStopButton.setOnClickListener(new BaseViewClickListener(this, "play_stop", displayText));
    }

    protected void updateBackground() {
        final MusicPlayInfo info = playerLogic.getCurrentInfo();
        // Missing info is treated like a missing URL, which falls back to the default player
        // background.
        String webIconUrl = info == null ? "" : AppTool.getContentWebIconUrl(info.getMusicContent());
        Logger2.debug("PlayerLockScreenActivity", "showPlayBackground, picUrl: " + webIconUrl);
        if (StringUtils.isEmpty(webIconUrl)) {
            ImageLoader.loadResourceImage(this, R.drawable.player_bg, backgroundView);
        } else {
            ImageLoader.loadImage(this, webIconUrl, backgroundView, R.drawable.player_bg);
        }
    }

    protected void updatePlayState() {
        // Playing shows the pause image; error, normal and buffer show the play image. Any other
        // state leaves the button as it was.
        PlayState playerState = playerLogic.getCurrentList();
        Logger2.debug("PlayerLockScreenActivity", "showPlayState, playerState: " + playerState);
        switch (playerState) {
            case play:
                playStopButton.setVisibility(View.VISIBLE);
                playStopButton.setBackgroundResource(R.drawable.plm_pause_selector);
                break;
            case error:
            case normal:
            case buffer:
                playStopButton.setVisibility(View.VISIBLE);
                playStopButton.setBackgroundResource(R.drawable.plm_play_selector);
                break;
            default:
                break;
        }
    }
}
