/*
 * Builds one menu cell by inflating a layout into itself and showing the icon as the top compound
 * drawable of its title TextView. Touch handling swaps between the normal and pressed drawables,
 * and setEnabled switches to the disabled drawable and title color, restoring the inflated color
 * when re-enabled. A click reports the item's index to the listener, then always closes the owning
 * ContextMenu.
 */
package com.huawei.softclient.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 菜单项
 */
public class ContextMenuItem extends LinearLayout implements View.OnClickListener
{
    /**
     * 标准正常的Icon Id
     */
    private int iconResId;
    
    /**
     * 选中的Icon Id
     */
    private int pressedIconResId;
    
    /**
     * 禁用的Icon Id
     */
    private int disabledIconResId;
    
    /**
     * 标准正常的Icon Drawable对象
     */
    private Drawable iconDrawable;
    
    /**
     * 选中的Icon Drawable对象
     */
    private Drawable pressedIconDrawable;
    
    /**
     * 禁用的Icon Drawable对象
     */
    private Drawable disabledIconDrawable;
    
    /**
     * 监听menu事件的回调对象
     */
    private ContextMenuItemOnClickListener clickListener;
    
    /**
     * 该Item所属的menu
     */
    private ContextMenu ownerContextMenu;
    
    private TextView titleView;
    
    private int titleColor;
    private int index;
    /**
     * disabledTitleColor is applied to the title while the item is disabled; index is the position
     * reported to the click listener.
     */
    private int disabledTitleColor;
    
	public ContextMenuItem(Context context) {
		super(context);
	}
	
    public ContextMenuItem(ContextMenu ownerContextMenu, final int standardIconId, 
    		final int standardSelectedIconId, final int disabledIconId, 
    		final int titleId, final ContextMenuItemOnClickListener clickListener, 
    		final int itemIconW, final int itemIconH, final int index,
    		final int layoutResId, final int defItemTitleId, final int disabledTitleColor) {
        super(ownerContextMenu.getContext());
        
        LayoutInflater layoutInflater = LayoutInflater.from(ownerContextMenu.getContext());
        layoutInflater.inflate(layoutResId, this); // 布局应该包含Title视图，Icon显示在Title上方
        setClickable(false);
        
        this.iconResId = standardIconId;
        this.pressedIconResId = standardSelectedIconId;
        this.disabledIconResId = disabledIconId;
        this.ownerContextMenu = ownerContextMenu;
        this.disabledTitleColor = disabledTitleColor;
        
        // The title id must exist in the inflated layout. A missing view leaves titleView null,
        // and the next line then throws.
        this.titleView = (TextView) findViewById(defItemTitleId);
        this.titleColor = titleView.getCurrentTextColor();
        this.index = index;
        
        // Resource ids of zero or less mean no icon of that kind. Bounds are set explicitly
        // because setCompoundDrawables draws each drawable with its existing bounds, so an icon
        // size of 0 draws it at zero size.
        if (standardIconId > 0) {
            iconDrawable = getResources().getDrawable(this.iconResId);
            iconDrawable.setBounds(0, 0, itemIconW, itemIconH);
            titleView.setCompoundDrawables(null, iconDrawable, null, null);
        }
       
        if (standardSelectedIconId > 0) {
            pressedIconDrawable = getResources().getDrawable(this.pressedIconResId);
            pressedIconDrawable.setBounds(0, 0, itemIconW, itemIconH);
        }
        
        if (disabledIconId > 0) {
        	disabledIconDrawable = getResources().getDrawable(this.disabledIconResId);
        	disabledIconDrawable.setBounds(0, 0, itemIconW, itemIconH);
        }
        
        if (titleId > 0) {
            titleView.setText(titleId);
        }
        setFocusable(true);
        
        if (clickListener != null) {
            this.clickListener = clickListener;
        }
        
        // setOnClickListener makes the view clickable again, undoing the setClickable(false) made
        // right after inflation.
        setOnClickListener(this);
    }

    /**
     * 通过menu item关闭menu
     */
    public void closeMenu() {
        ownerContextMenu.dismiss();
    }
    
    /**
     * 分发事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A down event shows the pressed icon. An up event, or a move that leaves the item's
        // bounds, restores the normal icon; for example, a move to x = -3 counts as outside.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (pressedIconDrawable != null) {
                setPressedIcon();
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            setIcon();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (ev.getX() < 0 || ev.getX() > getWidth() || ev.getY() > getHeight()
                    || ev.getY() < 0) {
                setIcon();
            }
        }
        
        // If neither the children nor normal dispatch consume the event, onTouchEvent is called
        // directly. Returning true in every case keeps the whole gesture on this item, so the up
        // event that restores the icon arrives here.
        if (!super.dispatchTouchEvent(ev)) {
            onTouchEvent(ev);
        }
        
        return true;
    }

    @Override
    public void onClick(View v) {
        // A disabled item still closes the menu but does not notify the listener.
        if (clickListener != null && isEnabled()) {
            clickListener.onItemClick(v, index);
        }
        closeMenu();
    }
    
    @Override
    public void setEnabled(boolean enabled) {
    	this.setClickable(enabled);
        // super.setEnabled must run before setIcon, because setIcon draws the normal icon only
        // when isEnabled() already returns true.
        super.setEnabled(enabled);
        if(enabled) {
        	setIcon();
        	// titleView is null for items made with the one-argument constructor, hence the null
        	// checks here.
        	if (titleView != null)
        		titleView.setTextColor(titleColor);
        }else {
        	setDisabledIcon();
        	if (titleView != null)
        		titleView.setTextColor(disabledTitleColor);
        }
        if (titleView != null)
        	titleView.setEnabled(enabled);
    }
    
    public void setTitle(int title) {
    	if (title > 0)
    		titleView.setText(title);
    }
    
    /**
     * 设置icon为禁用icon
     */
    private void setDisabledIcon() {
    	// Unlike the other two icon helpers, this one does not check isEnabled, since its only
    	// caller is the disabling branch of setEnabled.
    	if(disabledIconDrawable != null) {
    		titleView.setCompoundDrawables(null, disabledIconDrawable, null, null);
    	}
    }

    /**
     * 设置icon为正常icon
     */
    private void setIcon() {
        if (iconDrawable != null && isEnabled()) {
            titleView.setCompoundDrawables(null, iconDrawable, null, null);
        }
    }

    /**
     * 设置icon为选中时icon
     */
    private void setPressedIcon() {
        if (pressedIconDrawable != null && isEnabled()) {
            titleView.setCompoundDrawables(null, pressedIconDrawable, null, null);
        }
    }
}
