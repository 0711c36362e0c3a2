/*
 * Main screen that puts the map fragment in the centre container and a personal fragment in the
 * left drawer, and routes toolbar clicks: the personal and filter buttons open the left and right
 * drawers, the search views open an address picker, and the switch button starts
 * GrainMapAndListActivity. The chosen address lives in the static currentAddressInfomation, starts
 * as "all" at every level, and reaches other screens through sticky EventBus events. On create it
 * asks the server for the newest version code and starts an update prompt when it beats the
 * installed one. Between onStart and onStop a sticky event can trigger the switch to the list
 * screen.
 */
package com.melvetec.grainmap.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.SupportMapFragment;
import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseActivity;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.event.AddressInfoStickyEvent;
import com.melvetec.grainmap.event.AddressInfoToMapStickyEvent;
import com.melvetec.grainmap.event.StartGrainListStickyEvent;
import com.melvetec.grainmap.fragment.FilterFragment;
import com.melvetec.grainmap.fragment.GrainDepoListFragment;
import com.melvetec.grainmap.fragment.GrainMapFragment;
import com.melvetec.grainmap.fragment.PersonalFragment;
import com.melvetec.grainmap.map.LocationService;
import com.melvetec.grainmap.model.AppUpdate;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.region.RegionLevel;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;
import com.melvetec.grainmap.utils.RegionInfoUtil;
import com.melvetec.grainmap.views.AddressChosePopupWindow;

