/*
 * Shows one playlist owner's profile header and that owner's shared playlists in a pageable list.
 * initViews looks up the header views, sets a default avatar, and attaches a PlayListAdapter plus
 * more-click and item-click listeners. initData writes to those same views, so it depends on
 * initViews having run first. initData reads the playlist id, owner name and role from the
 * launching intent and shows them at once. It then starts two independent asynchronous requests
 * that may finish in either order: an account lookup whose result refreshes the header through
 * refreshUserInfo, and a shared-playlist query whose DataFetcher is handed a
 * ConsumerPlayListFetchCallback. showPlayLists is the package-visible method that renders a list
 * together with its title and more-data flag.
 */
package com.music.base.ui.music.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.ArrayUtil;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.account.AccountService;
import com.huawei.musiclogic.service.account.SharedPlaylistType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.service.music.PlayListCategory;
import com.huawei.musiclogic.service.music.UserType;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musicsdk.request.bean.MusicUserInfo;
import com.huawei.musicsdk.request.bean.PlayListInfo;
import com.huawei.musicsdk.request.bean.UserInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.music.list.adapter.PlayListAdapter;
import com.music.base.widget.PageableListView;

import java.util.List;

/**
 * 查看消费者歌单主页面
 */
public class ConsumerPlayListActivity extends MusicBaseActivity {

    private TextView signatureView;

    private TextView nameView;

    private ImageView avatarView;

    /**
     * Visible only when the owner role matches the DJ category value; initData and refreshUserInfo
     * both re-evaluate it.
     */
    private ImageView djIcon;

    private TextView titleView;

    PageableListView playListView;

    PlayListAdapter adapter;

    /**
     * Set inside the querySharePlayList callback, so it is null until that request answers, and it
     * stays null if the request carries no fetcher.
     */
    DataFetcher<PlayListInfo> playListFetcher;

    /** 拿到的被查看歌单播主用户信息  */
    UserInfo userInfo;

    /**
     * Resolved from LogicCenter when the activity object is constructed; the cast assumes the
     * module registered as MusicLogic implements MusicRequestHandler.
     */
    private MusicRequestHandler musicLogic = (MusicRequestHandler) LogicCenter.getInstance().getLogic(
        LogicModuleType.MusicLogic);

    private AccountService accountLogic = (AccountService) LogicCenter.getInstance().getLogic(
            LogicModuleType.AccountLogic);

    /**
     * Comes from the intent and feeds both requests: as the single element of the account-query
     * array and as the id for querySharePlayList.
     */
    private String playlistId;

    /**
     * Starts as the intent's name and is overwritten by the nickname when refreshUserInfo runs.
     */
    private String ownerName;

    /**
     * Starts as the intent's role and is overwritten by the profile's role when refreshUserInfo
     * runs.
     */
    private String ownerRole;

    @Override
    protected String getLogTag() {
        return "ConsumerPlayListActivity";
    }

    @Override
    protected int getTitleResId() {
        // -1 is not a resource id; the title is instead set at runtime with setTitle from
        // ownerName in initData and refreshUserInfo.
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consumer_playlist;
    }

    @Override
    protected void initViews(View view) {

        signatureView = (TextView) view.findViewById(R.id.consumer_playlist_signature);
        nameView = (TextView) view.findViewById(R.id.consumer_playlist_name);
        avatarView = (ImageView) view.findViewById(R.id.consumer_playlist_avatar);
        djIcon = (ImageView) view.findViewById(R.id.consumer_owner_djicon);

        // 默认显示
        ImageLoader.loadResourceImage(this, R.drawable.musiclib_list_head, avatarView);

        View ownerPanel = view.findViewById(R.id.consumer_playlist_owner_panel);
        ownerPanel.setBackgroundResource(R.drawable.musiclib_top_panel);

        titleView = (TextView) view.findViewById(R.id.consumer_playlist_title);
        playListView = (PageableListView) view.findViewById(R.id.consumer_playlist);
        adapter = new PlayListAdapter(this);
        // The adapter starts empty; rows appear only once showPlayLists passes it data.
        playListView.setAdapter(adapter);

        ConsumerPlayListMoreClickListener listener = new ConsumerPlayListMoreClickListener(this);
        playListView.setListener(listener);
        ConsumerPlayListItemClickListener itemListener = new ConsumerPlayListItemClickListener(
            this);
        playListView.setOnItemClickListener(itemListener);

        // Paging stays off until showPlayLists reports that more data exists.
        playListView.setHasMore(false);
    }

    /**
     * titleExtra is substituted into the playlist_consumer_title format string. The list goes to
     * the adapter through setData, followed by notifyDataSetChanged so the list view redraws.
     * hasMore then decides whether the list view offers loading more.
     */
    final void showPlayLists(List<PlayListInfo> playlist, boolean hasMore, String titleExtra) {
        titleView.setText(String.format(getString(R.string.playlist_consumer_title), titleExtra));
        adapter.setData(playlist);
        adapter.notifyDataSetChanged();
        // 是否有更多数据
        playListView.setHasMore(hasMore);
    }

