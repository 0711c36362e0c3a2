/*
 * Binds the invite-awards screen's views into InviteAwardsActivity fields, wires two click
 * targets, and undoes all of it in unbind(). The one-argument constructor looks views up under the
 * window's decor view, while the two-argument one does the work against any given root. Each
 * lookup fails with a message naming the field if the view is missing or has the wrong type. Both
 * the back arrow and the back row send clicks to the activity's single onViewClicked, which must
 * tell them apart by view id.
 */
package com.melvetec.grainmap.activity;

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

public class InviteAwardsActivity_ViewBinding implements Unbinder {
  private InviteAwardsActivity target;

  /**
   * Kept so unbind() can clear the listener set on the back-arrow image.
   */
  private View view2131689896;

  /**
   * Kept so unbind() can clear the listener set on the back row.
   */
  private View view2131689941;

  @UiThread
  public InviteAwardsActivity_ViewBinding(InviteAwardsActivity target) {
    // Uses the decor view as the root, so the activity's content must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteAwardsActivity_ViewBinding(final InviteAwardsActivity target, View source) {
    this.target = target;

    View view;
    target.tvAwards = Utils.findRequiredViewAsType(source, R.id.tv_awards, "field 'tvAwards'", TextView.class);
    target.tvInvited = Utils.findRequiredViewAsType(source, R.id.tv_invited, "field 'tvInvited'", TextView.class);
    target.tvInvitedNot = Utils.findRequiredViewAsType(source, R.id.tv_invited_not, "field 'tvInvitedNot'", TextView.class);
    target.tvInviteTotal = Utils.findRequiredViewAsType(source, R.id.tv_invite_total, "field 'tvInviteTotal'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
    target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
    view2131689896 = view;
    // DebouncingOnClickListener drops a rapid repeat tap, so a double tap reaches onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    view2131689941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteAwardsActivity target = this.target;
    // A second unbind() throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAwards = null;
    target.tvInvited = null;
    target.tvInvitedNot = null;
    target.tvInviteTotal = null;
    target.tvTitle = null;
    target.imvLeft = null;
    target.llBack = null;
    target.listview = null;
    target.refreshlayout = null;

    // The anonymous listeners capture the activity, so removing them stops the views from holding
    // it.
    view2131689896.setOnClickListener(null);
    view2131689896 = null;
    view2131689941.setOnClickListener(null);
    view2131689941 = null;
  }
}
