/*
 * Connects GrainMapAndListActivity's annotated view fields and its onViewClicked handler to the
 * inflated layout, and later undoes that. The constructor looks up each id inside the source view,
 * casts it to the field's type and assigns it. The six clickable views also get a debouncing click
 * listener that forwards to onViewClicked, and each of these views is kept in a field of its own
 * so unbind can detach its listener. unbind nulls every bound field on the activity and every kept
 * view, and may be called only once.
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

public class GrainMapAndListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  private GrainMapAndListActivity target;

  private View tvSearchView;

  private View imvBackView;

  private View switchView;

  private View rlSearchView;

  private View filterView;

  private View llLeftBackView;

  @UiThread
  public GrainMapAndListActivity_ViewBinding(GrainMapAndListActivity target) {
    // Uses the window's decor view, so ids are searched across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GrainMapAndListActivity_ViewBinding(final GrainMapAndListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent from the source, and
    // the quoted description names the field in that message.
    target.flContainerRight = Utils.findRequiredViewAsType(source, R.id.fl_container_right, "field 'flContainerRight'", FrameLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", TextView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // The view is kept both in the activity field and in tvSearchView; the second reference lets
    // unbind remove the listener after the activity field has been nulled.
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_back, "field 'imvBack' and method 'onViewClicked'");
    target.imvBack = Utils.castView(view, R.id.imv_back, "field 'imvBack'", ImageView.class);
    imvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'onViewClicked'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'onViewClicked'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_left_back, "field 'llLeftBack' and method 'onViewClicked'");
    target.llLeftBack = Utils.castView(view, R.id.ll_left_back, "field 'llLeftBack'", LinearLayout.class);
    llLeftBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GrainMapAndListActivity target = this.target;
    // A second unbind throws instead of clearing the references again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainerRight = null;
    target.tvCancel = null;
    target.anchor = null;
    target.flContainer = null;
    target.tvSearch = null;
    target.llToolbar = null;
    target.imvBack = null;
    target.tvSwitch = null;
    target.logo = null;
    target.rlSearch = null;
    target.tvFilter = null;
    target.llLeftBack = null;

    // Removing the listeners releases the anonymous listeners' hold on the activity.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    imvBackView.setOnClickListener(null);
    imvBackView = null;
    switchView.setOnClickListener(null);
    switchView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    llLeftBackView.setOnClickListener(null);
    llLeftBackView = null;
  }
}
