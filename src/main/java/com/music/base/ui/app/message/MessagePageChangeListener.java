/*
 * Keeps the activity's currentTab and tab highlight in step with the ViewPager page the user lands
 * on; scroll callbacks are ignored.
 */
package com.music.base.ui.app.message;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class MessagePageChangeListener implements OnPageChangeListener
{
    final MessageActivity activity;
    MessagePageChangeListener(MessageActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {}
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {}
    
    @Override
    public void onPageSelected(int position)
    {
        switch (position)
        {
        case 0:
        	 // Page 0 acts only when arriving from another tab, and loads like notices only if
        	 // likeAdapter is missing or empty. For example, swiping from tab 1 back to 0 with
        	 // nothing loaded triggers loadLikeNotices.
        	 if (activity.currentTab != 0)
             {
                 activity.currentTab = 0;
                 activity.selectFirstTab();
                 if(activity.likeAdapter==null || activity.likeAdapter.isEmpty())
                 {
                	 activity.loadLikeNotices();
                 }
             }
        	 break;
        case 1:
            // Pages 1 and 2 are reselected even when already current, and no load starts from
            // here.
            activity.currentTab = 1;
			activity.selectSecondTab();
			break;
        case 2:
            activity.currentTab = 2;
			activity.selectThirdTab();
			break;
        default:
            break;
		}
    }

}