    /**
     * 刷新消费者用户信息，如:昵称，头像，签名等
     * @param uInfo 用户信息
     */
    private void refreshUserInfo(final UserInfo uInfo) {
        // Both checks are needed because the following lines dereference getMusicUserInfo.
        // Returning early leaves the intent-provided name, the role icon and the default avatar on
        // screen.
        if(uInfo == null || uInfo.getMusicUserInfo() == null) {
            Logger2.warn("ConsumerPlayListActivity", "refreshConsumerUserInfo, uInfo or uInfo.getMusicUserInfo is null.");
            return;
        }

        MusicUserInfo musicUserInfo = uInfo.getMusicUserInfo();

        // A null signature is shown as an empty string, so any earlier text is cleared rather than
        // kept.
        signatureView.setText(musicUserInfo.getSignature() == null ? ""
                : musicUserInfo.getSignature());

        // The field is overwritten even with an empty nickname. The view and title, however,
        // change only for a non-empty one, so they can keep the intent's name while the field is
        // empty.
        ownerName = musicUserInfo.getNickName();

        if(!TextUtils.isEmpty(ownerName)) {
            nameView.setText(ownerName);
            setTitle(ownerName);
        }

        // The comparison calls equals on the expected value, so a null role simply hides the icon.
        ownerRole = musicUserInfo.getUserRole();
        // 只有DJ才显示DJ图标
        if(String.valueOf(PlayListCategory.djPlayList.getValue()).equals(ownerRole)) {
            djIcon.setVisibility(View.VISIBLE);
        } else {
            djIcon.setVisibility(View.GONE);
        }

        // Without a URL the default avatar from initViews stays; with one, the same drawable
        // serves as the placeholder for the cropped load.
        if (!TextUtils.isEmpty(musicUserInfo.getHeadFigureURL())) {
            ImageLoader.loadImageCropped(this, musicUserInfo.getHeadFigureURL(), avatarView,
                    R.drawable.musiclib_list_head);
        }

    }

    @Override
    protected void initData() {
        // Keys must match the launching side exactly; a missing extra yields null.
        playlistId = getIntent().getStringExtra("key_playlist_id_key");
        ownerName = getIntent().getStringExtra("key_playlist_ownner_name_key");
        ownerRole = getIntent().getStringExtra("key_playlist_owner_role");

        // A null or empty name leaves the layout's default text in place.
        if(!TextUtils.isEmpty(ownerName)) {
            nameView.setText(ownerName);
        }

        // Only a DJ role switches this to dj. The value selects which kind of user playlists
        // querySharePlayList asks for.
        UserType uType = UserType.commonuser;

        // Hidden first, so that only a matching DJ role below makes it visible.
        djIcon.setVisibility(View.GONE);

        // 只有DJ才显示DJ图标
        if(String.valueOf(PlayListCategory.djPlayList.getValue()).equals(ownerRole)) {
            uType = UserType.dj;
            djIcon.setVisibility(View.VISIBLE);
        }

        // Gives an immediate title from the intent, which refreshUserInfo later replaces with the
        // nickname.
        setTitle(ownerName);

        // Looks up accounts by content, using the playlist id as the only search value and the
        // string form of the sharedplaylist type value. The first result argument is taken as the
        // owner's UserInfo.
        accountLogic.queryAccountsByContent(
                new DownloadDispatcher("ConsumerPlayListActivity", new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... args) {
                        if (!result.valid) {
                            // 必须检查成功
                            return;
                        }
                        // If this yields null, refreshUserInfo logs a warning and returns without
                        // touching the views.
                        userInfo = (UserInfo) ArrayUtil.get(0, args);
                        refreshUserInfo(userInfo);
                    }
                }), new String[] { playlistId },
                String.valueOf(SharedPlaylistType.sharedplaylist.getValue()));

        // Queries shared playlists for the playlist id. uType selects DJ or common-user lists, and
        // the first argument after the dispatcher is passed as null.
        musicLogic.querySharePlayList(
                new DownloadDispatcher("ConsumerPlayListActivity", new SimpleHostedLogicCallback(this) {
                    @Override
                    public void onResult(ScheduleResult result, Object... args) {
                        // The result is cast to DownloadRequest2 to reach its fetcher.
                        DownloadRequest2 request = (DownloadRequest2) result;
                        playListFetcher = (DataFetcher<PlayListInfo>) request.fetcher;

                        // A missing fetcher means nothing can be loaded, so the error view
                        // replaces the list.
                        if (playListFetcher == null) {
                            Logger2.info("ConsumerPlayListActivity", "datafetcher is null");
                            showErrorView();
                            return;
                        }
                        // The fetch callback receives this activity and the base class's
                        // scheduleCallbackQueue, through which its results are delivered back.
                        playListFetcher
                            .fetch(new ConsumerPlayListFetchCallback(
                                ConsumerPlayListActivity.this,
                                scheduleCallbackQueue));
                    }
                }), null, uType, playlistId);

    }
}
