/*
 * Lets the user name a new playlist or rename an existing one, chosen by the key_activity_type
 * extra: 0, the default, creates and any other value renames. The title bar's right icon calls
 * openSearch, which hides the keyboard and passes a non-empty name to createPlaylist or
 * renamePlaylist. Each request goes through MyMusicLogic wrapped in a DownloadDispatcher, and its
 * result callback either closes the page or calls handleError. A successful create goes on to
 * addMusicToPlaylist when a song arrived as a JSON extra, and a successful rename hands the new
 * name back through setResult.
 */
package com.music.base.ui.mymusic.selflist;

import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.PauseReason;
import com.huawei.musiclogic.schedule.api.ScheduleCallback;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.mymusic.MyMusicLogic;
import com.huawei.musiclogic.tools.tip.TipManager;
import com.huawei.musiclogic.tools.tip.TipType;
import com.huawei.musiclogic.tools.util.JsonUtil;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.app.main.widget.SlidingMenuManager;
import com.music.base.util.DebugTrace;
import com.music.base.util.LoginStarter;
import com.music.base.util.TitleInfo;
import com.music.base.util.ToastUtil;

/**
 * 创建或编辑歌单页面
 */
public class AddSelfListActivity extends MusicBaseActivity
{
    /**
     * Package-private, like nameEditText, so ClearSearchListener can clear the field and hide this
     * button through the activity.
     */
    ImageButton clearButton;
    
    EditText nameEditText;
    
    /**
     * Song to add to the new playlist. It is set only in create mode when the key_musiccontent
     * extra is non-empty; while it is null, a successful create just closes the page.
     */
    MusicContent musicContent;

    /**
     * Read only in rename mode from key_my_playlist_id, and passed unchanged to editPlaylist.
     */
    private String playlistId;
    
    // 该Activity的类型：创建歌单或歌单改名
    private int activityType;
    
    /**
     * Looked up from LogicCenter when the activity is constructed; every request in this class
     * uses it.
     */
    private MyMusicLogic myMusicLogic = (MyMusicLogic) LogicCenter.getInstance()
        .getLogic(LogicModuleType.MyMusicLogic);
    
