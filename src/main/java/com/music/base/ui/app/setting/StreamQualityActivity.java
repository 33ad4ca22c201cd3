/*
 * Lets the user pick a streaming quality separately for mobile data and for Wi-Fi, each section
 * offering up to four rows (cheap, low, normal, high). initViews binds every row's title, bitrate
 * text, checkbox and divider, and initData then reads the allowed types per network from
 * ConfigManager as a "|"-separated list of integers. initData shows the matching rows, tracks the
 * highest-ranked type per section, syncs the checkboxes and hides one divider per section. Taps
 * reach onClick, which maps the tapped view's parent row to a type, stores it through
 * ApplicationLogic and re-reads the stored value. initViews must run before initData, which uses
 * the fields it assigns.
 */
package com.music.base.ui.app.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.ambp.ability.logging.Logger2;
import com.huawei.ambp.ability.utils.text.StringUtils;
import com.huawei.musiclogic.model.DownloadTask;
import com.huawei.musiclogic.schedule.center.LogicCenter;
import com.huawei.musiclogic.schedule.center.LogicModuleType;
import com.huawei.musiclogic.service.application.ApplicationLogic;
import com.huawei.musiclogic.tools.config.ConfigManager;
import com.music.base.R;
import com.music.base.ui.BaseViewClickListener;
import com.music.base.ui.MusicBaseActivity;

import java.util.Locale;

/**
 * Stream quality selection page.
 *
 */
public class StreamQualityActivity extends MusicBaseActivity
{
    private static final String LOGTAG = "StreamQualityActivity";
    /**
     * The eight checkboxes are set only by refreshCheckStates, which, for each stored value it
     * matches, checks one box per section and clears the other three.
     */
    private CheckBox mobileCheapCheck;

    private CheckBox mobileLowCheck;

    private CheckBox mobileNormalCheck;

    private CheckBox mobileHighCheck;

    private CheckBox wifiCheapCheck;

    private CheckBox wifiLowCheck;

    private CheckBox wifiNormalCheck;

    private CheckBox wifiHighCheck;

    /**
     * Dividers are only ever hidden, by applyHiddenRows, and at most one per section, chosen by
     * mobileLastType or wifiLastType.
     */
    private View mobileCheapDivider;

    private View mobileLowDivider;

    private View mobileNormalDivider;

    private View mobileHighDivider;

    private View wifiCheapDivider;

    private View wifiLowDivider;

    private View wifiNormalDivider;

    private View wifiHighDivider;

    /**
     * Row containers: initData makes a row visible when its type appears in the configured list,
     * and onClick identifies section and type by these rows' layout IDs.
     */
    private View mobileCheapRow;

    private View mobileLowRow;

    private View mobileNormalRow;

    private View mobileHighRow;

    private View wifiCheapRow;

    private View wifiLowRow;

    private View wifiNormalRow;

    private View wifiHighRow;
    
    /**
     * Fetched in the constructor; it is both where chosen qualities are stored and where
     * refreshCheckStates reads them back.
     */
    private ApplicationLogic applicationLogic;

    /**
     * 当前移动网络默认音质
     * 
     */
    private DownloadTask.QualityType mobileDefaultType;

    /**
     * Overwritten on every refreshCheckStates call with the value read back from ApplicationLogic.
     */
    private DownloadTask.QualityType wifiDefaultType;

    /**
     * Raw config strings; "a|b|c" yields three entries, while an empty or null value yields none,
     * so no row is made visible.
     */
    private String mobileQualityList;

    private String wifiQualityList;

    /**
     * Starting at cheap means the first configured type always replaces it, because
     * pickHigherQuality returns the other argument when one is cheap; with an empty list it stays
     * cheap and applyHiddenRows hides the cheap divider.
     */
    private DownloadTask.QualityType mobileLastType = DownloadTask.QualityType.cheap;

    private DownloadTask.QualityType wifiLastType = DownloadTask.QualityType.cheap;

    public StreamQualityActivity() {
        // The logic module is looked up in the constructor, so it is available before initViews,
        // initData or any click.
        applicationLogic = (ApplicationLogic) LogicCenter.getInstance()
                .getLogic(LogicModuleType.ApplicationLogic);
    }

