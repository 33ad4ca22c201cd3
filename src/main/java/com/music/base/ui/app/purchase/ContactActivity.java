/*
 * Shows the device contacts in a sectioned list with a pinned header and a letter fast-scroll bar,
 * and narrows the list as the user types. initViews wires up the search field, list, scroll bar
 * and an empty-state overlay. initData then attaches the adapter, starts a background load through
 * ContactLoaderThread and registers a ContentObserver on the contacts URI, which onDestroy
 * unregisters. allContacts holds the full list: each search rebuilds matchedContacts and
 * filteredSections from it, and clearing the search rebuilds sectionContacts from it. keyword is
 * shared between the text watcher path and clearSearch, and both hold the activity's lock while
 * touching it.
 */
package com.music.base.ui.app.purchase;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.huawei.musiclogic.tools.util.PinyinUtil;
import com.music.base.R;
import com.music.base.ui.MusicBaseActivity;
import com.music.base.ui.mymusic.local.view.PinnedHeaderListView;
import com.music.base.util.ContactSection;
import com.music.base.util.ContactsBean;
import com.music.base.util.LocalContactLoader;
import com.music.base.widget.EmptyStateWidget;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactActivity extends MusicBaseActivity {
    /**
     * Starts empty and never null here; the adapter built in initData is given this same list
     * object.
     */
    List<ContactsBean> allContacts = new ArrayList<ContactsBean>();
    List<ContactSection> sectionContacts;
    PinnedHeaderListView pinnedListView;
    private EditText searchInput;
    private ImageButton clearButton;
    private RelativeLayout searchBar;
    ContactAdapter adapter;
    String keyword;
    private RelativeLayout overlayContainer;
    private View overlayView;

    EmptyStateWidget statusView;
    /**
     * Reused across searches: it is cleared at the start of each filter pass rather than replaced.
     */
    private List<ContactsBean> matchedContacts = new ArrayList<ContactsBean>();
    private List<ContactSection> filteredSections;
    private ContentObserver contactObserver = new ContactChangeObserver(this, new Handler());

    /**
     * Reaches the loader thread only through a WeakReference, created in registerContactObserver.
     */
    Handler uiHandler = new ContactLoadHandler(this);
    Handler loadHandler = new ContactChangeHandler(this);

    FastScrollBar scrollBar;

    @Override
    protected void initViews(View contentView) {
        PinyinUtil.startInit();
        searchInput = (EditText) contentView.findViewById(R.id.music_ui_search_input);
        clearButton = (ImageButton) contentView.findViewById(R.id.music_ui_clear_button);
        searchBar = (RelativeLayout) contentView.findViewById(R.id.music_ui_search_bar);

        pinnedListView = (PinnedHeaderListView) contentView.findViewById(R.id.music_ui_search_list);
        pinnedListView.setDivider(null);

        scrollBar = (FastScrollBar) contentView.findViewById(R.id.scrollbar);
        scrollBar.setView(pinnedListView);

        statusView = new EmptyStateWidget();
        // The overlay fills its container and starts hidden; it is shown only when a search
        // matches nothing.
        overlayView = statusView.createView(this, null, EventInfo.create(null, getTitleText(), getDefaultTitle()));
        overlayContainer = (RelativeLayout) contentView.findViewById(R.id.music_ui_overlay_container);
        overlayContainer.addView(overlayView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        statusView.hideAll();
        searchInput.addTextChangedListener(new ContactSearchWatcher(this));
    }


    @Override
    protected int getRightIconResId() {
        return 0;
    }


    @Override
    protected boolean allowsBack() {
        return false;
    }

    /**
     * Synchronized on the activity, the same monitor clearSearch takes around keyword. A visible
     * clear button means a search is active, so blank text restores the full list only once. When
     * the button is already GONE, nothing is redone.
     */
    final synchronized void onSearchTextChanged() {
        keyword = searchInput.getText().toString().trim();
        if (!StringUtils.isBlank(keyword)) {
            clearButton.setVisibility(View.VISIBLE);
            // Before the first load has filled allContacts, typing only shows the clear button and
            // filters nothing.
            if (allContacts != null && !allContacts.isEmpty()) {
                filterContacts();
            }
        } else {
            if (clearButton.getVisibility() != View.GONE) {
                clearSearch();
            }
        }
    }

    /**
     * A contact matches when the keyword appears, as typed, lower-cased or upper-cased
     * (Locale.US), in its full pinyin or its getFriend string, or as typed in its name. For
     * example, "Li" also tries "li" and "LI" against pinyin and friend, but only "Li" against the
     * name.
     */
    private void filterContacts() {
        matchedContacts.clear();
        if (filteredSections != null) {
            filteredSections.clear();
        }
        for (int j = 0; j < allContacts.size(); j++) {
            ContactsBean digestBean = allContacts.get(j);
            if (digestBean.getQuanPin().indexOf(keyword) >= 0
                    || digestBean.getFriend().indexOf(keyword) >= 0
                    || digestBean.getQuanPin().indexOf(keyword.toLowerCase(Locale.US)) >= 0
                    || digestBean.getFriend().indexOf(keyword.toLowerCase(Locale.US)) >= 0
                    || digestBean.getQuanPin().indexOf(keyword.toUpperCase(Locale.US)) >= 0
                    || digestBean.getFriend().indexOf(keyword.toUpperCase(Locale.US)) >= 0
                    || digestBean.getName().indexOf(keyword) >= 0) {
                matchedContacts.add(digestBean);
            }
            if (matchedContacts.isEmpty()) {
                pinnedListView.setVisibility(View.INVISIBLE);
                statusView.showMessageOnly();
            } else {
                pinnedListView.setVisibility(View.VISIBLE);
                statusView.hideAll();
                // Sections are rebuilt from the matches only, so the scroll bar's letters jump
                // within the filtered list.
                filteredSections = LocalContactLoader.buildSections(matchedContacts);
                adapter.setContacts(matchedContacts);
                scrollBar.setContacts(filteredSections);
                pinnedListView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void initData() {
        adapter = new ContactAdapter(this, this.getApplicationContext(), allContacts);
        pinnedListView.setAdapter(adapter);
        // The pinned header is inflated against the list for its layout params but not attached;
        // attachToRoot is false.
        pinnedListView.setPinnedHeaderView(getLayoutInflater().inflate(R.layout.music_ui_emui_item_section_header, pinnedListView, false));
        registerContactObserver();
        pinnedListView.setOnScrollListener(new ContactScrollListener(this));
        pinnedListView.setOnItemClickListener(new ContactItemClickListener(this));
    }

    @Override
    protected int getTitleResId() {
        return R.string.music_ui_sms_contacts;
    }

    private void registerContactObserver() {
        // The first load is started before the observer is registered.
        loadContacts(new WeakReference<Handler>(uiHandler));
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contactObserver);
    }

    void loadContacts(WeakReference<Handler> handlerRef) {
        new ContactLoaderThread(this, handlerRef).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the observer added in initData and detaches the letter indicator from its
        // parent layout.
        getContentResolver().unregisterContentObserver(contactObserver);
        if (scrollBar != null) {
            scrollBar.removeIndicator();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.music_ui_emui_activity_contact;
    }

    @Override
    protected String getPageName() {
        return "ContactActivity";
    }

    @Override
    protected String getLogTag() {
        return "ContactActivity";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_ui_clear_button:
                clearSearch();
                break;
            case R.id.music_ui_search_bar:
                // Tapping the search bar hides the bar, focuses the input and raises the soft
                // keyboard.
                searchBar.setVisibility(View.GONE);
                searchInput.requestFocus();
                showKeyboard(searchInput, this);
                break;
            default:
                break;
        }
    }

    public void showKeyboard(EditText view, Context context) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(view,
                InputMethodManager.SHOW_FORCED);
        inputMethodManager.toggleSoftInput(
                InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * The clear button is set to GONE before setText(""). The resulting text-change callback then
     * sees a blank keyword with the button already GONE, so it does not call clearSearch again.
     */
    private void clearSearch() {
        statusView.hideAll();
        pinnedListView.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);

        synchronized (ContactActivity.this) {
            keyword = "";
            searchInput.setText(keyword);
        }

        // Hands the full list back to the adapter and rebuilds the sections from it, undoing any
        // filter.
        sectionContacts = LocalContactLoader.buildSections(allContacts);
        adapter.setContacts(allContacts);
        scrollBar.setContacts(sectionContacts);
    }
}
