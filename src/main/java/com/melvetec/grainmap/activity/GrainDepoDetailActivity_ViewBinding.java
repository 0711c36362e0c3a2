/*
 * Binds GrainDepoDetailActivity's annotated fields to views and routes taps on five views to its
 * onViewClicked handlers. The constructor finds each required view by id and casts it to the
 * field's type, failing with the quoted field description when a view is missing or has the wrong
 * type. Each clickable view is also kept in a field so unbind can detach its listener. unbind
 * clears every view field on the activity and every listener, and can run only once per binding.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class GrainDepoDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null; a null here marks the binding as already released.
   */
  private GrainDepoDetailActivity target;

  /**
   * Holds the imv_left view so unbind can remove its listener; the next four fields do the same
   * for tv_favorite, tv_phone, tv_suggestion and ll_back, in that order.
   */
  private View view2131689896;

  private View view2131689712;

  private View view2131689714;

  private View view2131689713;

  private View view2131689941;

  /**
   * Binds against the activity's window decor view, so the content view must already be set when
   * this runs.
   */
  @UiThread
  public GrainDepoDetailActivity_ViewBinding(GrainDepoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks up each view under source; findRequiredViewAsType throws if the id is absent or the view
   * is not of the expected class, and names the field in the message.
   */
  @UiThread
  public GrainDepoDetailActivity_ViewBinding(final GrainDepoDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvBusinessScope = Utils.findRequiredViewAsType(source, R.id.tv_business_scope, "field 'tvBusinessScope'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.tvYearsInIndustry = Utils.findRequiredViewAsType(source, R.id.tv_years_in_industry, "field 'tvYearsInIndustry'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // Clickable views are first found untyped and then cast, so the same View can be stored for
    // listener removal and also given a click listener.
    view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
    target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
    view2131689896 = view;
    // DebouncingOnClickListener ignores further taps until the main thread has handled the current
    // one, so a quick double tap does not, for example, send two favourite requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite, "field 'tvFavorite' and method 'onViewClicked'");
    target.tvFavorite = Utils.castView(view, R.id.tv_favorite, "field 'tvFavorite'", TextView.class);
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCapacity = Utils.findRequiredViewAsType(source, R.id.tv_capacity, "field 'tvCapacity'", TextView.class);
    target.tvIsInvoice = Utils.findRequiredViewAsType(source, R.id.tv_is_invoice, "field 'tvIsInvoice'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tvCorparateCompany = Utils.findRequiredViewAsType(source, R.id.tv_corparate_company, "field 'tvCorparateCompany'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvInventory = Utils.findRequiredViewAsType(source, R.id.tv_inventory, "field 'tvInventory'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvQuality = Utils.findRequiredViewAsType(source, R.id.tv_quality, "field 'tvQuality'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvCoperatorId = Utils.findRequiredViewAsType(source, R.id.tv_coperator_id, "field 'tvCoperatorId'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvDescibe = Utils.findRequiredViewAsType(source, R.id.tv_descibe, "field 'tvDescibe'", TextView.class);
    target.tvHasDrier = Utils.findRequiredViewAsType(source, R.id.tv_has_drier, "field 'tvHasDrier'", TextView.class);
    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone', method 'onViewClicked', and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view2131689714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // A tap on tv_phone runs both handlers: first the empty no-argument one, then
        // onViewClicked(View), which reaches the phone case.
        target.onViewClicked();
        target.onViewClicked(p0);
      }
    });
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_suggestion, "field 'tvSuggestion' and method 'onViewClicked'");
    target.tvSuggestion = Utils.castView(view, R.id.tv_suggestion, "field 'tvSuggestion'", TextView.class);
    view2131689713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvThroughtput = Utils.findRequiredViewAsType(source, R.id.tv_throughtput, "field 'tvThroughtput'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131689941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Call at most once: the null check on target makes a second call throw IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    GrainDepoDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Nulling the activity's fields drops its references to views from the released layout.
    target.tvBusinessScope = null;
    target.tvTitle = null;
    target.tvVerify = null;
    target.tvYearsInIndustry = null;
    target.tvAddress = null;
    target.imvLeft = null;
    target.tvFavorite = null;
    target.tvCapacity = null;
    target.tvIsInvoice = null;
    target.tvCompany = null;
    target.viewpager = null;
    target.tvCorparateCompany = null;
    target.toolbar = null;
    target.tvInventory = null;
    target.tvPrice = null;
    target.tvQuality = null;
    target.llBottom = null;
    target.tvCoperatorId = null;
    target.tvName = null;
    target.tvDate = null;
    target.tvDescibe = null;
    target.tvHasDrier = null;
    target.tvDirection = null;
    target.tvPhone = null;
    target.tvRight = null;
    target.tvSuggestion = null;
    target.tvThroughtput = null;
    target.llBack = null;

    // Removing each listener drops the anonymous listeners that hold the activity as target; the
    // stored view references are cleared after.
    view2131689896.setOnClickListener(null);
    view2131689896 = null;
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131689714.setOnClickListener(null);
    view2131689714 = null;
    view2131689713.setOnClickListener(null);
    view2131689713 = null;
    view2131689941.setOnClickListener(null);
    view2131689941 = null;
  }
}
