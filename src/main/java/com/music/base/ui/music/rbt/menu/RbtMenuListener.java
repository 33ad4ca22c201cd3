/*
 * Actions a tone menu reports for a list position: add, delete and remove.
 */
package com.music.base.ui.music.rbt.menu;

public abstract interface RbtMenuListener
{
  public abstract void onAdd(int position);
  
  public abstract void onDelete(int position);
  
  public abstract void onRemove(int position);
}
