package cn.lanlarex.map.cluster;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanlarex.map.MapActivity;
import cn.lanlarex.map.R;
import cn.lanlarex.map.hover.HoverView;
import cn.lanlarex.map.hover.ViewState;
import cn.lanlarex.www.utils.DensityUtil;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.autonavi.base.amap.mapcore.AeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A map of items drawn in clusters: items closer than CLUSTER_DP on the screen share one marker
 * (the subclass's getView). Tapping a cluster of several zooms in on them; tapping a single
 * region opens the hover sheet with its name and the subclass's content for it
 * (getHoverContentData); tapping the map closes the sheet.
 * <p>
 * AMap draws the markers with its native renderer. Where that can't be loaded (no native library
 * for this platform, as under Robolectric on the JVM) a plain stand-in renderer is used: the
 * cluster views are laid out as ordinary views over the map, fitted to the clusters' bounds, and
 * the map counts as loaded at once.
 */
public abstract class ClusterMapActivity extends MapActivity implements AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, AMap.OnCameraChangeListener {
    /**
     * In dp. It is turned into pixels for the current screen density each time the items are
     * grouped.
     */
    private static final int CLUSTER_DP = 60;
    /**
     * The equator's length in metres (2π × 6378137).
     */
    private static final double EARTH_CIRCUMFERENCE_M = 40075016.686;

    private HoverView mHoverView;
    private TextView mHoverTitle;
    private FrameLayout mStandInLayer;
    /**
     * True when AMap's native renderer can't be loaded. It is decided once, in initLayout.
     */
    private boolean mStandIn;
    private float mStandInZoom;