    @Override
    protected String getLogTag()
    {
        return "AddSelfListActivity";
    }
    
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_add_selflist;
    }
    
    @Override
    protected int getTitleResId()
    {
        // activityType is 0 until initData reads the intent, so initData must call refreshTitle
        // after setting it.
        return activityType == 0 ? R.string.selflist_create_title
            : R.string.selflist_rename_title;
    }
    
    @Override
    protected int getRightIconResId()
    {
        return R.drawable.title_icon_done;
    }
    
    @Override
    protected void initViews(View view)
    {
        nameEditText = (EditText) view.findViewById(R.id.new_playlist_name);
        clearButton = (ImageButton) view.findViewById(R.id.cleanwordsBtn);
        refreshAction();
        // The watcher and the clear listener both receive this activity, so they work on the same
        // two view fields assigned above.
        nameEditText.addTextChangedListener(new NameTextWatcher(this));
        clearButton.setOnClickListener(new ClearSearchListener(this));
    }
    
    @Override
    protected void initData()
    {
        // Read in both modes, but parsed only when creating.
        String musicContentJson = getIntent()
            .getStringExtra("key_musiccontent");
        activityType = getIntent().getIntExtra("key_activity_type", 0);
        refreshTitle();
        // Example: SelflistSongListActivity sends key_activity_type 1, which takes the rename
        // branch; a launch without the extra gets 0 and creates, possibly with a song.
        if (activityType == 0)
        {
            if (!StringUtils.isEmpty(musicContentJson))
            {
                musicContent = JsonUtil.strToMusicContent(musicContentJson);
            }
        }
        else
        {
            playlistId = getIntent().getStringExtra("key_my_playlist_id");
        }
    }

    /**
     * Confirm action (the title bar's right icon). Focus is cleared and the keyboard hidden before
     * the request starts. An empty name does nothing and the page stays open.
     */
    @Override
    protected void openSearch()
    {
        nameEditText.clearFocus();
        hideKeyboard(nameEditText.getWindowToken());
        final String name = nameEditText.getText().toString();
        if (!StringUtils.isEmpty(name))
        {
            if (activityType == 0)
            {
                createPlaylist(name);
            }
            else
            {
                renamePlaylist(name);
            }
        }
    }
    
    //歌单改名
    private void renamePlaylist(final String newName)
    {
        // Loading is hidden in the callback on both success and failure.
        showLoading();
        // The last argument is false here; setShared in SelflistSongListActivity calls the same
        // method with a null name and the new state.
        myMusicLogic.editPlaylist(new DownloadDispatcher("AddSelfListActivity",
            new SimpleHostedLogicCallback(this)
            {
                @Override
                public void onResult(ScheduleResult result,
                    Object... obj)
                {
                    Logger2.debug("AddSelfListActivity", "editSelfList | onResult");
                    hideLoading();
                    // The result is cast to DownloadRequest2, whose valid flag separates success
                    // from failure.
                    DownloadRequest2 downloadRequest = (DownloadRequest2) result;
                    ToastUtil.showResultToastShort(downloadRequest);
                    if (downloadRequest.valid)
                    {
                        Logger2.debug("AddSelfListActivity", "addSelfList | success!");
                        // 重命名成功
                        TipManager.getInstance().setTipShown(
                            TipType.mymusic_selflist_tip, null, true);
                        Intent intent = new Intent();
                        intent.putExtra("NewPlaylistName", newName);
                        // Result code 100003 with the NewPlaylistName extra is what
                        // SelflistSongListActivity checks under request code 100002 to update its
                        // title.
                        setResult(100003, intent);
                        finish();
                    }
                    else
                    {
                        handleError(downloadRequest);
                    }
                }
            }), playlistId, newName, false);
    }
    
    private void hideKeyboard(IBinder windowToken)
    {
        // getWindowToken is null while the view is not attached to a window, and then nothing is
        // hidden.
        if (windowToken != null)
        {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown with SHOW_FORCED.
            inputManager.hideSoftInputFromWindow(windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    
    // 创建歌单，成功后如有待添加的歌曲则加入新歌单
    private void createPlaylist(final String name)
    {
        showLoading();
        // Creation goes through queryPlaylistInfo with the name as both the queue name and the
        // argument; the callback expects the new playlist id as the first extra result argument.
        myMusicLogic.queryPlaylistInfo(new DownloadDispatcher(
            "AddSelfListActivity", new SimpleHostedLogicCallback(this)
        {
            @Override
            public void onResult(ScheduleResult scheduleResult,
                Object... objs)
            {
                hideLoading();
                DownloadRequest2 downloadRequest = (DownloadRequest2) scheduleResult;
                if (downloadRequest.valid)
                {
                    // A valid result without extra arguments ends here: loading is already hidden
                    // and the page stays open.
                    if (objs != null && objs.length > 0)
                    {
                        String id = (String) objs[0];
                        TipManager.getInstance().setTipShown(
                            TipType.mymusic_selflist_tip, null, true);
                        // With a pending song, closing is left to the callback in
                        // addMusicToPlaylist; otherwise the page closes at once.
                        if (musicContent != null)
                        {
                            addMusicToPlaylist(id, name);
                        }
                        else
                        {
                            finish();
                        }
                    }
                }
                else
                {
                    // 操作歌单失败
                    TitleInfo info = new TitleInfo();
                    // On failure the toast is titled with the attempted name and the page stays
                    // open, so the user can edit the name and retry.
                    info.setTitle(name);
                    ToastUtil.showResultToast(downloadRequest, info);
                    handleError(downloadRequest);
                }
            }
        }).setQueueName(name), name);
    }
    
    /**
     * Precondition: musicContent is non-null, because the queue name and music code are read from
     * it; createPlaylist checks this first. It shows no loading and uses a plain ScheduleCallback,
     * so it also handles the pause case.
     */
    final void addMusicToPlaylist(final String playlistId,
        final String listName)
    {
        // Example: song "Rain" and list "Road" give the queue name "Rain,Road".
        myMusicLogic.addPlaylistContent(new DownloadDispatcher(
            "AddSelfListActivity", new ScheduleCallback()
        {
            
            @Override
            public void onPause(PauseReason reason,
                String message, Object... obj)
            {
                DebugTrace.traceFirst();
                // Only an Unlogin pause reacts, by starting login with the given message; other
                // pause reasons are ignored.
                if (PauseReason.Unlogin == reason)
                {
                    showTip(message);
                }
            }
            
            @Override
            public void onResult(ScheduleResult result,
                Object... args)
            {
                // 结果提示:xxx已添加至@歌单名称
                DownloadRequest2 downloadRequest = (DownloadRequest2) result;
                TitleInfo titleInfo = new TitleInfo();
                titleInfo.setTitle(listName);
                ToastUtil.showResultToast(downloadRequest, titleInfo);
                if (downloadRequest.valid)
                {
                    // On success the tip is marked shown both for the new playlist id and for
                    // null, then the sliding menu is refreshed.
                    TipManager.getInstance().setTipShown(
                        TipType.mymusic_selflist_tip, playlistId,
                        true);
                    TipManager.getInstance().setTipShown(
                        TipType.mymusic_selflist_tip, null, true);
                    SlidingMenuManager.getInstance().refreshMenus();
                }
                else
                {
                    handleError(downloadRequest);
                }
                // The page closes whether the song was added or not; the playlist itself already
                // exists by then.
                finish();
            }
            
            @Override
            public void onCancel(PauseReason reason)
            {
                
            }
        }).setQueueName(musicContent.getMusicName() + "," + listName),
            musicContent.getMusicCode(), playlistId);
        
    }
    
	/**
	 * Every close path, including the callbacks above, runs hideSoftInput before super.finish.
	 */
	@Override
	public void finish() {
		hideSoftInput();
		super.finish();
	}
    
    final void showTip(String title)
    {
        // Hands the pause message from addMusicToPlaylist to LoginStarter together with this
        // activity.
        LoginStarter.startLoginWithCommand(this, title);
    }

}
