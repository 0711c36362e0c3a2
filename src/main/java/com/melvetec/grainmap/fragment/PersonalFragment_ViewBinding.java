/*
 * Binds nineteen views of PersonalFragment's layout to the fragment's fields and sends a click on
 * any of them to the fragment's single onViewClicked method, then undoes all of it in unbind. For
 * each view, the constructor looks it up in source, casts it into the fragment's typed field,
 * keeps the same object in a private View field and attaches a debouncing click listener. unbind
 * nulls the fragment's fields, then uses the private View fields to detach those listeners. The
 * constructor runs on the UI thread before the fragment reads any bound field, and unbind may
 * succeed only once.
 */
package com.melvetec.grainmap.fragment;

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

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private PersonalFragment target;

  /**
   * Each viewNNN field holds the same object as one of target's fields, typed as View, so unbind
   * can still clear its listener after target's field has been set to null.
   */
  private View view2131689866;

  private View view2131689862;

  private View view2131689875;

  private View view2131689770;

  private View view2131689881;

  private View view2131689871;

  private View view2131689874;

  private View view2131689882;

  private View view2131689711;

  private View view2131689879;

  private View view2131689880;

  private View view2131689872;

  private View view2131689873;

  private View view2131689712;

  private View view2131689778;

  private View view2131689877;

  private View view2131689714;

  private View view2131689878;

  private View view2131689876;

  /**
   * If source has no view with one of the ids, findRequiredView throws IllegalStateException, and
   * castView throws if the view is not the field's class; the quoted description names the field
   * and method in that message. Fields assigned before a failing lookup stay set on target.
   */
  @UiThread
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Reused for every lookup, so each result is copied into its own viewNNN field before the next
    // lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_auth, "field 'tvAuth' and method 'onViewClicked'");
    target.tvAuth = Utils.castView(view, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    view2131689866 = view;
    // The debouncing listener ignores a quick repeat click that arrives while an earlier click is
    // still being handled, so a double tap reaches onViewClicked once; target is final so this
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nineteen listeners call the same method, so it can tell the clicked sources apart
        // only through v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorite, "field 'llFavorite' and method 'onViewClicked'");
    target.llFavorite = Utils.castView(view, R.id.ll_favorite, "field 'llFavorite'", LinearLayout.class);
    view2131689862 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_changepass, "field 'llChangepass' and method 'onViewClicked'");
    target.llChangepass = Utils.castView(view, R.id.ll_changepass, "field 'llChangepass'", LinearLayout.class);
    view2131689875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onViewClicked'");
    target.llTop = Utils.castView(view, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    view2131689770 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_logout and tv_logout have separate listeners; if the text view is clickable inside the
    // layout, a tap on the text goes to the text view's listener instead of the layout's.
    view = Utils.findRequiredView(source, R.id.ll_logout, "field 'llLogout' and method 'onViewClicked'");
    target.llLogout = Utils.castView(view, R.id.ll_logout, "field 'llLogout'", LinearLayout.class);
    view2131689881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_csphone, "field 'tvCsphone' and method 'onViewClicked'");
    target.tvCsphone = Utils.castView(view, R.id.tv_csphone, "field 'tvCsphone'", TextView.class);
    view2131689871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "field 'llInvite' and method 'onViewClicked'");
    target.llInvite = Utils.castView(view, R.id.ll_invite, "field 'llInvite'", LinearLayout.class);
    view2131689874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    view2131689882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onViewClicked'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view2131689711 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    view2131689879 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "field 'tvAbout' and method 'onViewClicked'");
    target.tvAbout = Utils.castView(view, R.id.tv_about, "field 'tvAbout'", TextView.class);
    view2131689880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // imv_avatar is the only view cast to ImageView, so castView fails here if the layout declares
    // it as some other class.
    view = Utils.findRequiredView(source, R.id.imv_avatar, "field 'imvAvatar' and method 'onViewClicked'");
    target.imvAvatar = Utils.castView(view, R.id.imv_avatar, "field 'imvAvatar'", ImageView.class);
    view2131689872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_auth, "field 'llAuth' and method 'onViewClicked'");
    target.llAuth = Utils.castView(view, R.id.ll_auth, "field 'llAuth'", LinearLayout.class);
    view2131689873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_favorite, "field 'tvFavorite' and method 'onViewClicked'");
    target.tvFavorite = Utils.castView(view, R.id.tv_favorite, "field 'tvFavorite'", TextView.class);
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_invite, "field 'tvInvite' and method 'onViewClicked'");
    target.tvInvite = Utils.castView(view, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    view2131689778 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClicked'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    view2131689877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'onViewClicked'");
    target.tvPhone = Utils.castView(view, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view2131689714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'onViewClicked'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    view2131689878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_changepass, "field 'tvChangepass' and method 'onViewClicked'");
    target.tvChangepass = Utils.castView(view, R.id.tv_changepass, "field 'tvChangepass'", TextView.class);
    view2131689876 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears in two passes: first the fragment's typed fields, then the listeners through the
   * private View copies. CallSuper requires any overriding unbind to call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so this.target can be cleared before the fragment's fields are nulled
    // through the local.
    PersonalFragment target = this.target;
    // A second call finds null here and throws instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop, so the binding stops referencing the fragment even if a later
    // step throws.
    this.target = null;

    // Nulling the typed fields lets the views be collected while the fragment lives on, and a
    // field read after unbind fails with a NullPointerException.
    target.tvAuth = null;
    target.llFavorite = null;
    target.llChangepass = null;
    target.llTop = null;
    target.llLogout = null;
    target.tvCsphone = null;
    target.llInvite = null;
    target.tvLogout = null;
    target.llBottom = null;
    target.llAbout = null;
    target.tvAbout = null;
    target.imvAvatar = null;
    target.llAuth = null;
    target.tvFavorite = null;
    target.tvInvite = null;
    target.llHelp = null;
    target.tvPhone = null;
    target.tvHelp = null;
    target.tvChangepass = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which holds
    // target; without it, a view still referenced elsewhere would keep the fragment reachable.
    view2131689866.setOnClickListener(null);
    view2131689866 = null;
    view2131689862.setOnClickListener(null);
    view2131689862 = null;
    view2131689875.setOnClickListener(null);
    view2131689875 = null;
    view2131689770.setOnClickListener(null);
    view2131689770 = null;
    view2131689881.setOnClickListener(null);
    view2131689881 = null;
    view2131689871.setOnClickListener(null);
    view2131689871 = null;
    view2131689874.setOnClickListener(null);
    view2131689874 = null;
    view2131689882.setOnClickListener(null);
    view2131689882 = null;
    view2131689711.setOnClickListener(null);
    view2131689711 = null;
    view2131689879.setOnClickListener(null);
    view2131689879 = null;
    view2131689880.setOnClickListener(null);
    view2131689880 = null;
    view2131689872.setOnClickListener(null);
    view2131689872 = null;
    view2131689873.setOnClickListener(null);
    view2131689873 = null;
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
    view2131689778.setOnClickListener(null);
    view2131689778 = null;
    view2131689877.setOnClickListener(null);
    view2131689877 = null;
    view2131689714.setOnClickListener(null);
    view2131689714 = null;
    view2131689878.setOnClickListener(null);
    view2131689878 = null;
    // Last of the nineteen listener removals; a view added to the constructor needs its own
    // removal and field clearing here too.
    view2131689876.setOnClickListener(null);
    view2131689876 = null;
  }
}
