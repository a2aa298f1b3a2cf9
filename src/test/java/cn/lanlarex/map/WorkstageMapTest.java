/*
 * Checks the work-stage map as markers drawn into a FrameLayout layer, one child view per cluster,
 * each tagged with its Cluster. The cluster items are compared with the backend's "workStages"
 * rows. Tapping a single marker fills the hover sheet, whose list is compared with the backend's
 * "venues" rows for that stage, and tapping a place starts a page whose url names it. Tapping a
 * group marker splits it, adding one marker.
 */
package cn.lanlarex.map;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanlarex.map.cluster.Cluster;
import cn.lanlarex.map.cluster.ClusterItem;
import cn.lanlarex.map.cluster.RegionItem;

import com.google.gson.JsonObject;
import com.welvaza.client.AppTestRunner;
import com.welvaza.client.ui.opendoor.OpenDoorTest;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The work-stage map (route siteMap), drawn by the stand-in renderer. */
@RunWith(AppTestRunner.class)
public class WorkstageMapTest {

    /** The marker of a cluster with several stages (group) or of a single one. */
    private static View marker(Activity map, boolean group) {
        // Each child of this layer is one marker, with its Cluster stored as the view's tag.
        FrameLayout layer = (FrameLayout) map.findViewById(R.id.map_stand_in);
        for (int i = 0; i < layer.getChildCount(); i++) {
            View marker = layer.getChildAt(i);
            // The comparison > binds tighter than ==, so (size > 1) is matched against group; the
            // first match is returned, and null only if no marker fits.
            if (((Cluster) marker.getTag()).getClusterItems().size() > 1 == group) return marker;
        }
        return null;
    }

    private static int markers(Activity map) {
        return ((FrameLayout) map.findViewById(R.id.map_stand_in)).getChildCount();
    }

    @Test
    public void mapListsTheWorkStagesAndAStageItsPlaces() {
        Activity map = OpenDoorTest.open(WorkstageMapActivity.class, "siteMap");

        // every work stage is on the map once, in clusters
        FrameLayout layer = (FrameLayout) map.findViewById(R.id.map_stand_in);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < layer.getChildCount(); i++) {
            for (ClusterItem item : ((Cluster) layer.getChildAt(i).getTag()).getClusterItems()) {
                names.add(((RegionItem) item).getWorkStageName());
            }
        }
        List<String> stages = new ArrayList<>();
        for (JsonObject s : OpenDoorTest.rows("workStages")) stages.add(s.get("stageName").getAsString());
        // If the stage names are distinct, equal sizes together with containsAll mean each stage
        // appears exactly once.
        assertEquals(stages.size(), names.size());
        assertTrue(names.containsAll(stages));

        // a single stage opens the sheet with its name and places; a place opens its page
        View single = marker(map, false);
        single.performClick();
        // Waits for the hover sheet to open and load the stage's places.
        AppTestRunner.settle(2000);
        RegionItem region = (RegionItem) ((Cluster) single.getTag()).getClusterItems().get(0);
        assertEquals(region.getWorkStageName(), ((TextView) map.findViewById(R.id.tv_hover_title)).getText().toString());
        RecyclerView places = (RecyclerView) map.findViewById(R.id.rv_hover_content);
        // Measuring and laying out the list by hand gives it rows, so findViewByPosition(0)
        // returns a view instead of null.
        places.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        places.layout(0, 0, 1000, 2000);
        List<JsonObject> expected = new ArrayList<>();
        // Keeps the backend's row order, so the first expected venue must be the adapter's first
        // row.
        for (JsonObject v : OpenDoorTest.rows("venues")) {
            if (v.get("workstageId").getAsInt() == region.getWorkStageId()) expected.add(v);
        }
        assertEquals(expected.size(), places.getAdapter().getItemCount());
        View row = places.getLayoutManager().findViewByPosition(0);
        assertEquals(expected.get(0).get("name").getAsString(), ((TextView) row.findViewById(R.id.tv_hover_content_name)).getText().toString());
        row.performClick();
        Intent page = shadowOf(map).getNextStartedActivity();
        String url = page.getStringExtra("url");
        // The started intent's url extra carries the place page address with the venue's id; the
        // intent's text is the failure message.
        assertTrue(page.toString(), url != null && url.contains("leasePlace/getPlaceInfo?id=" + expected.get(0).get("id").getAsInt()));

        // the two Shanghai stages share a cluster, which splits when tapped (zoomed in)
        int clusters = markers(map);
        marker(map, true).performClick();
        // A group of two stages becomes two single markers, so the count goes up by exactly one.
        assertEquals(clusters + 1, markers(map));
    }
}
