package cn.lanlarex.map.cluster;

import com.amap.api.maps.model.LatLng;

/**
 * A point the cluster map shows.
 */
public interface ClusterItem {
    /**
     * Where the item's marker is placed and where clustering measures from.
     */
    LatLng getPosition();

    /**
     * How much the item counts in its cluster's total (for example its number of places).
     */
    int getSize();
}
