/*
 * Lists recently uploaded songs for one style tag, with keyword search, pull-to-refresh and
 * paging. initViews wires the search box, search and clear buttons, refresh layout and list to
 * small listener classes that each receive this activity. initData sorts by creation time, starts
 * the first load and registers for comment updates. loadSongs resolves the style id, asks
 * MusicLogic for a fetcher, stores it and fetches a page into UploadedDataCallback. The show and
 * hide methods switch between the refresh layout and the loading view.
 */
package com.music.base.ui.musicshow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.CommandType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.service.music.SortType;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.softclient.common.widget.PullDownRefreshLayout;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.musicshow.adapter.MusicSelectListener;
import com.music.base.ui.musicshow.adapter.MusicShowAdapter;
import com.music.base.util.DebugTrace;
import com.music.base.widget.PageableListView;

public class UGCNewUploadedActivity extends MusicBaseActivity implements
        MusicSelectListener {

    /**
     * Fields with package access, such as the views, keyword and mIsToRefresh, can be read and set
     * by the listener and callback classes in this package.
     */
    PageableListView listView;
    EditText searchEditText;
    ImageButton searchButton;
    MusicShowAdapter adapter;
    private RelativeLayout moreLayout;
    /**
     * Set to creation-time order in initData before the first load, and passed to every query.
     */
    private SortType listType;

    private TextView actionText;

    PullDownRefreshLayout refreshLayout;
    /**
     * Null until the first query returns; each loadSongs call replaces it with the fetcher from
     * the new query.
     */
    DataFetcher<MusicContent> dataFetcher;
    /**
     * 查询歌曲需要的参数
     */
    String keyword;

    private MusicLogic musicLogic = (MusicLogic) LogicCenter.getInstance().getLogic(LogicModuleType.MusicLogic);
    /**
     * Looked up from the "ugctagid" config key only while empty. Once found, it is reused for
     * every later load.
     */
    private String styleId;
    boolean mIsToRefresh = false;

    /**
     * Static entry point so classes in this package can raise the keyboard through the private
     * showSoftInput2.
     */
    static void requestSoftInput(UGCNewUploadedActivity activity, Context context, EditText editText) {
        activity.showSoftInput2(context, editText);
    }

    @Override
    protected String getLogTag() {
        return "UGCNewUploadedActivity";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ugc_new_uploaded;
    }

    @Override
    protected void initViews(View view) {
        searchEditText = (EditText) view.findViewById(R.id.new_song_edt);
        searchButton = (ImageButton) view.findViewById(R.id.searchImgBtn);
        searchButton.setOnClickListener(new UploadedClearClickListener(this));
        searchEditText.setOnKeyListener(new UploadedKeyListener(this));
        searchEditText.setOnEditorActionListener(new UploadedEditorActionListener(this));
        searchEditText.addTextChangedListener(new UploadedTextWatcher(this));

        actionText = (TextView) view.findViewById(R.id.tv_search);
        actionText.setOnClickListener(new UploadedSearchClickListener(this));

        refreshLayout = (PullDownRefreshLayout) view.findViewById(R.id.ugc_new_uploaded_refresh_layout);
        refreshLayout.setPullActionListener(new UploadedPullListener(this));

        moreLayout = (RelativeLayout) view.findViewById(R.id.ugc_new_uploaded_more_layout);
        attachLoadingView(moreLayout);

        listView = (PageableListView) view.findViewById(R.id.new_uploaded_list);
        adapter = new MusicShowAdapter(this, this, getPageName());
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new UploadedTouchListener(this));
        listView.setListener(new UploadedLoadMoreListener(this));
    }

    @Override
    protected boolean isPlayerListenerEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("key_title");
    }

    @Override
    protected String getPageName() {
        return "ugccolumn";
    }

    @Override
    protected void initData() {
        listType = SortType.createtime;
        loadSongs();

        // Listens on the "addComments" channel. Only a valid result whose commandType is
        // ForUpdateCommand updates the adapter's comment state; everything else is ignored.
        musicLogic.registerCallback("addComments", new SimpleHostedLogicCallback(this) {
            @Override
            public void onResult(ScheduleResult result, Object... outputs) {
                DownloadRequest2 request = (DownloadRequest2) result;
                if (CommandType.ForUpdateCommand == request.commandType) {// call back to refresh
                    if (result.valid) {
                        DebugTrace.traceFirst();
                        if (adapter != null) {
                            adapter.onCommentAdded();
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getMessageIconResId() {
        // This value is what showEmptyView passes as the icon resource to the loading view.
        return -1;
    }

    @Override
    protected void onPlayStateChanged() {
        super.onPlayStateChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReload() {
        loadSongs();
    }

    final void loadSongs() {

        // The keyboard is dropped before every load, so a search, reload or refresh also closes
        // it.
        hideSoftInput(this, searchEditText);

        if (TextUtils.isEmpty(styleId)) {
            styleId = ConfigManager.getInstance().getString("ugctagid");
        }

        // Without a style id no query is sent, and the error view is shown instead of an empty
        // list.
        if (!TextUtils.isEmpty(styleId)) {
            showLoading();

            // Query arguments in order: sort type, page "1", style id, page size 10 and the
            // current keyword, which may still be null.
            musicLogic.querySortedByLabelFiltered(new DownloadDispatcher(getLogTag(), new SimpleHostedLogicCallback(this) {
                @Override
                public void onResult(ScheduleResult result, Object... outputs) {
                    DownloadRequest2 request = (DownloadRequest2) result;
                    // Unchecked cast of the returned fetcher. It is kept so later pages can be
                    // fetched from the same query state.
                    dataFetcher = (DataFetcher<MusicContent>) request.fetcher;
                    dataFetcher.fetch(new UploadedDataCallback(UGCNewUploadedActivity.this, scheduleCallbackQueue));
                }
            }), listType, String.valueOf(1), styleId, 10, keyword);
        } else {
            Logger2.warn(getLogTag(), "mUgcMusicStyleId is " + "no or empty, " + "do not query data, " + "showErrorView");
            showErrorView();
        }

    }

    /**
     * refreshLayout is visible for the content and progress states and after hideLoading. It
     * is gone for the empty, error and loading states. loadingView is checked for null in each of
     * these methods.
     */
    @Override
    public void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.hideAll();
        }
    }

    @Override
    public void showEmptyView() {
        DebugTrace.traceSecond();
        refreshLayout.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showMessageWithIcon(getMessageIconResId(),
                getMessageTitle(),
                getMessageSubtitle(),
                getRetryTextResId(),
                isRetryVisible());
        }
    }

    /**
     * Unlike showLoading, this keeps the refresh layout visible while the progress indicator runs.
     */
    protected void showProgressView() {
        DebugTrace.traceSecond();
        refreshLayout.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        refreshLayout.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showErrorView();
        }
        DebugTrace.traceSecond();
    }

    @Override
    public void showLoading() {
        DebugTrace.traceSecond();
        refreshLayout.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void hideLoading() {
        refreshLayout.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.hideLoadingView();
        }
        DebugTrace.traceSecond();
    }

    @Override
    public void onItemSelected(DownloadRequest2 request) {
        if (adapter != null) {
            // Any item selection first clears the playing highlight (-1) and redraws, then hands
            // the request to handleError.
            adapter.setPlayingPosition(-1);
            adapter.notifyDataSetChanged();
        }

        handleError(request);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            // The highlight is cleared when paused; onResume then redraws the list.
            adapter.setPlayingPosition(-1);
        }

    }

    private void showSoftInput2(Context context, EditText editText) {
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the keyboard attaches to this field; flag 0 passes no extra
        // show options.
        inputManager.showSoftInput(editText, 0);
    }

    final void hideSoftInput(Context context, EditText editText) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Marks the load as a refresh, then goes through the same loadSongs path, including the
     * keyboard hide and the style id check.
     */
    final void refreshFromStart() {
        mIsToRefresh = true;
        loadSongs();
    }
}
