// Stand-in for the Baidu Map SDK's BaiduMap: keeps the map status (target, zoom), applies
// status updates synchronously and, when the status changes, tells the status listener start,
// change and finish; shows markers as child views of its MapView; linear projection: the view's
// centre is the target and a degree is 256 * 2^zoom / 360 dp.
package com.baidu.mapapi.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    final List<Marker> markers = new ArrayList<>();
    private MapStatus status = new MapStatus(new LatLng(39.867768, 116.406568), 5f);
    private float maxZoom = 21f;
    private float minZoom = 3f;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    public void setMapStatus(MapStatusUpdate update) {
        MapStatus start = status;
        LatLng target = update.target != null ? update.target : start.target;
        float zoom = Float.isNaN(update.zoom) ? start.zoom : update.zoom;
        if (update.bounds != null && update.bounds.northeast != null) {
            LatLng ne = update.bounds.northeast;
            LatLng sw = update.bounds.southwest;
            target = new LatLng((ne.latitude + sw.latitude) / 2, (ne.longitude + sw.longitude) / 2);
            // the largest zoom at which the box still fits in the view (a point: the max zoom)
            double pixelsPerDegree = Math.min(width() / (ne.longitude - sw.longitude),
                    height() / (ne.latitude - sw.latitude));
            zoom = (float) (Math.log(pixelsPerDegree * 360 / (256 * density())) / Math.log(2));
        }
        status = new MapStatus(target, Math.max(minZoom, Math.min(maxZoom, zoom)));
        mapView.requestLayout();
        // a camera already where it is asked to go does not move, so it reports no change
        boolean moved = status.zoom != start.zoom || target.latitude != start.target.latitude
                || target.longitude != start.target.longitude;
        if (moved && statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(start);
            statusChangeListener.onMapStatusChange(status);
            statusChangeListener.onMapStatusChangeFinish(status);
        }
    }

    public void animateMapStatus(MapStatusUpdate update) {
        // Applies the update at once with no animation, so start, change and finish all reach the
        // listener before this returns; the Baidu SDK animates and reports them over time.
        setMapStatus(update);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Projection getProjection() {
        return projection;
    }

    /** Answered once the MapView is attached to a window, at once if it already is. */
    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (mapView.isAttachedToWindow()) {
            callback.onMapLoaded();
        } else {
            mapLoadedCallback = callback;
        }
    }

    void onAttached() {
        OnMapLoadedCallback callback = mapLoadedCallback;
        mapLoadedCallback = null;
        if (callback != null) {
            callback.onMapLoaded();
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void hideInfoWindow() {
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only stored: no location layer is drawn, unlike the Baidu SDK.
        myLocationEnabled = enabled;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public Overlay addOverlay(OverlayOptions options) {
        // Only marker options are handled; other overlay options, such as a polyline's, fail this
        // cast, while the Baidu SDK draws them.
        MarkerOptions o = (MarkerOptions) options;
        View view = o.icon.view;
        if (view == null) {
            ImageView imageView = new ImageView(mapView.getContext());
            imageView.setImageBitmap(o.icon.bitmap);
            view = imageView;
        }
        view.setAlpha(o.alpha);
        final Marker marker = new Marker(o.position, o.zIndex, o.alpha, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
            }
        });
        markers.add(marker);
        mapView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return marker;
    }

    public void clear() {
        for (Marker marker : markers) {
            mapView.removeView(marker.view);
        }
        markers.clear();
    }

    // the view's size, or the display's before the view is laid out
    private double width() {
        int w = mapView.getWidth();
        return w > 0 ? w : mapView.getResources().getDisplayMetrics().widthPixels;
    }

    private double height() {
        int h = mapView.getHeight();
        return h > 0 ? h : mapView.getResources().getDisplayMetrics().heightPixels;
    }

    private float density() {
        return mapView.getResources().getDisplayMetrics().density;
    }

    /**
     * Latitude scales linearly here, whereas the Baidu SDK uses a Mercator projection.
     */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, status.zoom) / 360 * density();
    }

    LatLng fromScreen(double x, double y) {
        double ppd = pixelsPerDegree();
        return new LatLng(status.target.latitude - (y - height() / 2) / ppd,
                status.target.longitude + (x - width() / 2) / ppd);
    }

    double screenX(LatLng point) {
        return width() / 2 + (point.longitude - status.target.longitude) * pixelsPerDegree();
    }

    double screenY(LatLng point) {
        return height() / 2 - (point.latitude - status.target.latitude) * pixelsPerDegree();
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
