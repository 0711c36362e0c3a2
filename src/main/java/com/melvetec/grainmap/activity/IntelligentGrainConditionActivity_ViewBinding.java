/*
 * Binds the views of IntelligentGrainConditionActivity through ButterKnife. The constructor finds
 * each required view by id in the source tree, casts it to its widget type and stores it in the
 * activity's field. Clicks on the back layout, the confirm text and the left image are all routed
 * to the activity's single onViewClicked. unbind reverses all of this and may run only once per
 * binding object. The three clickable views are also kept in fields of this class so unbind can
 * still reach them after the activity's fields are cleared.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class IntelligentGrainConditionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so a null here means the bindings are already
   * gone.
   */
  private IntelligentGrainConditionActivity target;

  private View llBackView;

  private View tvSureView;

  private View imvLeftView;

  /**
   * Binds against the window's decor view, so every required id must already be in the activity's
   * view tree when this runs.
   */
  @UiThread
  public IntelligentGrainConditionActivity_ViewBinding(IntelligentGrainConditionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelligentGrainConditionActivity_ViewBinding(final IntelligentGrainConditionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast together and throws
    // IllegalStateException if the id is missing or has another type. The quoted text is used only
    // in that error message.
    target.etLowRongzhong = Utils.findRequiredViewAsType(source, R.id.et_low_rongzhong, "field 'etLowRongzhong'", EditText.class);
    target.etLowShuifen = Utils.findRequiredViewAsType(source, R.id.et_low_shuifen, "field 'etLowShuifen'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    // Kept so unbind can remove this listener after target.llBack has been nulled.
    llBackView = view;
    // Each of the three listeners forwards to the same onViewClicked, which tells the views apart
    // by the clicked view's id. The debouncing listener makes a rapid double tap reach doClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etLowMeibian = Utils.findRequiredViewAsType(source, R.id.et_low_meibian, "field 'etLowMeibian'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.etLowPrice = Utils.findRequiredViewAsType(source, R.id.et_low_price, "field 'etLowPrice'", EditText.class);
    target.etHighPrice = Utils.findRequiredViewAsType(source, R.id.et_high_price, "field 'etHighPrice'", EditText.class);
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
    IntelligentGrainConditionActivity target = this.target;
    // A second call throws instead of passing silently, because this.target is nulled on the line
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLowRongzhong = null;
    target.etLowShuifen = null;
    target.llBack = null;
    target.etLowMeibian = null;
    target.tvSure = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.etLowPrice = null;
    target.etHighPrice = null;
    target.toolbar = null;
    target.imvLeft = null;

    // Listeners are removed through this class's saved views, because the activity's fields were
    // nulled just above.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    imvLeftView.setOnClickListener(null);
    imvLeftView = null;
  }
}
