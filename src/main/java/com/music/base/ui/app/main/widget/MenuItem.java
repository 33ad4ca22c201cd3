/*
 * Holds one sliding menu row: the activity to open (null for spacer, divider and action-only
 * rows), the layouts for the normal and selected states, a type, and a title that MenuConfig sets
 * after construction.
 */
package com.music.base.ui.app.main.widget;

public class MenuItem {
    final MenuConfig outerConfig;
	public MenuItem(MenuConfig config, Class activityClass, int iconRes,
			int selectedIconRes, MenuType menuType) {
		this.outerConfig = config;
		this.activityClass = activityClass;
		this.iconRes = iconRes;
		this.selectedIconRes = selectedIconRes;
		this.type = menuType;
	}

	public int getIconRes() {
		return iconRes;
	}

	public int getSelectedIconRes() {
		return selectedIconRes;
	}

	public MenuType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Mutable because MenuConfig reuses one instance across rebuilds and overwrites its title each
	 * time.
	 */
	public void setTitle(String title) {
		this.title = title;
	}
	private Class<?> activityClass;

    /** layout resource when not selected. */
    private int iconRes;

    /** layout resource when selected. */
    private int selectedIconRes;

    private String title;
    private MenuType type;
    
    public Class<?> getActivityClass() {
        return activityClass;
    }
}
