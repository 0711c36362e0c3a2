/*
 * Collects price and quality limits from text fields and, on confirm, closes itself and hands the
 * limits on as sticky EventBus events. Because the events are sticky, a subscriber that registers
 * later, such as GrainMapAndListActivity's sticky filter handler, still receives the filter map.
 * The back controls close the screen without posting anything.
 */
package com.melvetec.grainmap.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.event.FilterParamsStickyEvent;
import com.melvetec.grainmap.event.StartGrainListStickyEvent;
import com.melvetec.grainmap.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

//筛选条件输入//为你找粮

public class IntelligentGrainConditionActivity extends GrainBaseActivity {
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.et_low_price)
    EditText etLowPrice;
    @BindView(R.id.et_high_price)
    EditText etHighPrice;
    @BindView(R.id.et_low_rongzhong)
    EditText etLowRongzhong;
    @BindView(R.id.et_low_shuifen)
    EditText etLowShuifen;
    @BindView(R.id.et_low_meibian)
    EditText etLowMeibian;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.imv_left)
    ImageView imvLeft;

    @Override
    public int getLayoutId() {
        return R.layout.activity_intelligent_grain_condition;
    }

    @Override
    public void initOther() {
        tvTitle.setText("为你找粮");
    }

    @Override
    public void post(Runnable action) {

    }


    @OnClick({R.id.tv_sure, R.id.imv_left, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:

                // finish only schedules the close, so the fields can still be read when
                // getFilterParams runs on the next line. Both events stay on the bus until
                // removed; GrainMapAndListActivity.onDestroy removes them.
                finish();
                EventBus.getDefault().postSticky(new FilterParamsStickyEvent(getFilterParams()));
                EventBus.getDefault().postSticky(new StartGrainListStickyEvent());
                break;
            case R.id.imv_left:
            case R.id.ll_back:
                finish();
                break;
        }
    }

    /*
     *  获取筛选条件
     * */
    private Map<String, String> getFilterParams() {
        // Each field is trimmed and added only when StringUtils.isEmpty says it is not empty, so
        // the map holds between zero and five entries. Example: a low price typed as ' 12 ' is
        // stored as '12' under fromPrice.
        String lowPrice = etLowPrice.getText().toString().trim();
        String highPrice = etHighPrice.getText().toString().trim();
        String lowRongzhong = etLowRongzhong.getText().toString().trim();
        String lowShuifen = etLowShuifen.getText().toString().trim();
        String lowMeibian = etLowMeibian.getText().toString().trim();

        Map<String, String> filterParams = new HashMap<>();

        // Each field maps to one fixed key; the three quality fields go to minUnitWeight, maxWet
        // and maxMildew in that order.
        if (!StringUtils.isEmpty(lowPrice)) {
            filterParams.put("fromPrice", lowPrice);
        }

        if (!StringUtils.isEmpty(highPrice)) {
            filterParams.put("toPrice", highPrice);
        }

        if (!StringUtils.isEmpty(lowRongzhong)) {
            filterParams.put("minUnitWeight", lowRongzhong);
        }

        if (!StringUtils.isEmpty(lowShuifen)) {
            filterParams.put("maxWet", lowShuifen);
        }

        if (!StringUtils.isEmpty(lowMeibian)) {
            filterParams.put("maxMildew", lowMeibian);
        }

        return filterParams;
    }
}
