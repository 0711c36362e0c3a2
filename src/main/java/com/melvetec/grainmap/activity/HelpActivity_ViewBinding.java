/*
 * Binds HelpActivity's four view fields to the layout and forwards clicks on ll_back and imv_left
 * to onViewClicked through debouncing listeners. The two clickable views are also kept in fields
 * so unbind can detach their listeners after clearing the activity's fields; unbind may be called
 * only once.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  private View llBackView;

  private View imvLeftView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The decor view covers the whole window, so every id is looked up there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and the method, when the id
    // is absent.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
    llBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
    target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
    imvLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // target doubles as a bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBack = null;
    target.webview = null;
    target.imvLeft = null;
    target.tvTitle = null;

    llBackView.setOnClickListener(null);
    llBackView = null;
    imvLeftView.setOnClickListener(null);
    imvLeftView = null;
  }
}
