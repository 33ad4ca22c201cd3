/*
 * Keeps the search screen in step with the pager. Every selection hides the suggestion text. When
 * the page differs from currentTab, the listener records the new tab, scrolls the tab strip and
 * shows that tab's view. It then either starts that tab's search behind a loading view or, if
 * results already exist, shows that tab's stored suggestion keyword again. Selecting the tab that
 * is already current only hides the suggestion text.
 */
package com.music.base.ui.music.search;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.huawei.ambp.ability.utils.text.StringUtils;

/**
 * Switches the search result tab when a page is selected.
 */
class PageSelectListener implements OnPageChangeListener {
    /**
     * Maps pager positions 0–5 to currentTab. A tab's search runs only when its adapter has
     * nothing to show.
     */
    final MusicSearchActivity activity;

    PageSelectListener(MusicSearchActivity searchActivity) {
        activity = searchActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                activity.suggestionText.setVisibility(View.GONE);
                // This guard means a repeated selection of the same page does not reload an
                // existing list.
                if (activity.currentTab != 0) {
                    activity.currentTab = 0;
                    activity.scrollToSelectedTab();
                    activity.showOverallTab();
                    // A null adapter and an empty adapter both count as having no results, so
                    // either one triggers a fresh search; showLoading runs first so the loading
                    // view covers the request.
                    if (activity.overallResultAdapter == null
                            || activity.overallResultAdapter.isEmpty()) {
                        activity.showLoading();
                        activity.searchOverall();
                    } else if (!StringUtils.isEmpty(activity.suggestedKeyword)) {
                        activity.showSuggestionHint(activity.suggestedKeyword);
                    }
                }
                break;
            case 1:
                activity.suggestionText.setVisibility(View.GONE);
                if (1 != activity.currentTab) {
                    activity.currentTab = 1;
                    activity.scrollToSelectedTab();
                    activity.showTab1();
                    if (activity.tab1ResultAdapter == null || activity.tab1ResultAdapter.isEmpty()) {
                        activity.showLoading();
                        activity.searchTab1();
                    } else if (!StringUtils.isEmpty(activity.cachedKeyword1)) {
                        activity.showSuggestionHint(activity.cachedKeyword1);
                    }
                }
                break;
            case 2:
                activity.suggestionText.setVisibility(View.GONE);
                if (2 != activity.currentTab) {
                    activity.currentTab = 2;
                    activity.scrollToSelectedTab();
                    activity.showTab2();
                    if (activity.tab2ResultAdapter == null || activity.tab2ResultAdapter.isEmpty()) {
                        activity.showLoading();
                        activity.searchTab2();
                    } else if (!StringUtils.isEmpty(activity.cachedKeyword2)) {
                        activity.showSuggestionHint(activity.cachedKeyword2);
                    }
                }
                break;
            case 3:
                activity.suggestionText.setVisibility(View.GONE);
                if (3 != activity.currentTab) {
                    // currentTab is set before searchTab3 because PlaylistFetchCallback applies
                    // results only while currentTab is 3; a response that arrives after the user
                    // has moved to another tab is dropped.
                    activity.currentTab = 3;
                    activity.scrollToSelectedTab();
                    activity.showTab3();
                    if (activity.tab3ResultAdapter == null || activity.tab3ResultAdapter.isEmpty()) {
                        activity.showLoading();
                        activity.searchTab3();
                    } else if (!StringUtils.isEmpty(activity.cachedKeyword4)) {
                        activity.showSuggestionHint(activity.cachedKeyword4);
                    }
                }
                break;
            case 4:
                activity.suggestionText.setVisibility(View.GONE);
                if (4 != activity.currentTab) {
                    activity.currentTab = 4;
                    activity.scrollToSelectedTab();
                    activity.showTab4();
                    if (activity.tab4ResultAdapter == null || activity.tab4ResultAdapter.isEmpty()) {
                        activity.showLoading();
                        activity.searchTab4();
                    } else if (!StringUtils.isEmpty(activity.cachedKeyword3)) {
                        activity.showSuggestionHint(activity.cachedKeyword3);
                    }
                }
                break;
            case 5:
                activity.suggestionText.setVisibility(View.GONE);
                if (5 != activity.currentTab) {
                    activity.currentTab = 5;
                    activity.scrollToSelectedTab();
                    activity.showTab5();
                    if (activity.tab5ResultAdapter == null || activity.tab5ResultAdapter.isEmpty()) {
                        activity.showLoading();
                        activity.searchTab5();
                    } else if (!StringUtils.isEmpty(activity.cachedKeyword5)) {
                        activity.showSuggestionHint(activity.cachedKeyword5);
                    }
                }
                break;
            // Positions outside 0–5 leave currentTab and the views unchanged.
            default:
                break;
        }
    }

    /**
     * Changes in scroll state need no handling; only the settled page selection matters.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
