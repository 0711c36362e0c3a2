/*
 * Supplies the home tab's view by inflating its layout with no parent. Data loading and listener
 * setup do nothing.
 */
package com.melvetec.grainmap.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.base.BaseFragment;

public class HomeFragment extends BaseFragment {

    private View mView;
    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public View initView() {
        // With a null root, the layout's top-level layout_* attributes are not applied.
        mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home,null);
        return mView;

    }
}
