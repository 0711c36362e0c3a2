/*
 * Hosts a grain depot list and a map as two sibling fragments in one container, with a filter
 * fragment in a locked right-hand drawer, and turns the chosen address and filter values into the
 * static query maps addressParamMap and filterParamMap. Values arrive three ways: sticky EventBus
 * events (address, filter, location id), the address popup's callback, and the filter drawer.
 * Popup choices refresh the active fragment at once, while filter changes refresh it only when the
 * drawer next closes. initOther must create the address and region lookup before registering on
 * the bus, because sticky events already posted are handled during registration.
 */
package com.melvetec.grainmap.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.base.GrainBaseFragment;
import com.melvetec.grainmap.event.AddressInfoStickyEvent;
import com.melvetec.grainmap.event.FilterParamsStickyEvent;
import com.melvetec.grainmap.event.LocationIDStickyEvent;
import com.melvetec.grainmap.event.StartGrainListStickyEvent;
import com.melvetec.grainmap.event.mapandlist.NoticeListUpdateEvent;
import com.melvetec.grainmap.event.mapandlist.NoticeMapUpdateEvent;
import com.melvetec.grainmap.fragment.FilterFragment;
import com.melvetec.grainmap.fragment.GrainListFragment;
import com.melvetec.grainmap.fragment.MapFragment;
import com.melvetec.grainmap.model.DepoInfo;
import com.melvetec.grainmap.model.region.RegionLevel;
import com.melvetec.grainmap.utils.RegionInfoUtil;
import com.melvetec.grainmap.views.AddressChosePopupWindow;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrainMapAndListActivity extends GrainBaseActivity {
    /**
     * Index of the list fragment in mFragments, and the index shown first by initFragment; MAP is
     * the map fragment's slot.
     */
    public static final int LIST = 0;

    public static final int MAP = 1;

    /**
     * Static so openRightDraw, closeRightDraw and isOpen can be called without an instance; they
     * work only after initDrawer has assigned it, and they act on the drawer of the most recently
     * initialised instance.
     */
    public static DrawerLayout drawerLayout;
    /**
     * Query values for the active fragment, public and static so they can be read without an
     * instance; setFilterParam replaces this map's contents, setAddressParam replaces
     * addressParamMap's, and onDestroy empties both.
     */
    public static Map filterParamMap = new HashMap();
    public static Map addressParamMap = new HashMap();
    /**
     * The address last received by sticky event or picked in the popup; it also seeds the popup's
     * initial selection when the popup is shown again.
     */
    private static AddressChosePopupWindow.AddressInformation currentAddressInfomation;
    /**
     * Set by a filter event, cleared when the drawer opens, and checked when the drawer closes to
     * decide whether the active fragment must reload.
     */
    private static boolean isNeedRefresh;
    @BindView(R.id.anchor)
    TextView anchor;
    @BindView(R.id.fl_container_right)
    FrameLayout flContainerRight;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.imv_back)
    ImageView imvBack;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.ll_left_back)
    LinearLayout llLeftBack;


    /**
     * Slot LIST holds the list fragment and slot MAP the map fragment; both are created anew on
     * every initFragment call.
     */
    GrainBaseFragment[] mFragments = new GrainBaseFragment[2];
    private AddressChosePopupWindow mChoseAreaPopupWindow;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private DepoInfo depoInfo;
    private List<DepoInfo.DataBean.DataListBean> dataList;
    private RegionInfoUtil regionInfoUtil;

    /**
     * Finds the narrowest level the address pins down by testing from county outwards against the
     * localized all string. Example: a county equal to the all string with a real city name gives
     * CITY; if city and province are also the all string, the result is ALL. A real county gives
     * COUNTY whatever city and province hold.
     */
    private RegionLevel checkRegionLevel(AddressChosePopupWindow.AddressInformation currentAddressInfomation) {
        RegionLevel regionLevel = RegionLevel.COUNTY;
        String allString = MapApplication.getInstance().getResources().getString(R.string.all);
        if (currentAddressInfomation.county.equals(allString)) {
            regionLevel = RegionLevel.CITY;
            if (currentAddressInfomation.city.equals(allString)) {
                regionLevel = RegionLevel.PROVINCE;
                if (currentAddressInfomation.province.equals(allString)) {
                    regionLevel = RegionLevel.ALL;
                }
            }
        }

        return regionLevel;
    }

    public static void closeRightDraw() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * Starts with an empty address so currentAddressInfomation is non-null before a sticky event
     * or a popup click reads it.
     */
    private void initAddressDialog() {
        mChoseAreaPopupWindow = new AddressChosePopupWindow(GrainMapAndListActivity.this);
        currentAddressInfomation = new AddressChosePopupWindow.AddressInformation();
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        //forbid user slide drawer layout
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The drawer is unlocked only while it is open, so the user can swipe it shut but never
        // swipe it open; it opens only through openRightDraw.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // Because of this reset, only filter events that arrive while the drawer is open
                // cause a refresh when it closes.
                isNeedRefresh = false;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

                // Hides a soft keyboard that may still be up from text entry before the drawer
                // closed.
                hideIputKeyboard(GrainMapAndListActivity.this);
                if (isNeedRefresh) {
                    //刷新
                    noticeToRefreshData();
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    /**
     * The filter fragment is loaded only when none is found, so it is not added a second time; the
     * list fragment is the one shown first, with the map fragment loaded alongside it in the same
     * container.
     */
    private void initFragment() {
        FilterFragment filterFragment = findFragment(FilterFragment.class);
        if (filterFragment == null) {
            loadRootFragment(R.id.fl_container_right, FilterFragment.newInstance("", ""));
        }
        mFragments[LIST] = GrainListFragment.newInstance("", "");
        mFragments[MAP] = MapFragment.newInstance("", "");

        loadMultipleRootFragment(R.id.fl_container, LIST/* targetIndex */, mFragments[LIST], mFragments[MAP]);
    }

    /**
     * Requires initDrawer to have run, since drawerLayout is null until then.
     */
    public static boolean isOpen() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            return true;
        }
        return false;
    }

    /**
     * Posts a refresh event only for the type of the active fragment; if neither fragment is
     * active, nothing is posted.
     */
    private void noticeToRefreshData() {
        if ((getActiveFragment()) instanceof MapFragment) {
            EventBus.getDefault().post(new NoticeMapUpdateEvent());
        } else if (getActiveFragment() instanceof GrainListFragment) {
            EventBus.getDefault().post(new NoticeListUpdateEvent());
        }
    }

    public static void openRightDraw() {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * A positive location id wins and is stored directly as the county value; zero or a negative
     * id falls back to the region names in currentAddressInfomation, turned into an id by
     * regionInfoUtil. The map is cleared first, so at most one of province, city or county is
     * present, and the ALL level leaves it empty. Example: a real city with county set to the all
     * string stores only the city key.
     */
    private void setAddressParam(int locationId) {
        addressParamMap.clear();
        if (locationId > 0) {
            addressParamMap.put("county", "" + locationId);
        } else {
            if (currentAddressInfomation != null) {
                RegionLevel regionLevel = checkRegionLevel(currentAddressInfomation);
                switch (regionLevel) {
                    case PROVINCE:
                        String provinceId = regionInfoUtil.getProvinceId(currentAddressInfomation.province);
                        addressParamMap.put("province", provinceId);
                        break;
                    case CITY:
                        String cityId = regionInfoUtil.getCityId(currentAddressInfomation.city);
                        addressParamMap.put("city", cityId);
                        break;
                    case COUNTY:
                        // The district lookup key is the city name joined directly to the county
                        // name, with no separator.
                        String districtId = regionInfoUtil.getDistrictId(currentAddressInfomation.city + currentAddressInfomation.county);
                        addressParamMap.put("county", districtId);
                        break;
                }
            }
        }
    }

    /**
     * Replaces rather than merges, so keys missing from the new map are dropped; an empty map
     * leaves filterParamMap empty.
     */
    private void setFilterParam(Map map) {
        filterParamMap.clear();
        if (!map.isEmpty())
            filterParamMap.putAll(map);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_grain_map_and_list;
    }

    /**
     * 隐藏软键盘
     *
     * @param context
     */
    public void hideIputKeyboard(Context context) {
        // The context must be an Activity or this cast throws ClassCastException. The work is
        // posted to the UI thread, and nothing happens when no view has focus, because the window
        // token is taken from the focused view.
        final Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }
            }
        });
    }

    @Override
    public void initOther() {
        initAddressDialog();

        regionInfoUtil = RegionInfoUtil.getInstance(GrainMapAndListActivity.this);
        // Sticky events already posted are delivered during this call, and their handlers use
        // regionInfoUtil and currentAddressInfomation, so both are set up before it.
        EventBus.getDefault().register(GrainMapAndListActivity.this);


        initFragment();
        initDrawer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAddressInfoStickyEvent(AddressInfoStickyEvent event) {
        currentAddressInfomation = event.information;
        Log.v("shao_depolist", "onAddressInfoStickyEvent");

        // Zero makes setAddressParam derive the ids from the region names; no refresh is posted
        // here.
        setAddressParam(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so this destroyed instance receives no further events.
        EventBus.getDefault().unregister(GrainMapAndListActivity.this);
        // Sticky events and the static maps are cleared so the next instance does not start with
        // this one's last address, filter or location.
        EventBus.getDefault().removeStickyEvent(AddressInfoStickyEvent.class);
        EventBus.getDefault().removeStickyEvent(FilterParamsStickyEvent.class);
        EventBus.getDefault().removeStickyEvent(LocationIDStickyEvent.class);
        EventBus.getDefault().removeStickyEvent(StartGrainListStickyEvent.class);
        addressParamMap.clear();
        filterParamMap.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onFilterParamsStickyEvent(FilterParamsStickyEvent event) {
        setFilterParam(event.filterParams);

        // The refresh itself waits until the drawer closes.
        isNeedRefresh = true;

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLocationIDStickyEvent(LocationIDStickyEvent event) {
        // The id is applied as given; a value of zero or less falls back to the current address
        // names.
        setAddressParam(event.location);
    }

    @OnClick({R.id.rl_search, R.id.imv_back, R.id.tv_search, R.id.tv_filter, R.id.tv_switch, R.id.ll_left_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
            case R.id.tv_search:
                // The callback is replaced on each click; a chosen address updates the maps and
                // refreshes the active fragment at once, without going through the drawer.
                mChoseAreaPopupWindow.setGetValueCallback(new AddressChosePopupWindow.GetValueCallback() {
                    @Override
                    public void getValue(@NonNull AddressChosePopupWindow.AddressInformation new_information) {
                        currentAddressInfomation = new_information;
                        setAddressParam(0);
                        noticeToRefreshData();

                    }
                });
                mChoseAreaPopupWindow.showWithChosenAddress(GrainMapAndListActivity.this, anchor, currentAddressInfomation);
                break;
            case R.id.imv_back:
            case R.id.ll_left_back:
                finish();
                break;
            case R.id.tv_filter:
                openRightDraw();
                break;
            case R.id.tv_switch:
                // showHideFragment shows its first argument and hides its second, so this switches
                // to whichever of the two fragments is not active.
                if ((getActiveFragment()) instanceof MapFragment) {
                    showHideFragment(mFragments[LIST], mFragments[MAP]);
                } else if (getActiveFragment() instanceof GrainListFragment) {
                    showHideFragment(mFragments[MAP], mFragments[LIST]);
                }
                break;
        }
    }

    @Override
    public void post(Runnable action) {

    }
}
