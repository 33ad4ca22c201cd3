/*
 * Popup menu for a tone that is already in a setting. The first item, labelled with the
 * set-default string, calls the listener's onRemove. The second item asks for confirmation before
 * calling onDelete. The item listeners read position and listener from this menu when selected, so
 * both must be set first, as RbtListAdapter.showPopup does.
 */
package com.music.base.ui.music.rbt.menu;

import android.content.Context;

import com.music.base.R;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.util.DebugTrace;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class RbtSetMenu extends ItemMenu
{
  /**
   * Package-private so that the item listeners in this package can read it.
   */
  int position;
  
  RbtMenuListener listener;
  
  public RbtSetMenu(Context context)
  {
    super(context);
  }
  
  @Override
  protected List<PopupMenuItem> createDefaultItems()
  {
    List<PopupMenuItem> menuList = new ArrayList<PopupMenuItem>();
    
    PopupMenuItem setItem = new PopupMenuItem();
    setItem.setIconRes(R.drawable.rbt_popgridview_itemset_normal);
    
    setItem.setLabel(this.context.getResources()
                     .getString(R.string.show_menu_set_default_ring));
    setItem.setListener(new SetItemClickListener(this));
    DebugTrace.traceFirst();
    
    PopupMenuItem deleteItem = new PopupMenuItem();
    deleteItem.setIconRes(R.drawable.rbt_popgridview_itemdelete_normal);
    
    deleteItem.setLabel(this.context.getResources()
                        .getString(R.string.show_menu_delete_ring));
    
    deleteItem.setListener(new SetDeleteClickListener(this));
    
    menuList.add(setItem);
    menuList.add(deleteItem);
    return menuList;
  }
  
  public void setPosition(int position)
  {
    this.position = position;
  }
  
  public void setMenuListener(RbtMenuListener listener)
  {
    this.listener = listener;
  }
}
