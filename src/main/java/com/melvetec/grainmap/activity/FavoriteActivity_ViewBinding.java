/*
 * Binds FavoriteActivity's layout views to its fields and sends taps on the left icon and the back
 * bar to its onViewClicked, then undoes all of it on unbind. The constructor looks up each
 * required view under a root view and assigns it into the activity. It keeps the two clickable
 * views so their listeners can be removed later. unbind may be called only once, and after it the
 * activity's view fields are null.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvetec.grainmap.R;

public class FavoriteActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private FavoriteActivity target;

  private View imvLeftView;

  private View llBackView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be
   * set.
   */
  @UiThread
  public FavoriteActivity_ViewBinding(FavoriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavoriteActivity_ViewBinding(final FavoriteActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description naming the field and method goes
    // into the message.
    view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
    target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
    imvLeftView = view;
    // Debounced, so a repeat tap arriving before the first is handled is dropped. Both clickable
    // views call the same onViewClicked, which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvLeft = null;
    target.refreshlayout = null;
    target.tvTitle = null;
    target.llBack = null;
    target.tvRight = null;
    target.listview = null;
    target.toolbar = null;

    // The listeners are anonymous classes holding the activity, so clearing them stops these views
    // from keeping it reachable.
    imvLeftView.setOnClickListener(null);
    imvLeftView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
