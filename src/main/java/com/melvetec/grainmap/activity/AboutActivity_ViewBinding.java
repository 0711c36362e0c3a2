/*
 * Wires AboutActivity's views and click handling. The constructor looks up each required view in
 * the given root, assigns it to the activity's field, and routes clicks on four of them to
 * onViewClicked through debouncing listeners. unbind reverses this by clearing the activity fields
 * and detaching each listener, and it can succeed only once per binding.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private AboutActivity target;

  /**
   * Views kept so unbind can remove their click listeners; in field order they hold ll_back,
   * tv_checknew, imv_left and tv_version.
   */
  private View view2131689941;

  private View view2131689689;

  private View view2131689896;

  private View view2131689688;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, the activity window's decor view is searched, so the layout must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if a view is missing or has the wrong type, and the message names the
    // field that could not be bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131689941 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checknew, "field 'tvChecknew' and method 'onViewClicked'");
    target.tvChecknew = Utils.castView(view, R.id.tv_checknew, "field 'tvChecknew'", TextView.class);
    view2131689689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
    target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
    view2131689896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'onViewClicked'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view2131689688 = view;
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
    AboutActivity target = this.target;
    // A second call fails here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.llBack = null;
    target.tvChecknew = null;
    target.imvLeft = null;
    target.tvVersion = null;

    view2131689941.setOnClickListener(null);
    view2131689941 = null;
    view2131689689.setOnClickListener(null);
    view2131689689 = null;
    view2131689896.setOnClickListener(null);
    view2131689896 = null;
    view2131689688.setOnClickListener(null);
    view2131689688 = null;
  }
}
