/*
 * Binds InviteActivity's views through ButterKnife. In the constructor, every required id is
 * resolved in the given source view, cast and written into the activity. Six clickable views, the
 * three text links, the rules and reward texts and the back controls, each get a debounced
 * listener forwarding to onViewClicked. Their View references are kept here as well. unbind is the
 * one teardown step: it nulls the activity's nine fields, detaches the six listeners and marks
 * this binding as used, so calling it twice throws.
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

public class InviteActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind nulls it and refuses to run when it is already null.
   */
  private InviteActivity target;

  /**
   * One field per clickable view. These are the only references unbind has for removing listeners
   * once the activity fields are cleared.
   */
  private View tvJiangliView;

  private View tvInviteView;

  private View imvLeftView;

  private View tvTorulesView;

  private View tvTorewardView;

  private View llBackView;

  @UiThread
  public InviteActivity_ViewBinding(InviteActivity target) {
    // Single-argument form for an activity. It searches the window's decor view, so setContentView
    // must already have placed these ids in the tree, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteActivity_ViewBinding(final InviteActivity target, View source) {
    this.target = target;

    View view;
    // tvJiangli is looked up as a plain View first because the same reference is cast into the
    // activity field, saved below and given the click listener.
    view = Utils.findRequiredView(source, R.id.tv_jiangli, "field 'tvJiangli' and method 'onViewClicked'");
    target.tvJiangli = Utils.castView(view, R.id.tv_jiangli, "field 'tvJiangli'", TextView.class);
    tvJiangliView = view;
    // Every listener in this constructor calls the same onViewClicked. The activity tells the six
    // views apart by id. The debouncing wrapper lets a quick double tap through only once, so a
    // second share sheet or screen is not opened.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvRight, toolbar and tvTitle take no clicks, so they use the combined find-and-cast call and
    // need no saved reference.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    tvInviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
    target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
    imvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_torules, "field 'tvTorules' and method 'onViewClicked'");
    target.tvTorules = Utils.castView(view, R.id.tv_torules, "field 'tvTorules'", TextView.class);
    tvTorulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_toreward, "field 'tvToreward' and method 'onViewClicked'");
    target.tvToreward = Utils.castView(view, R.id.tv_toreward, "field 'tvToreward'", TextView.class);
    tvTorewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The last two lookups have no listener. If either id is missing, the six click listeners
    // above are already attached when the exception is thrown.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteActivity target = this.target;
    // Throws IllegalStateException on a second call, because the line below clears this.target
    // after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding detached views after unbind.
    target.tvJiangli = null;
    target.tvRight = null;
    target.tvInvite = null;
    target.imvLeft = null;
    target.tvTorules = null;
    target.tvToreward = null;
    target.llBack = null;
    target.toolbar = null;
    target.tvTitle = null;

    // Each saved view loses its listener and then its reference, so neither the view nor the
    // activity stays reachable through this binding.
    tvJiangliView.setOnClickListener(null);
    tvJiangliView = null;
    tvInviteView.setOnClickListener(null);
    tvInviteView = null;
    imvLeftView.setOnClickListener(null);
    imvLeftView = null;
    tvTorulesView.setOnClickListener(null);
    tvTorulesView = null;
    tvTorewardView.setOnClickListener(null);
    tvTorewardView = null;
    llBackView.setOnClickListener(null);
    llBackView = null;
  }
}
