/*
 * Shows a row of up to four icon-and-title items in a dialog pinned to the bottom of the screen
 * and stretched to its full width. Static defaults are set through configDefaultParams and read by
 * the constructors and by addItem, so they must be configured before a menu is built. addItem
 * creates ContextMenuItem views in order, each tagged with its position. onCreate inflates the
 * layout and finds the item table, and onStart sizes the window and then places the items in one
 * TableRow with separators. dismiss only hides the window and keeps its views, while destroy
 * detaches the items and really dismisses it.
 */
package com.huawei.softclient.common.widget;

import android.app.Activity;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.huawei.ambp.ability.display.DensityUtil;
import com.huawei.softclient.common.global.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 在activity中模拟显示在屏幕底部的上下文菜单
 * <p>
 * 用法: 
 * 
 * 1. 用ContextMenu.configDefaultParams设置菜单及菜单项的默认属性和布局
 * 
 * 2. 创建menu
 * 2.1 创建ContextMenuItemOnClickListener回调，其中处理了对菜单项的单击事件
 * 2.2 创建ContextMenu，定义参数
 * 
 * 3. 使用 ContextMenuItem addItem(int iconId, int pressedIconId, int disabledIconId, int titleId)增加菜单项，
 * 分别定义正常，按下，disable时的图标以及display标题，最多支持4个菜单项
 * 
 * 4. 在调用menu的地方调用“menu.show()”，来实现显示menu。
 */
public class ContextMenu extends ModelDialog implements android.view.View.OnClickListener
{
    /**
     * 默认的custom window style资源Id
     */
    private static int defStyleResId = 0;
    
    /**
     * 默认的menu view的布局资源Id
     */
    private static int defLayoutResId = 0;
    
    /**
     * 默认的menu容器的Id，整个屏幕的显示区域。这个区域包含菜单。
     */
    private static int defContainerId = 0;
    
    /**
     * 默认的menu items容器的Id
     */
    private static int defItemsContainerId = 0;
    
    /**
     *  默认的menu的高度
     */
    private static int defHeight = 0;
    
    /**
     * 默认的menu item icon drawable的width
     */
    private static int defItemIconW = 0;
    
    /**
     * 默认的menu item icon drawable的height
     */
    private static int defItemIconH = 0;
    
    /**
     * 默认的menu item之间的分隔符颜色
     */
    private static int defItemSpColor = 0;
    
    /**
     * 默认的menu item的布局文件资源id
     */
    private static int defItemLayoutResId = 0;
    
    /**
     * 默认的menu item的title id
     */
    private static int defItemTitleId = 0;
    
    /**
     * 默认的menu item不可用时的title颜色 
     */
    private static int defDisabledTitleColor = 0;
    
    /**
     * 水平的边距
     */
    private static final int H_MARGIN = 4;
    
    /**
     * menu自己定义的一些属性
     */
    private int container_id;
    private int layout_id;
    private int items_container_id;
    /**
     * height is the pixel height of every item cell. The default constructor copies defHeight
     * unchanged, while the full constructor converts its dp argument.
     */
    private int height;
    /**
     * w is the usable row width in pixels, computed in buildView as the window width minus both
     * horizontal margins.
     */
    private int w;
    /**
     * Separator width in pixels between neighbouring items; both constructors set it to 1.
     */
    private int item_sp_w;
    private int item_icon_w;
    private int item_icon_h;
    
    /**
     * menu的布局对象
     */
    private TableLayout itemsContainer;
    
    /**
     * 菜单项列表
     */
    private List<ContextMenuItem> itemList;
    
    /**
     * 监听菜单项的回调对象
     */
    private ContextMenuItemOnClickListener itemOnClickListener;

    /**
     * menu构造函数
     * <p>
     * 参数1：activity对象
     * 参数2：监听menu的回调对象
     * <p>
     * 用默认的参数{@link #defStyleResId}, {@link #defLayoutResId}, 
     * {@link #defContainerId}, {@link #defItemsContainerId}, {@link #defHeight}, 
     * {@link #defItemIconW}, {@link #defItemIconH}
     * @param activity
     * @param itemOnClickListener
     */
    public ContextMenu(final Activity activity, final ContextMenuItemOnClickListener itemOnClickListener) {
        // The style id is read from the static default at this point, so configDefaultParams has
        // to run before any menu is created for that style to apply.
        super(activity, defStyleResId);

        // A window feature must be requested before content is set, and content is only set in
        // onCreate, so this request belongs in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
       
        itemList = new ArrayList<ContextMenuItem>();
        item_sp_w = 1;
        
        //把默认的参数为之赋值
        layout_id = defLayoutResId;
        container_id = defContainerId;
        items_container_id = defItemsContainerId;
        height = defHeight;
        item_icon_w = defItemIconW;
        item_icon_h = defItemIconH;
        this.itemOnClickListener = itemOnClickListener;
        
        //设置owner activity
        setOwnerActivity(activity);
    }
    
