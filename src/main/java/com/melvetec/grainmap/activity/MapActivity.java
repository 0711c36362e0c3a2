/*
 * Shows grain purchase points on a Baidu map and in a list, switching between a map fragment and a
 * GrainDepoListFragment that share one container. Map pans and zooms feed statusChangeListener,
 * which turns the visible screen corners into a lat/lng bounding box and starts MyTask for the
 * region level that matches the zoom; the results come back through initGiveInfo as labelled
 * markers whose Info travels in each marker's extra Bundle. Tapping a marker either drills down to
 * the next level or, for a level-4 depot, fetches its details and distance and opens a bottom
 * popup with a pager of depots. Choosing an area in the address popup calls request, which builds
 * a query from that area, the filter fragment and the current mode, then centres and zooms the map
 * on the returned depots. depotList, mIconMaker, currentIndex and the static Info.infos are state
 * shared across these paths.
 */
package com.melvetec.grainmap.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.adapter.SimpleViewPagerAdapter;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;
import com.melvetec.grainmap.fragment.FilterFragment;
import com.melvetec.grainmap.fragment.GrainDepoListFragment;
import com.melvetec.grainmap.model.Info;
import com.melvetec.grainmap.model.region.RegionLevel;
import com.melvetec.grainmap.utils.BitmapTextView;
import com.melvetec.grainmap.utils.CommonUtil;
import com.melvetec.grainmap.utils.GeoDistanceUtils;
import com.melvetec.grainmap.utils.GetInterfaceUtil;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.RegionInfoUtil;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.utils.ToastUitl;
import com.melvetec.grainmap.views.AddressChosePopupWindow;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

