/*
 * Builds a home column block that lists chart entries as rows, each with a cover, a title and up
 * to three preview track names. setupContent does its work only for charts columns: it wires the
 * more link, clears the row container and inflates one row per non-null entry from
 * getFilteredContents. createItemView fills a row, marks the last one with a visible divider and a
 * bottom margin, and attaches a click listener that carries the row's content back to this widget.
 */
package com.music.base.ui.music.home.block;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musicsdk.request.bean.ContentSimpleInfo;
import com.huawei.musicsdk.request.bean.MusicContent;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.huawei.musiclogic.tools.image.ImageLoader;
import com.huawei.musiclogic.tools.util.AppTool;
import com.music.base.R;
import com.music.base.ui.music.home.model.ContentType;
import com.music.base.widget.dialog.ProgressListener;

import java.util.List;

public class HomeAbstractWidget extends ColumnWidget {
    private TextView moreButton;

    public HomeAbstractWidget(Context context, ColumnInfoEx columnInfo, HostRegistry hostSet, ProgressListener progressLsn) {
        super(context, columnInfo, hostSet, progressLsn);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_content_widget_frame;
    }

    @Override
    protected String getLogTag() {
        return "HomeAbstractWidget";
    }

    /**
     * Leaves the title view untouched when there is no column info.
     */
    @Override
    protected void bindTitle(View view) {
        ColumnInfo column = getColumnInfo();
        if (column == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.column_title)).setText(column.getColumnName());
    }

    /**
     * Does nothing here; the visible title comes from the column name in bindTitle.
     */
    @Override
    protected void setTitle(String title) {
    }

    @Override
    protected void setupContent(View view) {
        // The more link is looked up before the type check, so the field is set even for non-chart
        // columns, which then get no rows and no click handler.
        this.moreButton = (TextView) view.findViewById(R.id.more_text);
        if (getColumnType() != ContentType.charts) {
            Logger2.warn("HomeAbstractWidget", "initContent, viewType is abstract and columnType is not chars, return");
            return;
        }
        // The more link opens with the music tab label, the "home" source and this column's name.
        this.moreButton.setOnClickListener(new ColumnMoreClickListener(this, this.context.getResources().getString(R.string.tab_music), "home", getColumnInfo().getColumnName()));
        List<ContentSimpleInfo> contentLst = getFilteredContents();
        if (contentLst == null || contentLst.isEmpty()) {
            Logger2.warn("HomeAbstractWidget", "initContent, contentLst is null or empty");
            return;
        }
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.column_group_item);
        // Clearing first keeps a repeated call from stacking new rows on top of earlier ones.
        layout.removeAllViews();
        // Null entries are skipped with a warning; lastItem goes to the final index, so if that
        // entry is null no row gets the last-row styling.
        for (int i = 0; i < contentLst.size(); i++) {
            ContentSimpleInfo contentSimpleInfo = contentLst.get(i);
            if (contentSimpleInfo == null) {
                Logger2.warn("HomeAbstractWidget", "initContent, contentSimpleInfo is null");
            } else if (i != contentLst.size() - 1) {
                layout.addView(createItemView(contentSimpleInfo, false));
            } else {
                layout.addView(createItemView(contentSimpleInfo, true));
            }
        }
    }

    private View createItemView(ContentSimpleInfo content, boolean lastItem) {
        View itemView = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(getItemLayoutId(), null);
        View dividView = itemView.findViewById(R.id.partingline);
        LinearLayout conlayout = (LinearLayout) itemView.findViewById(R.id.linear);
        ImageView coverView = (ImageView) itemView.findViewById(R.id.cover_view);
        TextView titleView = (TextView) itemView.findViewById(R.id.title_view);
        TextView author1 = (TextView) itemView.findViewById(R.id.author_view1);
        TextView author2 = (TextView) itemView.findViewById(R.id.author_view2);
        TextView author3 = (TextView) itemView.findViewById(R.id.author_view3);
        // With no usable URL the default album drawable is shown; the same drawable serves as the
        // placeholder while a remote cover loads.
        String coverUrl = AppTool.getLargeWapIconUrl(content.getPictureInfo());
        if (StringUtils.isEmpty(coverUrl)) {
            Logger2.warn("HomeAbstractWidget", "initView, pictureInfo or url is null");
            ImageLoader.loadResourceImage(this.context, R.drawable.play_page_default_album, coverView);
        } else {
            ImageLoader.loadImage(this.context, coverUrl, coverView, R.drawable.play_page_default_album);
        }
        if (!TextUtils.isEmpty(content.getContentName())) {
            titleView.setText(content.getContentName());
        }
        // Fills the three author lines with the first three preview track names and stops; with
        // two previews author3 keeps its layout text, and a null list leaves all three as
        // inflated.
        List<MusicContent> contents = content.getContentPreview();
        if (contents != null) {
            for (int i = 0; i < contents.size(); i++) {
                if (i == 0) {
                    author1.setText(contents.get(i).getMusicName());
                } else if (i == 1) {
                    author2.setText(contents.get(i).getMusicName());
                } else if (i == 2) {
                    author3.setText(contents.get(i).getMusicName());
                    break;
                }
            }
        }
        if (lastItem) {
            dividView.setVisibility(View.VISIBLE);
            // The container's params are cast to RelativeLayout params, so the row layout must
            // keep this view inside a RelativeLayout.
            RelativeLayout.LayoutParams linearParam = (RelativeLayout.LayoutParams) conlayout.getLayoutParams();
            linearParam.bottomMargin = (int) this.context.getResources().getDimension(R.dimen.home_list_item_margin_bottom);
            conlayout.setLayoutParams(linearParam);
        }
        conlayout.setOnClickListener(new ThirdListItemClickListener(this, content));
        return itemView;
    }

    private int getItemLayoutId() {
        return R.layout.home_list_widget_item;
    }
}
