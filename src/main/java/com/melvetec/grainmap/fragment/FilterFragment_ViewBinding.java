/*
 * Wires each view field of FilterFragment to the view with the matching id inside source. Utils'
 * required lookups throw when an id is missing or the view has the wrong type. The five clickable
 * views are reset, rbBoat, rbTrain, rbCar and search. Each gets a DebouncingOnClickListener that
 * forwards to onViewClicked, and each is also kept in a field so unbind can detach that listener.
 * unbind nulls every field and may be called only once.
 */
package com.melvetec.grainmap.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.views.MyRadioButton;

public class FilterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks bindings as already cleared.
   */
  private FilterFragment target;

  /**
   * Keeps the reset button so unbind can remove its listener. The next four fields do the same for
   * rbBoat, rbTrain, rbCar and search, in that order.
   */
  private View view2131689856;

  private View view2131689852;

  private View view2131689851;

  private View view2131689853;

  private View view2131689857;

  @UiThread
  public FilterFragment_ViewBinding(final FilterFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so its value is stored in a field right after each lookup.
    View view;
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.etLowprice = Utils.findRequiredViewAsType(source, R.id.et_low_price, "field 'etLowprice'", EditText.class);
    target.actSearch = Utils.findRequiredViewAsType(source, R.id.act_search, "field 'actSearch'", AutoCompleteTextView.class);
    target.etLowMildew = Utils.findRequiredViewAsType(source, R.id.et_low_mildew, "field 'etLowMildew'", EditText.class);
    target.etLowWater = Utils.findRequiredViewAsType(source, R.id.et_low_water, "field 'etLowWater'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset, "field 'reset' and method 'onViewClicked'");
    target.reset = Utils.castView(view, R.id.reset, "field 'reset'", Button.class);
    view2131689856 = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_boat, "field 'rbBoat' and method 'onViewClicked'");
    target.rbBoat = Utils.castView(view, R.id.rb_boat, "field 'rbBoat'", MyRadioButton.class);
    view2131689852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_train, "field 'rbTrain' and method 'onViewClicked'");
    target.rbTrain = Utils.castView(view, R.id.rb_train, "field 'rbTrain'", MyRadioButton.class);
    view2131689851 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etLowUnitWeight = Utils.findRequiredViewAsType(source, R.id.et_low_unit_weight, "field 'etLowUnitWeight'", EditText.class);
    // No click listener here, because FilterFragment.initRadio sets this group's checked-change
    // listener.
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_car, "field 'rbCar' and method 'onViewClicked'");
    target.rbCar = Utils.castView(view, R.id.rb_car, "field 'rbCar'", MyRadioButton.class);
    view2131689853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", Button.class);
    view2131689857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etHighprice = Utils.findRequiredViewAsType(source, R.id.et_highprice, "field 'etHighprice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterFragment target = this.target;
    // A second unbind call fails here instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above also catches a nested call.
    this.target = null;

    target.llBottom = null;
    target.etLowprice = null;
    target.actSearch = null;
    target.etLowMildew = null;
    target.etLowWater = null;
    target.reset = null;
    target.rbBoat = null;
    target.rbTrain = null;
    target.etLowUnitWeight = null;
    target.rg = null;
    target.llRoot = null;
    target.rbCar = null;
    target.search = null;
    target.tvTips = null;
    target.etHighprice = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable.
    view2131689856.setOnClickListener(null);
    view2131689856 = null;
    view2131689852.setOnClickListener(null);
    view2131689852 = null;
    view2131689851.setOnClickListener(null);
    view2131689851 = null;
    view2131689853.setOnClickListener(null);
    view2131689853 = null;
    view2131689857.setOnClickListener(null);
    view2131689857 = null;
  }
}
