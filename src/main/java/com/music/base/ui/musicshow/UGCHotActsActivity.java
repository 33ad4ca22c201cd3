/*
 * Lists UGC users in a pageable list, either filtered by a region chosen from a popup or matched
 * by a typed keyword. initViews wires the search box, the list and the region popup, and builds
 * the categories list with a leading "All State" entry. queryUserInfos then uses keyword to choose
 * between a region query and a keyword search, and hands the returned fetcher to a
 * HotActsDataCallback. keyword, selectedPair and categoryPopup are kept in step: choosing a region
 * clears the keyword, and a keyword search resets the region to the first entry.
 */
package com.music.base.ui.musicshow;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.schedule.api.ScheduleResult;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.common.DownloadDispatcher;
import com.huawei.musiclogic.service.common.DownloadRequest2;
import com.huawei.musiclogic.service.common.datafetcher.DataFetcher;
import com.huawei.musiclogic.service.music.MusicLogic;
import com.huawei.musiclogic.tools.util.AppTool;
import com.huawei.musicsdk.request.bean.NamePair;
import com.huawei.musicsdk.request.bean.UGCUserInfo;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.MusicBaseActivity.SimpleHostedLogicCallback;
import com.music.base.ui.musicshow.adapter.MusicSelectListener;
import com.music.base.ui.musicshow.adapter.UGCUserListAdapter;
import com.music.base.ui.musicshow.widget.OnItemChosenListener;
import com.music.base.ui.musicshow.widget.SelectPopupWindow;
import com.music.base.util.DebugTrace;
import com.music.base.widget.PageableListView;

import java.util.ArrayList;
import java.util.List;