    private final List<ClusterItem> mItems = new ArrayList<>();
    private final List<Cluster> mClusters = new ArrayList<>();
    private final List<Marker> mMarkers = new ArrayList<>();
    /**
     * Compared by identity with the items, and cleared whenever the items are replaced.
     */
    private ClusterItem mSelected;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_cluster_map;
    }

    @Override
    protected MapView getMapView() {
        return (MapView) findViewById(R.id.map_view);
    }

    @Override
    public void initLayout() {
        mHoverView = (HoverView) findViewById(R.id.hover_view);
        mHoverTitle = (TextView) findViewById(R.id.tv_hover_title);
        mStandInLayer = (FrameLayout) findViewById(R.id.map_stand_in);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_hover_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(createHoverContentAdapter());
        // A tap on the sheet's title toggles between hovering and filling the map.
        mHoverTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHoverView.changeState(mHoverView.getState() == ViewState.FILL ? ViewState.HOVER : ViewState.FILL);
            }
        });
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);

        mStandIn = !hasNativeRenderer();
        mStandInZoom = aMap.getCameraPosition().zoom;
        if (mStandIn) {
            // The layer has no size until it is laid out, so the views are placed again on each
            // layout.
            mStandInLayer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    placeStandIns();
                }
            });
            mStandInLayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the empty layer acts as a map tap. onMapClick never reads the
                    // LatLng, so null is fine.
                    onMapClick(null);
                }
            });
        }
        loadData();
        if (mStandIn) {
            onMapLoaded();
        }
    }

    private boolean hasNativeRenderer() {
        try {
            return AeUtil.loadLib(this);
        } catch (Throwable e) {
            return false;
        }
    }

    /** Asks for the items; the subclass shows them with showClusters. */
    protected abstract void loadData();

    /** Asks for the hover sheet's content of the region with this id. */
    protected abstract void getHoverContentData(int id);

    /** The list adapter of the hover sheet. */
    protected abstract RecyclerView.Adapter createHoverContentAdapter();

    /** The marker view of a cluster. */
    public abstract View getView(Cluster cluster);

    /**
     * Replaces the items on the map and moves the camera to show them all.
     */
    protected void showClusters(ArrayList<ClusterItem> items) {
        mItems.clear();
        mItems.addAll(items);
        // The old selection may not be among the new items.
        mSelected = null;
        ArrayList<LatLng> positions = new ArrayList<>();
        for (ClusterItem item : items) {
            positions.add(item.getPosition());
        }
        // An empty list only clears the markers. The camera stays where it was.
        if (!positions.isEmpty()) {
            moveCamera(positions, DensityUtil.dip2px(this, 40));
        }
        cluster();
    }

    /**
     * A round badge with the cluster's total size.
     */
    protected View createClusterView(Cluster cluster) {
        TextView view = new TextView(this);
        int size = DensityUtil.dip2px(this, 40);
        view.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        view.setMinWidth(size);
        view.setMinHeight(size);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setText(String.valueOf(cluster.getSize()));
        view.setBackground(circle(Color.parseColor("#FF9000")));
        return view;
    }

    /**
     * The marker of a single item: a dot, with title next to it when not null; a selected one is
     * larger and darker.
     */
    protected View createDetailMarkerView(String title, boolean selected) {
        TextView view = new TextView(this);
        int size = DensityUtil.dip2px(this, selected ? 28 : 20);
        view.setMinWidth(size);
        view.setMinHeight(size);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        if (title != null) {
            view.setText(title);
            // Half the dot's size on each side keeps the text clear of the rounded ends.
            view.setPadding(size / 2, 0, size / 2, 0);
        }
        view.setBackground(circle(Color.parseColor(selected ? "#D9534F" : "#FF9000")));
        return view;
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        // A radius far above half of any side rounds the badge into a circle, or into a pill when
        // the text widens it.
        d.setCornerRadius(1000);
        return d;
    }

    private float zoom() {
        return mStandIn ? mStandInZoom : aMap.getCameraPosition().zoom;
    }

    /**
     * Groups the items: each joins the first cluster whose position is less than CLUSTER_DP
     * screen pixels away at the current zoom (Web Mercator, 256-pixel tiles), else starts one.
     */
    private void cluster() {
        // One scale is used for all items, taken at the first item's latitude. With no items the
        // loop below never runs.
        double lat = mItems.isEmpty() ? 0 : mItems.get(0).getPosition().latitude;
        // For example, at the equator and zoom 10: 40075016.686 / (256 × 1024) ≈ 152.9 m per
        // pixel. With 60 dp = 180 px at 3× density, that gives a reach of ≈ 27.5 km.
        double metersPerPixel = EARTH_CIRCUMFERENCE_M * Math.cos(Math.toRadians(lat)) / (256 * Math.pow(2, zoom()));
        double distance = metersPerPixel * DensityUtil.dip2px(this, CLUSTER_DP);
        mClusters.clear();
        for (ClusterItem item : mItems) {
            Cluster near = null;
            for (Cluster c : mClusters) {
                // The first cluster in range wins, so the items' order decides the grouping.
                // Because distance is measured from the cluster's first item, members can be up to
                // twice the reach apart.
                if (AMapUtils.calculateLineDistance(c.getCenterLatLng(), item.getPosition()) < distance) {
                    near = c;
                    break;
                }
            }
            if (near == null) {
                near = new Cluster(item.getPosition());
                mClusters.add(near);
            }
            near.addClusterItem(item);
        }
        render();
    }

    private void render() {
        // Every render rebuilds all markers from mClusters.
        for (Marker marker : mMarkers) {
            marker.remove();
        }
        mMarkers.clear();
        mStandInLayer.removeAllViews();
        for (Cluster cluster : mClusters) {
            // Selection shows only while the item is alone in its cluster. Once it joins others,
            // the cluster shows normally.
            boolean selected = cluster.getClusterItems().size() == 1 && cluster.getClusterItems().get(0) == mSelected;
            View view = selected ? createDetailMarkerView(null, true) : getView(cluster);
            if (mStandIn) {
                // The tag carries the cluster both for the click and for placeStandIns.
                view.setTag(cluster);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClusterClick((Cluster) v.getTag());
                    }
                });
                mStandInLayer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                Marker marker = aMap.addMarker(new MarkerOptions().position(cluster.getCenterLatLng())
                        .icon(BitmapDescriptorFactory.fromView(view)).anchor(0.5f, 0.5f));
                marker.setObject(cluster);
                mMarkers.add(marker);
            }
        }
        // Returns at once under the native renderer.
        placeStandIns();
    }

    /**
     * Stand-in renderer: puts each cluster view at its position (longitude and Mercator latitude)
     * within the clusters' bounding box, fitted into the layer with a margin.
     */
    private void placeStandIns() {
        int w = mStandInLayer.getWidth(), h = mStandInLayer.getHeight(), n = mStandInLayer.getChildCount();
        // Sizes are 0 before layout. The layout listener calls this again once there is a size.
        if (!mStandIn || n == 0 || w == 0 || h == 0) return;
        // -Double.MAX_VALUE, because Double.MIN_VALUE is the smallest positive double.
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            LatLng p = ((Cluster) mStandInLayer.getChildAt(i).getTag()).getCenterLatLng();
            minX = Math.min(minX, p.longitude);
            maxX = Math.max(maxX, p.longitude);
            minY = Math.min(minY, mercatorY(p.latitude));
            maxY = Math.max(maxY, mercatorY(p.latitude));
        }
        int margin = DensityUtil.dip2px(this, 40);
        for (int i = 0; i < n; i++) {
            View child = mStandInLayer.getChildAt(i);
            LatLng p = ((Cluster) child.getTag()).getCenterLatLng();
            // A single cluster, or all clusters on one longitude, sit at the middle.
            double fx = maxX > minX ? (p.longitude - minX) / (maxX - minX) : 0.5;
            // Flipped so that north is at the top.
            double fy = maxY > minY ? (maxY - mercatorY(p.latitude)) / (maxY - minY) : 0.5;
            // For example, with w = 1080, margin = 120 and fx = 0.5, the view's centre is at 120 +
            // 0.5 × 840 = 540.
            child.setTranslationX((float) (margin + fx * (w - 2 * margin) - child.getWidth() / 2f));
            child.setTranslationY((float) (margin + fy * (h - 2 * margin) - child.getHeight() / 2f));
        }
    }

    private static double mercatorY(double latitude) {
        double r = Math.toRadians(latitude);
        // This gives 0 at the equator and grows without bound toward the poles.
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.getObject() instanceof Cluster) {
            onClusterClick((Cluster) marker.getObject());
        }
        // The tap is always consumed, so AMap's own marker handling never runs.
        return true;
    }

    private void onClusterClick(Cluster cluster) {
        List<ClusterItem> items = cluster.getClusterItems();
        if (items.size() > 1) {
            if (mStandIn) {
                // At a fixed latitude, +2 zoom quarters the metres per pixel, and with them the
                // clustering reach.
                mStandInZoom += 2;
                cluster();
            } else {
                ArrayList<LatLng> positions = new ArrayList<>();
                for (ClusterItem item : items) positions.add(item.getPosition());
                moveCamera(positions, DensityUtil.dip2px(this, 60));
            }
            return;
        }
        ClusterItem item = items.get(0);
        mSelected = item;
        render();
        // For other item types, the sheet opens with the previous title and content.
        if (item instanceof RegionItem) {
            RegionItem region = (RegionItem) item;
            mHoverTitle.setText(region.getWorkStageName());
            getHoverContentData(region.getWorkStageId());
        }
        mHoverView.changeState(ViewState.HOVER);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        if (mSelected != null) {
            mSelected = null;
            render();
        }
        // The sheet closes even when nothing was selected.
        mHoverView.changeState(ViewState.CLOSE);
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /**
     * The clusters are made again for the new zoom.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        if (!mItems.isEmpty()) {
            cluster();
        }
    }
}
