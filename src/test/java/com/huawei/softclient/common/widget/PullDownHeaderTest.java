/*
 * Checks Android widgets without a device, using Robolectric activities. The first test inflates
 * the pull-down header layout, finds each view id by its resource name, then measures, lays out
 * and draws the header into a bitmap to show it renders with a non-zero height. The other two
 * tests drive PageableListView's load-more flow with loaders that call back at once. In one, the
 * load fails and the footer fields are set through reflection; in the other, the list is built in
 * code with no footers and the load brings back one item.
 */
package com.huawei.softclient.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.music.base.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The header that screens give PullDownRefreshLayout (actionView) holds every view the layout
 * looks up by name, and draws; the footer of PageableListView follows its loads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullDownHeaderTest {

    @Test
    public void headerHasTheNamedViewsAndDraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View header = LayoutInflater.from(activity).inflate(R.layout.pulldownrefreshlayout_action_view, null);
        for (String name : new String[] {"pulldownrefreshlayout_action_body_view", "pulldownrefreshlayout_arrow",
                "pulldownrefreshlayout_refresh_progressbar", "pulldownrefreshlayout_action_tip",
                "pulldownrefreshlayout_update_time_container", "pulldownrefreshlayout_update_time"}) {
            // getIdentifier returns 0 for an unknown name, so the first assertion catches a
            // missing id before findViewById is tried.
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            assertNotEquals(name, 0, id);
            assertNotNull(name, header.findViewById(id));
        }

        // Measures at exactly 480 pixels wide with an unbounded height, so the measured height is
        // what the content needs.
        header.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, 480, header.getMeasuredHeight());
        // Math.max keeps the bitmap at least one pixel high, because createBitmap rejects a zero
        // height; the height itself is checked after drawing.
        Bitmap bitmap = Bitmap.createBitmap(480, Math.max(1, header.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        header.draw(new Canvas(bitmap));
        assertNotEquals(0, header.getMeasuredHeight());
    }

    @Test
    public void footerShowsTheButtonAfterALoadThatFailsAtOnce() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PageableListView<String> list = new PageableListView<String>(activity);
        // the footers that the layout's moreDefaultView and moreLoadingView would give
        View button = new View(activity);
        // Both fields are set through reflection, and mMoreBtn gets the same view that is added as
        // the footer below.
        for (String name : new String[] {"mMoreBtn", "mMoreLoadingView"}) {
            Field field = PageableListView.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(list, name.equals("mMoreBtn") ? button : new View(activity));
        }
        // The button is the only footer added, so after the failed load the wrapper should hold
        // one footer, and it should be this view.
        list.addFooterView(button);
        // The adapter's own loadMore is left empty; the loader set next is what the test relies
        // on.
        list.setAdapter(new PageableListAdapter<String>(activity, 10) {
            @Override
            protected void loadMore(View vListItemView, int nTotalItemCount, int nItemCountPerPage,
                    int nNextPageNumberToLoad) {
            }
        });
        // an offline loader reports its failure within the call
        list.setMoreDataLoader(new PageableListView.MoreDataLoader() {
            @Override
            public void loadMore(View vListItemView, int nTotalItemCount, int nItemCountPerPage,
                    int nNextPageNumberToLoad) {
                // Reports the failure back to the list before loadMore returns, so the list has to
                // handle a failure while it is still starting the load.
                list.handleLoadMoreFailed();
            }
        });
        list.loadMore();
        // getAdapter returns the wrapper that holds the footers around the body adapter.
        HeaderViewListAdapter footers = (HeaderViewListAdapter) list.getAdapter();
        assertEquals(1, footers.getFootersCount());
        // The wrapper's last position is the footer, and it must be the button rather than the
        // loading view.
        assertEquals(button, footers.getView(footers.getCount() - 1, null, list));
    }

    @Test
    public void listMadeInCodeLoadsMoreWithoutFooters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final PageableListView<String> list = new PageableListView<String>(activity);
        list.setAdapter(new PageableListAdapter<String>(activity, 10) {
            @Override
            protected void loadMore(View vListItemView, int nTotalItemCount, int nItemCountPerPage,
                    int nNextPageNumberToLoad) {
            }
        });
        // the load brings one item of 20, so more remain
        list.setMoreDataLoader(new PageableListView.MoreDataLoader() {
            @Override
            public void loadMore(View vListItemView, int nTotalItemCount, int nItemCountPerPage,
                    int nNextPageNumberToLoad) {
                // A total of 20 with one item loaded leaves more to load; this list has no footer
                // views at all.
                list.handleLoadMoreSuccess(20, new ArrayList<String>(Arrays.asList("a")));
            }
        });
        list.loadMore();
        // getBodyAdapter is the adapter without footers, so its count is the one item that was
        // loaded.
        assertEquals(1, list.getBodyAdapter().getCount());
    }
}
