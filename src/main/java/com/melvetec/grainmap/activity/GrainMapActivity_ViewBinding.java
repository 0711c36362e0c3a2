/*
 * Connects the layout's views to the activity's fields and sends clicks from the search, switch,
 * search-area, personal and filter views to onViewClicked. The constructor must run on the UI
 * thread once the layout is in place; unbind later clears every field and listener it set. It
 * keeps its own reference to each clicked view so unbind can remove the listeners even after the
 * activity's fields are cleared.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class GrainMapActivity_ViewBinding implements Unbinder {
  private GrainMapActivity target;

  private View searchView;

  private View switchView;

  private View rlSearchView;

  private View personalView;

  private View filterView;

  @UiThread
  public GrainMapActivity_ViewBinding(GrainMapActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrainMapActivity_ViewBinding(final GrainMapActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is missing or the
    // view has a different type, instead of leaving a null field.
    target.topinfo = Utils.findRequiredViewAsType(source, R.id.topinfo, "field 'topinfo'", LinearLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", TextView.class);
    // Clickable views are first found as plain views so the same object can take both the field
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    target.avgPrice = Utils.findRequiredViewAsType(source, R.id.avg_price, "field 'avgPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.flContainerLeft = Utils.findRequiredViewAsType(source, R.id.fl_container_left, "field 'flContainerLeft'", FrameLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal' and method 'onViewClicked'");
    target.tvPersonal = Utils.castView(view, R.id.tv_personal, "field 'tvPersonal'", ImageView.class);
    personalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.flContainerRight = Utils.findRequiredViewAsType(source, R.id.fl_container_right, "field 'flContainerRight'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrainMapActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the layout while the activity object
    // remains.
    target.topinfo = null;
    target.flContainer = null;
    target.anchor = null;
    target.tvSearch = null;
    target.llToolbar = null;
    target.avgPrice = null;
    target.tvSwitch = null;
    target.flContainerLeft = null;
    target.logo = null;
    target.count = null;
    target.rlSearch = null;
    target.tvPersonal = null;
    target.address = null;
    target.flContainerRight = null;
    target.tvFilter = null;

    // Clears each listener so the views no longer hold the anonymous listener that refers back to
    // the activity.
    searchView.setOnClickListener(null);
    searchView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    personalView.setOnClickListener(null);
    personalView = null;
    filterView.setOnClickListener(null);
    filterView = null;
  }
}
