/*
 * Binds ChangePassActivity's three password inputs, its title and three clickable views, and sends
 * every click on the back area, back icon and confirm text to onViewClicked. unbind clears the
 * fields and listeners again and may run only once.
 */
package com.melvetec.grainmap.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvetec.grainmap.R;

public class ChangePassActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already gone.
     */
    private ChangePassActivity target;

    /**
     * These three fields hold the views that got listeners, kept so that unbind can detach them.
     */
    private View view2131689941;
    private View view2131689700;
    private View view2131689896;

    @UiThread
    public ChangePassActivity_ViewBinding(ChangePassActivity target) {
        // Looks up views under the decor view, so the activity's content must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePassActivity_ViewBinding(final ChangePassActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a wrong widget type throws an exception naming the quoted field, so
        // layout mismatches fail when binding happens.
        target.etRenewpass = Utils.findRequiredViewAsType(source, R.id.et_renewpass, "field 'etRenewpass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
        target.llBack = Utils.castView(view, R.id.ll_back, "field 'llBack'", LinearLayout.class);
        view2131689941 = view;
        // Debounced: a second click that arrives before the previous one's posted reset has run is
        // dropped. This keeps a quick double tap on the confirm text from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        view2131689700 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etNewpass = Utils.findRequiredViewAsType(source, R.id.et_newpass, "field 'etNewpass'", EditText.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imv_left, "field 'imvLeft' and method 'onViewClicked'");
        target.imvLeft = Utils.castView(view, R.id.imv_left, "field 'imvLeft'", ImageView.class);
        view2131689896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etOldpass = Utils.findRequiredViewAsType(source, R.id.et_oldpass, "field 'etOldpass'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePassActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etRenewpass = null;
        target.llBack = null;
        target.tvSure = null;
        target.etNewpass = null;
        target.tvTitle = null;
        target.imvLeft = null;
        target.etOldpass = null;

        // The anonymous listeners capture target, so they are removed before the views are
        // released.
        view2131689941.setOnClickListener(null);
        view2131689941 = null;
        view2131689700.setOnClickListener(null);
        view2131689700 = null;
        view2131689896.setOnClickListener(null);
        view2131689896 = null;
    }
}
