/*
 * Shows the guide screen that leads to IntelligentGrainConditionActivity. Each time it is created,
 * it stores false under isGrainGuideFirstOpen. initOther sets the title. The start button opens
 * the condition screen and closes the guide, while the two back controls only close it.
 */
package com.melvetec.grainmap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.utils.PreferenceUtil;

public class IntelligentGrainGuideActivity extends GrainBaseActivity {
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.imv_left)
    ImageView imvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_start)
    TextView tvStart;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is written on every creation, after super.onCreate, so the guide counts as seen
        // once it opens, even if the user leaves without pressing start.
        PreferenceUtil.getInstance(this).setPreference("isGrainGuideFirstOpen",false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_grain_guide;
    }

    @Override
    public void initOther() {
        tvTitle.setText("为你找粮");
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * These ids must match the views the binding class attaches listeners to. Any other id
     * reaching this method falls through the switch and does nothing.
     */
    @OnClick({R.id.tv_start, R.id.imv_left, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                startActivity(new Intent(this,IntelligentGrainConditionActivity.class));
                // Finishing after starting the next screen removes the guide from the back stack,
                // so Back from the condition screen does not return here.
                finish();
                break;
            case R.id.imv_left:
            case R.id.ll_back:
                finish();
                break;
        }
    }
}