    /**
     * 全参数构造函数
     * @param activity               activity对象
     * @param layoutResId            菜单布局文件
     * @param containerId            菜单容器Id
     * @param itemsContainerId      菜单项容器ID
     * @param dpHeight              菜单高度，以dp为单位
     * @param iconWidth             菜单项Icon宽度（未使用）
     * @param iconHeight            菜单项Icon高度（未使用）
     */
    public ContextMenu(final Activity activity, final int layoutResId, final int containerId,
            final int itemsContainerId, final int dpHeight, final int iconWidth, final int iconHeight) {
        super(activity, defStyleResId);

        requestWindowFeature(Window.FEATURE_NO_TITLE); 
       
        itemList = new ArrayList<ContextMenuItem>(1);
        item_sp_w = 1;
        
        //设置参数
        layout_id = layoutResId;
        container_id = containerId;
        items_container_id = itemsContainerId;
        int height = dpHeight;
        // Converts the dp height to pixels with the application context. For example, 50 dp at a
        // density of 1.5 gives about 75 px, depending on how DensityUtil rounds.
        this.height = DensityUtil.dipToPx(Context.getInstance().getApplication(), height);
        
        //设置owner activity
        setOwnerActivity(activity);
    }
    
    /**
     * 为menu的默认参数赋值
     * @param defStyleResId       menu样式
     * @param defLayoutResId      menu布局
     * @param defContainerId      容器Id
     * @param defItemsContainerId  items容器Id
     * @param defHeight           menu高度
     * @param defItemIconW         items对应的Icon的宽度
     * @param defItemIconH         items对应的Icon的高度
     * @param defItemSpColor       items之间分隔符的颜色
     * @param defItemLayoutResId   item布局
     * @param defItemTitleId       item的title Id
     * @param defDisabledTitleColor item不可用时的title颜色
     */
    public static void configDefaultParams(final int defStyleResId, final int defLayoutResId, 
            final int defContainerId, final int defItemsContainerId, final int defHeight, 
            final int defItemIconW, final int defItemIconH, final int defItemSpColor,
            final int defItemLayoutResId, final int defItemTitleId, final int defDisabledTitleColor) {
        // Overwrites all eleven shared defaults. Menus already constructed keep the values they
        // copied. However, addItem reads the item layout, title id and disabled color at call
        // time, and buildView reads the separator color at call time, so later calls still affect
        // those.
        ContextMenu.defStyleResId = defStyleResId;
        ContextMenu.defLayoutResId = defLayoutResId;
        ContextMenu.defContainerId = defContainerId;
        ContextMenu.defItemsContainerId = defItemsContainerId;
        ContextMenu.defHeight = defHeight;
        ContextMenu.defItemIconW = defItemIconW;
        ContextMenu.defItemIconH = defItemIconH;
        ContextMenu.defItemSpColor = defItemSpColor;
        ContextMenu.defItemLayoutResId = defItemLayoutResId;
        ContextMenu.defItemTitleId = defItemTitleId;
        ContextMenu.defDisabledTitleColor = defDisabledTitleColor;
    }
    
    /**
     * Uses the current list size as the item's index, so indices follow insertion order and match
     * the positions taken by setItemEnabled and setItemTitle. Items only appear on screen once
     * buildView runs, and with more than four items buildView places none.
     */
    public ContextMenuItem addItem(final int iconID, final int seletedIconID, final int disabledIconId, final int titleId) {
        final ContextMenuItem item = new ContextMenuItem(this, iconID, seletedIconID, disabledIconId, titleId, 
                itemOnClickListener, item_icon_w, item_icon_h, itemList.size(), defItemLayoutResId, defItemTitleId, defDisabledTitleColor);
        itemList.add(item);
        return item;
    }
    
    /**
     * Performs a full teardown: it clears the table background and detaches every item, then calls
     * the dialog's real dismiss, bypassing the hide-only override below. If onCreate never ran,
     * itemsContainer is null and only the dismiss happens.
     */
    public void destroy() {
        if (itemsContainer != null) {
            itemsContainer.setBackgroundDrawable(null);
            clearAllItems();
        }
        super.dismiss();
    }
    