public class MapActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Map controller taken from the map fragment's MapView in onPostCreate; any method that draws
     * markers or moves the camera needs it, so those paths must run only after onPostCreate.
     */
    private BaiduMap mBaiduMap;
    private MapView mMapView = null;
    private LocationClient mLocationClient;
    private RelativeLayout mMarkerInfoLy;

    /**
     * Location callback registered in initLoc; it only copies the fix into latitude and longitude,
     * which the public getters expose, and ignores callbacks that arrive without a location or
     * before mMapView is set.
     */
    public BDLocationListener mMyLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            latitude = location.getLatitude();  //获取纬度
            longitude = location.getLongitude();  //获取经度
            Log.w("dd", location.getLatitude() + " 000");
            Log.w("qq", location.getLongitude() + " 000");
        }
    };
    /**
     * Marker icon shared by the drawing methods; initGiveInfo and the marker click handler replace
     * it once per marker, so after a redraw it holds the last marker's icon, and that is the one
     * onDestroy recycles.
     */
    private BitmapDescriptor mIconMaker;

    /**
     * 当前位置
     */
    private double mCurrentLantitude;
    private double mCurrentLongitude;
    private float mCurrentAccracy;

    /**
     * 定位模式
     */
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    private volatile boolean isFristLocation = true;

    /**
     * 样式切换索引值
     */
    private int mCurrentStyle = 0;
    private Marker marker = null;
    private OverlayOptions overlayOptions = null;
    private ViewPager mViewPager;
    private TextView anchor;

    //上面白色按钮
    private TextView tv_search;
    private TextView tv_filter;
    private TextView tv_switch;
    private TextView tv_quit;
    /**
     * Running sum of start-minus-end zoom over gestures that did not trigger a reload, so several
     * small zooms that add up to one full level still count; it is reset to 0 whenever a request
     * is started.
     */
    private float totalZoom = 0;
    /**
     * Last device position written by mMyLocationListener; 0 until the first fix arrives.
     */
    private double latitude;
    private double longitude;
    private int mXDirection;
    private RelativeLayout rl_search;
    private List<View> pagerViewList;
    private SimpleViewPagerAdapter adapter;

    /**
     * Bundle key that carries currentIndex across recreation, written in onSaveInstanceState and
     * read back in initFragment.
     */
    private static final String CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW";

    // 地图模式
    private SupportMapFragment mapFragment;

    // 列表模式
    private GrainDepoListFragment grainDepoListFragment;

    /**
     * 0 means the map fragment is shown and 1 means the list fragment; it indexes fragments, names
     * the fragment tag in showFragment and selects the paging parameters in getQueryParams.
     */
    private int currentIndex;

    private final static String AVEPRICE = "均价";

    //弹出popWindow
    private PopupWindow popupWindow;

    private Fragment searchFragment;

    private FragmentManager fragmentManager;

    private AddressChosePopupWindow mChoseAreaPopupWindow;

    /**
     * Starts as a detached blank Fragment so the first hide call in showFragment has an object to
     * hide; afterwards it always points at the fragment that is on screen.
     */
    private Fragment currentFragment = new Fragment();

    /**
     * Holds the map fragment at index 0 and the list fragment at index 1; the order must match
     * currentIndex and the "0"/"1" tags.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private RegionInfoUtil regionInfoUtil;

    private Info currentInfos;

    /**
     * Area last picked in the address popup; null until the first pick, in which case
     * getQueryParams adds no region parameter.
     */
    private AddressChosePopupWindow.AddressInformation currentAddressInfomation;

    private ProgressBar progressBar;

    private WindowManager.LayoutParams lp;

    /**
     * Builds the fragments before looking up views, wires the four top buttons and the search bar
     * to onClick, then starts a first MyTask with type 6 and no bounds set, which doInBackground
     * routes to the province-level request.
     */
    @Override
    public void onCreate(Bundle savedInstanceSate) {
        super.onCreate(savedInstanceSate);
        final Info info = new Info();
        setContentView(R.layout.activity_map);
        fragmentManager = getSupportFragmentManager();
        regionInfoUtil = RegionInfoUtil.getInstance(this);
        // Must come before any use of mapFragment, because onPostCreate reads the MapView from it.
        initFragment(savedInstanceSate);

        mMapView = (MapView) findViewById(R.id.id_bmapView);
        tv_filter = (TextView) findViewById(R.id.tv_filter);
        tv_search = (TextView) findViewById(R.id.tv_search);
        tv_switch = (TextView) findViewById(R.id.tv_switch);
        tv_quit = (TextView) findViewById(R.id.tv_quit);
        tv_switch.setOnClickListener(this);
        tv_quit.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_filter.setOnClickListener(this);

        // Created once and reused; each tap on the search bar only replaces its callback.
        mChoseAreaPopupWindow = new AddressChosePopupWindow(this);

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(this);

        mMarkerInfoLy = (RelativeLayout) findViewById(R.id.id_marker_info);
        mIconMaker = BitmapDescriptorFactory.fromResource(R.drawable.red);
        anchor = (TextView) findViewById(R.id.anchor);
        // Type 6 is the value MyTask maps to the province request, the same value the map listener
        // uses for zoom 6 or lower.
        info.setType(6);
        mTask = new MyTask();
        mTask.execute(info);
    }

    /**
     * get request params
     * @return
     */
    public Uri.Builder getQueryParams(int currentPage) {

        // filter condition option
        Map<String, String> filterParams = ((FilterFragment)searchFragment).getFilterParams();

        // add base url
        Uri.Builder builder = Uri.parse(NetConfig.DEPO_PRIFILE).buildUpon();

        // Adds exactly one region parameter, at the finest level the user picked; for example
        // province "A", city "B" and county set to the "all" string gives CITY, so only "city"
        // with B's id is sent.
        if(currentAddressInfomation != null) {
            RegionLevel level = checkRegionLevel(currentAddressInfomation);
            switch (level) {
                case COUNTY:
                    // The district id is looked up by city name concatenated with county name, so
                    // the key matches only when RegionInfoUtil stores districts under that
                    // combined form.
                    builder.appendQueryParameter("county", regionInfoUtil.getDistrictId(currentAddressInfomation.city + currentAddressInfomation.county));
                    break;
                case CITY:
                    builder.appendQueryParameter("city", regionInfoUtil.getCityId(currentAddressInfomation.city));
                    break;
                case PROVINCE:
                    builder.appendQueryParameter("province", regionInfoUtil.getProvinceId(currentAddressInfomation.province));
                    break;
                case COUNTRY:
                default:
                    break;
            }
        }

        // add token for request premission
        builder.appendQueryParameter("token", MapApplication.getInstance().token);

        // add filter condition to url
        for (Map.Entry<String, String> entry : filterParams.entrySet()) {
            // Filter keys are appended after the token, so a filter entry with the same key as a
            // fixed parameter becomes a repeated query parameter rather than replacing it.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }

        // add pagination parameter
        switch (currentIndex){
            // Map mode asks for one page of up to 1000 depots so they can all be drawn at once;
            // list mode pages six at a time using the caller's page number, and any other index
            // adds no paging.
            case 0 :
                builder.appendQueryParameter("pageSize", "1000");
                builder.appendQueryParameter("pageIndex", "1");
                break;
            case 1 :
                builder.appendQueryParameter("pageSize", "6");
                builder.appendQueryParameter("pageIndex", currentPage + "");
                break;
        }

        return builder;
    }

    /**
     * Walks down from county to country: each coarser level is checked only when the finer one
     * equals the "all" resource string, so a concrete county always wins even if the city is
     * "all".
     */
    private RegionLevel checkRegionLevel(AddressChosePopupWindow.AddressInformation addressInformation) {
        RegionLevel regionLevel = RegionLevel.COUNTY;
        String all = MapApplication.getInstance().getResources().getString(R.string.all);
        if(addressInformation.county.equals(all)) {
            regionLevel = RegionLevel.CITY;
            if(addressInformation.city.equals(all)) {
                regionLevel = RegionLevel.PROVINCE;
                if(addressInformation.province.equals(all)) {
                    regionLevel = RegionLevel.COUNTRY;
                }
            }
        }
        return regionLevel;
    }

    /**
     * On recreation the fragment manager already holds the fragments under tags "0" and "1", so
     * they are looked up rather than recreated; a missing list fragment is replaced with a new
     * one, and the filter fragment is always new.
     */
    private void initFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Defaults to the map when the saved state has no index.
            currentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0);
            // Clears the list before refilling it, so index 0 stays the map and index 1 stays the
            // list.
            fragments.removeAll(fragments);
            mapFragment = (SupportMapFragment) fragmentManager.findFragmentByTag("0");
            fragments.add(mapFragment);
            grainDepoListFragment = (GrainDepoListFragment) fragmentManager.findFragmentByTag("1");
            fragments.add(grainDepoListFragment != null ? grainDepoListFragment : (grainDepoListFragment = new GrainDepoListFragment()));
            searchFragment = new FilterFragment();
            restoreFragment();
        } else {
            mapFragment = SupportMapFragment.newInstance();
            fragments.add(mapFragment);
            grainDepoListFragment = new GrainDepoListFragment();
            fragments.add(grainDepoListFragment);

            searchFragment = new FilterFragment();
            showFragment();
        }
    }

    /**
     * Shows the restored current fragment and hides every other one that is already attached, then
     * points currentFragment at it so the next showFragment hides the right one.
     */
    private void restoreFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == currentIndex) {
                transaction.show(fragments.get(i));
            } else if (fragments.get(i).isAdded()) {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
        currentFragment = fragments.get(currentIndex);
    }

    /**
     * Draws the given depots through the single-argument overload, then moves the camera to leng
     * at the given zoom; the camera move happens even when the list is empty.
     */
    private void initGiveInfo(final List<Info> infos , float zoom, LatLng leng) {
        if(infos != null && infos.size() > 0 ) {
            initGiveInfo(infos);
        } else {
            new LatLng(39.867768, 116.406568);
        }
        // Uses one MapStatus for both target and zoom so they change in a single update.
        MapStatus.Builder builder = new MapStatus.Builder().target(leng).zoom(zoom);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Creates and starts the location client with a bd09ll coordinate type so fixes line up with
     * the Baidu map, and shows the locked GPS icon on the map's location layer in NORMAL mode.
     */
    private void initLoc() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(mMyLocationListener);
        mBaiduMap.setMyLocationEnabled(true);
        /*
         * 设置定位参数
         */
        LocationClientOption option = new LocationClientOption();
        // 需要地址信息
        option.setIsNeedAddress(true);
        // 返回的定位结果是百度经纬度，默认值gcj02
        option.setCoorType("bd09ll");
        // 设置发起定位请求的间隔时间
        option.setScanSpan(0);
        // 返回的定位结果包含地址信息
        option.setIsNeedAddress(true);
        // 打开GPS
        option.setOpenGps(true);
        // 设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        // 设置是否需要位置语义化结果，可以在BDLocation
        // .getLocationDescribe里得到，结果类似于“在北京天安门附近”，默认为false
        option.setIsNeedLocationDescribe(true);;
        // 设置是否需要POI结果，可以在BDLocation.getPoiList里得到，默认为false
        option.setIsNeedLocationPoiList(true);
        // 定位SDK内部是一个service，并放到了独立进程。 设置是否在stop的时候杀死这个进程，默认不杀死。
        option.setIgnoreKillProcess(false);
        // 设置是否收集CRASH信息，默认收集，即参数为false
        option.SetIgnoreCacheException(false);
        // 设置是否需要过滤GPS仿真结果，默认需要，即参数为false
        option.setEnableSimulateGps(false);

        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked);
        // The true argument turns on the direction arrow of the location icon.
        MyLocationConfiguration configuration = new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker);
        mBaiduMap.setMyLocationConfigeration(configuration);
        // Options must be set before start, since start uses the options held at that moment.
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 地图点击事件监听
     */
    private void initMapClickEvent(){
        // Tapping empty map closes any open info window; POI taps return false so the map's own
        // handling of them stays in place.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            public void onMapClick(LatLng latLng) {
                mBaiduMap.hideInfoWindow();

            }
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
    }

    /**
     * Builds and shows the full-screen bottom popup for one depot: distance and freight text, the
     * masked seller name, average price, grain weight and authentication badge, plus the depot
     * pager when depotList has entries.
     */
    private void initPop(String distance , Integer money, final JSONObject[] jsonObjects) {

        View vPopWindow = LayoutInflater.from(this).inflate(R.layout.pop_bottom, null);
        mViewPager = (ViewPager) vPopWindow.findViewById(R.id.viewpager);
        ImageView tv_detel = (ImageView) vPopWindow.findViewById(R.id.tv_detel);
        TextView tv_cancle = (TextView) vPopWindow.findViewById(R.id.tv_cancle);
        Log.w("tv_cancel:", tv_cancle + " =");
        tv_cancle.setText("" + distance);
        // Callers pass a one-element array filled by a background request; element 0 is null when
        // that request returned nothing.
        JSONObject jsonObject = jsonObjects[0];
        TextView tv_edit = (TextView) vPopWindow.findViewById(R.id.tv_edit);
        tv_edit.setText("" + money);
        TextView tv_add = (TextView) vPopWindow.findViewById(R.id.tv_add);
        //添加该仓位的购粮信息列表
        if(jsonObject != null) {
            String userName = jsonObject.getString("userName");
            if(!StringUtils.isEmpty(userName)) {
                // Keeps only the first character and appends "**", so a name like "Wang" shows as
                // "W**".
                tv_add.setText(userName.substring(0, 1) + "**");
            }
            String averagePrice = jsonObject.getString("averagePirce");
            if (!StringUtils.isEmpty(averagePrice)) {
                TextView tvPrice = (TextView) vPopWindow.findViewById(R.id.depot_price);
                tvPrice.setText(getResources().getString(R.string.map_price) + ":" + averagePrice);
            }
            String grainWeight = jsonObject.getString("grainWeight");
            if (!StringUtils.isEmpty(grainWeight)) {
                TextView tvWeight = (TextView) vPopWindow.findViewById(R.id.depot_weight);
                tvWeight.setText(getResources().getString(R.string.map_grain_weight) + ":" + grainWeight);
            }

            String authentication = jsonObject.getString("authentication");
            TextView tvAuth = (TextView) vPopWindow.findViewById(R.id.depot_auth);
            // Only the exact string "1" shows the badge; INVISIBLE keeps its layout space so the
            // other fields do not shift.
            if (authentication != null && "1".equals(authentication)) {
                tvAuth.setVisibility(View.VISIBLE);
            } else {
                tvAuth.setVisibility(View.INVISIBLE);
            }

            String imgUrl = jsonObject.getString("imgUrl");

            // The pager needs depotList from a previous level-3 drill-down or initGiveInfo call;
            // without entries the popup shows only the header fields.
            if(depotList != null && depotList.size() > 0) {
                initViewPager(depotList, averagePrice, grainWeight, distance, money, imgUrl, tv_cancle, tv_edit, tv_add, tvAuth);
            }
        }
        // A tap anywhere on the popup content dismisses it.
        vPopWindow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The popup fills the window and is focusable, so it takes touches and the back key while
        // open.
        popupWindow = new PopupWindow(vPopWindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // A non-null, fully transparent background is what lets outside touches and the back key
        // dismiss a PopupWindow on older Android versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.ActionSheetDialogAnimation);
        popupWindow.setContentView(vPopWindow);
        popupWindow.showAtLocation(vPopWindow, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Depots currently on the map, or the town-level list from the last level-3 marker tap; the
     * popup pager creates one page per entry and uses it to resolve the tapped or selected
     * position.
     */
    List<Info> depotList = new ArrayList<>();

    /**
     * Routes taps from the filter, switch and search-bar views; the quit button is also registered
     * here but falls through to default.
     */
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_filter:
                showDialogFragment();
                break;

            case R.id.tv_switch:
                // Toggles between 0 and 1 only, so the index stays valid for fragments.
                currentIndex = currentIndex == 0 ? 1 : 0;
                showFragment();
                break;

            case R.id.rl_search:
                // area selection dialog popup
                mChoseAreaPopupWindow.setGetValueCallback(new AddressChosePopupWindow.GetValueCallback() {
                    @Override
                    public void getValue(@NonNull AddressChosePopupWindow.AddressInformation addressInformation) {

                        // A new area choice always reloads from page 1.
                        currentAddressInfomation = addressInformation;
                        request(1);

                    }
                });
                // The popup opens on the last chosen area, or on an empty AddressInformation the
                // first time.
                AddressChosePopupWindow.AddressInformation addressInformation = currentAddressInfomation == null ? new AddressChosePopupWindow.AddressInformation() : currentAddressInfomation;
                mChoseAreaPopupWindow.showWithChosenAddress(this, anchor, addressInformation);
                break;
            default:
                break;

        }
    }

    /**
     * Hides the fragment on screen and shows the one at currentIndex, adding it on first use under
     * its index as tag; initFragment relies on those tags to find the fragments after recreation.
     */
    private void showFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!fragments.get(currentIndex).isAdded()){
            transaction.hide(currentFragment).add(R.id.map,fragments.get(currentIndex),""+currentIndex);
        }else{
            transaction.hide(currentFragment).show(fragments.get(currentIndex));
        }
        // Updated before commit so a second call in the same frame hides the correct fragment.
        currentFragment =fragments.get(currentIndex);
        transaction.commit();

    }

    public void showDialogFragment(){
    }

    /**
     * 显示购粮点列表窗口
     */
    private void initViewPager(final List<Info> depotList , String averagePrice, String grainWeight, String distance, Integer money, String imgUrl, final TextView tv_distance, final TextView tv_yunfei, final TextView tv_name, final TextView tvAuth) {
        // One page view is inflated per depot, so page positions match depotList positions.
        pagerViewList = new ArrayList<View>();
        for(int i = 0 ; i < depotList.size() ; i++) {
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pager_item_pop, null);
            pagerViewList.add(view);
        }
        adapter = new SimpleViewPagerAdapter(pagerViewList);
        mViewPager.setAdapter(adapter);
        // Only page 0 is filled up front, with the values passed in from initPop; every other page
        // is filled when onPageSelected fires for it.
        ImageView imageView = (ImageView) pagerViewList.get(0).findViewById(R.id.imv_pic);
        Picasso.with(this).load(imgUrl).placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(imageView);
        TextView tvPrice = (TextView) pagerViewList.get(0).findViewById(R.id.depot_price);
        tvPrice.setText(getResources().getString(R.string.map_price) + ":" + averagePrice);
        TextView tvWeight = (TextView) pagerViewList.get(0).findViewById(R.id.depot_weight);
        tvWeight.setText(getResources().getString(R.string.map_grain_weight) + ":" + grainWeight);

        adapter.setOnItemClickListener(new SimpleViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent depoInfoI = new Intent(MapActivity.this, GrainDepoDetailActivity.class);
                // The depot id is posted as a sticky event before the activity starts, so the
                // detail screen can still receive it after it registers with EventBus.
                EventBus.getDefault().postSticky(new ToDepoDetailStickyEvent("" + depotList.get(position).getDepotId()));
                startActivity(depoInfoI);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each selection makes a fresh depot-info and distance request for that depot,
                // which also zooms the map to 14 inside getDepotInfoByID.
                Map depotInfo = getDepotInfoByID(depotList.get(position));
                tv_distance.setText("" + depotInfo.get("instance"));
                tv_yunfei.setText("" + depotInfo.get("yunfei"));
                Log.d("viewpage", "position" + position);
                // The "json" entry is the one-element array from getDepotInfoByID; element 0 is
                // null when the request returned nothing, and then only distance and freight are
                // refreshed.
                JSONObject jsonObject =((JSONObject[]) depotInfo.get("json"))[0];
                if(jsonObject != null) {
                    String userName = jsonObject.getString("userName");
                    if(!StringUtils.isEmpty(userName)) {
                        tv_name.setText(userName.substring(0, 1) + "**");
                    }

                    String authentication = jsonObject.getString("authentication");
                    if(authentication != null && "1".equals(authentication)) {
                        tvAuth.setVisibility(View.VISIBLE);
                    } else {
                        tvAuth.setVisibility(View.INVISIBLE);
                    }

                    String averagePrice = jsonObject.getString("averagePirce");
                    TextView tvPrice = (TextView) (pagerViewList.get(position)).findViewById(R.id.depot_price);
                    tvPrice.setText(getResources().getString(R.string.map_price) + ":" + averagePrice);
                    String grainWeight = jsonObject.getString("grainWeight");
                    TextView tvWeight = (TextView) (pagerViewList.get(position)).findViewById(R.id.depot_weight);
                    tvWeight.setText(getResources().getString(R.string.map_grain_weight) + ":" + grainWeight);

                    String imgUrl = jsonObject.getString("imgUrl");
                    ImageView imageView = (ImageView) (pagerViewList.get(position)).findViewById(R.id.imv_pic);
                    Picasso.with(MapActivity.this).load(imgUrl).fit().placeholder(R.drawable.default_pic).error(R.drawable.default_pic).into(imageView);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 获取距离和运费
     * @param infos 定位到购粮点最低级别的经纬度
     * @return
     */
    public Map getDepotInfoByID(final Info infos){
        // Zooms to 14, then fetches the depot's details and its distance on a worker thread while
        // the caller waits on the latch, and returns them in a map under "json", "instance"
        // (distance string) and "yunfei" (freight from getLogisticFee).
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14f);
        mBaiduMap.setMapStatus(msu);
        Map map = new HashMap<>();

        // Single-element arrays let the anonymous Runnable write results that the waiting thread
        // reads after the latch opens.
        final JSONObject[] jsonObject = {null};
        // Defaults to "0" so a failed distance request still parses, and getLogisticFee turns 0
        // into a freight of 0.
        final String[] distance = {"0"};

        try {
            final CountDownLatch latch = new CountDownLatch(1);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        jsonObject[0] = GetInterfaceUtil.httpDepotInfoReq(infos);
                        distance[0] = GetInterfaceUtil.httpDistanceReq(infos);
                    } finally {
                        // Counting down in finally keeps await from hanging when either request
                        // throws.
                        latch.countDown();
                    }
                }
            });
            thread.start();
            // The caller blocks here until the worker finishes; the latch's countDown/await pair
            // also makes the worker's writes to the arrays visible to this thread.
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // parseDouble throws if the distance request left a non-numeric string in distance[0].
        map.put("yunfei", getLogisticFee(Double.parseDouble(distance[0])));
        map.put("instance",distance[0]);
        map.put("json",jsonObject);
        return map;
    }

    //获取购粮点详情并弹出窗口
    public void getDepotInfoByID2(final Info infos){
        // Same fetch as getDepotInfoByID, without the zoom change, and hands the results to
        // initPop instead of returning them.
        final JSONObject[] jsonObject = {null};
        final String[] distance = {"0"};

        try {
            final CountDownLatch latch = new CountDownLatch(1);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        jsonObject[0] = GetInterfaceUtil.httpDepotInfoReq(infos);
                        distance[0] = GetInterfaceUtil.httpDistanceReq(infos);
                    } finally {
                        latch.countDown();
                    }
                }
            });
            thread.start();
            //等待线程执行完毕
            latch.await();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Integer freight = getLogisticFee(Double.parseDouble(distance[0]));
        initPop(distance[0], freight, jsonObject);
    }

    /**
     * Computes freight from a distance: 0.20 per unit below 1000, 0.19 from 1000 to below 1300,
     * 0.19 minus 10 from 1300 to below 1800, and 0.18 minus 10 from 1800 up; results of 100 or
     * more are cut down to a multiple of 10, smaller ones just lose their fraction.
     */
    public Integer getLogisticFee(Double distance) {
        // A zero distance, which is also the default when the distance request fails, yields no
        // freight.
        if(distance == 0) {
            return 0;
        }
        double fenshu = 0;
        // The ranges do not overlap, so although these are separate ifs, exactly one sets fenshu
        // for any ordinary number.
        if (distance < 1000) {
            fenshu = 0.20 * distance;
        }if (distance < 1300 && distance >= 1000) {
            fenshu = 0.19 * distance;
        }if (distance >= 1300 && distance < 1800) {
            fenshu = 0.19 * distance - 10;
        }if (distance >= 1800) {
            fenshu = 0.18 * distance - 10;
        }
        // Truncation works on the decimal string: 1500 gives 0.19 * 1500 - 10 = 275.0, "275.0"
        // becomes "275", and dropping the last digit and appending "0" gives 270.
        String s = fenshu + "";
        if (fenshu >= 100) {
            if(s.contains(".")) {
                s = s.substring(0 , s.lastIndexOf("."));
            }
            // Only the hundreds-and-up branch drops the units digit, so 60.0 (distance 300) stays
            // 60.
            s = s.substring(0 , s.length() - 1);
            s = s + "0";
        } else {
            if (s.contains(".")) {
                s = s.substring(0, s.lastIndexOf("."));
            }
        }
        return Integer.parseInt(s);
    }

    //计算起始经纬度和结束经纬度之间的距离
    public Double getDragDistance(List<LatLng> tempLatList) {
        // Returns 0 for a null or empty list; otherwise measures from the first to the last
        // recorded point with CommonUtil.getDistance, ignoring the points in between.
        Double instances = (double)0;
        if (tempLatList != null && tempLatList.size() > 0) {
            // With one point, first and last are the same point, so the distance is 0.
            LatLng latLng = tempLatList.get(0);
            double startLng = latLng.longitude;
            double startLat = latLng.latitude;
            LatLng latLng1 = tempLatList.get(tempLatList.size() - 1);
            double endLng = latLng1.longitude;
            double endLat = latLng1.latitude;
            instances = CommonUtil.getDistance(startLat, startLng, endLat, endLng);
        }
        return instances;
    }

    //在后台任务中按实体类的类型调用不同的接口
    public void getHttpInfo(int type ,final Info infos) {
        try {
            final CountDownLatch latch = new CountDownLatch(1);
            // Executes a new MyTask from a freshly started thread; MyTask chooses the endpoint
            // from infos.getType(), not from the type argument, and the latch here is never
            // awaited, so this returns at once.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    //执行任务
                    mTask = new MyTask();
                    mTask.execute(infos);
                }
            });
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces every overlay with one marker per Info using the shared icon, stores each Info in
     * the marker's extra Bundle under "info" for the click handler, and centres the map on the
     * last entry.
     */
    public void addInfosOverlay(List<Info> infos){
        LatLng latLng = null;
        Marker marker;
        OverlayOptions options;
        // Clearing first keeps markers from a previous load from piling up.
        mBaiduMap.clear();
        for (Info info : infos) {
            //经纬度
            latLng = new LatLng(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLng()));
            //图钉
            options = new MarkerOptions().position(latLng).icon(mIconMaker).zIndex(5);
            marker = (Marker) mBaiduMap.addOverlay(options);
            Bundle extraInfo = new Bundle();
            extraInfo.putSerializable("info", info);
            marker.setExtraInfo(extraInfo);
        }
        //将地图移到到最后一个经纬度位置
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
        // Centres on the last latLng set in the loop, so the map ends up on the last entry of the
        // list.
        mBaiduMap.setMapStatus(u);
    }

    /**
     * 设置信息点的点击事件
     */
    private void initMarkerClickEvent() {
        // Handles marker taps: non-depot markers (levels 1 to 3) drill down one region level and
        // redraw, while a depot marker (level 4) opens the depot popup.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                //获得marker中的数据
                final Info infos = (Info) marker.getExtraInfo().get("info");
                // Level comes from the Info stored in the marker's extra Bundle by the drawing
                // code; 4 marks a single depot.
                final Integer level = infos.getLevel();

                // The map is cleared before the request, so the old markers disappear even if the
                // request yields nothing.
                if (level.intValue() != 4) {
                    mBaiduMap.clear();
                    try {
                        // The tap handler waits on the latch, so the redraw below starts only
                        // after the request has finished or thrown.
                        final CountDownLatch latch = new CountDownLatch(1);
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (level.intValue() == 1) {
                                        GetInterfaceUtil.httpCityInfoReq(infos);
                                    } else if (level.intValue() == 2) {
                                        GetInterfaceUtil.httpCountyInfoReq(infos);
                                    } else if (level.intValue() == 3) {
                                        // Only the town-level result is kept, as the depot list
                                        // for the popup pager; the city and county results are not
                                        // assigned here.
                                        depotList = GetInterfaceUtil.httpTownInfoReq(infos);
                                    }
                                } finally {
                                    latch.countDown();
                                }
                            }
                        });
                        thread.start();
                        //等待线程执行完毕
                        latch.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The redraw below is driven by the static Info.infos list as it stands after
                    // the request; latLng ends up as the last drawn marker.
                    LatLng latLng = null;
                    if (Info.infos != null) {
                        for (Info info : Info.infos) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red, options);
                            Bitmap secondBitmap;
                            // Non-depot markers get a label with place, depot count and average
                            // price, while depots show only the current price.
                            if (info.getLevel().intValue() != 4) {
                                secondBitmap = BitmapTextView.drawBitMapText(info.getLocationDesc() + ":" + info.getDepotNum() + getResources().getString(R.string.map_ge) + ";" + getResources().getString(R.string.map_ave_price) + ":" + info.getAveragePirce(), bitmap);
                            } else {
                                secondBitmap = BitmapTextView.drawBitMapText(getResources().getString(R.string.map_current_price) + ":" + info.getAveragePirce(), bitmap);
                            }
                            mIconMaker = BitmapDescriptorFactory.fromBitmap(secondBitmap);
                            Log.d("dd" +info.getLat(), "dd" + info.getLng());
                            //经纬度
                            if (info.getLat() != null && !"".equals(info.getLat()) && info.getLng() != null && !"".equals(info.getLng())) {
                                // Entries with a missing or empty latitude or longitude are
                                // skipped, so they get no marker and do not affect where the
                                // camera moves.
                                latLng = new LatLng(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLng()));
                                //图钉
                                overlayOptions = new MarkerOptions().position(latLng).icon(mIconMaker).zIndex(5);
                                Marker markern = (Marker) mBaiduMap.addOverlay(overlayOptions);
                                Bundle extraInfo = new Bundle();
                                extraInfo.putSerializable("info", info);
                                markern.setExtraInfo(extraInfo);
                            }
                        }
                        // The zoom goes one step deeper than the tapped level: 1 to 9, 2 to 10, 3
                        // to 14; 6 remains for any other value.
                        Integer level1 = 6;
                        if (level.intValue() == 1) {
                            level1 = 9;
                        } else if (level.intValue() == 2) {
                            level1 = 10;
                        } else if (level.intValue() == 3) {
                            level1 = 14;
                        } else if (level.intValue() == 4) {
                            level1 = 14;
                        }
                        // Skipped when no entry had coordinates, leaving the camera where it was.
                        if (latLng != null) {
                            //将地图移到到最后一个经纬度位置
                            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(latLng);
                            mBaiduMap.setMapStatus(u);
                        }

                        // Applied after the pan, as a separate update, so the zoom keeps the new
                        // centre.
                        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(level1);
                        mBaiduMap.setMapStatus(msu);
                    }
                }

                // Saves the tapped depot, then getDepotInfoByID2 fetches its details and opens the
                // popup.
                if (level.intValue() == 4) {
                    currentInfos = infos;
                    getDepotInfoByID2(infos);
                    Log.e("=----=========" , depotList + "::::::::");

                }

                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Releases the marker bitmap still held in mIconMaker.
        mIconMaker.recycle();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == Window.FEATURE_OPTIONS_PANEL && menu != null) {
            // Uses reflection on the support library's MenuBuilder to show icons in the overflow
            // menu; any failure is swallowed, so the menu then opens without icons.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The map view can only be read here, after the map fragment has been created and
        // attached; this is the point from which mBaiduMap is usable.
        mMapView = mapFragment.getMapView();
        mBaiduMap = mMapView.getMap();
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(6f);
        mBaiduMap.setMapStatus(msu);
        // Registers the listener that reloads markers after pans and zooms.
        mBaiduMap.setOnMapStatusChangeListener(statusChangeListener);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        initLoc();
        // initLoc has just called start, so this branch runs only when the client did not report
        // itself as started.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
        mUiSettings = mBaiduMap.getUiSettings();
        // Rotation is disabled so the map stays north-up, which getSite relies on when it treats
        // the top-left and bottom-right screen corners as the bounding box.
        mUiSettings.setRotateGesturesEnabled(false);
        initMarkerClickEvent();
        initMapClickEvent();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved before calling super so the value is in the bundle the system keeps for
        // recreation.
        outState.putInt(CURRENT_FRAGMENT, currentIndex);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Stops location updates while the activity is not visible.
        mLocationClient.stop();
        super.onStop();
    }

    /**
     * Setters for the stored location; the location listener writes the same fields directly.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    private UiSettings mUiSettings;
    private MyTask mTask;

    /**
     * Decides after each pan or zoom whether to reload markers for the visible area, choosing the
     * region level from the final zoom; small moves accumulate across gestures until a threshold
     * is crossed.
     */
    public BaiduMap.OnMapStatusChangeListener statusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        // Per-gesture and accumulated state: latList collects the top-left corner at each gesture
        // start and end, times the matching timestamps, fList the zooms; all three are replaced
        // with new lists when a request starts.
        MapStatus startStatus, endStatus;
        List<Float> fList = new ArrayList<>();
        List<LatLng> latList = new ArrayList<>();
        Long fristTime = (long)0;
        Long endTime = (long)0;
        List<Long> times = new ArrayList<>();

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // getSite(1) is the top-left screen corner, so its latitude is the box's north edge
            // and its longitude the west edge.
            LatLng latLng1 = getSite(1);
            Double tempLat = latLng1.latitude;
            Double tempLng = latLng1.longitude;
            latList.add(latLng1);

            // getSite(4) is the bottom-right corner, giving the south edge and east edge.
            LatLng latLng4 = getSite(4);
            Double tempLat1 = latLng4.latitude;
            Double tempLng1 = latLng4.longitude;
            Log.w("maxLat:" + tempLat, "maxLng:" + tempLng1);
            Log.w("minLat:" + tempLat1, "minLng:" + tempLng);

            // startStatus is set in onMapStatusChangeStart, which the map fires before this method
            // for the same gesture.
            endStatus = mapStatus;
            final float startZoom = startStatus.zoom;
            float endZoom = endStatus.zoom;
            // Positive when zooming out; for example 8 to 6.5 adds 1.5 to totalZoom.
            Float bianhua =  startZoom - endZoom;
            Log.w("bianhua2" , bianhua + "");
            totalZoom = totalZoom + bianhua;
            fList.add(startZoom);
            fList.add(endZoom);
            Log.w("startZoom" , startZoom + "");
            Log.w("endZoom" , endZoom + "");
            // Distance between the first and last top-left corners recorded since the last reload,
            // so several small drags add up.
            Double dragDistance = getDragDistance(latList);
            Log.w("tuozhuaijuli:" , dragDistance + "");
            // The drag threshold shrinks as the map zooms in: 10 at zoom 6 or less, 3 up to 9, 1
            // from 10 to below 14, 0.5 at 14 and above; a zoom strictly between 9 and 10 keeps the
            // default of 1.
            Double v = 1.0;
            if(endZoom <= 6.0) {
                v = 10.0;
            } else if(endZoom <= 9 && endZoom > 6) {
                v = 3.0;
            } else if (endZoom < 14 && endZoom >= 10) {
                v = 1.0;
            } else if(endZoom >= 14) {
                v = 0.5;
            }
            // A reload is considered when this gesture changed zoom by one level or more, when
            // accumulated zoom reached one level, or when the accumulated drag passed the
            // threshold.
            if (Math.abs(startZoom - endZoom) >= 1 || Math.abs(totalZoom) >= 1 || getDragDistance(latList) > v) {
                fristTime = System.currentTimeMillis();
                times.add(fristTime);
                //判断是否符合时间条件
                Integer integer = 1;
                boolean result = true;

                // Zoom-driven reloads go through at once; drag-only ones also need at least two
                // whole seconds between the first and last recorded timestamps.
                if ((Math.abs(startZoom - endZoom) >= 1) || (Math.abs(totalZoom) >= 1)) {
                    result = true;
                } else {
                    result = ifMoreThan(times);
                }

                // integer is fixed at 1, so result alone decides.
                if (integer == 1 && result) {
                    Log.w("调用接口", "diaoyong jiekou lala");
                    mBaiduMap.clear();
                    // Resets the accumulators so the next reload is measured from this point.
                    totalZoom = 0;
                    final Info infos = new Info();
                    latList = new ArrayList<>();
                    fList = new ArrayList<>();
                    times = new ArrayList<>();
                    // The box mixes the two corners: north from top-left, east from bottom-right,
                    // south from bottom-right and west from top-left.
                    infos.setMaxLat(tempLat + "");
                    infos.setMaxLng(tempLng1 + "");
                    infos.setMinLat(tempLat1 + "");
                    infos.setMinLng(tempLng + "");

                    // Each zoom band sends its own type value, which MyTask maps to the province,
                    // city, county or town request; an end zoom strictly between 9 and 10 matches
                    // no branch, so no request starts.
                    if (endZoom <= 6.0) {
                        infos.setType(6);
                        getHttpInfo(6, infos);
                    } else if (endZoom <= 9 && endZoom > 6) {
                        infos.setType(9);
                        getHttpInfo(9, infos);
                    } else if (endZoom < 14 && endZoom >= 10) {
                        infos.setType(10);
                        getHttpInfo(10, infos);
                    } else if (endZoom >= 14) {
                        infos.setType(14);
                        getHttpInfo(14, infos);
                    }
                    Log.w("infos.infos", "" + Info.infos);
                    // Draws Info.infos as it stands right away; the markers from the request just
                    // started arrive later through MyTask.onPostExecute.
                    initGiveInfo(Info.infos);
                } else {
                    Log.w("bu调用接口", "no no no no no no!");
                }
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {//开始改变
            // Records where the gesture began: its status for the zoom difference, and the
            // top-left corner and time for drag distance and timing.
            startStatus = mapStatus;

            LatLng latLng2 = getSite(1);
            latList.add(latLng2);
            times.add(System.currentTimeMillis());
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };

    //判断时间条件
    public boolean ifMoreThan(List<Long> infoTimes) {
        // Returns true when fewer than two timestamps exist, or when the first and last are two or
        // more whole seconds apart.
        Log.w("xiangchashijian", infoTimes + "");
        boolean result = false;
        if (infoTimes != null && infoTimes.size() > 1) {
            Long start = infoTimes.get(0);
            Long endTime = infoTimes.get(infoTimes.size() - 1);
            Log.w("start:" + start, "endTime" + endTime);
            Log.w("xiangchashijian", (endTime - start)/1000 + "");
            // Long division truncates: timestamps 1000 and 2500 give 1500 / 1000 = 1 second, which
            // fails the check, while 1000 and 3000 pass.
            if ((endTime - start)/1000 >= 2) {
                result = true;
            }
        } else {
            result = true;
        }
        return result;
    }

    //判断是否调用接口
    public static Integer ifGetInterface(List<Float> startAndEndZoom) {
        // Returns 0 for an empty list or when the first and last zooms fall in the same band,
        // otherwise 1; the bands are up to 6, above 6 to 9, above 9 to below 14, and 14 or more,
        // so 5.5 to 8 gives 1.
        Integer result = 0;
        if (startAndEndZoom.size() > 0) {
            Float startZoom = startAndEndZoom.get(0);
            Float endZoom = startAndEndZoom.get(startAndEndZoom.size() - 1);
            if (startZoom <= 6 && endZoom <= 6) {
                result = 0;
            } else if (startZoom <= 9 && startZoom >6 && endZoom <= 9 && endZoom > 6) {
                result = 0;
            } else if (startZoom < 14 && startZoom > 9 && endZoom < 14 && endZoom > 9) {
                result = 0;
            } else if (startZoom >= 14 && endZoom >= 14) {
                result = 0;
            } else {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Clears the map and adds one labelled marker per Info, storing each Info under "info" for the
     * click handler, then makes the list the new depotList; a null or empty list leaves the map
     * and depotList unchanged.
     */
    public void initGiveInfo(final List<Info> infos) {
        Info info;
        if(infos != null && infos.size() > 0) {
            // Clearing happens only when there is something to draw, so an empty result keeps the
            // current markers on screen.
            mBaiduMap.clear();
            for(Info infos1 : infos) {
                info = infos1;
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.red, options1);
                Bitmap secondBitmap;
                // Regions show place, depot count and average price on the marker, while depots
                // (level 4) show just the current price.
                if(info.getLevel().intValue() != 4) {
                    secondBitmap = BitmapTextView.drawBitMapText(info.getLocationDesc() + ":" + info.getDepotNum() + getResources().getString(R.string.map_ge) + ";" + getResources().getString(R.string.map_ave_price) + ":" + info.getAveragePirce(), bitmap);
                } else {
                    secondBitmap = BitmapTextView.drawBitMapText(getResources().getString(R.string.map_current_price) + ":" + info.getAveragePirce(), bitmap);
                }

                // A new descriptor per marker because each label is drawn into its own bitmap.
                mIconMaker = BitmapDescriptorFactory.fromBitmap(secondBitmap);

                //经纬度
                LatLng latLng = new LatLng(Double.parseDouble(info.getLat()), Double.parseDouble(info.getLng()));
                //图钉
                overlayOptions = new MarkerOptions().position(latLng).icon(mIconMaker).zIndex(5);
                marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                // The click handler reads this Bundle entry back to find the tapped Info and its
                // level.
                Bundle extraInfo = new Bundle();
                extraInfo.putSerializable("info", info);
                marker.setExtraInfo(extraInfo);
            }
            // The drawn list becomes the source for the popup pager, so its positions match the
            // markers just drawn.
            depotList = infos;
        } else {
            LatLng latLng = new LatLng(39.867768, 116.406568);
        }
    }

    /**
     * 获取屏幕的四个角的经纬度
     * @param positon
     * @return
     */
    private LatLng getSite(int positon) {
        // Maps a corner of the display to map coordinates: 1 top-left, 2 bottom-left, 3 top-right,
        // 4 bottom-right; any other value gives pixel (0, 0).
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        Point point = new Point();
        // Corners use the full display size, so they fall on the map's corners only when the map
        // covers the whole screen.
        if (positon == 1) {
            point.x = 0;
            point.y = 0;
        }if (positon == 2) {
            point.x = 0;
            point.y = dm.heightPixels;
        }
        if (positon == 3) {
            point.x = dm.widthPixels;
            point.y = 0;
        }
        if (positon == 4) {
            point.x = dm.widthPixels;
            point.y = dm.heightPixels;
            Log.w("height:" ,"" +  dm.heightPixels);
            Log.w("width:" ,dm.widthPixels + "");
        }
        // The projection turns the screen pixel into the lat/lng under it on the current map view.
        return mMapView.getMap().getProjection().fromScreenLocation(point);
    }


    //按类型在后台请求不同级别的信息点
    private class MyTask extends AsyncTask<Info, Integer, List> {

        /**
         * Runs the request for the region level named by the Info's type on a background thread
         * and hands the list to initGiveInfo on the main thread.
         */
        @Override
        protected List doInBackground(Info... params) {
            //在doInBackground方法中完成任务，doInBackground执行完后返回的值将会发送给onPostExecute()
            Log.i("dd", "doInBackground(Params... params) called");
            // Starts empty so an unknown type or a failed request yields an empty list, which
            // initGiveInfo leaves undrawn.
            List list = new ArrayList<>();
            try {
                Info infos = params[0];
                Integer type = infos.getType();
                // 6, 9, 10 and 14 select province, city, county and town requests, matching the
                // zoom bands set in statusChangeListener.
                if (type.intValue() == 6) {
                    list = GetInterfaceUtil.httpProvinceInfoReq(infos);
                } else if (type.intValue() == 9) {
                    list = GetInterfaceUtil.httpCityInfoReq(infos);
                } else if (type.intValue() == 10) {
                    list = GetInterfaceUtil.httpCountyInfoReq(infos);
                } else if (type.intValue() == 14) {
                    list = GetInterfaceUtil.httpTownInfoReq(infos);
                }
            } catch (Exception e) {
                // Any request failure is logged and swallowed, and the empty list is returned.
                Log.e("dd", "" + e.getMessage());
            }
            return list;
        }
        @Override
        protected void onCancelled() {
            Log.i("", "onCancelled() called");
        }
        @Override
        protected void onPostExecute(List result) {
            Log.i("", "onPostExecute(Result result) called");
            // Runs on the main thread, where drawing on the map is allowed.
            initGiveInfo(result);
        }
        @Override
        protected void onPreExecute() {
            Log.i("", "onPreExecute() called");
        }
        @Override
        protected void onProgressUpdate(Integer... values) {
            Log.i("", "onProgressUpdate(Progress... progresses) called");
        }
    }

    /**
     * 发起网络请求
     */
    public void request(final int currentPage) {

        // Posts the query built for the chosen area, filters and mode; the response string is
        // parsed here and passed on to onResponse.
        OkHttpClientManager.postAsyn(getQueryParams(currentPage).build().toString(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                // Network errors only show a short toast; the map keeps its current markers.
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                try {
                    // Malformed JSON is printed and otherwise ignored.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                    MapActivity.this.onResponse(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Turns a depot search response into level-4 markers, then centres the map on their bounding
     * box at a zoom chosen from its size and refreshes the list fragment.
     */
    public void onResponse(org.json.JSONObject jsonObject) {
        final List<Info> listResult = new ArrayList<Info>();

        Log.d("response", jsonObject.toString());

            JSONArray dataArray;

        try {
            // Nothing is drawn unless "success" is true; getBoolean throws JSONException if the
            // key is missing, which the catch below prints.
            Boolean success = jsonObject.getBoolean("success");
            if(success) {
                List<Double> tempLng = new ArrayList<>();
                List<Double> tempLat = new ArrayList<>();

                dataArray = jsonObject.getJSONArray("dataList");

                int total = jsonObject.getInt("total");
                String averagePrice = jsonObject.getString("averagePirce");
                String responseAddress = jsonObject.getString("address");
                final double longitude = jsonObject.getDouble("lng");
                final double latitude = jsonObject.getDouble("lat");
                // An empty result returns here, leaving the current markers on the map.
                if (dataArray.length() == 0) {
                    return;
                }
                for (int i = 0; i < dataArray.length(); i++) {
                    org.json.JSONObject mJSONObject = dataArray.getJSONObject(i);
                    Info info = new Info();
                    info.setDepotId(mJSONObject.getInt("depotId"));
                    info.setAddress(mJSONObject.getString("address"));
                    info.setAveragePirce(mJSONObject.getString("price"));
                    info.setLat(mJSONObject.getString("depotLat"));
                    info.setLng(mJSONObject.getString("depotLng"));
                    // Depots without both coordinates are dropped, so every kept Info can be drawn
                    // and counted in the bounding box.
                    if (!StringUtils.isEmpty(info.getLat()) && !StringUtils.isEmpty(info.getLng())) {
                        double lats = Double.parseDouble(mJSONObject.getString("depotLat"));
                        double lngs = Double.parseDouble(mJSONObject.getString("depotLng"));
                        tempLat.add(lats);
                        tempLng.add(lngs);
                        // Marked as a depot so its marker shows the price label and opens the
                        // popup when tapped.
                        info.setLevel(4);
                        listResult.add(info);
                    }
                }
                // 没有带经纬度的购粮点时无法计算显示范围
                if (tempLat.isEmpty()) {
                    return;
                }

                // Opposite corners of the box around all kept depots; their distance sets the zoom
                // below.
                double maxLng = Collections.max(tempLng);
                double minLng = Collections.min(tempLng);
                double maxLat = Collections.max(tempLat);
                double minLat = Collections.min(tempLat);
                String distanceText = GeoDistanceUtils.getLongDistance(maxLat, maxLng, minLat, minLng);
                // The last character of the distance text is dropped and the new last character
                // tells the unit: "12.5km" becomes "12.5k", "k" matches, and 12.5 is used;
                // otherwise one more character is dropped and the number is divided by 1000.
                String shortenedText = distanceText.substring(0, distanceText.length() - 1);
                String unitLetter = shortenedText.substring(shortenedText.length() - 1);
                double distance;
                if (unitLetter.equals("k")) {
                    distance = Double.parseDouble(shortenedText.substring(0, shortenedText.length() - 1));
                } else {
                    distance = Double.parseDouble(shortenedText.substring(0, shortenedText.length() - 1)) / 1000;
                }
                // GeoDistanceUtils converts the box's size into the map zoom level used for the
                // camera.
                float level = GeoDistanceUtils.getLevel(distance);
                double middleLat;
                double middleLng;
                // The camera target is the box centre, e.g. latitudes 30 and 32 give 31.
                middleLat = (maxLat + minLat) / 2;
                middleLng = (maxLng + minLng) / 2;
                // Draws the depots and moves the camera to the centre at the computed zoom in one
                // step.
                initGiveInfo(listResult, level, new LatLng(middleLat, middleLng));
                // The list fragment is refreshed after the map so both views show the same search.
                grainDepoListFragment.refresh();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
