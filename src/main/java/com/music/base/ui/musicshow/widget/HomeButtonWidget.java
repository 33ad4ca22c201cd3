/*
 * Presents a column as a single upload button. All view setup happens in adjustLayoutSize: the
 * button takes the column name as its text when there is one. It also gets a ButtonClickListener
 * whose label is the resulting button text. Title and source-id handling are empty, and refresh
 * does nothing, so the views are built only once, from the constructor.
 */
package com.music.base.ui.musicshow.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musicsdk.request.bean.ColumnInfo;
import com.huawei.musicsdk.request.bean.ColumnInfoEx;
import com.huawei.musiclogic.schedule.api.HostRegistry;
import com.music.base.R;
import com.music.base.widget.dialog.ProgressListener;

/**
 * 
 * 上传歌曲按钮
 * <作为首页板块Widget>
 * <p>
 */
public class HomeButtonWidget extends HomeBaseWidget {
    
    private static final int WIDGET_LAYOUT_ID = R.layout.ugc_home_btn_widget;
    
    private static final String TAG ="UGCHomeBtnWidget";
    
    public HomeButtonWidget(Context context, ColumnInfoEx columnInfoEx,
            HostRegistry hostScheduler, ProgressListener dialog) {
        super(context, columnInfoEx, hostScheduler, dialog);
    }
    
    @Override
    protected int getLayoutId() {
        return WIDGET_LAYOUT_ID;
    }

    @Override
    protected String getWidgetName(){
        return TAG;
    }
    
    @Override
    public void refresh() {
    }
    
    @Override
    protected void adjustLayoutSize(final View rootView) {
        Button uploadSong = (Button) rootView
                .findViewById(R.id.btn_ugc_home_widget_upload_music);
        
        ColumnInfo columnInfo = getColumnInfo();
        // Without column info, or with an empty name, the layout's own button text is kept and
        // used as the click label.
        if (null != columnInfo && StringUtils.isNotEmpty(columnInfo.getColumnName())) {
            Logger2.warn(TAG, "initContent, columnInfo is null");
            uploadSong.setText(columnInfo.getColumnName());
        }        
        uploadSong.setOnClickListener(new ButtonClickListener(this,context
                .getResources().getString(R.string.analytics_home),
                "ugchome", uploadSong.getText().toString()));
        
    }
    
    /**
     * Left empty, so the base initViews skips the title lookup and for this widget runs only
     * adjustLayoutSize.
     */
    @Override
    protected void initTitle(View rootView) {
    	
    }

	@Override
	protected void setSourceId(String sourceId) {
		
	}
    
}
