/*
 * Mutable holder for one grid menu entry: a title, an icon resource id and a MenuAction stored as
 * its listener, all set through plain setters with no checks, so each may stay null or 0.
 */
package com.elladex.soft.record.bean;

import com.elladex.soft.record.listener2.MenuAction;

public class GridMenuItem {

    private String mMenuTitle;
    private int mMenuIconResId;
    private MenuAction mMenuListenner;

    public String getMenuTitle() {
        return mMenuTitle;
    }

    public void setMenuTitle(String mMenuTitle) {
        this.mMenuTitle = mMenuTitle;
    }

    public int getMenuIconResId() {
        return mMenuIconResId;
    }

    public void setMenuIconResId(int mMenuIconResId) {
        this.mMenuIconResId = mMenuIconResId;
    }

    public MenuAction getMenuListenner() {
        return mMenuListenner;
    }

    public void setMenuListenner(MenuAction mMenuListenner) {
        this.mMenuListenner = mMenuListenner;
    }

}