    @Override
    protected String getPageName() {
        return LOGTAG;
    }

    @Override
    protected String getLogTag() {
        return LOGTAG;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_streamquality;
    }

    @Override
    protected void initViews(View rootView) {
        TextView mobileTitle = (TextView) rootView.findViewById(R.id.mobiledata_header_textview);
        // Upper-cased with the device's default locale, so casing follows the user's language
        // rules.
        String header = getString(R.string.mobile_stream_quality).toUpperCase(Locale.getDefault());
        mobileTitle.setText(header);

        mobileCheapRow = rootView.findViewById(R.id.mobiledata_cheap_row_layout);
        RelativeLayout cheapSmooth = (RelativeLayout) (mobileCheapRow
                .findViewById(R.id.row_text_layout));
        TextView cheapTitle = (TextView) mobileCheapRow.findViewById(R.id.row_title_textview);
        cheapTitle.setText(R.string.cheap_format);
        TextView cheapSubTitle = (TextView) mobileCheapRow
                .findViewById(R.id.row_description_textview);
        cheapSubTitle.setText(R.string.cheap_bitrate);

        mobileCheapCheck = (CheckBox) mobileCheapRow.findViewById(R.id.row_checkbox);
        // Checkbox and text area both get a listener built with the section key and bitrate label.
        // onClick routes on the tapped view's parent, so a view is only recognised if its parent
        // is the row layout itself.
        mobileCheapCheck.setOnClickListener(new BaseViewClickListener(this, "mobilestreamquality",
                getString(R.string.cheap_bitrate)));
        cheapSmooth.setOnClickListener(new BaseViewClickListener(this, "mobilestreamquality",
                getString(R.string.cheap_bitrate)));
        mobileCheapDivider = rootView.findViewById(R.id.mobiledata_cheap_divider);

        mobileLowRow = rootView.findViewById(R.id.mobiledata_low_row_layout);
        RelativeLayout lowQualityLayout = (RelativeLayout) (mobileLowRow
                .findViewById(R.id.row_text_layout));
        TextView lowQualityTitle = (TextView) mobileLowRow.findViewById(R.id.row_title_textview);
        lowQualityTitle.setText(R.string.low_format);
        TextView lowQualitySubTitle = (TextView) mobileLowRow
                .findViewById(R.id.row_description_textview);
        lowQualitySubTitle.setText(R.string.low_bitrate);
        mobileLowCheck = (CheckBox) mobileLowRow.findViewById(R.id.row_checkbox);
        mobileLowCheck.setOnClickListener(new BaseViewClickListener(this, "mobilestreamquality",
                getString(R.string.low_bitrate)));
        lowQualityLayout.setOnClickListener(new BaseViewClickListener(this, "mobilestreamquality",
                getString(R.string.low_bitrate)));
        mobileLowDivider = rootView.findViewById(R.id.mobiledata_low_divider);

        mobileNormalRow = rootView.findViewById(R.id.mobiledata_normal_row_layout);
        RelativeLayout normalQualityLayout = (RelativeLayout) (mobileNormalRow
                .findViewById(R.id.row_text_layout));
        TextView normalQualityTitle = (TextView) mobileNormalRow
                .findViewById(R.id.row_title_textview);
        normalQualityTitle.setText(R.string.regular_format);
        TextView normalQualitySubTitle = (TextView) mobileNormalRow
                .findViewById(R.id.row_description_textview);
        normalQualitySubTitle.setText(R.string.regular_bitrate);
        // A non-clickable description does not consume the touch, so it falls through to the
        // enclosing text layout, which has the listener.
        normalQualitySubTitle.setClickable(false);
        mobileNormalCheck = (CheckBox) mobileNormalRow.findViewById(R.id.row_checkbox);
        mobileNormalCheck.setOnClickListener(new BaseViewClickListener(this, "mobilestreamquality",
                getString(R.string.regular_bitrate)));
        normalQualityLayout.setOnClickListener(new BaseViewClickListener(this, "mobilestreamquality",
                getString(R.string.regular_bitrate)));
        mobileNormalDivider = rootView.findViewById(R.id.mobiledata_normal_divider);

        mobileHighRow = rootView.findViewById(R.id.mobiledata_high_row_layout);
        RelativeLayout highQualityLayout = (RelativeLayout) (mobileHighRow
                .findViewById(R.id.row_text_layout));
        TextView highQualityTitle = (TextView) highQualityLayout.findViewById(R.id.row_title_textview);
        highQualityTitle.setText(R.string.high_format);

        TextView highQualitySubTitle = (TextView) mobileHighRow
                .findViewById(R.id.row_description_textview);
        highQualitySubTitle.setText(R.string.high_bitrate);
        highQualitySubTitle.setClickable(false);

        mobileHighCheck = (CheckBox) mobileHighRow.findViewById(R.id.row_checkbox);
        mobileHighCheck.setOnClickListener(new BaseViewClickListener(this, "mobilestreamquality",
                getString(R.string.high_bitrate)));
        highQualityLayout.setOnClickListener(new BaseViewClickListener(this, "mobilestreamquality",
                getString(R.string.high_bitrate)));
        mobileHighDivider = rootView.findViewById(R.id.mobiledata_high_divider);

        TextView wifiTitle = (TextView) rootView.findViewById(R.id.wifi_header_textview);
        String wifiHead = getString(R.string.wifi_stream_quality).toUpperCase(Locale.getDefault());
        wifiTitle.setText(wifiHead);

        wifiCheapRow = rootView.findViewById(R.id.cheap_row_layout);
        RelativeLayout wifiCheap = (RelativeLayout) (wifiCheapRow.findViewById(R.id.row_text_layout));
        TextView wifiCheapTitle = (TextView) wifiCheap.findViewById(R.id.row_title_textview);
        wifiCheapTitle.setText(R.string.cheap_format);
        TextView wifiCheapSubTitle = (TextView) wifiCheap
                .findViewById(R.id.row_description_textview);
        wifiCheapSubTitle.setText(R.string.cheap_bitrate);

        wifiCheapCheck = (CheckBox) wifiCheapRow.findViewById(R.id.row_checkbox);
        // Wi-Fi listeners use the key "wifistreamquality"; the Wi-Fi low and normal rows use
        // Wi-Fi-specific title and bitrate strings, while cheap and high reuse the mobile ones.
        wifiCheapCheck.setOnClickListener(new BaseViewClickListener(this, "wifistreamquality",
                getString(R.string.cheap_bitrate)));
        wifiCheap.setOnClickListener(new BaseViewClickListener(this, "wifistreamquality",
                getString(R.string.cheap_bitrate)));
        wifiCheapDivider = rootView.findViewById(R.id.cheap_divider);

        wifiLowRow = rootView.findViewById(R.id.low_quality_row_layout);
        RelativeLayout wifiLowQualityLayout = (RelativeLayout) (wifiLowRow.findViewById(R.id.row_text_layout));
        TextView wifiLowQualityTitle = (TextView) (wifiLowRow
                .findViewById(R.id.row_title_textview));
        wifiLowQualityTitle.setText(R.string.wifi_low_format);
        TextView wifiLowQualitySubTitle = (TextView) wifiLowRow
                .findViewById(R.id.row_description_textview);
        wifiLowQualitySubTitle.setText(R.string.wifi_low_bitrate);

        wifiLowCheck = (CheckBox) wifiLowRow.findViewById(R.id.row_checkbox);
        wifiLowCheck.setOnClickListener(new BaseViewClickListener(this, "wifistreamquality",
                getString(R.string.wifi_low_bitrate)));
        wifiLowQualityLayout.setOnClickListener(new BaseViewClickListener(this, "wifistreamquality",
                getString(R.string.wifi_low_bitrate)));

        wifiLowDivider = rootView.findViewById(R.id.low_quality_divider);

        wifiNormalRow = rootView.findViewById(R.id.normal_quality_row_layout);
        RelativeLayout wifiNormalLayout = (RelativeLayout) (wifiNormalRow
                .findViewById(R.id.row_text_layout));
        TextView wifiNormalQualityTitle = (TextView) (wifiNormalRow
                .findViewById(R.id.row_title_textview));
        wifiNormalQualityTitle.setText(R.string.wifi_normal_format);
        TextView wifiNormalQualitySubTitle = (TextView) wifiNormalRow
                .findViewById(R.id.row_description_textview);
        wifiNormalQualitySubTitle.setText(R.string.wifi_normal_bitrate);
        wifiNormalCheck = (CheckBox) wifiNormalRow.findViewById(R.id.row_checkbox);
        wifiNormalCheck.setOnClickListener(new BaseViewClickListener(this, "wifistreamquality",
                getString(R.string.wifi_normal_bitrate)));
        wifiNormalLayout.setOnClickListener(new BaseViewClickListener(this, "wifistreamquality",
                getString(R.string.wifi_normal_bitrate)));

        wifiNormalDivider = rootView.findViewById(R.id.normal_quality_divider);

        wifiHighRow = rootView.findViewById(R.id.high_quality_row_layout);
        RelativeLayout wifiHighLayout = (RelativeLayout) wifiHighRow
                .findViewById(R.id.row_text_layout);
        TextView wifiHighQualityTitle = (TextView) (wifiHighRow.findViewById(R.id.row_title_textview));
        wifiHighQualityTitle.setText(R.string.high_format);
        TextView wifiHighQualitySubTitle = (TextView) wifiHighRow
                .findViewById(R.id.row_description_textview);
        wifiHighQualitySubTitle.setText(R.string.high_bitrate);
        wifiHighCheck = (CheckBox) wifiHighRow.findViewById(R.id.row_checkbox);
        wifiHighCheck.setOnClickListener(new BaseViewClickListener(this, "wifistreamquality",
                getString(R.string.high_bitrate)));
        wifiHighLayout.setOnClickListener(new BaseViewClickListener(this, "wifistreamquality",
                getString(R.string.high_bitrate)));

        wifiHighDivider = rootView.findViewById(R.id.high_quality_divider);

    }