    @Override
    public void dismiss() {
        // Hiding keeps the window and its built views, so a later show can reuse them; destroy is
        // the path that actually releases the dialog.
        super.hide();
    }

    @Override
    public void onClick(View view) {
        // Only the outer container registers this class as click listener in onCreate, so tapping
        // the empty area around the items closes the menu.
        dismiss();
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        // The menu key closes the menu only on its first down event; repeats from holding the key
        // fall through to the default handling. Returning true marks the key as consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU && event.getRepeatCount() == 0) {
            dismiss();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        
        return ret;
    }
    /**
     * 设置menu的item是否可用
     * @param item
     * @param enabled
     */
    public void setItemEnabled(int item, boolean enabled) {
    	// Indices outside 0 to size minus one are ignored silently, as are null entries.
    	if (item >= 0 && item < itemList.size()) {
    		ContextMenuItem menuItem = itemList.get(item);
    		if (menuItem != null)
    			menuItem.setEnabled(enabled);
    	}
    }
    /**
     * 设置menu的item的title
     * @param item
     * @param title
     */
    public void setItemTitle(int item, int title) {
    	// This follows the same bounds rule as setItemEnabled. The title is a string resource id,
    	// and ContextMenuItem.setTitle ignores values of zero or less.
    	if (item >= 0 && item < itemList.size()) {
    		ContextMenuItem menuItem = itemList.get(item);
    		if (menuItem != null)
    			menuItem.setTitle(title);
    	}
    }
    /**
     * 设置menu在屏幕上的位置
     */
    public void setLayout() {
        // "window" is the window service name; the default display's width is what lets the menu
        // span the whole screen.
        Display display = ((WindowManager) this.getContext()
                .getSystemService("window")).getDefaultDisplay();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 相对屏幕坐标的位置
        attributes.gravity = Gravity.BOTTOM;
        // 宽度充满全屏
        attributes.width = display.getWidth();

        // The attributes must be written back for the gravity and width to take effect. buildView
        // reads this width back, so setLayout has to run before it.
        getWindow().setAttributes(attributes);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both ids must exist in layout_id. The container must be a RelativeLayout and the items
        // container a TableLayout, or the casts below fail.
        setContentView(layout_id);
        
        RelativeLayout container = (RelativeLayout) findViewById(container_id);
        container.setOnClickListener(this);
        
        // Touches outside the dialog window cancel it, complementing the container's click
        // handler, which covers taps inside the window but outside the items.
        setCanceledOnTouchOutside(true);
        
        itemsContainer = (TableLayout) findViewById(items_container_id);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Order matters here: setLayout fixes the window width that buildView divides among the
        // items.
        setLayout();
        buildView();
    }
   
    /**
     * 将items放置到menu上
     */
    private void buildView() {
        // For example, a window width of 480 px, where dipToPx(4) returns 6, gives w = 480 - 12 =
        // 468.
        w = getWindow().getAttributes().width - 2 * DensityUtil.dipToPx(this.getContext(), H_MARGIN);
        
        final TableLayout container = itemsContainer;
        final int count = itemList.size();

        // 最多支持4个菜单项
        if (count <= 0 || count > 4) {
            return;
        }
        
        final TableRow tableRow = new TableRow(this.getContext());
        
        // 减去间隔，平均分
        final int itemW = (w - item_sp_w * (count - 1)) / count;

        container.addView(tableRow);
        
        for (int i = 0; i < count; i++) {
            // Each item is added at the computed width and the menu height. An item that still had
            // a parent would make this add fail, which is why clearAllItems detaches them.
            tableRow.addView(itemList.get(i), itemW, height);
            // Separators go only between items, so count items get count - 1 separators, matching
            // the subtraction in the width formula.
            if (i != count - 1) {
                final LinearLayout split = new LinearLayout(this.getContext());
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams();
                layoutParams.width = item_sp_w;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                split.setLayoutParams(layoutParams);
                split.setBackgroundColor(defItemSpColor);
                
                tableRow.addView(split);
            }
        }
    }
    
    /**
     * 清除所有菜单项
     */
    private void clearAllItems() {
        // Removing the row from the table does not detach the items from that row, so each item is
        // also removed from its own parent afterwards.
        itemsContainer.removeAllViews();
        for (ContextMenuItem item : itemList) {
            removeItem(item);
        }
    }
    
    private void removeItem(View view) {
        // Views that have no parent are skipped.
        ViewGroup parentView = (ViewGroup) view.getParent();
        
        if (parentView != null) {
            parentView.removeView(view);
        }
    }
}
