/*
 * Base fragment that, inside onCreateView, inflates the subclass layout without attaching it,
 * binds ButterKnife fields against that root, and then calls initOther.
 */
package com.melvetec.grainmap.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment 基类: 加载 getLayoutResource() → ButterKnife.bind → initOther()
 */
public abstract class GrainBaseFragment extends SupportFragment {

    /**
     * Holds the view last built in onCreateView, so subclasses can look up views in it.
     */
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the attaching to the fragment manager, and the container only
        // supplies the layout parameters.
        rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        initOther();
        return rootView;
    }

    protected abstract int getLayoutResource();

    protected abstract void initOther();
}
