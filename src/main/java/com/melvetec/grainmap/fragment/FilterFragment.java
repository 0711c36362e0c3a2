/*
 * Drives the filter panel in the right-hand drawer of GrainMapAndListActivity. It collects price,
 * unit-weight, moisture, mildew and station limits and broadcasts them as a
 * FilterParamsStickyEvent on the default EventBus. On setup it registers a radio listener and asks
 * STATION_TRAIN, using the user's token, for train stations, which then feed the station
 * autocomplete. Choosing train shows the station box and hides the tips text, while boat or car do
 * the reverse. Reset clears the form and posts an empty map; search checks the price range, posts
 * the filled map and closes the drawer.
 */
package com.melvetec.grainmap.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseFragment;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.event.FilterParamsStickyEvent;
import com.melvetec.grainmap.model.TrainInfo;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.utils.search.SearchAdapter;
import com.melvetec.grainmap.views.MyRadioButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

public class FilterFragment extends GrainBaseFragment {
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_highprice)
    EditText etHighprice;
    @BindView(R.id.et_low_price)
    EditText etLowprice;
    @BindView(R.id.act_search)
    AutoCompleteTextView actSearch;
    @BindView(R.id.et_low_mildew)
    EditText etLowMildew;
    @BindView(R.id.et_low_water)
    EditText etLowWater;
    @BindView(R.id.reset)
    Button reset;
    @BindView(R.id.rb_boat)
    MyRadioButton rbBoat;
    @BindView(R.id.rb_train)
    MyRadioButton rbTrain;
    @BindView(R.id.et_low_unit_weight)
    EditText etLowUnitWeight;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.rb_car)
    MyRadioButton rbCar;
    @BindView(R.id.search)
    Button search;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    /**
     * Starting array only: initSearchAdapter overwrites every slot with server station names
     * before the array reaches the adapter.
     */
    private String[] stationNames = new String[]{"石家庄火车站", "上海火车站"};

    /**
     * Set to an empty list in initOther, then replaced by response.data once the station request
     * reports success.
     */
    private List<TrainInfo.DataBean> trainList;
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Empties all six text inputs and hides the station box, leaving tvTips as it is. toggle is
     * called only on a button that is checked, so an unchecked button is never flipped on here.
     */
    private void clearAll() {
        etLowMildew.setText("");
        etLowWater.setText("");
        etLowUnitWeight.setText("");
        etHighprice.setText("");
        etLowprice.setText("");
        actSearch.setText("");
        if (rbBoat.isChecked()) rbBoat.toggle();
        if (rbCar.isChecked()) rbCar.toggle();
        if (rbTrain.isChecked()) rbTrain.toggle();
        actSearch.setVisibility(View.GONE);

    }

    private void hideAll() {

    }

    /**
     * Used for boat and car: hides the station box and shows the tips text, the reverse of
     * showSearch.
     */
    private void hideSearch() {
        actSearch.setVisibility(View.GONE);
        tvTips.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the newly checked id to the search-box visibility. Any other id, such as -1 when the
     * group's selection is cleared, matches no case and leaves visibility unchanged.
     */
    private void initRadio() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_train:
                        showSearch();
                        break;
                    case R.id.rb_boat:
                        hideSearch();
                        break;
                    case R.id.rb_car:
                        hideSearch();
                        break;
                }
            }
        });
    }


    /**
     * Runs only after a successful station response. Worked example: 3 stations returned makes
     * copyOf grow the 2-slot array to 3 (padding with null), and the loop then fills all 3. With 1
     * station, the array is cut to 1 and that slot is overwritten.
     */
    private void initSearchAdapter() {
        // size the station array to the stations the server returns, so no placeholder is left
        if (trainList.size() != stationNames.length) {
            stationNames = Arrays.copyOf(stationNames, trainList.size());
        }
        for (int i = 0; i < trainList.size(); i++) {
            stationNames[i] = trainList.get(i).station;
        }
        // The adapter takes the finished array, so any later change of trainList needs another
        // call to this method to show up.
        SearchAdapter< String > searchAdapter = new SearchAdapter<>(_mActivity, android.R.layout.simple_list_item_1, stationNames, -1);
        actSearch.setAdapter(searchAdapter);
    }

    /**
     * Stores both strings in the arguments Bundle rather than in fields, so the fragment framework
     * can hand them back after the fragment is recreated.
     */
    public static FilterFragment newInstance(String param1, String param2) {
        FilterFragment fragment = new FilterFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    private void showSearch() {
        actSearch.setVisibility(View.VISIBLE);
        tvTips.setVisibility(View.GONE);
    }

    /**
     * Sends only the current token as a form parameter. An error, or a response whose result is
     * false, changes nothing, so the station box keeps whatever adapter it already had, which is
     * none on first load.
     */
    public void getData() {
        HashMap< String, String > params = new HashMap<>();
        params.put("token", MapApplication.getInstance().token);
        String searchUrl = NetConfig.STATION_TRAIN;
        OkHttpClientManager.postAsyn(searchUrl, new OkHttpClientManager.ResultCallback< TrainInfo>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(TrainInfo response) {

                if (response.result) {
                    trainList = response.data;
                    initSearchAdapter();
                }
            }
        }, params);
    }

    /**
     * Adds a key only for an input that StringUtils.isEmpty rejects as empty, and passes the text
     * through without parsing it. Example: low price "100" and water "14" with the rest blank give
     * {fromPrice=100, maxWet=14}. With every field blank the map is empty.
     */
    public Map< String, String > getFilterParams() {
        HashMap< String, String > searchParams = new HashMap<>();
        String et_low_price = etLowprice.getText().toString();
        String etHigh_price = etHighprice.getText().toString();
        String et_low_unit_weight = etLowUnitWeight.getText().toString();
        String et_low_water = etLowWater.getText().toString();
        String et_low_mildew = etLowMildew.getText().toString();
        String act_search = actSearch.getText().toString();

        if (!StringUtils.isEmpty(et_low_price)) {
            searchParams.put("fromPrice", et_low_price);
        }
        if (!StringUtils.isEmpty(etHigh_price)) {
            searchParams.put("toPrice", etHigh_price);
        }
        if (!StringUtils.isEmpty(et_low_unit_weight)) {
            searchParams.put("minUnitWeight", et_low_unit_weight);
        }
        if (!StringUtils.isEmpty(et_low_water)) {
            searchParams.put("maxWet", et_low_water);
        }
        if (!StringUtils.isEmpty(et_low_mildew)) {
            searchParams.put("maxMildew", et_low_mildew);
        }
        if (!StringUtils.isEmpty(act_search)) {
            searchParams.put("station", act_search);
        }
        // transType follows from station text alone, not from which radio button is checked, so
        // choosing boat or car adds no transType key.
        if (!StringUtils.isEmpty(act_search)) {
            searchParams.put("transType", "train");
        }
        return searchParams;
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_filter;
    }

    /**
     * Creates the empty station list and the radio listener first, then starts the asynchronous
     * station request.
     */
    @Override protected void initOther() {
        trainList = new ArrayList<>();
        initRadio();
        getData();

    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Uses the fragmentation library's horizontal animator for this fragment's transitions.
     */
    @Override public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onStart() {
        super.onStart();
    }

    @Override public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override public void onSupportVisible() {
        super.onSupportVisible();
    }

    /**
     * Runs for the three transport buttons as well as the two action buttons, alongside the
     * RadioGroup listener set in initRadio.
     */
    @OnClick({ R.id.rb_train, R.id.rb_boat, R.id.rb_car, R.id.reset, R.id.search }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rb_train:
            case R.id.rb_boat:
            case R.id.rb_car:
                // When none of the three buttons is checked, both the station box and the tips
                // text are hidden.
                if (rbBoat.isChecked() || rbTrain.isChecked() || rbCar.isChecked()) {

                } else {
                    actSearch.setVisibility(View.GONE);
                    tvTips.setVisibility(View.GONE);
                }
                break;
            case R.id.reset:
                // Clearing happens before getFilterParams reads the inputs, so the posted map is
                // empty, and the drawer stays open.
                clearAll();
                EventBus.getDefault().post(new FilterParamsStickyEvent(getFilterParams()));
                break;
            case R.id.search:
                // The check rejects a low bound above the high bound, e.g. low 300 and high 200.
                String lowPrice = etLowprice.getText().toString();
                String highPrice = etHighprice.getText().toString();
                // Bounds are compared only when both are filled, so a one-sided range passes
                // straight through.
                if (!lowPrice.equals("") && !highPrice.equals("")) {
                    int low = Integer.parseInt(lowPrice);
                    int high = Integer.parseInt(highPrice);
                    if (low > high) {
                        Toast.makeText(_mActivity, R.string.price_check, Toast.LENGTH_SHORT).show();
                        // Returning here posts nothing and keeps the drawer open, so the user can
                        // correct the range.
                        return;
                    }
                }
                // The event is posted before the drawer closes, so subscribers get the new filters
                // during the same click.
                EventBus.getDefault().post(new FilterParamsStickyEvent(getFilterParams()));
                GrainMapAndListActivity.closeRightDraw();
                break;
        }
    }

    /**
     * Overrides post(Runnable) with an empty body, so a runnable passed to this fragment's post is
     * not run.
     */
    @Override
    public void post(Runnable runnable) {
    }
}
