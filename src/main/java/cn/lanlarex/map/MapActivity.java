/*
 * Base screen for map pages: subclasses supply the layout and the map view, and onCreate sets the
 * layout, binds the map and then calls initLayout, so subclass setup runs with aMap ready. Binding
 * registers this activity for the map-loaded callback and turns on the my-location layer when a
 * style is given. The activity lifecycle is forwarded to the map view, and helpers fit the camera
 * to a set of points.
 */
package cn.lanlarex.map;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;

public abstract class MapActivity extends BaseActivity implements AMap.OnMapLoadedListener {

    protected MapView mMapView;
    protected AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutRes());
        initMap(getMapView(), savedInstanceState);
        initLayout();
    }

    protected abstract
    @LayoutRes
    int getLayoutRes();

    protected abstract MapView getMapView();

    protected AMap getMap() {
        return aMap;
    }

    protected void initMap(MapView mapView, Bundle savedInstanceState) {
        // Passing the view already bound returns early, so its onCreate and listener setup run
        // only once per view.
        if (mMapView != null && mMapView.equals(mapView)) {
            return;
        }
        mMapView = mapView;
        mMapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.setOnMapLoadedListener(this);
        // A subclass can return null to leave the location layer off; otherwise the method runs
        // again and that second style object is applied.
        if (createMyLocationStyle() != null) {
            aMap.setMyLocationStyle(createMyLocationStyle());
            aMap.setMyLocationEnabled(true);
        }
    }

    protected MyLocationStyle createMyLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationType(1);
        myLocationStyle.interval(1L);
        myLocationStyle.strokeColor(Color.parseColor("#4dff9000"));//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.parseColor("#4dff9000"));//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.map_marker_current));
        myLocationStyle.anchor(0.5f, 0.5f);
        return myLocationStyle;
    }

    protected void moveCamera(ArrayList<LatLng> items, int relativeCenterOffsetY) {
        aMap.animateCamera(buildCameraBounds(items, relativeCenterOffsetY));
    }

    protected CameraUpdate buildCameraBounds(ArrayList<LatLng> items, int relativeCenterOffsetY) {
        // Null or empty input gives null instead of bounds.
        if (items == null || items.isEmpty()) {
            return null;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng item : items) {
            builder.include(item);
        }
        // The offset is passed as the padding argument, so 100 keeps every included point at least
        // 100 pixels inside the map edges.
        return CameraUpdateFactory.newLatLngBounds(builder.build(), relativeCenterOffsetY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These forwards assume initMap has already set mMapView.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

}
