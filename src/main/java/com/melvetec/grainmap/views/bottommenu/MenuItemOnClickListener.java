/*
 * Click listener tied to one BottomMenuFragment and one MenuItem; onClick hands the subclass the
 * stored item, not one looked up from the clicked view.
 */
package com.melvetec.grainmap.views.bottommenu;

import android.view.View;

/**
 * 底部菜单项的点击：先关闭菜单，再交给 onClickMenuItem
 */
public abstract class MenuItemOnClickListener implements View.OnClickListener {

    private BottomMenuFragment bottomMenuFragment;
    private MenuItem menuItem;

    /**
     * Both references are kept for onClick; the fragment passed here is the one that gets
     * dismissed.
     */
    public MenuItemOnClickListener(BottomMenuFragment bottomMenuFragment, MenuItem menuItem) {
        this.bottomMenuFragment = bottomMenuFragment;
        this.menuItem = menuItem;
    }

    @Override
    public void onClick(View v) {
        bottomMenuFragment.dismiss();
        onClickMenuItem(v, menuItem);
    }

    public abstract void onClickMenuItem(View v, MenuItem menuItem);
}
