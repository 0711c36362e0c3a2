/*
 * Binds the views of IntelligentGrainGuideActivity with ButterKnife. The constructor looks up six
 * required views by id and assigns them to the activity. Three of them, the back layout, the start
 * text and the left image, get debounced click listeners that call the activity's onViewClicked.
 * unbind clears the fields and removes those listeners, and it throws if it is called a second
 * time.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class IntelligentGrainGuideActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a repeated call.
   */
  private IntelligentGrainGuideActivity target;

  /**
   * This and the next two fields hold the clickable views so unbind can detach their listeners
   * without reading the activity's fields.
   */
  private View llBackView;

  private View tvStartView;

  private View imvLeftView;

  @UiThread
  public IntelligentGrainGuideActivity_ViewBinding(IntelligentGrainGuideActivity target) {
    // Uses the decor view as the search root. A required id that is not in the window's tree makes
    // the lookup throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelligentGrainGuideActivity_ViewBinding(final IntelligentGrainGuideActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    // findRequiredView is used, and the result is kept as a plain View, because the same object is
    // needed both for the cast into the field and for attaching the click listener.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    tvStartView = view;
    // Tapping start reaches onViewClicked, which opens the condition screen. The debouncing stops
    // a fast double tap from starting it twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
    target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
    imvLeftView = view;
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
    IntelligentGrainGuideActivity target = this.target;
    // Reading target into a local first, then nulling the field, means a later call finds null
    // here and fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.llBack = null;
    target.tvStart = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.imvLeft = null;

    // Views are detached from their listeners after the activity fields are cleared, using this
    // class's own references.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvStartView.setOnClickListener(null);
    tvStartView = null;
    imvLeftView.setOnClickListener(null);
    imvLeftView = null;
  }
}
