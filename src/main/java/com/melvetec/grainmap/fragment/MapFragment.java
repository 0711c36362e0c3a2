/*
 * Shows grain depots as price markers on a Baidu map and fetches them from the depot-info
 * endpoint. Once the map reports it has loaded, getDataByParam posts a request filtered by the
 * host activity's address and filter maps. A response with more than 200 depots switches the map
 * to viewport mode, where every finished pan or zoom calls getDataByScreen with the visible
 * bounds; a smaller response is drawn all at once and framed. Tapping a marker posts the depot id
 * as a sticky event and opens the detail screen. Both fetch paths share currentScreenParamMap,
 * dataList and depoInfo.
 */
package com.melvetec.grainmap.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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
import com.melvetec.grainmap.activity.GrainDepoDetailActivity;
import com.melvetec.grainmap.activity.GrainMapAndListActivity;
import com.melvetec.grainmap.application.MapApplication;
import com.melvetec.grainmap.base.GrainBaseFragment;
import com.melvetec.grainmap.config.NetConfig;
import com.melvetec.grainmap.event.mapandlist.DepoInfoEvent;
import com.melvetec.grainmap.event.mapandlist.NoticeMapUpdateEvent;
import com.melvetec.grainmap.event.mapandlist.ToDepoDetailStickyEvent;
import com.melvetec.grainmap.model.DepoInfo;
import com.melvetec.grainmap.utils.OkHttpClientManager;
import com.melvetec.grainmap.utils.StringUtils;
import com.melvetec.grainmap.utils.ToastUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MapFragment extends GrainBaseFragment implements BaiduMap.OnMapLoadedCallback {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    @BindView(R.id.mapView)
    MapView mMapView;

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    private BaiduMap mBaiduMap;

    private OverlayOptions overlayOptions = null;
    private BitmapDescriptor bitmapDescriptor;
    private Marker marker = null;

    private UiSettings mUiSettings;

    /**
     * Holds only the minLng, maxLng, minLat and maxLat request keys: empty strings after
     * setCurrentScreenParam, or the visible corners after a map move.
     */
    private Map currentScreenParamMap = new HashMap();
    private List<DepoInfo.DataBean.DataListBean> dataList;
    private DepoInfo depoInfo;
    //判断位置是否改变
    public BaiduMap.OnMapStatusChangeListener statusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        MapStatus startStatus;
        MapStatus endStatus;

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            startStatus = mapStatus;
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            endStatus = mapStatus;
            // getSite(1) is the top-left pixel and getSite(4) the bottom-right, so the top-left
            // supplies the minimum longitude and maximum latitude, and the bottom-right the
            // opposite pair.
            LatLng topLeft = getSite(1);
            Double topLeftLatitude = topLeft.latitude;
            Double topLeftLongitude = topLeft.longitude;

            //地图右下角经纬度
            LatLng bottomRight = getSite(4);
            Double bottomRightLatitude = bottomRight.latitude;
            Double bottomRightLongitude = bottomRight.longitude;

            // Resets the map before the real bounds are written, so no stale keys survive.
            setCurrentScreenParam();
            // Example: top-left (40.0, 116.0) and bottom-right (39.5, 116.8) give minLng "116.0",
            // maxLng "116.8", minLat "39.5" and maxLat "40.0", each a String built by
            // concatenation.
            currentScreenParamMap.put("minLng", "" + topLeftLongitude);
            currentScreenParamMap.put("maxLng", "" + bottomRightLongitude);
            currentScreenParamMap.put("minLat", "" + bottomRightLatitude);
            currentScreenParamMap.put("maxLat", "" + topLeftLatitude);


            // Only reached while the listener is attached, which happens only after a response of
            // more than 200 depots.
            getDataByScreen();
        }
    };

    /**
     * Set only in onMapLoaded; until then onSupportVisible does not fetch, so no request runs
     * before the map can be drawn.
     */
    private boolean isLoaded;
    private int page = 1;

    /**
     * Full query for the current filters; callers run setCurrentScreenParam first so the bounds
     * keys go out empty rather than holding the last viewport.
     */
    private void getDataByParam() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MapApplication.getInstance().token);
        params.put("pageSize", "5000");
        params.put("pageIndex", "1");
        params.put("userId", "" + MapApplication.getInstance().userId);
        // putAll order sets precedence: a key in filterParamMap overrides the same key in
        // addressParamMap, which overrides the bounds and the fixed keys above.
        params.putAll(currentScreenParamMap);
        params.putAll(GrainMapAndListActivity.addressParamMap);
        params.putAll(GrainMapAndListActivity.filterParamMap);

        String url = NetConfig.DEPOTINFO;
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<DepoInfo>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onResponse(DepoInfo response) {
                if (response.result) {
                    depoInfo = response;
                    dataList.clear();
                    // More than 200 depots are not drawn here: zoom is limited to 10 to 15, the
                    // move listener is attached, and the camera animates to the first depot, so
                    // markers come from the viewport query once the listener sees a finished move.
                    if (depoInfo.data.dataList.size() > 200) {
                        mBaiduMap.setMaxAndMinZoomLevel(15.0F, 10.0F);

                        mBaiduMap.setOnMapStatusChangeListener(statusChangeListener);
                        // Centers on the first entry in the response, whatever its position in the
                        // list.
                        LatLng latLng = new LatLng(Double.valueOf(response.data.dataList.get(0).depotLat), Double.valueOf(depoInfo.data.dataList.get(0).depotLng));
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(latLng, 10.0F);
                        mBaiduMap.animateMapStatus(mapStatusUpdate);
                    } else {
                        // Up to 200 depots: zoom may go out to level 3, the listener is removed so
                        // panning no longer refetches, and every depot is drawn and framed by the
                        // no-argument markOnTheMap.
                        mBaiduMap.setMaxAndMinZoomLevel(15.0F, 3.0F);

                        mBaiduMap.setOnMapStatusChangeListener(null);
                        dataList.addAll(response.data.dataList);
                        markOnTheMap();
                    }
                } else {
                    ToastUitl.showShort(response.msg);
                }
            }
        }, params);
    }

    /**
     * Same request as getDataByParam but keeps the bounds set by the move listener, and draws
     * through the list overload, which does not move the camera, so the user's pan is left as is.
     */
    private void getDataByScreen() {
        Map<String, String> params = new HashMap<>();
        params.put("token", MapApplication.getInstance().token);
        params.put("userId", MapApplication.getInstance().userId + "");
        params.put("pageSize", "5000");
        params.put("pageIndex", "1");
        params.putAll(currentScreenParamMap);

        params.putAll(GrainMapAndListActivity.addressParamMap);
        params.putAll(GrainMapAndListActivity.filterParamMap);
        String url = NetConfig.DEPOTINFO;
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<DepoInfo>() {
            @Override
            public void onError(Request call, Exception e) {
                ToastUitl.showShort(e.getMessage());
            }

            @Override
            public void onResponse(DepoInfo response) {
                if (response.result) {
                    depoInfo = response;
                    dataList.clear();
                    dataList.addAll(depoInfo.data.dataList);
                    markOnTheMap(dataList);
                } else {
                    ToastUitl.showShort(response.msg);
                }
            }
        }, params);
    }

    /**
     * Turns a screen corner into map coordinates; flag 1 is top-left (0, 0), 2 bottom-left, 3
     * top-right, 4 bottom-right. Corners use the full display's pixel size, and any other flag
     * leaves the point at (0, 0).
     */
    private LatLng getSite(int flag) {
        // 初始化屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        _mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int top = 0;
        int left = 0;
        Point point = new Point();
        if (flag == 1) {
            point.x = left;
            point.y = top;
        }

        if (flag == 2) {
            point.x = left;
            point.y = dm.heightPixels;
        }

        if (flag == 3) {
            point.x = (dm.widthPixels);
            point.y = top;
        }

        if (flag == 4) {

            point.x = (dm.widthPixels);
            point.y = dm.heightPixels;
            Log.w("height:", "" + dm.heightPixels);
            Log.w("width:", "" + dm.widthPixels);
        }

        // The map's projection maps the pixel point to the LatLng under it for the current camera.
        return mMapView.getMap().getProjection().fromScreenLocation(point);
    }

    private void initMap() {
        if (mMapView != null) {
            mBaiduMap = mMapView.getMap();
        }

        // Opening zoom before any data arrives; the first response later resets the zoom limits
        // and camera.
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.zoomTo(6.0f);
        mBaiduMap.setMapStatus(statusUpdate);

        mUiSettings = mBaiduMap.getUiSettings();
        //隐藏指南针
        mUiSettings.setCompassEnabled(false);
        // 隐藏俯视
        mUiSettings.setOverlookingGesturesEnabled(false);
        //禁用手指旋转
        mUiSettings.setRotateGesturesEnabled(false);

        // The first fetch waits for this callback, in onMapLoaded.
        mBaiduMap.setOnMapLoadedCallback(this);
        initMarkerClickEvent();
    }

    private void initMarkerClickEvent() {
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Each marker's extra Bundle holds its depot bean under "data", put there when the
                // marker was drawn.
                Bundle bundle = marker.getExtraInfo();
                DepoInfo.DataBean.DataListBean depoBean = (DepoInfo.DataBean.DataListBean) bundle.get("data");
                // Sticky, so the detail activity can still read the depot id after it starts and
                // registers.
                EventBus.getDefault().postSticky(new ToDepoDetailStickyEvent(depoBean.depotId + ""));
                startActivity(new Intent(_mActivity, GrainDepoDetailActivity.class));
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });
    }

    /**
     * Redraws from the field dataList and frames the depots; entries with an empty or zero
     * latitude or longitude are skipped both as markers and in the framing.
     */
    private void markOnTheMap() {
        if (dataList != null && dataList.size() > 0) {
            // Removes all overlays, so only depots from this response stay on the map.
            mBaiduMap.clear();

            LatLng latLng = null;

            for (DepoInfo.DataBean.DataListBean depoBean :
                    dataList) {
                View markerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_marker, null);
                TextView tvTips = (TextView) markerView.findViewById(R.id.tv_tips);
                tvTips.setText("￥" + depoBean.price);
                tvTips.setBackgroundResource(R.drawable.marker_bg_border_blue);
                bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                // a depot without coordinates gets no marker
                if (!StringUtils.isEmpty(depoBean.depotLat) && !StringUtils.isEmpty(depoBean.depotLng) && Double.parseDouble(depoBean.depotLat) != 0 && Double.parseDouble(depoBean.depotLng) != 0) {
                    latLng = new LatLng(Double.parseDouble(depoBean.depotLat), Double.parseDouble(depoBean.depotLng));
                } else {
                    continue;
                }
                overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).zIndex(5);
                marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", depoBean);
                marker.setExtraInfo(bundle);

                // Runs after each marker is added, each time fitting the camera to all valid
                // depots in dataList, so the final view matches one call after the loop.
                zoomToSpan(dataList);
            }
        } else {
            // On an empty list the map is not cleared, so markers from the previous response
            // remain.
            Toast.makeText(_mActivity, R.string.error_null, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Viewport redraw: filters only empty coordinate strings, so a zero coordinate still gets a
     * marker, and it leaves the camera alone.
     */
    private void markOnTheMap(List<DepoInfo.DataBean.DataListBean> dataList) {
        if (dataList != null && dataList.size() > 0) {
            mBaiduMap.clear();
            for (DepoInfo.DataBean.DataListBean depoBean :
                    dataList) {
                View markerView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_marker, null);
                TextView tvTips = (TextView) markerView.findViewById(R.id.tv_tips);
                tvTips.setText("￥" + depoBean.price);
                tvTips.setBackgroundResource(R.drawable.marker_bg_border_blue);
                bitmapDescriptor = BitmapDescriptorFactory.fromView(markerView);
                // a depot without coordinates gets no marker
                if (StringUtils.isEmpty(depoBean.depotLat) || StringUtils.isEmpty(depoBean.depotLng)) {
                    continue;
                }
                LatLng latLng = new LatLng(Double.parseDouble(depoBean.depotLat), Double.parseDouble(depoBean.depotLng));
                overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor).zIndex(5);
                marker = (Marker) mBaiduMap.addOverlay(overlayOptions);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", depoBean);
                marker.setExtraInfo(bundle);
            }
        } else {
            Toast.makeText(_mActivity, R.string.error_null, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_map;
    }

    @Override
    protected void initOther() {
        // initMap must run before registering, since the event handlers fetch and draw through
        // mBaiduMap.
        initMap();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Created here, before any view or network callback, because both response handlers clear
        // and refill dataList.
        depoInfo = new DepoInfo();
        dataList = new ArrayList<>();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepoInfoEvent(DepoInfoEvent info) {
        Log.v("dev_map&list", "map received");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the map view with the fragment's view and unregisters from EventBus, matching
        // the registration in initOther.
        mMapView.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Log.v("dev_map&list", "map onLazy");
    }

    @Override
    public void onMapLoaded() {
        Log.v("dev_map&list", "onmaploader");

        isLoaded = true;
        setCurrentScreenParam();
        getDataByParam();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeMapUpdateEvent(NoticeMapUpdateEvent event) {
        setCurrentScreenParam();
        getDataByParam();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Log.v("dev_map&list", "map Visible");
        // Refetches each time the fragment becomes visible again, once the map has loaded.
        if (isLoaded) {
            setCurrentScreenParam();
            getDataByParam();
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     */
    public static MapFragment newInstance(String param1, String param2) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void post(Runnable runnable) {

    }

    /**
     * Puts the four bounds keys with empty values so getDataByParam sends them without the last
     * viewport's bounds.
     */
    private void setCurrentScreenParam() {
        currentScreenParamMap.clear();
        currentScreenParamMap.put("minLng", "");
        currentScreenParamMap.put("maxLng", "");
        currentScreenParamMap.put("minLat", "");
        currentScreenParamMap.put("maxLat", "");
    }

    /**
     * Fits the camera to the bounds of every depot with non-empty, non-zero coordinates, applied
     * at once rather than animated; does nothing before the map exists.
     */
    private void zoomToSpan(List<DepoInfo.DataBean.DataListBean> dataList) {
        if (mBaiduMap == null) {
            return;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < dataList.size(); i++) {
            if (StringUtils.isEmpty(dataList.get(i).depotLat) || StringUtils.isEmpty(dataList.get(i).depotLng)  || Double.parseDouble(dataList.get(i).depotLat) == 0 || Double.parseDouble(dataList.get(i).depotLng) == 0 ) {
                // depots without coordinates are left out of the bounds
            } else {
                builder.include(new LatLng(Double.valueOf(dataList.get(i).depotLat), Double.valueOf(dataList.get(i).depotLng)));
            }
        }
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(builder.build());
        mBaiduMap.setMapStatus(mapStatusUpdate);
    }
}
