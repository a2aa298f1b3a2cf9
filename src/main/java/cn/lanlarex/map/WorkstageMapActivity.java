/*
 * Shows work stages as clustered markers on a map and, for a chosen stage, a list of its places
 * that opens a place page when tapped. Region data and the map-loaded event can arrive in either
 * order, and whichever comes second draws the clusters. A one-shot location request zooms the
 * camera in once a fix or error arrives. Hover content is fetched per stage id and fed into the
 * adapter that createHoverContentAdapter builds, which also routes item clicks back to this
 * activity.
 */
package cn.lanlarex.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.map.beans.WorkstagePlaceVo;
import cn.lanlarex.map.cluster.Cluster;
import cn.lanlarex.map.cluster.ClusterItem;
import cn.lanlarex.map.cluster.ClusterMapActivity;
import cn.lanlarex.map.cluster.RegionItem;
import cn.lanlarex.urhttp.HttpSettings;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.NumberUtils;
import cn.lanlarex.www.utils.TimeFormatter;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.ArrayList;
import java.util.Map;

public class WorkstageMapActivity extends ClusterMapActivity implements BaseRecyclerAdapter.OnRecyclerViewListener {

    private WorkstageContentAdapter mAdapter;
    private ArrayList<ClusterItem> mRegionList;

    /**
     * Set by onMapLoaded; lets loadData know whether clusters can be drawn yet.
     */
    private boolean mMapLoaded = false;

    public AMapLocationListener mLocationListener;

    public AMapLocationClient mLocationClient = null;

    /**
     * Last successful fix, written only when the location error code is 0.
     */
    private double latitude;
    private double longitude;

    @Override
    public void initLayout(){
        super.initLayout();
        setHeadTitleStr(R.string.workstage_search);
        // On failure no listener or options are set up, so the zoom below never happens.
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
        } catch (Exception e) {
            // The location SDK refuses to start without the AMap privacy consent; the map then
            // stays where it is.
            return;
        }
        //初始化定位监听
        mLocationListener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation amapLocation) {
                    if(amapLocation!=null){
                        if(amapLocation.getErrorCode()==0){
                            latitude = amapLocation.getLatitude();
                            longitude = amapLocation.getLongitude();
                        }
                        // The zoom runs for any non-null result, even a failed one, and only
                        // changes zoom without moving the camera; if getMaxZoomLevel returns 19
                        // the target is 17.
                        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(aMap.getMaxZoomLevel()-2);
                        aMap.animateCamera(cameraUpdate);
                    }
                }
        };
        mLocationClient.setLocationListener(mLocationListener);

        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void loadData() {
        http(MapReq.getInstance().workStageMap(HttpParamsBuilder.defaultParams()), new TypeToken<ArrayList<RegionItem>>() {
        }.getType(), new INewHttpResponse<ArrayList<RegionItem>>() {
            @Override
            public void onResponse(ArrayList<RegionItem> regionItems) {
                // Each response replaces the previous list.
                mRegionList = new ArrayList<ClusterItem>();
                mRegionList.addAll(regionItems);
                // If the map has not loaded yet, the list waits in mRegionList and onMapLoaded
                // draws it.
                if (mMapLoaded) {
                    showClusters(mRegionList);
                }
            }

        });
    }

    @Override
    protected void getHoverContentData(int id) {
        Map<String,String> params = HttpParamsBuilder.defaultParams();
        // The given id goes in as the workStageId query parameter string.
        params.put("workStageId",String.valueOf(id));
        http(MapReq.getInstance().placeListByWorkStageId(params), new TypeToken<ArrayList<WorkstagePlaceVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<WorkstagePlaceVo>>() {
            @Override
            public void onResponse(ArrayList<WorkstagePlaceVo> placeList) {
                // Replaces the adapter's rows with the places of this stage.
                mAdapter.setData(placeList);
            }

        });

    }

    @Override
    protected WorkstageContentAdapter createHoverContentAdapter() {
        // getHoverContentData and onItemClick use mAdapter, so they rely on this having run first.
        mAdapter = new WorkstageContentAdapter();
        mAdapter.setOnRecyclerViewListener(this);
        return mAdapter;
    }

    @Override
    public void onMapLoaded() {
        mMapLoaded = true;
        if (mRegionList != null){
            showClusters(mRegionList);
        }
    }

    @Override
    public View getView(Cluster cluster) {
        // Clusters holding more than one item get the grouped view; a single item gets the detail
        // marker view, built here with null and false.
        if (cluster.getClusterItems().size() > 1) {
            return createClusterView(cluster);
        } else {
            return createDetailMarkerView(null, false);
        }
    }

    @Override
    public void onItemClick(int position) {
        WorkstagePlaceVo place = mAdapter.getItem(position);
        JBInterceptor.getInstance().interceptUri(this, buildPlaceUrl(place.getId()));
    }

    private String buildPlaceUrl(int id) {
        // The base URL must end with a slash since none is added; with base B/ and id 42 this
        // yields B/leasePlace/getPlaceInfo?id=42&date= followed by today's date as yyyy-MM-dd.
        return String.format("%sleasePlace/getPlaceInfo?id=%d&date=%s", HttpSettings.getInstance().getBaseUrl(), id,
                TimeFormatter.getString(System.currentTimeMillis(), "yyyy-MM-dd"));
    }

    @Override
    public boolean onItemLongClick(int position) {
        // Returning false leaves long presses unhandled.
        return false;
    }

    class WorkstageContentAdapter extends LoadListFragment.BaseListAdapter<WorkstagePlaceVo> {

        @Override
        public BaseHolder getItemViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated against the parent without attaching, as RecyclerView expects.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_map_hover_content, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindItemViewHolder(BaseHolder baseHolder, int i) {
            ViewHolder holder = (ViewHolder) baseHolder;
            WorkstagePlaceVo item = getItem(i);
            Context context = holder.itemView.getContext();
            // The image URL is resized for a 100 by 65 dp box converted to pixels,
            // uw_default_image_bg serves as both drawable arguments, and the four trailing values
            // are each 5 dp in pixels.
            UWImageProcessor.loadImage(context,
                holder.mIvHoverContentImg,
                UWImageProcessor.uwReSize(item.getImg(),
                    DensityUtil.dip2px(context, 100),DensityUtil.dip2px(context, 65)),
                R.drawable.uw_default_image_bg,
                R.drawable.uw_default_image_bg,
                DensityUtil.dip2px(context, 5),
                DensityUtil.dip2px(context, 5),
                DensityUtil.dip2px(context, 5),
                DensityUtil.dip2px(context, 5));
            holder.mTvHoverContentName.setText(item.getName());
            holder.mTvHoverContentDesc.setText(item.getAddress());
            holder.mTvHoverContentPrice.setText(NumberUtils.getMoneyType(item.getPrice()));
        }

        /**
         * Looks up the four child views once per holder so binding does not search the tree again.
         */
        class ViewHolder extends BaseHolder {
            UWImageView mIvHoverContentImg;
            TextView mTvHoverContentName;
            TextView mTvHoverContentDesc;
            TextView mTvHoverContentPrice;

            ViewHolder(View itemView) {
                super(itemView);

                mIvHoverContentImg = (UWImageView) itemView.findViewById(R.id.iv_hover_content_img);
                mTvHoverContentName = (TextView) itemView.findViewById(R.id.tv_hover_content_name);
                mTvHoverContentDesc = (TextView) itemView.findViewById(R.id.tv_hover_content_desc);
                mTvHoverContentPrice = (TextView) itemView.findViewById(R.id.tv_hover_content_price);
            }
        }
    }
}
