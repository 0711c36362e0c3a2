/*
 * Base for the main-screen activities built on the Fragmentation SupportActivity. onCreate
 * registers with AppManager, sets the subclass layout, binds annotated views with ButterKnife and
 * then calls initOther, so subclasses can use their bound fields there. onDestroy unregisters the
 * activity, and getActiveFragment finds the fragment currently in front.
 */
package com.melvetec.grainmap.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.List;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivity;

/**
 * 主界面 Activity 基类: setContentView(getLayoutId()) → ButterKnife.bind → initOther()
 */
public abstract class GrainBaseActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initOther();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
    }

    /**
     * 当前显示的 fragment: 最后加入的、已 resume 且未隐藏的 ISupportFragment, 没有时为 null
     */
    public ISupportFragment getActiveFragment() {
        // A null list means no fragments, which yields null.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return null;
        }
        // Scans from the end, so the most recently added ISupportFragment that is resumed and not
        // hidden wins; for example, with [A, B] both resumed and shown, B is returned.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof ISupportFragment && fragment.isResumed() && !fragment.isHidden()) {
                return (ISupportFragment) fragment;
            }
        }
        return null;
    }

    public abstract int getLayoutId();

    public abstract void initOther();
}
