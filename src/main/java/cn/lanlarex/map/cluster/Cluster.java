package cn.lanlarex.map.cluster;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Items close together on the screen, drawn as one marker at the first item's position.
 */
public class Cluster {
    /**
     * The first item's position. It never moves as items join, so the cluster's reach is always
     * measured from that item.
     */
    private final LatLng mCenter;
    private final List<ClusterItem> mItems = new ArrayList<>();

    Cluster(LatLng center) {
        mCenter = center;
    }

    void addClusterItem(ClusterItem item) {
        mItems.add(item);
    }

    public List<ClusterItem> getClusterItems() {
        return mItems;
    }

    LatLng getCenterLatLng() {
        return mCenter;
    }

    /**
     * The sum of the items' sizes.
     */
    int getSize() {
        // A cluster of one item whose size is 3 shows 3, not 1.
        int size = 0;
        for (ClusterItem item : mItems) {
            size += item.getSize();
        }
        return size;
    }
}
