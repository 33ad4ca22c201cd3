/*
 * Popup menu for a tone that is in no setting. The add item calls the listener's onAdd, and the
 * delete item asks for confirmation before calling onDelete. The item listeners read position and
 * listener from this menu when selected, so RbtListAdapter.showPopup sets both before showing it.
 */
package com.music.base.ui.music.rbt.menu;

import android.content.Context;

import com.music.base.R;
import com.music.base.ui.music.menu.ItemMenu;
import com.music.base.widget.popup.PopupMenuItem;

import java.util.ArrayList;
import java.util.List;

public class RbtUnsetMenu extends ItemMenu
{
  int position;
  
  RbtMenuListener listener;
  
  public RbtUnsetMenu(Context context)
  {
    super(context);
  }
  
  @Override
  protected List<PopupMenuItem> createDefaultItems()
  {
    List<PopupMenuItem> menuList = new ArrayList<PopupMenuItem>();
    
    PopupMenuItem addItem = new PopupMenuItem();
    addItem.setIconRes(R.drawable.rbt_popgridview_itemadd_normal);
    
    addItem.setLabel(this.context.getResources()
                     .getString(R.string.show_menu_add));
    
    addItem.setListener(new UnsetItemClickListener(this));
    
    PopupMenuItem deleteItem = new PopupMenuItem();
    deleteItem.setIconRes(R.drawable.rbt_popgridview_itemdelete_normal);
    
    deleteItem.setLabel(this.context.getResources()
                        .getString(R.string.show_menu_delete_ring));
    
    deleteItem.setListener(new UnsetDeleteClickListener(this));
    
    menuList.add(addItem);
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
