/*
 * Binds views in the AuthActivity layout to that activity's fields and sends clicks on five of
 * them to its single onViewClicked method. Unbinding undoes all of this. The constructor looks up
 * each required view under the given root and casts it to the field's widget type. Each clickable
 * view is also kept in a private field so that unbind can detach its listener later. unbind may
 * run only once after construction; a second call throws because target has already been cleared.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class AuthActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so this field also serves as the record that unbinding has already
     * happened.
     */
    private AuthActivity target;

    /**
     * These five fields hold the views that were given click listeners. They are kept only so that
     * unbind can remove those listeners and drop the references.
     */
    private View view2131689696;
    private View view2131689941;
    private View view2131689896;
    private View view2131689694;
    private View view2131689942;

    @UiThread
    public AuthActivity_ViewBinding(AuthActivity target) {
        // The window's decor view is the search root, so every bound view must already be in the
        // activity's content when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthActivity_ViewBinding(final AuthActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws, naming the quoted field, if the view is missing or has
        // another type. A layout mismatch therefore fails here instead of leaving a null field.
        target.etCompanyId = Utils.findRequiredViewAsType(source, R.id.et_company_id, "field 'etCompanyId'", EditText.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        // The same View instance is cast into the field, stored for unbind and given the listener,
        // so all three refer to one object.
        view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onViewClicked'");
        target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", Button.class);
        view2131689696 = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous click's
        // posted reset has run. All five listeners call the same onViewClicked, which must tell
        // the views apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view2131689941 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAuthState = Utils.findRequiredViewAsType(source, R.id.tv_auth_state, "field 'tvAuthState'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
        target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
        view2131689896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
        target.etCompanyAddress = Utils.findRequiredViewAsType(source, R.id.et_company_address, "field 'etCompanyAddress'", EditText.class);
        view = Utils.findRequiredView(source, R.id.auth_pic, "field 'authPic' and method 'onViewClicked'");
        target.authPic = Utils.castView(view, R.id.auth_pic, "field 'authPic'", ImageView.class);
        view2131689694 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view2131689942 = view;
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
        AuthActivity target = this.target;
        // The field is copied to a local and cleared before anything else, so a repeated unbind
        // throws here instead of nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCompanyId = null;
        target.tvRight = null;
        target.btnPost = null;
        target.toolbar = null;
        target.llBack = null;
        target.tvAuthState = null;
        target.imvLeft = null;
        target.etCompanyName = null;
        target.etCompanyAddress = null;
        target.authPic = null;
        target.tvUsername = null;
        target.tvTitle = null;

        // The listeners are removed before the stored views are dropped. Each anonymous listener
        // captures target, so a listener left attached would keep the activity reachable through
        // its view.
        view2131689696.setOnClickListener(null);
        view2131689696 = null;
        view2131689941.setOnClickListener(null);
        view2131689941 = null;
        view2131689896.setOnClickListener(null);
        view2131689896 = null;
        view2131689694.setOnClickListener(null);
        view2131689694 = null;
        view2131689942.setOnClickListener(null);
        view2131689942 = null;
    }
}
