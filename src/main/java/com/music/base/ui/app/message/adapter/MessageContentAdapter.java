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
        // Fixed at three pages, matching the three cases in instantiateItem and in
        // MessagePageChangeListener.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View paramView, Object paramObject)
    {
        // Pages are the views themselves, so instantiateItem returns the view it adds.
        return paramView == paramObject;
    }

    @Override
    public int getItemPosition(Object paramObject)
    {
        return super.getItemPosition(paramObject);
    }
    
    @Override
    public Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
    {
        View view = null;
        switch (paramInt)
        {
        case 0:
            view = activity.getLikeTabView();
            // Adding only below three children keeps the container at three at most. After
            // destroyItem removes one, the view can be added again.
            if (paramViewGroup.getChildCount() < 3)
            {
                paramViewGroup.addView(view);
            }
            break;
            
        case 1:
            view = activity.getCommentTabView();
            if (paramViewGroup.getChildCount() < 3)
            {
                paramViewGroup.addView(view);
            }
            break;

        case 2:
            view = activity.getMentionTabView();
            if (paramViewGroup.getChildCount() < 3)
            {
                paramViewGroup.addView(view);
            }
            break;

        default:
            break;
        }
        
        // Positions other than 0 to 2 return null.
        return view;
    }

    @Override
    public void destroyItem(View paramView, int paramInt, Object paramObject)
    {
        ((ViewGroup) paramView).removeView((View)paramObject);
    }

}
