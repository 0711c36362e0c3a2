/*
 * Builds a dialog fixed to the bottom of the window that shows one centred text row for each
 * MenuItem and a final "取消" row that only dismisses. Items must be handed over through
 * setMenuItems before the view is created, because onCreateView reads the list once to build the
 * rows. createRow gives every row the same look, and onStart then stretches the dialog window to
 * full width at the bottom.
 */
package com.melvetec.grainmap.views.bottommenu;

import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 从窗口底部弹出的菜单：每个 MenuItem 一行，最后一行"取消"
 */
public class BottomMenuFragment extends DialogFragment {

    /**
     * Null until setMenuItems is called; while it is null, the menu shows only the cancel row.
     */
    private List<MenuItem> menuItems;

    public BottomMenuFragment() {
    }

    public void setMenuItems(List<MenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the view is returned, so the feature is requested before the dialog's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // After a re-creation the items are gone; only "取消" is left.
        if (menuItems != null) {
            for (MenuItem menuItem : menuItems) {
                TextView row = createRow(menuItem.getText());
                // The row runs whatever listener the item holds, and a MenuItemOnClickListener
                // dismisses this menu itself before its own work.
                row.setOnClickListener(menuItem.getMenuItemOnClickListener());
                layout.addView(row);
            }
        }
        TextView cancel = createRow("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        layout.addView(cancel);
        return layout;
    }

    private TextView createRow(String text) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(Color.BLACK);
        // Converts 14 dp to pixels. For example, density 2.0 gives 28 px above and below, and
        // density 1.5 gives 21 px; the cast drops any fraction.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        return row;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart, so its placement and size are set here rather than
        // in onCreateView.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.white);
        // Full width and content height, so together with the bottom gravity the menu spans the
        // screen's lower edge.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