    /**
     * Returns the higher-ranked type, treating cheap as lowest. If either argument is cheap the
     * other is returned, so (cheap, cheap) gives cheap. Otherwise the larger get() value wins and
     * a tie keeps value1. For example, (cheap, normal) and (normal, cheap) both give normal.
     */
    private DownloadTask.QualityType pickHigherQuality(DownloadTask.QualityType value1, DownloadTask.QualityType value2) {
        DownloadTask.QualityType choice;
        if (DownloadTask.QualityType.cheap == value1) {
            choice = value2;
        }
        else if (DownloadTask.QualityType.cheap == value2) {
            choice = value1;
        }
        else {
            choice = value1.get() < value2.get() ? value2 : value1;
        }

        return choice;
    }

    // Hides the divider below the last row of each section
    private void applyHiddenRows() {
        // The choice follows mobileLastType, the highest-ranked configured type, not which rows
        // ended up visible; nothing here makes a divider visible again.
        if (mobileLastType == DownloadTask.QualityType.cheap) {
            mobileCheapDivider.setVisibility(View.GONE);
        }
        else if (mobileLastType == DownloadTask.QualityType.low) {
            mobileLowDivider.setVisibility(View.GONE);
        }
        else if (mobileLastType == DownloadTask.QualityType.normal) {
            mobileNormalDivider.setVisibility(View.GONE);
        }
        else if (mobileLastType == DownloadTask.QualityType.high) {
            mobileHighDivider.setVisibility(View.GONE);
        }

        if (wifiLastType == DownloadTask.QualityType.cheap) {
            wifiCheapDivider.setVisibility(View.GONE);
        }
        else if (wifiLastType == DownloadTask.QualityType.low) {
            wifiLowDivider.setVisibility(View.GONE);
        }
        else if (wifiLastType == DownloadTask.QualityType.normal) {
            wifiNormalDivider.setVisibility(View.GONE);
        }
        else if (wifiLastType == DownloadTask.QualityType.high) {
            wifiHighDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Each entry is parsed with Integer.parseInt, so a non-numeric or empty entry throws
        // NumberFormatException and initData stops before the checkboxes are synced or dividers
        // hidden.
        mobileQualityList = ConfigManager.getInstance().getString(
                "stream_qualitylist_mobiledata");
        Logger2.debug(LOGTAG, "stream_qualitylist_mobiledata = " + mobileQualityList);
        String[] mobileQualityListArray = splitQualityList(mobileQualityList);
        for (int i = 0; i < mobileQualityListArray.length; i++) {
            DownloadTask.QualityType type = DownloadTask.QualityType.get(Integer.parseInt(//NOSONAR
                    mobileQualityListArray[i]));
            // Rows are only switched to VISIBLE here; rows whose type is not listed keep whatever
            // visibility the layout gives them.
            if (type == DownloadTask.QualityType.cheap) {
                mobileCheapRow.setVisibility(View.VISIBLE);
            }
            else if (type == DownloadTask.QualityType.low) {
                mobileLowRow.setVisibility(View.VISIBLE);
            }
            else if (type == DownloadTask.QualityType.normal) {
                mobileNormalRow.setVisibility(View.VISIBLE);
            }
            else if (type == DownloadTask.QualityType.high) {
                mobileHighRow.setVisibility(View.VISIBLE);
            }
            // Folds each entry into a running maximum, so repeated entries do not change the
            // result; the final value picks which divider applyHiddenRows hides.
            mobileLastType = pickHigherQuality(mobileLastType, type);
        }

        wifiQualityList = ConfigManager.getInstance().getString(
                "stream_qualitylist_wifi");
        Logger2.debug(LOGTAG, "stream_qualitylist_wifi = " + wifiQualityList);
        String[] wifiQualityListArray = splitQualityList(wifiQualityList);
        for (int i = 0; i < wifiQualityListArray.length; i++) {
            DownloadTask.QualityType type = DownloadTask.QualityType.get(Integer.parseInt(//NOSONAR
                    wifiQualityListArray[i]));

            // Same handling as the mobile loop, on a separate list and separate running maximum,
            // so the two sections can offer different types.
            if (type == DownloadTask.QualityType.cheap) {
                wifiCheapRow.setVisibility(View.VISIBLE);
            }
            else if (type == DownloadTask.QualityType.low) {
                wifiLowRow.setVisibility(View.VISIBLE);
            }
            else if (type == DownloadTask.QualityType.normal) {
                wifiNormalRow.setVisibility(View.VISIBLE);
            }
            else if (type == DownloadTask.QualityType.high) {
                wifiHighRow.setVisibility(View.VISIBLE);
            }

            wifiLastType = pickHigherQuality(wifiLastType, type);
        }
        Logger2.debug(LOGTAG, "mLastMobileLine :" + mobileLastType + "mLastWifiLine"
                + wifiLastType);
        // Check states come from ApplicationLogic, not from the configured lists, so a stored type
        // whose row is not shown still has its checkbox ticked.
        refreshCheckStates();
        applyHiddenRows();

    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return R.string.stream_quality;
    }

    @Override
    protected String getTitleText() {
        return getDefaultTitle();
    }

    @Override
    protected boolean allowsBack() {
        return false;
    }
/**
 * 流量条目
 * @param view 条目
 */
    @Override
    public void onClick(View view) {
        // Section and type are chosen from the parent's ID. For example, a tap on the text layout
        // inside mobiledata_low_row_layout stores low for mobile data. A parent matching no case
        // changes nothing.
        super.onClick(view);
        View rootLayout = (View) view.getParent();
        switch (rootLayout.getId()) {
            case R.id.mobiledata_cheap_row_layout :
                this.setMobileQuality(DownloadTask.QualityType.cheap);
                break;
            case R.id.cheap_row_layout :
                this.setWifiQuality(DownloadTask.QualityType.cheap);
                break;
            case R.id.mobiledata_low_row_layout :
                this.setMobileQuality(DownloadTask.QualityType.low);
                break;
            case R.id.low_quality_row_layout :
                this.setWifiQuality(DownloadTask.QualityType.low);
                break;
            case R.id.mobiledata_normal_row_layout :
                this.setMobileQuality(DownloadTask.QualityType.normal);
                break;
            case R.id.normal_quality_row_layout :
                this.setWifiQuality(DownloadTask.QualityType.normal);
                break;
            case R.id.mobiledata_high_row_layout :
                this.setMobileQuality(DownloadTask.QualityType.high);
                break;
            case R.id.high_quality_row_layout :
                this.setWifiQuality(DownloadTask.QualityType.high);
                break;
        }
    }

	@Override
	protected void goBack() {
		super.goBack();
		// finish runs after super.goBack so the page closes.
		finish();
	}

    private void setMobileQuality(DownloadTask.QualityType type) {
        // Stores first and then re-reads through refreshCheckStates, so the boxes reflect what
        // ApplicationLogic returns rather than the tapped type.
        applicationLogic.setMobileMusicQuality(type);
        refreshCheckStates();
    }

    private void setWifiQuality(DownloadTask.QualityType type) {
        // The Wi-Fi choice is stored independently; refreshCheckStates still re-reads and redraws
        // both sections.
        applicationLogic.setWifiMusicQuality(type);

        refreshCheckStates();
    }

    private void refreshCheckStates() {
     // 更新移动网络音乐质量的复选框状态
		mobileDefaultType = applicationLogic.getMobileMusicQuality();
		Logger2.debug(LOGTAG, "mMobileDefaultType = " + mobileDefaultType);
		// Each case checks one box and clears the other three, so the previous selection is
		// cleared; a value matching no case leaves the boxes unchanged.
		switch (mobileDefaultType) {
		case cheap:
			mobileCheapCheck.setChecked(true);
			mobileLowCheck.setChecked(false);
			mobileNormalCheck.setChecked(false);
			mobileHighCheck.setChecked(false);
			break;
		case low:
			mobileCheapCheck.setChecked(false);
			mobileLowCheck.setChecked(true);
			mobileNormalCheck.setChecked(false);
			mobileHighCheck.setChecked(false);
			break;
		case normal:
			mobileCheapCheck.setChecked(false);
			mobileLowCheck.setChecked(false);
			mobileNormalCheck.setChecked(true);
			mobileHighCheck.setChecked(false);
			break;
		case high:
			mobileCheapCheck.setChecked(false);
			mobileLowCheck.setChecked(false);
			mobileNormalCheck.setChecked(false);
			mobileHighCheck.setChecked(true);
			break;
		}

		// 更新WIFI下的音乐音质复选框状态
		wifiDefaultType = applicationLogic.getWifiMusicQuality();
		Logger2.debug(LOGTAG, "mWifiDefaultType = " + wifiDefaultType);

		// Read separately from the mobile value, so the two sections never affect each other's
		// checks.
		switch (wifiDefaultType) {
		case cheap:
			wifiCheapCheck.setChecked(true);
			wifiLowCheck.setChecked(false);
			wifiNormalCheck.setChecked(false);
			wifiHighCheck.setChecked(false);
			break;
		case low:
			wifiCheapCheck.setChecked(false);
			wifiLowCheck.setChecked(true);
			wifiNormalCheck.setChecked(false);
			wifiHighCheck.setChecked(false);
			break;
		case normal:
			wifiCheapCheck.setChecked(false);
			wifiLowCheck.setChecked(false);
			wifiNormalCheck.setChecked(true);
			wifiHighCheck.setChecked(false);
			break;
		case high:
			wifiCheapCheck.setChecked(false);
			wifiLowCheck.setChecked(false);
			wifiNormalCheck.setChecked(false);
			wifiHighCheck.setChecked(true);
			break;
		}
	}

    /**
     * Splits on "|", escaped because String.split takes a regular expression; null or empty input
     * gives an empty array, so callers' loops run zero times. For example, "a||b" gives three
     * entries, the middle one empty.
     */
    private String[] splitQualityList(String str) {
        String[] array = null;
        if (!StringUtils.isEmpty(str)) {
            array = str.split("\\|");
        }
        else {
            array = new String[0];
        }

        return array;
    }
}