public class UGCHotActsActivity extends MusicBaseActivity implements
        MusicSelectListener, OnItemChosenListener {
    private final static String TAG = "UGCHotActsActivity";

    PageableListView listView;

    UGCUserListAdapter adapter;

    /**
     * Fetcher from the latest query, replaced by each new query.
     */
    DataFetcher<UGCUserInfo> userFetcher;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    private MusicLogic musicLogic = (MusicLogic) LogicCenter.getInstance()
            .getLogic(LogicModuleType.MusicLogic);

    /**
     * Search text. When it is empty, queryUserInfos runs a region query instead of a keyword
     * search.
     */
    String keyword;

    EditText searchInput;

    ImageButton searchButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ugc_acts;
    }

    @Override
    protected String getPageName() {
        return "ugccolumn";
    }

    private RelativeLayout headerLayout;

    @Override
    protected void initViews(View rootView) {
        searchInput = (EditText) rootView.findViewById(R.id.u_input_soid);
        searchButton = (ImageButton) rootView.findViewById(R.id.u_search_st);
        // Each listener attached here is built with this activity.
        searchButton.setOnClickListener(new ClearKeywordClickListener(this));
        searchInput.setOnKeyListener(new SearchKeyListener(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));

        DebugTrace.traceFirst();

        cancelButton = (TextView) rootView.findViewById(R.id.u_right_txt);
        cancelButton.setOnClickListener(new HotActsSearchClickListener(this));
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.t_header_nav);
        // The state methods below check loadingView for null before using it.
        attachLoadingView(headerLayout);
        listView = (PageableListView) rootView.findViewById(R.id.listView);
        adapter = new UGCUserListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnTouchListener(new HotActsSearchTouchListener(this));
        listView.setListener(new HotActsLoadMoreListener(this));

        categoryView = (TextView) findViewById(R.id.city_selector);
        categoryView.setVisibility(View.VISIBLE);

        categoryView.setOnClickListener(new HotActsPopupClickListener(this));

        // A null region list is replaced with an empty one, so the leading entry can still be
        // added.
        categories = AppTool.getUgcRegions();

        if (categories == null) {
            categories = new ArrayList<NamePair>();
        }

        // Only a name is set on the leading entry. It sits at index 0, ahead of every region.
        NamePair pair = new NamePair();
        pair.setName("All State");

        categories.add(0, pair);

        // Selection starts at index 0, which matches the popup's initial position set just below.
        selectedPair = categories.get(0);
        categoryView.setText(selectedPair.getName());

        categoryPopup = new SelectPopupWindow(this);
        categoryPopup.setData(categories, 0);
        categoryPopup.setListener(this, 0);
    }

    private TextView cancelButton;

    private NamePair selectedPair;

    @Override
    public void onItemChosen(int pos, int index) {
        Logger2.debug(TAG, "onItemClick pos = " + pos);
        // pos indexes categories, which holds the same data and order as the popup.
        NamePair pair = categories.get(pos);
        categoryPopup.setSelectedPosition(pos);
        // Clearing both the text and keyword makes the following query go by region.
        searchInput.setText("");
        keyword = "";
        selectedPair = pair;
        categoryView.setText(selectedPair.getName());
        queryUserInfos();

    }

    protected int getPageMode() {
        return -1;
    }

    @Override
    protected String getTitleText() {
        // Unlike the home screen, there is no fallback when the title extra is absent.
        return getIntent().getStringExtra("key_title");
    }

    @Override
    protected void initData() {
        Logger2.debug(TAG, "initData queryUGCUserInfos");
        queryUserInfos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rows are redrawn on return in case their data changed while paused.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    final void queryUserInfos() {

        Logger2.debug(TAG, "queryUGCUserInfos");
        // The keyboard and every state view are hidden before the request, which leaves a blank
        // state until the callback arrives.
        hideKeyboard(this, searchInput);

        restoreContent();

        if (StringUtils.isEmpty(keyword)) {
            // With an empty keyword, the selected region's code is sent. After choosing popup item
            // 2, that is categories.get(2).getCode().
            musicLogic.queryUgcUsersByRegion(new DownloadDispatcher(
                    TAG, new SimpleHostedLogicCallback(this) {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onResult(ScheduleResult result, Object... extra) {
                            DownloadRequest2 rsp = (DownloadRequest2) result;
                            // Both callbacks store the new fetcher and start it on this activity's
                            // callback queue.
                            userFetcher = (DataFetcher<UGCUserInfo>) rsp.fetcher;
                            userFetcher.fetch(new HotActsDataCallback(UGCHotActsActivity.this,
                                            UGCHotActsActivity.this.scheduleCallbackQueue));
                        }

                    }), selectedPair.getCode());

        } else {

            // a keyword search resets the region filter to its first entry
            selectedPair = categories.get(0);
            categoryView.setText(selectedPair.getName());
            categoryPopup.setSelectedPosition(0);
            musicLogic.searchMusicByStyle(new DownloadDispatcher(TAG,
                    new SimpleHostedLogicCallback(this) {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void onResult(ScheduleResult result, Object... extra) {
                            DownloadRequest2 rsp = (DownloadRequest2) result;
                            userFetcher = (DataFetcher<UGCUserInfo>) rsp.fetcher;
                            userFetcher.fetch(new HotActsDataCallback(UGCHotActsActivity.this,
                                            UGCHotActsActivity.this.scheduleCallbackQueue));

                        }
                    }), keyword);

        }
    }

    @Override
    public void onReload() {
        Logger2.debug(TAG, "retryData queryUGCUserInfos");
        queryUserInfos();
    }

    @Override
    public void hideLoading() {
        // Loading and content states keep listView visible. Empty and error states hide it so the
        // message view can take its place.
        listView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.hideLoadingView();
        }
    }

    @Override
    public void showEmptyView() {
        listView.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showMessageWithIcon(getMessageIconResId(),
                    getMessageTitle(),
                    getMessageSubtitle(), getRetryTextResId(),
                    isRetryVisible());
        }
    }

    @Override
    public void showLoading() {
        listView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.showLoadingView();
        }
    }

    @Override
    public void showErrorView() {
        listView.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.showErrorView();
        }
    }

    @Override
    protected void restoreContent() {
        // Hides the list and all message views, giving the blank state used while a new query
        // starts.
        listView.setVisibility(View.GONE);

        if (loadingView != null) {
            loadingView.hideAll();
        }
    }

    @Override
    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.hideAll();
        }
    }

    protected boolean shouldShowMenu() {
        return true;
    }

    @Override
    public void onItemSelected(DownloadRequest2 response) {
        // Redraws the rows after a selection, then passes the response to the base error handling.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        handleError(response);
    }

    void showKeyboard(Context context, EditText editText) {
        // Focus is requested first so the input method has the edit text as its target.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, 0);
    }

    final void hideKeyboard(Context context, EditText editText) {
        // Hides the soft keyboard for the window that holds editText.
        InputMethodManager manager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    TextView categoryView;

    SelectPopupWindow categoryPopup;

    /**
     * Region entries with the "All State" entry at index 0. Their positions match the popup's
     * positions.
     */
    List<NamePair> categories;

}
