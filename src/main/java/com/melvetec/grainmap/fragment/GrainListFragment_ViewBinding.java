/*
 * Assigns GrainListFragment's view fields by looking up ids in the given root view, and routes
 * clicks on three of those views to onViewClicked. The constructor needs an inflated layout that
 * contains every id, because all lookups are required. unbind reverses the binding and may succeed
 * only once.
 */
package com.melvetec.grainmap.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvetec.grainmap.R;

public class GrainListFragment_ViewBinding implements Unbinder {
  private GrainListFragment target;

  /**
   * Keeps the three clickable views so unbind can remove their listeners after the fragment's
   * fields are nulled.
   */
  private View view2131689736;

  private View view2131689861;

  private View view2131689862;

  @UiThread
  public GrainListFragment_ViewBinding(final GrainListFragment target, View source) {
    this.target = target;

    View view;
    target.llTopinfo = Utils.findRequiredViewAsType(source, R.id.ll_topinfo, "field 'llTopinfo'", LinearLayout.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    // The lookup and the cast are split because the same view also receives a click listener.
    view = Utils.findRequiredView(source, R.id.tv_top_left, "field 'tvTopLeft' and method 'onViewClicked'");
    target.tvTopLeft = Utils.castView(view, R.id.tv_top_left, "field 'tvTopLeft'", TextView.class);
    view2131689736 = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAvgprice = Utils.findRequiredViewAsType(source, R.id.tv_avgprice, "field 'tvAvgprice'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.anchor = Utils.findRequiredViewAsType(source, R.id.anchor, "field 'anchor'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_right_arrow, "field 'imvRightArrow' and method 'onViewClicked'");
    target.imvRightArrow = Utils.castView(view, R.id.imv_right_arrow, "field 'imvRightArrow'", ImageView.class);
    view2131689861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_favorite, "field 'llFavorite' and method 'onViewClicked'");
    target.llFavorite = Utils.castView(view, R.id.ll_favorite, "field 'llFavorite'", LinearLayout.class);
    view2131689862 = view;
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
    GrainListFragment target = this.target;
    // A null target means unbind already ran. A second call throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTopinfo = null;
    target.refreshlayout = null;
    target.tvTopLeft = null;
    target.tvAvgprice = null;
    target.listview = null;
    target.anchor = null;
    target.imvRightArrow = null;
    target.tvCount = null;
    target.llFavorite = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    view2131689736.setOnClickListener(null);
    view2131689736 = null;
    view2131689861.setOnClickListener(null);
    view2131689861 = null;
    view2131689862.setOnClickListener(null);
    view2131689862 = null;
  }
}
