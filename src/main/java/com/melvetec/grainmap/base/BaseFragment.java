/*
 * Gives fragments a fixed setup order. The subclass builds its root view in code through initView,
 * and after the host activity's onCreate it gets initData and then initListener.
 */
package com.melvetec.grainmap.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 简单 Fragment 基类: initView() 作为根布局, 之后 initData() / initListener()
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so data loading and listeners can use the views built in
        // initView.
        initData();
        initListener();
    }

    public abstract View initView();

    public abstract void initData();

    public abstract void initListener();
}
