/*
 * Shows a content item's header (cover, title, album, artist, score) above an expandable list of
 * comments, and lets the user post, reply to and delete comments. Each music service call reports
 * back through a dispatcher callback that returns a fetcher. Fetching with a CommentFetchCallback
 * tagged "1", "2" or "-1" leads to handleComments, which fills the latest list, the trending list
 * or the single comment named in the intent. The helper classes in this package keep a reference
 * to the activity and read or set its package-private fields: selectedComment, isReplying,
 * dataFetcher, handler and the input views. initData writes to header views that initViews
 * creates, so it depends on initViews having run first.
 */
package com.music.base.ui.app.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.CommentInfo;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.ContentType;
import com.huawei.musiclogic.service.music.MusicRequestHandler;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.app.comment.adapter.CommentExpandableListAdapter;
import com.music.base.ui.music.detail.more.ResultCallback;
import com.music.base.util.ToastUtil;
import com.music.base.widget.BaseExpandableListView;
import com.music.base.widget.EmptyStateWidget;
import com.music.base.widget.KeyBoardLayout;

import java.util.List;

public class CommentActivity extends MusicBaseActivity implements ResultCallback {

    /**
     * When true, onRefreshSuccess and onRefreshFailed end the pull-down refresh and clear this
     * flag. When false, they end the list's load-more instead.
     */
    boolean isRefreshing;

    private BaseExpandableListView listView;

    private KeyBoardLayout keyboardLayout;

    private EmptyStateWidget stateView;

    /**
     * CommentHandler hides this container while the keyboard is shown and shows it again when the
     * keyboard hides.
     */
    RelativeLayout stateContainer;

    private RelativeLayout inputContainer;

    private PullDownRefreshLayout refreshLayout;

    /**
     * The click and long-click listeners read this adapter to turn list positions into CommentInfo
     * objects.
     */
    CommentExpandableListAdapter commentAdapter;

    View inputView;

    EditText inputEdit;

    LinearLayout inputActions;

    View replyBar;

    /**
     * Shows how many characters are left; CommentTextWatcher updates it on every edit.
     */
    TextView wordCountText;

    /**
     * submitComment reads this bar's rating for new comments, and CommentHandler hides it while
     * the user is replying.
     */
    RatingBar replyScoreBar;

    private RatingBar inputScoreBar;

    /**
     * Set by the tap and long-press listeners; when isReplying is true, the send button posts the
     * reply under this comment's id.
     */
    CommentInfo selectedComment;

    RelativeLayout replyContainer;

    private ImageView coverImage;

    private TextView titleText;

    private TextView albumText;

    private TextView artistText;

    private RatingBar headerScoreBar;

    /**
     * Holds the fetcher for the latest ("1") list. RefreshListener pages through it, and
     * handleComments reads hasMore from it. Trending and current-comment queries use their own
     * fetchers and leave this field unchanged.
     */
    DataFetcher<CommentInfo> dataFetcher;

