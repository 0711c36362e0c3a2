/*
 * Inflates R.layout.fragment_test as the fragment's view and leaves data and listener setup empty.
 */
package com.melvetec.grainmap.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.base.BaseFragment;

public class TestFragment extends BaseFragment{
  private View mView;

  @Override
  public View initView() {
    // With a null root, the layout parameters of the inflated root element are not applied against
    // a parent.
    mView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_test,null);
    return mView;
  }

  @Override
  public void initData() {

  }

  @Override
  public void initListener() {

  }
}
