/*
 * Supplies a ViewPager with three fixed pages whose views belong to the activity and are not built
 * here: position 0 is the like tab, 1 the comment tab and 2 the mention tab. instantiateItem adds
 * the view to the container and returns it as the page key, isViewFromObject compares keys by
 * identity, and destroyItem removes the view again.
 */
package com.music.base.ui.app.message.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.music.base.ui.app.message.MessageActivity;

/**
 * Pager adapter holding the three message tab views.
 */
public class MessageContentAdapter extends PagerAdapter
{
    private MessageActivity activity;
    
    public MessageContentAdapter(MessageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public int getCount()
    {
        // Fixed at three pages to match the three cases in instantiateItem.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The key returned by instantiateItem is the view itself, so identity is enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object)
    {
        return super.getItemPosition(object);
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View view = null;
        switch (position)
        {
        case 0:
            view = activity.getLikeTabView();
            // Once the container holds three children, addView is skipped. After destroyItem
            // removes a page the count drops to two, and the view is added back.
            if (container.getChildCount() < 3)
            {
                container.addView(view);
            }
            break;
            
        case 1:
            view = activity.getCommentTabView();
            if (container.getChildCount() < 3)
            {
                container.addView(view);
            }
            break;

        case 2:
            view = activity.getMentionTabView();
            if (container.getChildCount() < 3)
            {
                container.addView(view);
            }
            break;

        default:
            break;
        }
        
        // A position outside 0 to 2 returns null.
        return view;
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewGroup) container).removeView((View)object);
    }

}