    private MusicRequestHandler musicService = (MusicRequestHandler) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);

    private ContentType contentType;

    private String contentId;

    private String contentName;

    String getContentId() {
        return contentId;
    }

    /**
     * Created when the activity is constructed and attached to inputEdit in initInputView.
     */
    private TextWatcher textWatcher = new CommentTextWatcher(this);

    private static final String TAG = "CommentActivity";

    /**
     * Same 200-character limit that CommentTextWatcher enforces while the user types;
     * submitComment checks it again before sending.
     */
    private static final int MAX_COMMENT_LEN = 200;

    /**
     * Fetches started and not yet delivered; CommentFetchCallback counts them up and down.
     */
    int pendingFetchCount = 0;

    /**
     * CommentHandler sets this when the keyboard opens with the "replycomment" setting on. It is
     * cleared after a reply is sent and whenever the keyboard hides.
     */
    boolean isReplying = false;

    /**
     * Receives the keyboard messages from KeyboardStateListener and is also passed to the comment
     * menu manager.
     */
    Handler handler = new CommentHandler(this);

    /**
     * Becomes true only when the intent names a comment. It is cleared once that comment comes
     * back empty or with a status other than "0", after which refreshCurrentComment stops querying
     * it.
     */
    private boolean hasCurrentComment;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.screen_comment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.comment_title;
    }

    protected int getTitleBarColor() {
        return Color.WHITE;
    }

    @Override
    protected String getPageName() {
        return "comments";
    }

    @Override
    protected void initViews(View rootView) {

        keyboardLayout = (KeyBoardLayout) rootView.findViewById(R.id.kbl);

        // The listener turns keyboard state changes into handler messages that resize the input
        // area.
        keyboardLayout.setOnkbdStateListener(new KeyboardStateListener(this));

        refreshLayout =
                (PullDownRefreshLayout) rootView.findViewById(R.id.pull_down_refresh_layout);
        refreshLayout.setPullActionListener(new CommentRefreshListener(this));

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The header is inflated with no parent and then handed to the list through addHeaderView.
        View headerView = inflater.inflate(R.layout.common_comment_header, null);

        coverImage = (ImageView) headerView.findViewById(R.id.im_song_cover);
        titleText = (TextView) headerView.findViewById(R.id.tv_song_title);
        albumText = (TextView) headerView.findViewById(R.id.tv_album_title);
        artistText = (TextView) headerView.findViewById(R.id.tv_artist_title);
        headerScoreBar = (RatingBar) headerView.findViewById(R.id.header_rating_bar);

        listView = (BaseExpandableListView) rootView.findViewById(R.id.comment_list);
        commentAdapter = new CommentExpandableListAdapter(this);
        listView.addHeaderView(headerView);
        listView.setAdapter(commentAdapter);
        listView.setListener(new RefreshListener(this));

        // When reply and delete are not supported, no tap or long-press handler is set, so comment
        // rows do nothing when touched.
        if (AppTool.isSupportReplyOrDelete()) {
            listView.setOnChildClickListener(new ChildClickListener(this));
            listView.setOnItemLongClickListener(new ItemLongClickListener(this));
        }

        // GroupClickListener consumes every group click, so the groups that handleComments expands
        // cannot be collapsed by tapping.
        listView.setOnGroupClickListener(new GroupClickListener(this));

        replyBar = rootView.findViewById(R.id.comment_reply);
        replyBar.setOnClickListener(this);

        initInputView();

        // This container is looked up on the activity rather than on rootView.
        stateContainer = (RelativeLayout) findViewById(R.id.comment_state_container);
        stateView = new EmptyStateWidget();
        View stateContent = stateView.createView(this,
                new StateActionListener(this),
                EventInfo.create(null, getPageName(), getContentId()));
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
        stateContainer.addView(stateContent, params);

        // showContent hides the state views and makes the list visible. The next line hides the
        // list again until the first handleComments call shows it.
        showContent();

        listView.setVisibility(View.GONE);

    }

    @Override
    protected void onResumeData() {
        // Despite its name, hideLoading shows the state widget's loading view (see its body). Both
        // lists and the current comment are then queried again on each resume.
        hideLoading();
        loadComments("1");
        loadComments("2");
        refreshCurrentComment();
    }

    private void initInputView() {
        inputView = findViewById(R.id.comment_input_container);
        inputContainer = (RelativeLayout) inputView.findViewById(R.id.input_box);
        inputEdit = (EditText) inputView.findViewById(R.id.comment_input);

        // Sets the keyboard's action key to "done".
        inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        inputEdit.addTextChangedListener(textWatcher);
        inputActions = (LinearLayout) inputView.findViewById(R.id.actions);
        View emotionHost = inputView.findViewById(R.id.host_emotion);
        View inputKeyboardHost = inputView.findViewById(R.id.host_input_keyboard);
        inputScoreBar = (RatingBar) inputView.findViewById(R.id.input_rating_bar);
        // Both rating bars start fully filled. Their listeners raise any change to zero up to 1.
        inputScoreBar.setRating(inputScoreBar.getNumStars());
        inputScoreBar.setOnRatingBarChangeListener(new StarRatingListener(this));
        wordCountText = (TextView) inputView.findViewById(R.id.wordCount);

        replyContainer = (RelativeLayout) inputView.findViewById(R.id.reply_container);
        replyScoreBar = (RatingBar) inputView.findViewById(R.id.reply_rating_bar);
        replyScoreBar.setRating(replyScoreBar.getNumStars());
        replyScoreBar.setOnRatingBarChangeListener(new MinRatingListener(this));

        Button send = (Button) inputView.findViewById(R.id.send);
        // The send button's label comes from the configuration, not from a string resource.
        send.setText((String) ConfigManager.getInstance().get("comment_pagefield_comment_send"));
        send.setOnClickListener(this);

        emotionHost.setOnClickListener(this);
        inputKeyboardHost.setOnClickListener(this);
    }

    @Override
    protected boolean showsTitleBar() {
        return false;
    }

    @Override
    protected void initData() {

        Intent intent = getIntent();
        // A missing type extra falls back to music.
        contentType = ContentType.fromValue(intent.getIntExtra("param_content_type",
                ContentType.music.getValue()));
        contentId = intent.getStringExtra("param_content_id");
        contentName = getIntent().getStringExtra("param_content_name");

        String albumTitle = intent.getStringExtra("param_comment_album_name");
        String artist = intent.getStringExtra("param_comment_artist_name");
        // A missing score extra gives 0, so the header shows no stars.
        int score = intent.getIntExtra("param_comment_score", 0);
        String picUrl = intent.getStringExtra("param_comment_song_img");

        titleText.setText(contentName);
        // Video content has no album line, so that view is hidden.
        if (null != contentType && contentType.getValue() == ContentType.mv.getValue()) {
            albumText.setVisibility(View.GONE);
        } else {
            albumText.setVisibility(View.VISIBLE);
            albumText.setText(StringUtils.isEmpty(albumTitle) ? "" : albumTitle);
        }
        artistText.setText(StringUtils.isEmpty(artist) ? "" : artist);
        setScore(score);

        loadCover(picUrl);
        hideLoading();

        loadComments("1");
        loadComments("2");

        // The current comment is queried only when the intent names one; this also enables later
        // refreshes of it.
        if (!StringUtils.isEmpty(getIntent().getStringExtra(
                "param_current_comment_Id"))) {
            hasCurrentComment = true;
            refreshCurrentComment();
        }

    }

    /**
     * The score is on a 0–10 scale and is halved into stars: for example, 7 becomes 3.5 stars and
     * 10 becomes 5. The bar is cleared to 0 before the new value is set.
     */
    void setScore(int score){
        headerScoreBar.setRating(0);
        headerScoreBar.setRating(score / 2f);
    }

    private void loadCover(String url) {
        // An empty or missing URL loads the default drawable directly; otherwise the URL is loaded
        // with the same drawable passed as the default image.
        if (StringUtils.isEmpty(url)) {
            ImageLoader.loadResourceImage(this, R.drawable.common_image_default, coverImage);
        } else {
            ImageLoader.loadImage(this, url, coverImage, R.drawable.common_image_default);
        }
    }

    @Override
    public void onClick(View view) {

        super.onClick(view);
        switch (view.getId()) {
            // Tapping the reply bar or the emotion host only hides the keyboard.
            case R.id.comment_reply:
            case R.id.host_emotion:
                hideSoftInput();
                break;
            case R.id.send:
                // In reply mode the comment is posted under the selected comment's id, and reply
                // mode is then cleared so the next send posts a new comment.
                if (!isReplying) {
                    sendComment(null, false);
                } else {
                    sendComment(selectedComment.getCommentID(), true);
                    isReplying = false;
                }

                break;
            default:
                break;

        }

    }

    private void sendComment(String commentID, boolean isReply) {
        hideSoftInput();
        submitComment(commentID, isReply);
    }

    /**
     * Checks are made in this order: empty text, then length over 200, then a zero rating. Each
     * failure shows a toast and sends nothing. The rating is read from replyScoreBar.
     */
    private void submitComment(String commentID, boolean isReply) {

        String cmtContent = inputEdit.getText().toString();

        if (StringUtils.isEmpty(cmtContent)) {
            ToastUtil.showToast(
                    ConfigManager.getInstance().getString("comment_imput"));
        } else if (cmtContent.length() > MAX_COMMENT_LEN) {
            ToastUtil.showToast(
                    ConfigManager.getInstance().getString("comment_message_too_long"));
        } else {
            // The rating is doubled before the cast, so half stars count: 3.5 stars gives 7, 5
            // gives 10.
            int mScore = (int) (replyScoreBar.getRating() * 2);
            Logger2.debug(TAG, "comment score = " + mScore);
            if (mScore == 0) {
                ToastUtil.showToastRes(R.string.comment_rating_empty);
            } else {
                String score = String.valueOf(mScore);
                // Replies always submit "10", whatever the rating bar shows; new comments submit
                // the doubled rating.
                String submitScore = isReply == true ? "10" : score;
                hideLoading();
                musicService.addComment(
                        new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
                            @Override
                            public void onResult(ScheduleResult result, Object... objects) {
                                DownloadRequest2 downloadRequest2 = (DownloadRequest2) result;
                                // A query-command result carries a new fetcher for the latest
                                // list. It replaces dataFetcher, so load-more continues from the
                                // new data.
                                if (CommandType.ForQueryCommand == downloadRequest2.commandType) {
                                    dataFetcher = (DataFetcher<CommentInfo>) downloadRequest2.fetcher;
                                    dataFetcher.fetch(new CommentFetchCallback(CommentActivity.this,
                                            "1"));
                                } else if (CommandType.ForUpdateCommand
                                        == downloadRequest2.commandType) {
                                    ToastUtil.showResultToastShort(downloadRequest2);
                                    // A valid update clears the input box and reloads the trending
                                    // list and the current comment. An invalid one reloads both
                                    // lists and the current comment.
                                    if (result.valid) {
                                        inputEdit.setText("");
                                        loadComments("2");
                                        refreshCurrentComment();
                                    } else {
                                        loadComments("1");
                                        loadComments("2");
                                        refreshCurrentComment();
                                    }
                                }
                                // This check runs for both command types, so any invalid result
                                // reaches handleError.
                                if (!downloadRequest2.valid) {
                                    handleError(downloadRequest2);
                                }
                            }
                        }).setQueueName(contentName), contentType, contentId, cmtContent,
                        submitScore, commentID);
            }
        }
    }

    /**
     * orderBy "1" queries the latest list and "2" the trending list. The tag passed to
     * CommentFetchCallback decides which adapter list handleComments fills.
     */
    void loadComments(final String orderBy) {

        String isPraiseOpen = ConfigManager.getInstance().getString("is_support_comment_praise");

        // The trending query is skipped unless the praise config is "1". For example, with the
        // config at "0", loadComments("2") does nothing while loadComments("1") still queries. Any
        // orderBy other than "2" is always queried.
        if ("1".equals(isPraiseOpen) || !"2".equals(orderBy)) {

            musicService.queryComments(
                    new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {

                        @Override
                        public void onResult(ScheduleResult result, Object... objects) {

                            DownloadRequest2 downloadRequest2 = (DownloadRequest2) result;

                            if ("1".equals(orderBy)) {
                                // Only the latest list's fetcher is kept, so RefreshListener's
                                // load-more pages the latest list. The trending fetcher is used
                                // once and then dropped.
                                dataFetcher = (DataFetcher<CommentInfo>) downloadRequest2.fetcher;
                                dataFetcher.fetch(new CommentFetchCallback(CommentActivity.this,
                                        orderBy));
                            } else {
                                downloadRequest2.fetcher.fetch(
                                        new CommentFetchCallback(CommentActivity.this, orderBy));
                            }
                        }
                    }).setQueueName(contentName), contentType, contentId, orderBy);
        }

    }

    /**
     * Queries the single comment whose id the intent carries, using the comment content type and
     * order "1". The result is delivered under the tag "-1". Nothing happens once
     * hasCurrentComment is false or when the id is empty.
     */
    final void refreshCurrentComment() {

        final String cmtID = getIntent().getStringExtra("param_current_comment_Id");

        if (hasCurrentComment && !StringUtils.isEmpty(cmtID)) {
            musicService.queryComments(
                    new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {

                        @Override
                        public void onResult(ScheduleResult result, Object... objects) {

                            DownloadRequest2 downloadRequest2 = (DownloadRequest2) result;
                            downloadRequest2.fetcher.fetch(
                                    new CommentFetchCallback(CommentActivity.this,
                                            "-1"));
                        }
                    }).setQueueName(contentName), ContentType.commenttype, cmtID,
                    "1");

        }
    }

    void handleComments(String orderBy, List<CommentInfo> comments) {

        listView.setVisibility(View.VISIBLE);

        // "-1" carries the comment passed in the intent, "1" and "2" the two comment lists
        if ("-1".equals(orderBy)) {
            // An empty result clears the current comment with no message. A comment whose status
            // is not "0" is also cleared, but with a toast.
            if (comments.isEmpty()) {
                commentAdapter.setCurrentComment((CommentInfo) null);
                hasCurrentComment = false;
            } else {
                if ("0".equals(comments.get(0).getStatus())) {
                    commentAdapter.setCurrentComment(comments.get(0));
                } else {
                    commentAdapter.setCurrentComment((CommentInfo) null);
                    hasCurrentComment = false;
                    ToastUtil.showToast(ConfigManager.getInstance()
                            .getString("inbox_to_comment_delete_message"));
                }
            }

        } else if ("1".equals(orderBy)) {
            commentAdapter.setLatestComments(comments);
        } else {
            commentAdapter.setTrendingComments(comments);
        }

        commentAdapter.notifyDataSetChanged();
        // hasMore always comes from the latest list's fetcher, even when this call delivered the
        // trending list or the current comment.
        listView.setHasMore(dataFetcher.hasMore());

        // Expand all groups
        for (int i = 0; i < commentAdapter.getGroupCount(); i++) {
            // Together with GroupClickListener consuming group clicks, every group stays expanded
            // after each update.
            listView.expandGroup(i);
        }

    }

    /**
     * Called when a fetch finishes. It ends whichever loading indicator is active, the pull-down
     * refresh or the list's load-more.
     */
    final void onRefreshSuccess() {
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.notifyRefreshSuccess();
        } else {
            listView.loadComplete();
        }
    }

    final void onRefreshFailed() {
        if (isRefreshing) {
            isRefreshing = false;
            refreshLayout.notifyRefreshFailed();
        } else {
            listView.loadComplete();
        }
    }

    @Override
    public void hideSoftInput() {
        // Hide keyboard
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    void showKeyboard(Context context, EditText editText) {
        // The view gets focus first, because showSoftInput acts on the view that has focus.
        editText.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * CommentHandler applies this height to the input box when the keyboard hides.
     */
    final int getReplyHeight(){
        return getResources().getDimensionPixelSize(R.dimen.comment_reply_height);
    }

    /**
     * CommentHandler applies this height to the input box when the keyboard shows.
     */
    final int getInputHeight(){
        return getResources().getDimensionPixelSize(R.dimen.comment_input_height);
    }

    void setInputHeight(int height){
        // The changed layout params are assigned back and a layout pass is requested so the new
        // height takes effect.
        android.widget.RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) inputContainer.getLayoutParams();
        lp.height = height;
        inputContainer.setLayoutParams(lp);
        inputContainer.requestLayout();
    }

    @Override
    public void accept(Object response) {
        CommentInfo commentInfo = (CommentInfo) response;
        if (commentInfo == null) {
            Logger2.debug(TAG, "onClickDelete | commentInfo is null");
            return;
        }

        musicService.deleteComment(new DownloadDispatcher(TAG, new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... objects) {
                DownloadRequest2 downloadRequest2 = (DownloadRequest2) result;

                // As in submitComment, a query-command result replaces dataFetcher and loads the
                // latest list again.
                if (CommandType.ForQueryCommand == downloadRequest2.commandType) {
                    dataFetcher = (DataFetcher<CommentInfo>) downloadRequest2.fetcher;
                    dataFetcher.fetch(
                            new CommentFetchCallback(CommentActivity.this, "1"));
                } else if (CommandType.ForUpdateCommand == downloadRequest2.commandType) {
                    ToastUtil.showResultToastShort(downloadRequest2);
                    // After a successful delete, the trending list and the current comment are
                    // reloaded. After a failure, handleError runs and both lists and the current
                    // comment are reloaded.
                    if (downloadRequest2.valid) {
                        hideLoading();
                        loadComments("2");
                        refreshCurrentComment();
                    } else {
                        handleError(downloadRequest2);
                        hideLoading();
                        loadComments("1");
                        loadComments("2");
                        refreshCurrentComment();
                    }
                }
            }
        }), commentInfo.getCommentID(), contentType, contentId);
    }

    /**
     * Icon shown when there are no comments.
     *
     * @return the icon resource id
     */
    @Override
    protected int getMessageIconResId() {
        return R.drawable.no_search_small;
    }

    /**
     * Title shown when there are no comments.
     *
     * @return the title value
     */
    @Override
    protected String getMessageTitle() {
        return ConfigManager.getInstance().getString("comments_empty_maintitle");
    }

    /**
     * Subtitle shown when there are no comments.
     *
     * @return the content value
     */
    @Override
    protected String getMessageSubtitle() {
        return ConfigManager.getInstance().getString("comments_empty_subtitle");

    }

    /**
     * Show the loading view when begin loading.
     */
    @Override
    public void hideLoading() {
        // stateView is created in initViews, so this check covers calls made before that.
        if (stateView != null) {
            stateView.showLoadingView();
        }
    }

    /**
     * Hide the state views and show the list.
     */
    @Override
    public void showContent() {
        if (stateView != null) {
            stateView.hideAll();
        }
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Show the empty view and hide the list.
     */
    @Override
    public void showEmptyView() {
        if (stateView != null) {
            // The retry text and whether the retry action shows come from base-class methods.
            stateView.showMessageWithIcon(getMessageIconResId(), getMessageTitle(), getMessageSubtitle(),
                    getRetryTextResId(), isRetryVisible());
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }

    }

    /**
     * Show the error view and hide the list.
     */
    @Override
    public void showErrorView() {
        if (stateView != null) {
            stateView.showErrorView();
        }
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }


}
