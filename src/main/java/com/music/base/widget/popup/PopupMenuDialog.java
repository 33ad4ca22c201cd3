/*
 * A full-width dialog anchored to the bottom of the screen, with an optional title, a list of
 * PopupMenuItem rows and a cancel button. The constructor sets the content view and stores the
 * context, then initViews wires the list to a PopupMenuAdapter and the click listeners. initViews
 * also adds an EmptyStateWidget, hidden at first, inside loading_view. updateItems replaces the
 * rows, and startItem/stopItem show or hide the widget's loading view.
 */
package com.music.base.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.tools.analytics.EventInfo;
import com.music.base.R;
import com.music.base.widget.EmptyStateWidget;

import java.util.List;

/**
 * Popup Dialog
 */
public class PopupMenuDialog extends Dialog
{
    private TextView titleView; // Title

    private ListView listView;

    /**
     * Package-visible so PopupItemClickListener can look up the clicked item.
     */
    PopupMenuAdapter adapter;

    private EmptyStateWidget item;

    /**
     * It is private and not assigned in this class, so it is null when passed to
     * EmptyStateWidget.createView.
     */
    private EventInfo model;

    private Context context;

    public PopupMenuDialog(Context context)
    {
        super(context, R.style.PopupMenuDialog);
        setContentView(R.layout.popup_menu);
        // The context must be stored before initViews, because both the adapter and the
        // EmptyStateWidget are built from it.
        this.context = context;
        initViews();

        Window window = getWindow();
        // Full width and content height, placed at the bottom of the screen.
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    private void initViews()
    {
        titleView = (TextView)findViewById(R.id.title);

        listView = (ListView)findViewById(R.id.list);
        // The listener reads dialog.adapter only at click time, so assigning the adapter after
        // this line is fine.
        listView.setOnItemClickListener(new PopupItemClickListener(this));
        adapter = new PopupMenuAdapter(context);
        listView.setAdapter(adapter);

        findViewById(R.id.cancel).setOnClickListener(new PopupCancelListener(this));

        setupListBackground();
        initCustomView();
    }

    private void initCustomView()
    {
        item = new EmptyStateWidget();
        View view = item.createView(context, null, model);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        RelativeLayout layout = (RelativeLayout)findViewById(R.id.loading_view);
        layout.addView(view, layoutParams);
        // The widget starts with everything hidden, so the list shows until startItem is called.
        item.hideAll();
    }

    public void updateItems(List<PopupMenuItem> items)
    {
        adapter.setItems(items);
        // Without this notify, the ListView would keep drawing the old rows.
        adapter.notifyDataSetChanged();
    }

    /**
     * Set Title Content
     * 
     * @param title String
     */
    public void setTitleText(String title)
    {
        // When StringUtils.isEmpty reports the title empty, the title view is set to GONE so it
        // takes no space.
        if (StringUtils.isEmpty(title))
        {
            titleView.setVisibility(View.GONE);
        }
        else
        {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    private void setupListBackground()
    {
        listView.setBackgroundResource(R.drawable.group_bg);

    }

    public void startItem()
    {
        // The widget is created in the constructor, so the null check only matters if that
        // creation failed.
        if (null != item)
        {
            item.showLoadingView();
        }
    }

    public void stopItem()
    {
        if (null != item)
        {
            item.hideLoadingView();
        }
    }

}