import ezy.boost.update.ICheckAgent;
import ezy.boost.update.IUpdateChecker;
import ezy.boost.update.IUpdateParser;
import ezy.boost.update.UpdateInfo;
import ezy.boost.update.UpdateManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrainMapActivity extends GrainBaseActivity implements BDLocationListener {

    private SupportMapFragment mapFragment;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.topinfo)
    LinearLayout topinfo;
    @BindView(R.id.anchor)
    TextView anchor;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_toolbar)
    LinearLayout llToolbar;
    @BindView(R.id.avg_price)
    TextView avgPrice;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.fl_container_left)
    FrameLayout flContainerLeft;
    /**
     * Static so the drawer helpers below can be called without an instance; it stays null until
     * initDrawer runs, so any call before that throws a NullPointerException.
     */
    public static DrawerLayout drawerLayout;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.count)
    TextView count;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_personal)
    ImageView tvPersonal;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.fl_container_right)
    FrameLayout flContainerRight;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    /**
     * Shared, static selection read by getAdressLocation and passed to the address picker so it
     * reopens on the last choice; initAddressDialog resets it to "all" for province, city and
     * county.
     */
    public static AddressChosePopupWindow.AddressInformation currentAddressInfomation;
    private AddressChosePopupWindow mChoseAreaPopupWindow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_grain_map;
    }


    /**
     * Opening from code works even though initDrawer locks the drawers closed, because that lock
     * only blocks the user's swipe gesture.
     */
    public static void openLeftDraw() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public static void openRightDraw() {
        drawerLayout.openDrawer(Gravity.END);
    }

    public static void closeLeftDraw() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public static void closeRightDraw() {
        drawerLayout.closeDrawer(Gravity.END);
    }

    /**
     * True when either the left or the right drawer is open.
     */
    public static boolean isOpen() {
        return drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END);
    }

    /**
     * Builds fragments, then the drawer, then the picker and the default address; regionInfoUtil
     * must be set before getAdressLocation runs, since it is used there without a null check.
     */
    @Override
    public void initOther() {
        initFragment();
        initDrawer();
        initAddressDialog();
        regionInfoUtil = RegionInfoUtil.getInstance(this);
    }

    /**
     * The default address is "all" at all three levels, so checkRegionLevel reports PROVINCE until
     * the user picks something narrower.
     */
    private void initAddressDialog() {
        mChoseAreaPopupWindow = new AddressChosePopupWindow(GrainMapActivity.this);
        currentAddressInfomation = new AddressChosePopupWindow.AddressInformation();
        currentAddressInfomation.province = MapApplication.getInstance().getResources().getString(R.string.all);
        currentAddressInfomation.city = MapApplication.getInstance().getResources().getString(R.string.all);
        currentAddressInfomation.county = MapApplication.getInstance().getResources().getString(R.string.all);
    }


    ///左右两边的控件锁定解放的监听器
    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Locked closed so neither drawer can be swiped open; they open only through openLeftDraw
        // and openRightDraw.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            // Unlocks while a drawer is open so the user can swipe or tap outside to close it.
            @Override
            public void onDrawerOpened(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            // Relocks on close, which restores the start state set in initDrawer.
            @Override
            public void onDrawerClosed(View drawerView) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private GrainDepoListFragment grainDepoListFragment;
    private FilterFragment filterFragment;

    /**
     * Each fragment is loaded only when findFragment returns null, so a fragment that is already
     * present is not added a second time.
     */
    private void initFragment() {
        GrainMapFragment grainMapFragment = findFragment(GrainMapFragment.class);
        if (grainMapFragment == null) {
            loadRootFragment(R.id.fl_container, GrainMapFragment.newInstance("", ""));
        }
        PersonalFragment personalFragment = findFragment(PersonalFragment.class);
        if (personalFragment == null) {
            loadRootFragment(R.id.fl_container_left, PersonalFragment.newInstance("", ""));
        }
    }

    private int version;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the version request is sent once per creation of the
        // activity.
        getVertion();
    }

    /**
     * Reads the installed app's versionCode; a missing package makes getPackageInfo throw, which
     * the caller catches.
     */
    private int getVersionCode() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
        return packageInfo.versionCode;
    }

    private Map params = new HashMap();
    private static Map searchParams = new HashMap();
    private LocationService locationService;

    @Override
    protected void onStart() {
        // The service comes from the application object; onDestroy uses the same reference to
        // unregister this listener.
        locationService = ((MapApplication) getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(this);
        //注册监听
        super.onStart();
        // Registering after super.onStart makes EventBus deliver any pending sticky
        // StartGrainListStickyEvent at once, so the switch click below runs as soon as the screen
        // starts.
        EventBus.getDefault().register(this);
    }

    /**
     * Sticky and on the main thread, so an event posted before this screen registered still
     * arrives and can touch views safely.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStartGrainListStickyEvent(StartGrainListStickyEvent event) {
        switchToList();
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Removing the sticky event after unregistering stops it from firing again on the next
        // onStart and reopening the list screen.
        EventBus.getDefault().removeStickyEvent(StartGrainListStickyEvent.class);
        super.onStop();
    }

    /**
     * Maps the current selection to a region id by its level; it returns an empty string when no
     * selection exists. Example: city "A" with county "B" is looked up as the district "AB".
     */
    private String getAdressLocation() {
        RegionLevel level;
        String regionId = "";
        if (currentAddressInfomation != null) {
            level = checkRegionLevel(currentAddressInfomation);
            switch (level) {
                case COUNTY:
                    // Districts are keyed by city name plus county name, so counties of the same
                    // name in different cities stay apart.
                    regionId = regionInfoUtil.getDistrictId(currentAddressInfomation.city + currentAddressInfomation.county);
                    break;
                case CITY:
                    regionId = regionInfoUtil.getCityId(currentAddressInfomation.city);
                    break;
                case PROVINCE:
                    regionId = regionInfoUtil.getProvinceId(currentAddressInfomation.province);
                    break;
            }

        }
        return regionId;
    }

    /**
     * Posts the app type and login token to the version endpoint; an error shows the exception
     * message in a toast, and a response whose result flag is false shows the server message
     * instead.
     */
    private void getVertion() {
        HashMap<String, String> map = new HashMap<>();
        map.put("appType", "android_grainmap");
        map.put("token", MapApplication.getInstance().token);
        OkHttpClientManager.postAsyn(NetConfig.MAIN_VERSION, new OkHttpClientManager.ResultCallback<BaseModel<AppUpdate>>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(GrainMapActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseModel<AppUpdate> model) {
                if (model.isResult()) {
                    // If the installed code cannot be read, version keeps its prior value, 0 on
                    // first use, so any positive server version counts as newer.
                    try {
                        version = getVersionCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final AppUpdate appUpdate = model.getData();
                    Log.e("Version", "检查本机版本" + version + ",检查到最新版本" + appUpdate.getVersionCode());
                    // Stores the server's version code under "versionCode" whether or not an
                    // update follows.
                    PreferenceUtil.getInstance(getApplicationContext()).setPreference("versionCode", appUpdate.getVersionCode());
                    // Only a strictly higher server code starts an update; an equal code, as in 12
                    // against 12, does nothing.
                    if (appUpdate.getVersionCode() > version) {
                        // The checker skips a real network check and hands the agent an empty
                        // string, so the parser below builds the update info from the server
                        // response already in hand.
                        UpdateManager.create(GrainMapActivity.this).setChecker(new IUpdateChecker() {
                            @Override
                            public void check(ICheckAgent agent, String url) {
                                Log.e("ezy.update", "checking");
                                agent.setInfo("");
                            }
                        }).setUrl("http://client.waimai.baidu.com/message/updatetag")
                                .setManual(true)
                                .setWifiOnly(false)
                                .setNotifyId(998)
                                .setParser(new IUpdateParser() {
                                    @Override
                                    public UpdateInfo parse(String source) throws Exception {
                                        UpdateInfo info = new UpdateInfo();
                                        info.hasUpdate = true;
                                        info.updateContent = "• 支持文字、贴纸、背景音乐，尽情展现欢乐气氛；\n" +
                                                "• 两人视频通话支持实时滤镜，丰富滤镜，多彩心情；\n" +
                                                "• 图片编辑新增艺术滤镜，一键打造文艺画风；\n" +
                                                "• 资料卡新增点赞排行榜，看好友里谁是魅力之王。";
                                        info.versionCode = 587;
                                        info.versionName = "v5.8.7";
                                        info.url = appUpdate.getDownUrl();
                                        info.updateContent = appUpdate.getUpdateContent();
                                        info.versionCode = appUpdate.getVersionCode();
                                        info.versionName = appUpdate.getVersionName();
                                        info.md5 = appUpdate.getMd5();
                                        info.size = 10149314;
                                        info.isForce = false;
                                        info.isSilent = false;
                                        info.isIgnorable = true;
                                        return info;
                                    }
                                })
                                .check();
                    }
                } else {
                    Toast.makeText(GrainMapActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();

                }
            }
        }, map);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onStart and uses the service reference obtained there.
        locationService.unregisterListener(this); //注销掉监听
        super.onDestroy();
    }

    /**
     * 定位SDK监听函数
     */
    @Override
    public void onReceiveLocation(final BDLocation location) {
    }

    @OnClick({R.id.tv_personal, R.id.tv_search, R.id.rl_search, R.id.tv_filter, R.id.tv_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_personal:
                openLeftDraw();
                break;
            case R.id.tv_search:
            case R.id.rl_search:
                // The callback is set again on each search click; choosing an address stores it,
                // posts it as two sticky events so screens created later still receive it, and
                // opens the map-and-list screen.
                mChoseAreaPopupWindow.setGetValueCallback(new AddressChosePopupWindow.GetValueCallback() {
                    @Override
                    public void getValue(@NonNull AddressChosePopupWindow.AddressInformation addressInformation) {
                        currentAddressInfomation = addressInformation;
                        EventBus.getDefault().postSticky(new AddressInfoStickyEvent(currentAddressInfomation));
                        EventBus.getDefault().postSticky(new AddressInfoToMapStickyEvent(currentAddressInfomation));
                        Intent intent1 = new Intent(GrainMapActivity.this, GrainMapAndListActivity.class);
                        startActivity(intent1);
                    }
                });

                // Shows the picker under the anchor view, starting from the current selection.
                mChoseAreaPopupWindow.showWithChosenAddress(GrainMapActivity.this, anchor, currentAddressInfomation);
                break;
            case R.id.tv_filter:
                openRightDraw();
                break;
            case R.id.tv_switch:
                Intent intent = new Intent(GrainMapActivity.this, GrainMapAndListActivity.class);
                startActivity(intent);
                break;
        }

    }

    private RegionInfoUtil regionInfoUtil;

    /**
     * 根据用户选择执地址，等到用户选择地址的维度
     *
     * @param addressInformation
     */
    private RegionLevel checkRegionLevel(AddressChosePopupWindow.AddressInformation addressInformation) {
        // Starts at COUNTY and widens the level while the narrower part is "all". Example: county
        // "all" with a named city gives CITY; county and city both "all" gives PROVINCE. A named
        // county gives COUNTY even when the city is "all".
        RegionLevel currentRegionLevel = RegionLevel.COUNTY;
        String all = MapApplication.getInstance().getResources().getString(R.string.all);
        if (addressInformation.county.equals(all)) {//如果县城为全不方式城市level
            currentRegionLevel = RegionLevel.CITY;
            if (addressInformation.city.equals(all)) {
                currentRegionLevel = RegionLevel.PROVINCE;
            }
        }
        return currentRegionLevel;
    }

    /**
     * Reuses the switch button's click handler so the list screen opens the same way as from a
     * tap.
     */
    public void switchToList() {
        tvSwitch.performClick();
    }

    @Override
    public void post(Runnable action) {
    }

    public void hideToolBar() {
        // The toolbar becomes INVISIBLE and keeps its space, while the top info panel becomes GONE
        // and frees its space.
        llToolbar.setVisibility(View.INVISIBLE);
        hideTopInfo();
    }

    public void showToolBar() {
        llToolbar.setVisibility(View.VISIBLE);
        showTopInfo();
    }

    public void showTopInfo() {
        topinfo.setVisibility(View.VISIBLE);
    }

    public void hideTopInfo() {
        topinfo.setVisibility(View.GONE);
    }

    public void updateTopInfo(String address, String count, String agc) {
    }

    public void hideSwitchButton() {
        // The switch and personal buttons are hidden and shown together by this method and
        // showSwitchButton.
        tvSwitch.setVisibility(View.GONE);
        tvPersonal.setVisibility(View.GONE);
    }

    public void hideFilterButton() {
        tvFilter.setVisibility(View.GONE);
    }

    public void showFilterButton() {
        tvFilter.setVisibility(View.VISIBLE);
    }

    public void showSwitchButton() {
        tvSwitch.setVisibility(View.VISIBLE);
        tvPersonal.setVisibility(View.VISIBLE);
    }
}
