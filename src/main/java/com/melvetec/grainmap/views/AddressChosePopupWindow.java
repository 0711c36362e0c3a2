/*
 * A bottom popup with three linked wheels for province, city and district. The constructor
 * inflates the picker layout and wires cancel to the animated dismiss. showWithChosenAddress then
 * loads the region tree, turns each level into a list of names for its wheel, and preselects the
 * entries matching the given address. Listeners on the upper two wheels refill the wheels below
 * them by reading the provinceList and cityList fields, so those fields must match what the wheels
 * show. Confirm reads the three wheel texts, hands them to the callback set by setGetValueCallback
 * if there is one, and closes the popup.
 */
package com.melvetec.grainmap.views;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.model.region.AreaBaseModel;
import com.melvetec.grainmap.model.region.CityModel;
import com.melvetec.grainmap.model.region.DistrictModel;
import com.melvetec.grainmap.model.region.ProvinceModel;
import com.melvetec.grainmap.utils.RegionInfoUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址选择的PopupWindow
 */

public class AddressChosePopupWindow extends DimPopupWindow {

    private WheelView mProvincePicker;
    private WheelView mCityPicker;
    private WheelView mAreaPicker;
    private TextView mSureText;
    private GetValueCallback mCallback;
    /**
     * Region models behind the wheels, indexed by wheel position; the wheel listeners read
     * provinceList and cityList when the user scrolls.
     */
    private List<ProvinceModel> provinceList;
    private List<CityModel> cityList;
    private List<DistrictModel> districtList;

    public AddressChosePopupWindow(Context context) {
        super(context);
        init(context);
    }

    /**
     * 设置标题
     */
    public void setTitle(int titleId) {
        // Searches the content view, which is the container DimWindow wraps the inflated layout
        // in, so this works once the constructor has run.
        TextView title = (TextView) getContentView().findViewById(R.id.tv_title);
        title.setText(titleId);
    }

