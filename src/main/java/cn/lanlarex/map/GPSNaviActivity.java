/*
 * Runs turn-by-turn driving navigation in a full navigation view. Once the navigation engine
 * reports it is ready, a driving route is requested from the inherited start, end and waypoint
 * lists. Once that route is computed, navigation starts, so each step is triggered by the previous
 * callback.
 */
package cn.lanlarex.map;

import android.os.Bundle;

import com.amap.api.navi.AMapNaviView;

public class GPSNaviActivity extends BaseGPSActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_navi);
        mAMapNaviView = (AMapNaviView) findViewById(R.id.navi_view);
        mAMapNaviView.onCreate(savedInstanceState);
        mAMapNaviView.setAMapNaviViewListener(this);
    }



    @Override
    public void onInitNaviSuccess() {
        super.onInitNaviSuccess();
        /**
         * 方法: int strategy=mAMapNavi.strategyConvert(congestion, avoidhightspeed
         * , cost, hightspeed, multipleroute); 参数: 
         * @congestion 躲避拥堵 
         * @avoidhightspeed 不走高速 
         * @cost 避免收费 
         * @hightspeed 高速优先 
         * @multipleroute 多路径
         *
         * 说明： 
         *      以上参数都是boolean类型，其中multipleroute参数表示是否多条路线，如果为true则此策略会算出多条路线。 
         *      注意： 不走高速与高速优先不能同时为true 高速优先与避免收费不能同时为true
         */
        int strategy = 0;
        // Only congestion avoidance is on and the multi-route flag is off, so one route is
        // planned; if conversion throws, strategy stays 0 and the route is still requested with
        // it.
        try {
            //再次强调，最后一个参数为true时代表多路径，否则代表单路径
            strategy = mAMapNavi.strategyConvert(true, false, false, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mAMapNavi.calculateDriveRoute(sList, eList, mWayPointList, strategy);
    }

    @Override
    public void onCalculateRouteSuccess() {
        super.onCalculateRouteSuccess();
        mAMapNavi.startNavi(1);
    }
}
