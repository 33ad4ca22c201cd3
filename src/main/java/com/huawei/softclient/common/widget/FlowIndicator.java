package com.huawei.softclient.common.widget;

/**
 * viewFlow
 */
public interface FlowIndicator extends MineViewPager.ViewSwitchListener{

    /**
     * set view flow
     */
	public void setViewPage(MineViewPager view);

    /**
     * onScrolled
     */
	public void onScrolled(int h);

}