    private void init(final Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        // Inflated without a parent; DimWindow.setContentView gives it its layout params and puts
        // it in the dimmed container.
        View mRootView = li.inflate(R.layout.window_scroll_picker, null);
        TextView cancelText = (TextView) mRootView.findViewById(R.id.tv_cancel);
        mSureText = (TextView) mRootView.findViewById(R.id.tv_sure);
        mProvincePicker = (WheelView) mRootView.findViewById(R.id.view_left_picker);
        mCityPicker = (WheelView) mRootView.findViewById(R.id.view_middle_picker);
        mAreaPicker = (WheelView) mRootView.findViewById(R.id.view_right_picker);
        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });
        setContentView(mRootView);
        setGravity(Gravity.BOTTOM);
    }

    public void showWithChosenAddress(@NonNull Activity activity, @NonNull View anchor,
                                      AddressInformation addressInformation) {
        initProvinceData(activity, addressInformation);
        // The confirm listener is replaced on each show, and it reads mCallback at tap time, so a
        // callback set after showing still gets the result.
        mSureText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String selectedProvince = mProvincePicker.getValueText();
                String selectedCity = mCityPicker.getValueText();
                String selectedDistrict = mAreaPicker.getValueText();
                if (mCallback != null) {
                    mCallback.getValue(new AddressInformation(selectedProvince, selectedCity, selectedDistrict));
                }
                dismiss();
            }
        });
        // Sizes the window to the screen height above the anchor before showing it, as in
        // DimPopupWindow.showAsPopUp.
        showAsPopUp(activity, anchor);
    }

    @NonNull
    private List<String> getProvinceData(@Nullable List<ProvinceModel> provinceList) {
        if (provinceList == null) {
            return new ArrayList<>(0);
        }
        // All three converters map models to their names in the same order, so wheel position i
        // names list entry i; a null list gives an empty wheel.
        List<String> provinceData = new ArrayList<>(provinceList.size());
        for (int i = 0; i < provinceList.size(); i++) {
            provinceData.add(provinceList.get(i).getName());
        }
        return provinceData;
    }

    private List<String> getCityData(List<CityModel> cityModels) {
        if (cityModels == null) {
            return new ArrayList<>(0);
        }
        List<String> cityData = new ArrayList<>(cityModels.size());
        for (int i = 0; i < cityModels.size(); i++) {
            cityData.add(cityModels.get(i).getName());
        }
        return cityData;
    }

    private List<String> getDistrictData(List<DistrictModel> districtModels) {
        if (districtModels == null) {
            return new ArrayList<>(0);
        }
        List<String> districtData = new ArrayList<>(districtModels.size());
        for (int i = 0; i < districtModels.size(); i++) {
            districtData.add(districtModels.get(i).getName());
        }
        return districtData;
    }

    private int getMatchedPosition(@NonNull List<? extends AreaBaseModel> areaList, @NonNull String name) {
        // Returns the index of the first entry whose name equals name, or 0 when name is null or
        // empty or nothing matches. For names [A, B, C], "B" gives 1 and "D" gives 0, so an
        // unknown address falls back to the first entry.
        if (TextUtils.isEmpty(name)) return 0;
        for (int i = 0; i < areaList.size(); i++) {
            if (name.equals(areaList.get(i).getName())) {
                return i;
            }
        }
        return 0;
    }

    protected void initProvinceData(Context context, AddressInformation addressInformation) {
        try {
            // Fills the wheels top down: each level's list comes from the entry picked on the
            // level above, so the three preselected positions form one consistent address.
            provinceList = RegionInfoUtil.getInstance(context).getProvinceList();
            // addressInformation must not be null; otherwise this throws before any wheel is
            // filled, and the catch below swallows it.
            int provincePosition = getMatchedPosition(provinceList, addressInformation.province);
            mProvincePicker.setData(getProvinceData(provinceList));
            mProvincePicker.setCurrentPosition(provincePosition);
            mProvincePicker.setOnValueChangeListener(new WheelView.OnValueChangeListener() {
                @Override
                public void onValueChange(WheelView picker, int position) {
                    // A new province resets the city wheel to its first city and the district
                    // wheel to that city's districts; cityList is updated so the city listener
                    // indexes the new list.
                    cityList = provinceList.get(position).getCityList();
                    mCityPicker.setData(getCityData(cityList)).setCurrentPosition(0);
                    List<DistrictModel> firstCityDistricts = cityList.get(0).getDistrictList();
                    mAreaPicker.setData(getDistrictData(firstCityDistricts)).setCurrentPosition(0);
                }
            });
            // Uses the matched province, or index 0 when nothing matched, to pick which cities to
            // show.
            cityList = provinceList.get(provincePosition).getCityList();
            int cityPosition = getMatchedPosition(cityList, addressInformation.city);
            mCityPicker.setData(getCityData(cityList)).setCurrentPosition(cityPosition);
            mCityPicker.setOnValueChangeListener(new WheelView.OnValueChangeListener() {
                @Override
                public void onValueChange(WheelView picker, int position) {
                    // Only the district wheel changes here; it is reset to the first district of
                    // the chosen city.
                    List<DistrictModel> districtList = cityList.get(position).getDistrictList();
                    mAreaPicker.setData(getDistrictData(districtList)).setCurrentPosition(0);
                }
            });
            districtList = cityList.get(cityPosition).getDistrictList();
            int countyPosition = getMatchedPosition(districtList, addressInformation.county);
            mAreaPicker.setData(getDistrictData(districtList)).setCurrentPosition(countyPosition);
        } catch (Throwable throwable) {
            // Any failure while filling is printed and swallowed, so the popup still opens with
            // whatever wheels were filled so far.
            throwable.printStackTrace();
        }
    }

    public void setGetValueCallback(GetValueCallback callback) {
        this.mCallback = callback;
    }


    /**
     * Receives the chosen address when confirm is tapped.
     */
    public interface GetValueCallback {
        void getValue(AddressInformation information);
    }

    /**
     * Plain holder for the three wheel texts; Serializable, so it can be written into a Bundle or
     * Intent extra.
     */
    public static class AddressInformation implements Serializable {
        public String province;
        public String city;
        public String county;

        AddressInformation(String p, String c, String d) {
            province = p;
            city = c;
            county = d;
        }

        /**
         * Leaves every field null; getMatchedPosition treats a null name as no match and selects
         * index 0.
         */
        public AddressInformation() {
        }
    }

}
