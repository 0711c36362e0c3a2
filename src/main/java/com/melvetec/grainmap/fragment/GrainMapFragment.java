/*
 * Shows grain price markers on a Baidu map at three drill-down levels kept in the static
 * currentLevel (0 province points, 1 city points, 2 county points), and reloads them from the
 * server whenever the level or the visible area changes. Once the map reports it has loaded,
 * getInitData asks for level-0 points. Each successful answer redraws every marker through
 * initGiveInfo, which stores the point's ProvinceInfo in the marker's bundle. Marker taps,
 * finished map gestures, the back key and sticky address events each set currentLevel, snap the
 * camera to that level's zoom with moveToTarget, and request that level's points bounded by the
 * screen corners from getSite.
 */
package com.melvetec.grainmap.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.squareup.okhttp.Request;
import com.melvetec.grainmap.R;
import com.melvetec.grainmap.activity.GrainMapActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseFragment;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.event.AddressInfoToMapStickyEvent;
import com.melvetec.grainmap.event.LocationIDStickyEvent;
import com.melvetec.grainmap.event.MapBottomStickyEvent;
import com.melvetec.grainmap.map.LocationService;
import com.melvetec.grainmap.model.BaseModel;
import com.melvetec.grainmap.model.Info;
import com.melvetec.grainmap.model.ProvinceInfo;
import com.melvetec.grainmap.model.region.RegionLevel;
import com.melvetec.grainmap.utils.ACache;
import com.melvetec.grainmap.utils.CommonUtil;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.PreferenceUtil;
import com.melvetec.grainmap.utils.RegionInfoUtil;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.views.AddressChosePopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GrainMapFragment extends GrainBaseFragment implements BDLocationListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so every instance of this class shares one value and it outlives any single
     * fragment; getInitData puts it back to 0 on each map load. The request builders read it to
     * pick the endpoint, and response handlers read it again when the answer arrives, not when the
     * request was sent.
     */
    private static int currentLevel = 0;
    private UiSettings mUiSettings;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor mIconMaker;
    private OverlayOptions overlayOptions = null;
    private Marker marker = null;
    private String mParam1;
    private String mParam2;
    /**
     * Holds the points of the latest answer, replaced as a whole each time;
     * getDataFromServerByLocation leaves it untouched when the answer's list is empty.
     */
    List<ProvinceInfo> pointList = new ArrayList<>();
    boolean isLoaded = false;
    boolean isFirstLoc = true;
    List<Info> depotList = new ArrayList<>();
    private float totalZoom = 0;
    private ACache mCache;
    /**
     * A level-1 answer replaces this with the ProvinceInfo that made the request; currentCityInfo
     * gets the same from level-2 answers.
     */
    private ProvinceInfo currentProvinceInfo = new ProvinceInfo();//缓存省变量
    private ProvinceInfo currentCityInfo = new ProvinceInfo();//缓存市变量
    private ProvinceInfo currentDistrictInfo = new ProvinceInfo();//缓存区变量

    /**
     * The zoom of this fragment's own last move (moveToTarget with a zoom). The status listener
     * passes over a move that ends there, so it steps no level for a move the code made itself.
     */
    private float movedZoom;

    /**
     * Last fix from onReceiveLocation, also written to preferences as strings.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private LocationService locationService;

    private Uri.Builder builder;
    private boolean filter = false;
    private FilterFragment filterFragment;

    private ProvinceInfo allProvinceInfo = new ProvinceInfo();
    private ProvinceInfo allCityInfo = new ProvinceInfo();
    private ProvinceInfo allDistrictInfo = new ProvinceInfo();

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * The request object last built by the getXxxData helpers; their answers read the parameter
     * passed with the request, not this field.
     */
    ProvinceInfo info;

    public GrainMapFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GrainMapFragment.
     */
    public static GrainMapFragment newInstance(String param1, String param2) {
        GrainMapFragment fragment = new GrainMapFragment();
        // The two strings go through the arguments bundle so onCreate can read them back when the
        // framework recreates the fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // regionInfoUtil is set here, before the sticky subscription in initOther. Registering a
        // sticky subscriber can deliver a pending AddressInfoToMapStickyEvent at once, and that
        // handler needs regionInfoUtil to look up ids.
        regionInfoUtil = RegionInfoUtil.getInstance(_mActivity);
        mCache = ACache.get(_mActivity);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_grain_map;
    }

    @Override
    protected void initOther() {
        // initMap runs first because it creates mBaiduMap, which every later handler and request
        // callback draws on.
        initMap();
        initBottom();
        filterFragment = FilterFragment.newInstance("", "");
        // Balanced by unregister in onDestroyView, so no event reaches a torn-down map.
        EventBus.getDefault().register(this);
    }

    private void initBottom() {

    }

    /**
     * Needs mMapView to be bound already. The listeners attached here drive all later loading, and
     * the first request waits for onMapLoaded instead of being sent straight away.
     */
    private void initMap() {
        if (mMapView != null) {
            mBaiduMap = mMapView.getMap();
        }
        // Starting zoom before any data; every later snap uses 7, 8 or 10, depending on the level.
        MapStatusUpdate msUpdate = MapStatusUpdateFactory.zoomTo(6);
        mBaiduMap.setMapStatus(msUpdate);
        // The status listener is attached before the first data load. A programmatic
        // moveToTarget without a zoom also ends in onMapStatusChangeFinish, which compares zooms
        // and may fire another request.
        mBaiduMap.setOnMapStatusChangeListener(statusChangeListener);
        // Zoom is held between 5 and 18, so the fixed snap zooms 7, 8 and 10 always lie inside the
        // range.
        mBaiduMap.setMaxAndMinZoomLevel(18f, 5);

        mUiSettings = mBaiduMap.getUiSettings();
        // With rotation and tilt turned off, the screen's top-left and bottom-right corners map to
        // the north-west and south-east bounds that getSite's callers read as maxLat/minLng and
        // minLat/maxLng.
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);
        mUiSettings.setRotateGesturesEnabled(false);
        initMarkerClickEvent();
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Log.v("mapdev", "maploaded.....");
                isLoaded = true;
                // Runs on each load callback, and each run resets the level to 0 and asks again
                // for province points.
                initData();
            }
        });
    }

    private void initData() {
        getInitData();
    }


    /**
     * 检查地址范围
     */
    private RegionLevel checkRegionLevel(AddressChosePopupWindow.AddressInformation information) {
        // Starts at the finest level and moves up one step for each trailing "all" choice. For
        // example, a province picked with city and county both "all" gives PROVINCE. "All" is only
        // tested for the province once the city and county are also "all".
        RegionLevel regionLevel = RegionLevel.COUNTY;
        String all = MapApplication.getInstance().getResources().getString(R.string.all);
        if (information.county.equals(all)) {
            regionLevel = RegionLevel.CITY;
            if (information.city.equals(all)) {
                regionLevel = RegionLevel.PROVINCE;
                if (information.province.equals(all)) {
                    regionLevel = RegionLevel.ALL;
                }
            }
        }
        return regionLevel;
    }

    private RegionInfoUtil regionInfoUtil;

    /**
     * 城市id
     *
     * @param locationID
     */
    private void getCOUNTYData(int locationID) {
        // The four bound parameters are sent as empty strings, so the location id is the only
        // filter this code supplies.
        info = new ProvinceInfo();
        info.setMaxLat("");
        info.setMaxLng("");
        info.setMinLat("");
        info.setMinLng("");
        // Level 2 sends the id under the "city" key to the county endpoint, then the answer moves
        // the camera to zoom 10.
        currentLevel = 2;
        info.setLocation(locationID);
        getDataFromServerByLocation(info, currentLevel);
    }

    private void getTownData(int locationID) {
        // Builds the same level-2 request as getCOUNTYData, so this id is also sent under the
        // "city" key.
        info = new ProvinceInfo();
        info.setMaxLat("");
        info.setMaxLng("");
        info.setMinLat("");
        info.setMinLng("");
        currentLevel = 2;
        info.setLocation(locationID);
        getDataFromServerByLocation(info, currentLevel);
    }

    private void getCityData(int locationID) {
        info = new ProvinceInfo();
        info.setMaxLat("");
        info.setMaxLng("");
        info.setMinLat("");
        info.setMinLng("");
        // Level 1 sends the id under the "province" key to the city endpoint, then the answer
        // moves the camera to zoom 8.
        currentLevel = 1;
        info.setLocation(locationID);
        getDataFromServerByLocation(info, currentLevel);
    }

    private void getProvinceData() {
        info = new ProvinceInfo();
        info.setMaxLat("");
        info.setMaxLng("");
        info.setMinLat("");
        info.setMinLng("");
        // Level 0 sets no location; only the token and the empty bounds are sent.
        currentLevel = 0;
        getDataFromServerByLocation(info, currentLevel);
    }

    private void getDataFromServerByLocation(final ProvinceInfo info, int level) {
        String url = "";
        HashMap<String, String> params = new HashMap<>();
        // The level picks the endpoint and which key carries the location id: 1 province, 2 city,
        // 3 county, 0 none. Any other level leaves the url empty.
        switch (level) {
            case 0:
                url = NetConfig.PROVINCEINFO;
                params.put("token", MapApplication.getInstance().token);
                params.put("minLng", info.getMinLng());
                params.put("maxLng", info.getMaxLng());
                params.put("minLat", info.getMinLat());
                params.put("maxLat", info.getMaxLat());
                break;
            case 1:
                url = NetConfig.CITYINFO;
                params.put("province", info.getLocation() + "");
                params.put("token", MapApplication.getInstance().token);
                params.put("minLng", info.getMinLng());
                params.put("maxLng", info.getMaxLng());
                params.put("minLat", info.getMinLat());
                params.put("maxLat", info.getMaxLat());
                break;
            case 2:
                url = NetConfig.COUNTRYINFO;
                params.put("city", info.getLocation() + "");
                params.put("token", MapApplication.getInstance().token);
                params.put("minLng", info.getMinLng());
                params.put("maxLng", info.getMaxLng());
                params.put("minLat", info.getMinLat());
                params.put("maxLat", info.getMaxLat());
                break;
            case 3:
                url = NetConfig.TOWNINFO;
                params.put("county", info.getLocation() + "");
                params.put("token", MapApplication.getInstance().token);
                params.put("minLng", info.getMinLng());
                params.put("maxLng", info.getMaxLng());
                params.put("minLat", info.getMinLat());
                params.put("maxLat", info.getMaxLat());
                break;
        }
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<BaseModel<List<ProvinceInfo>>>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(_mActivity, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseModel<List<ProvinceInfo>> response) {
                // The view is gone once onDestroyView has run; a late answer is dropped so that
                // nothing draws on a destroyed map.
                if (getView() == null) {
                    return;
                }
                if (response.isResult()) {
                    // An empty list only shows a toast here; the markers, pointList and the camera
                    // stay as they were.
                    if (response.getData().size() < 1) {
                        Toast.makeText(_mActivity, "无数据", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    pointList.clear();
                    pointList.addAll(response.getData());
                    initGiveInfo(pointList);
                    // currentLevel is read at answer time. Each branch then centres the camera on
                    // the first point's pre coordinates: zoom 8 for level 1, zoom 10 for level 2,
                    // and defaultCenterPoint at zoom 7 for level 0.
                    if (currentLevel == 1) {
                        currentProvinceInfo = info;
                        // Double.valueOf throws NumberFormatException if preLat or preLng is not
                        // numeric text.
                        moveToTarget(new LatLng(Double.valueOf(pointList.get(0).getPreLat()), Double.valueOf(pointList.get(0).getPreLng())), 8f);
                    } else if (currentLevel == 2) {
                        currentCityInfo = info;
                        moveToTarget(new LatLng(Double.valueOf(pointList.get(0).getPreLat()), Double.valueOf(pointList.get(0).getPreLng())), 10f);
                    } else if (currentLevel == 0) {
                        moveToTarget(defaultCenterPoint, 7f);
                    }
                } else {
                    Toast.makeText(_mActivity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, params);
    }

    private void getInitData() {
        // Clears any drill-down state: level 0, no location and empty bounds.
        info = new ProvinceInfo();
        info.setMaxLat("");
        info.setMaxLng("");
        info.setMinLat("");
        info.setMinLng("");
        currentLevel = 0;
        getDataFromServerByType(info);
        // This move keeps the current zoom (6 on the first load) and leaves movedZoom alone. Its
        // finish callback therefore counts as a gesture and sends a second level-0 request, this
        // one bounded by the visible corners.
        moveToTarget(defaultCenterPoint);
    }

    private void getDataFromServerByType(final ProvinceInfo info) {
        String url = "";
        HashMap<String, String> params = new HashMap<>();
        // Same request building as getDataFromServerByLocation, but the level comes from
        // currentLevel at send time rather than from a parameter.
        switch (currentLevel) {
            case 0:
                url = NetConfig.PROVINCEINFO;
                params.put("token", MapApplication.getInstance().token);
                params.put("minLng", info.getMinLng());
                params.put("maxLng", info.getMaxLng());
                params.put("minLat", info.getMinLat());
                params.put("maxLat", info.getMaxLat());
                break;
            case 1:
                url = NetConfig.CITYINFO;
                params.put("province", info.getLocation() + "");
                params.put("token", MapApplication.getInstance().token);
                params.put("minLng", info.getMinLng());
                params.put("maxLng", info.getMaxLng());
                params.put("minLat", info.getMinLat());
                params.put("maxLat", info.getMaxLat());
                break;
            case 2:
                url = NetConfig.COUNTRYINFO;
                params.put("city", info.getLocation() + "");
                params.put("token", MapApplication.getInstance().token);
                params.put("minLng", info.getMinLng());
                params.put("maxLng", info.getMaxLng());
                params.put("minLat", info.getMinLat());
                params.put("maxLat", info.getMaxLat());
                break;
            case 3:
                url = NetConfig.TOWNINFO;
                params.put("county", info.getLocation() + "");
                params.put("token", MapApplication.getInstance().token);
                params.put("minLng", info.getMinLng());
                params.put("maxLng", info.getMaxLng());
                params.put("minLat", info.getMinLat());
                params.put("maxLat", info.getMaxLat());
                break;
        }
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<BaseModel<List<ProvinceInfo>>>() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(_mActivity, R.string.request_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(BaseModel<List<ProvinceInfo>> response) {
                if (getView() == null) {
                    return;
                }
                if (response.isResult()) {
                    // Unlike the location variant, an empty answer still clears pointList.
                    // initGiveInfo then only shows a toast and leaves the old markers on the map,
                    // and the camera is never moved.
                    pointList.clear();
                    pointList.addAll(response.getData());
                    initGiveInfo(pointList);
                    if (currentLevel == 1) {
                        currentProvinceInfo = info;
                    } else if (currentLevel == 2) {
                        currentCityInfo = info;
                    }
                } else {
                    Toast.makeText(_mActivity, response.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, params);
    }

    /**
     * Fixed centre for level-0 views; centerPoint starts at the same coordinates but then follows
     * the map.
     */
    private static LatLng defaultCenterPoint = new LatLng(44.39189483655985, 120.83605440675116);

    /**
     * Keeps the current zoom and does not touch movedZoom, so the status listener treats this move
     * like a gesture and reloads.
     */
    private void moveToTarget(LatLng point) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    private void moveToTarget(LatLng point, float zoom) {
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(zoom);
        // Set before the status is applied, so it is already in place whenever the finish callback
        // arrives.
        movedZoom = zoom;
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    /**
     * Updated on every intermediate status change; returnData centres the zoom-out on it.
     */
    private LatLng centerPoint = new LatLng(44.39189483655985, 120.83605440675116);

    /**
     * Being sticky, the last posted event is delivered right away when register() runs in
     * initOther, and again on every later registration until someone removes it. It runs on the
     * main thread because it draws on the map.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAddressInfoStickyEvent(AddressInfoToMapStickyEvent event) {
        AddressChosePopupWindow.AddressInformation addressInformation = event.information;
        RegionLevel regionLevel = checkRegionLevel(addressInformation);
        // ALL asks for province points. PROVINCE asks for city points of that province's id, and
        // CITY for county points of that city's id. COUNTY sends nothing. Integer.valueOf throws
        // NumberFormatException if the looked-up id is not numeric.
        switch (regionLevel) {
            case ALL:
                getProvinceData();
                break;
            case PROVINCE:
                getCityData(Integer.valueOf(regionInfoUtil.getProvinceId(addressInformation.province)));
                break;
            case CITY:
                getCOUNTYData(Integer.valueOf(regionInfoUtil.getCityId(addressInformation.city)));
                break;
            default:
                break;
        }
    }

    private String locationid = "";

    private void showBottomFragment(ProvinceInfo info, List<ProvinceInfo> pointList) {
        // Posted sticky, so a subscriber that registers later still receives the last list and
        // info.
        EventBus.getDefault().postSticky(new MapBottomStickyEvent(pointList, info));
    }


    /**
     * BaiduMap地图Marker覆盖事件监听接口
     */
    private void initMarkerClickEvent() {
        // 对Marker的点击
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The "info" entry is put into every marker's bundle by initGiveInfo.
                ProvinceInfo markerInfo = (ProvinceInfo) marker.getExtraInfo().get("info");
                Integer markerInfoLevel = markerInfo.getLevel();
                Log.v("mapdev", "markerInfoLevel" + markerInfoLevel);
                // A level-3 point opens the list screen instead of drilling down. The sticky
                // LocationIDStickyEvent is posted after startActivity and stays pending until the
                // new screen subscribes.
                if (markerInfoLevel == 3) {
                    Intent intent = new Intent(_mActivity, GrainMapAndListActivity.class);
                    startActivity(intent);
                    if (markerInfo != null && markerInfo.getLocation() != null) {
                        EventBus.getDefault().postSticky(new LocationIDStickyEvent(markerInfo.getLocation(), markerInfo.getLevel()));
                    }
                } else {
                    // Steps one level deeper, centred on the tapped point: 0 to 1 at zoom 8, or 1
                    // to 2 at zoom 10. At level 2 the camera does not move and the level stays the
                    // same, but the reload below still runs. The snap records movedZoom, so its
                    // finish callback does not send a second request.
                    if (currentLevel == 0) {
                        moveToTarget(new LatLng(Double.valueOf(markerInfo.getLat()), Double.valueOf(markerInfo.getLng())), 8f);
                        currentLevel = 1;
                    } else if (currentLevel == 1) {
                        moveToTarget(new LatLng(Double.valueOf(markerInfo.getLat()), Double.valueOf(markerInfo.getLng())), 10f);
                        currentLevel = 2;
                    }
                    // Corner 1 gives the north-west bound and corner 4 the south-east bound of
                    // what the screen shows.
                    LatLng leftTop = getSite(1);
                    Double maxLat = leftTop.latitude;
                    Double minLng = leftTop.longitude;
                    LatLng rightBottom = getSite(4);
                    Double minLat = rightBottom.latitude;
                    Double maxLng = rightBottom.longitude;
                    markerInfo.setMaxLat(maxLat + "");
                    markerInfo.setMinLat(minLat + "");
                    markerInfo.setMaxLng(maxLng + "");
                    markerInfo.setMinLng(minLng + "");
                    // The tapped marker's own ProvinceInfo is reused as the request: its bounds
                    // are overwritten and its location cleared before it is sent.
                    markerInfo.setLocation(null);
                    getDataFromServerByType(markerInfo);
                }
                // Returning true consumes the tap.
                return true;
            }
        });

    }

    /**
     * Time of the last back press at level 0 that showed the exit toast.
     */
    private long firstTime = 0;


    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle to the MapView; onPause and onDestroyView do the same.
        mMapView.onResume();
        // The root view must be focusable and focused, or the key listener never receives the back
        // key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                long secondTime = System.currentTimeMillis();
                // Only ACTION_UP counts, so one press is handled once. An open drawer is closed
                // first. At level 0, a second press within 2000 ms exits: presses at t and t+1500
                // ms exit, while a second press at t+2500 ms shows the toast again and restarts
                // the clock. At deeper levels, returnData goes up one level.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {//表示按返回键
                    if (GrainMapActivity.isOpen()) {
                        GrainMapActivity.drawerLayout.closeDrawers();
                        return true;
                    } else if (currentLevel == 0) {
                        if (secondTime - firstTime < 2000) {
                            System.exit(0);
                        } else {
                            Toast.makeText(_mActivity, R.string.exit, Toast.LENGTH_SHORT).show();
                            firstTime = System.currentTimeMillis();
                        }
                        return true;
                    } else {
                        returnData();
                        return true;
                    }

                }
                return false;
            }
        });
    }

    private void returnData() {
        // Steps one level up around centerPoint: 1 to 0 at zoom 7, or 2 to 1 at zoom 8. It is only
        // called at level 1 or 2.
        if (currentLevel == 1) {
            moveToTarget(centerPoint, 7f);
            currentLevel = 0;
        } else if (currentLevel == 2) {
            moveToTarget(centerPoint, 8f);
            currentLevel = 1;
        }
        LatLng leftTop = getSite(1);
        Double maxLat = leftTop.latitude;
        Double minLng = leftTop.longitude;
        LatLng rightBottom = getSite(4);
        Double minLat = rightBottom.latitude;
        Double maxLng = rightBottom.longitude;
        Log.w("maxLat:" + maxLat, "maxLng:" + maxLng);
        Log.w("minLat:" + minLat, "minLng:" + minLng);
        // The new request carries only the visible bounds and no location id, at the level just
        // set.
        ProvinceInfo info = new ProvinceInfo();
        info.setMaxLat(maxLat + "");
        info.setMaxLng(maxLng + "");
        info.setMinLat(minLat + "");
        info.setMinLng(minLng + "");
        getDataFromServerByType(info);
    }

    /**
     * 获取经纬度
     *
     * @param corner
     * @return
     */
    private LatLng getSite(int corner) {
        LatLng p = null;
        //获取窗口大小
        DisplayMetrics dm = new DisplayMetrics();
        // Uses the whole display's pixel size, not the map view's, and turns the chosen pixel into
        // coordinates through the map's projection.
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Point point = new Point();
        // Corner 1 is top-left, 2 bottom-left, 3 top-right and 4 bottom-right; any other value
        // leaves the point at (0,0). For example, on a 1080x1920 display corner 4 projects pixel
        // (1080,1920).
        if (corner == 1) {
            point.x = 0;
            point.y = 0;
        }
        if (corner == 2) {
            point.x = 0;
            point.y = screenHeight;
        }
        if (corner == 3) {
            point.x = screenWidth;
            point.y = 0;
        }
        if (corner == 4) {
            point.x = screenWidth;
            point.y = screenHeight;
            Log.w("height:", screenHeight + "");
            Log.w("width:", screenWidth + "");
        }
        p = mMapView.getMap().getProjection().fromScreenLocation(point);
        return p;
    }

    /**
     * 监听地图状态
     */
    public BaiduMap.OnMapStatusChangeListener statusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        List<Float> fList = new ArrayList<>();
        MapStatus endStatus;
        MapStatus startStatus;
        List<LatLng> latList = new ArrayList<>();
        Long fristTime = 0L;
        Long endTime = 0L;
        List<Long> times = new ArrayList<>();

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Saved so that the finish callback can compare start and end zoom; any zoom change,
            // however small, counts as a level step.
            startStatus = mapStatus;
            Log.v("mapdev_mapstatus", "startzoom" + mapStatus.zoom + "currentlevel" + currentLevel);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }


        float zoomchange = 0;

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            Log.v("mapdev_mapstatus_change", "changeroom" + mapStatus.zoom + "currentlevel" + currentLevel);
            // Every intermediate target is kept, so centerPoint ends at the last centre the map
            // passed through.
            centerPoint = mapStatus.target;
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            endStatus = mapStatus;
            // A move of this fragment's own (moveToTarget with a zoom) is no gesture: whoever made
            // it sets the level and reloads.
            if (endStatus.zoom == movedZoom && startStatus.zoom != movedZoom) {
                return;
            }
            // Zoom in: level 0 snaps to 8 and becomes level 1, level 1 snaps to 10 and becomes
            // level 2, and level 2 stays put. Zoom out: levels 0 and 1 snap to 7 and become level
            // 0, and level 2 snaps to 8 and becomes level 1. For example, a pinch from 8 to 9.3 at
            // level 1 snaps to 10 and reloads county points. A pan with no zoom change only
            // reloads at the same level.
            if (endStatus.zoom > startStatus.zoom) {
                if (currentLevel == 0) {
                    // This snap fires another status change, which the check above passes over.
                    moveToTarget(mapStatus.target, 8);
                    currentLevel = 1;
                } else if (currentLevel == 1) {
                    moveToTarget(mapStatus.target, 10);
                    currentLevel = 2;
                }

            } else if (endStatus.zoom < startStatus.zoom) {
                // At level 0 a zoom-out only snaps back to 7, so the province view cannot go below
                // that zoom by pinching.
                if (currentLevel == 0) {
                    moveToTarget(mapStatus.target, 7);
                    currentLevel = 0;
                } else if (currentLevel == 1) {
                    moveToTarget(mapStatus.target, 7);
                    currentLevel = 0;
                } else if (currentLevel == 2) {
                    moveToTarget(mapStatus.target, 8);
                    currentLevel = 1;
                }
            }
            // A reload is sent on every finished gesture or animation but the fragment's own
            // zoom moves.
            LatLng leftTop = getSite(1);
            Double maxLat = leftTop.latitude;
            Double minLng = leftTop.longitude;
            LatLng rightBottom = getSite(4);
            Double minLat = rightBottom.latitude;
            Double maxLng = rightBottom.longitude;
            Log.w("maxLat:" + maxLat, "maxLng:" + maxLng);
            Log.w("minLat:" + minLat, "minLng:" + minLng);
            float ff = mapStatus.zoom;
            ProvinceInfo info = new ProvinceInfo();
            info.setMaxLat(maxLat + "");
            info.setMaxLng(maxLng + "");
            info.setMinLat(minLat + "");
            info.setMinLng(minLng + "");
            getDataFromServerByType(info);
        }

    };

    @Override
    public void onStart() {
        super.onStart();
        // Registers for location fixes on each start; onReceiveLocation stops the service after
        // the first non-null fix, and onDestroyView unregisters.
        locationService = MapApplication.getInstance().locationService;
        locationService.registerListener(this);
        locationService.start();
    }

    /**
     * 根据屏幕内存在的点的经纬度，放到最合适位置
     *
     * @param points
     */
    public void zoomToSpan(List<ProvinceInfo> points) {
        if (mBaiduMap == null) {
            return;
        }
        // Only points with both latitude and longitude non-empty are included. The camera is then
        // fitted to the box around them.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        LatLng latLng = null;

        for (int i = 0; i < points.size(); i++) {
            if (!StringUtils.isEmpty(points.get(i).getLat()) && !StringUtils.isEmpty(points.get(i).getLng())) {
                latLng = new LatLng(Double.valueOf(points.get(i).getLat()), Double.valueOf(points.get(i).getLng()));
                builder = builder.include(latLng);
            }
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory
                .newLatLngBounds(builder.build()));

    }

    /**
     * 显示点
     *
     * @param points
     */
    public void initGiveInfo(List<ProvinceInfo> points) {
        // Clears every overlay and then adds one marker per point. Level 1 shows name and price
        // with a black border, level 2 only the price with a green border, and levels 3 and 4
        // depot count and price with a blue border. Other levels keep the layout's own text. A
        // null or empty list only shows a toast and leaves the current markers.
        if (points != null && points.size() > 0) {
            mBaiduMap.clear();
            for (ProvinceInfo tb : points) {
                View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_marker, null);
                TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
                switch (tb.getLevel()) {
                    case 1:
                        tv_tips.setBackgroundResource(R.drawable.marker_bg_border_black);
                        tv_tips.setText(tb.getLocationDesc() + "｜￥" + tb.getAveragePirce());
                        break;
                    case 2:
                        tv_tips.setBackgroundResource(R.drawable.marker_bg_border_green);
                        tv_tips.setText("￥" + tb.getAveragePirce());
                        break;
                    case 3:
                        tv_tips.setBackgroundResource(R.drawable.marker_bg_border_blue);
                        tv_tips.setText(tb.getDepotNum() + "｜￥" + tb.getAveragePirce());
                        break;
                    case 4:
                        tv_tips.setBackgroundResource(R.drawable.marker_bg_border_blue);
                        tv_tips.setText(tb.getDepotNum() + "｜￥" + tb.getAveragePirce());
                        break;
                }
                // Each marker gets a new descriptor; the field keeps only the last one, and that
                // is the one onDestroyView recycles.
                mIconMaker = BitmapDescriptorFactory.fromView(view);
                LatLng point = new LatLng(Double.parseDouble(tb.getLat()), Double.parseDouble(tb.getLng()));
                overlayOptions = new MarkerOptions().position(point).icon(mIconMaker).zIndex(5);
                marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", tb);
                marker.setExtraInfo(bundle);
            }
        } else {
            Toast.makeText(_mActivity, R.string.error_null, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same drawing as the other overload but with one label style for every level. It also moves
     * the camera to the given centre and zoom, once for each point, each time with the same
     * values, and each move sets movedZoom.
     */
    public void initGiveInfo(List<ProvinceInfo> points, float zoom, LatLng centerPoint) {
        if (points != null && points.size() > 0) {
            mBaiduMap.clear();
            for (ProvinceInfo tb : points) {
                View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_marker, null);
                TextView tv_tips = (TextView) view.findViewById(R.id.tv_tips);
                tv_tips.setText(tb.getDepotNum() + "｜￥" + tb.getAveragePirce());
                mIconMaker = BitmapDescriptorFactory.fromView(view);
                LatLng point = new LatLng(Double.parseDouble(tb.getLat()), Double.parseDouble(tb.getLng()));
                overlayOptions = new MarkerOptions().position(point).icon(mIconMaker).zIndex(5);
                marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", tb);
                marker.setExtraInfo(bundle);
                moveToTarget(centerPoint, zoom);
            }
        } else {
            Toast.makeText(_mActivity, R.string.error_null, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 获取首尾两点间的距离
     *
     * @param points
     * @return
     */
    public Double getDragDistance(List<LatLng> points) {
        // Distance from the first point to the last through CommonUtil.getDistance, ignoring the
        // points in between. Null or empty input gives 0.0, and a single point is measured against
        // itself.
        Double result = 0.0;
        Double lat1;
        Double lon1;
        Double lat2;
        Double lon2;

        if (points != null && points.size() > 0) {
            LatLng latLng = points.get(0);
            LatLng latLng2 = points.get(points.size() - 1);

            lat1 = latLng.latitude;
            lon1 = latLng.longitude;
            lat2 = latLng2.latitude;
            lon2 = latLng2.longitude;
            result = CommonUtil.getDistance(lat1, lon1, lat2, lon2);
        }
        return result;
    }

    /**
     * Empty body, so any Runnable passed here is dropped and never run.
     */
    @Override
    public void post(Runnable action) {
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The fix is saved as strings under currentLat and currentLon. The service is then
        // stopped, so each start delivers at most one stored fix.
        if (location == null) {
            return;
        }
        mCurrentLat = location.getLatitude();
        mCurrentLon = location.getLongitude();
        PreferenceUtil.getInstance(_mActivity).setPreference("currentLat", String.valueOf(mCurrentLat));
        PreferenceUtil.getInstance(_mActivity).setPreference("currentLon", String.valueOf(mCurrentLon));
        Log.v("mapdev_location", "lat:" + PreferenceUtil.getInstance(_mActivity).getPreference("currentLat", "0") + "lng:" + PreferenceUtil.getInstance(_mActivity).getPreference("currentLon", "0"));
        locationService.stop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.v("mapdev", "visible.....");
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed here, with the EventBus registration; answers still in flight find
        // no view and stop.
        EventBus.getDefault().unregister(this);
        // Map resources are freed before the location listener is removed. Only the last marker
        // descriptor is recycled here.
        mMapView.onDestroy();
        if (mIconMaker != null) {
            mIconMaker.recycle();
        }
        locationService.unregisterListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * True when the first and last timestamps lie at least 2 whole seconds apart; the division
     * truncates, so 1999 ms gives 1 and false, while 2000 ms gives true. Null or fewer than two
     * entries give true.
     */
    public boolean ifMoreThan(List<Long> times) {
        Log.w("xiangchashijian", times + "");
        if (times != null && times.size() > 1) {
            Long startTime = times.get(0);
            Long endTime = times.get(times.size() - 1);
            Log.w("start:" + startTime, "endTime" + endTime);
            Log.w("xiangchashijian", (endTime - startTime) / 1000 + "");
            return (endTime - startTime) / 1000 >= 2;
        } else {
            return true;
        }

    }
}
