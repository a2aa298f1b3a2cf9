/*
 * Shows the city picker screen: an optional row for the previously chosen city, an index bar, and
 * a child list fragment. onFirstCreate wires the index bar to scroll the list and then requests
 * the grouped city list. The first group in the response is treated as hot cities and handed to
 * the list adapter via setHot. Later groups are flattened into one list, each preceded by a type
 * -1 title entry, and each gets an index entry. Choosing a city returns it under "city" with
 * RESULT_OK and finishes the parent activity.
 */
package cn.lanlarex.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.meeting.adapter.MeetingRoomSelectCityAdater;
import cn.lanlarex.meeting.beans.IndexVo;
import cn.lanlarex.meeting.beans.MeetingRoomCityVo;
import cn.lanlarex.meeting.beans.MeetingRoomeCityTitleVo;
import cn.lanlarex.meeting.widget.RecyclerViewIndex;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

import rx.Observable;

public class SelectCityFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_meeting_room_select_city);
    }

    private SelectCityListFragment mFilterSelectCityRecyclerView;
    RecyclerViewIndex mFilterRecyclerViewIndex;
    LinearLayout select_city_yet_ll;
    TextView meeting_room_city_select_yet;

    @Override
    public void onFirstCreate() {
        // The list is a child fragment declared in this layout, so it is found through the child
        // fragment manager.
        mFilterSelectCityRecyclerView = (SelectCityListFragment) getChildFragmentManager().findFragmentById(R.id.filter_select_city_recycler_view);
        mFilterRecyclerViewIndex = (RecyclerViewIndex) getView().findViewById(R.id.filter_recycler_view_index);
        select_city_yet_ll = (LinearLayout) getView().findViewById(R.id.select_city_yet_ll);
        meeting_room_city_select_yet = (TextView) getView().findViewById(R.id.meeting_room_city_select_yet);
        mFilterRecyclerViewIndex.setOnSelectListener(new RecyclerViewIndex.OnSelectListener() {
            @Override
            public void onSelect(IndexVo indexVo, boolean show) {
                // Scrolls so that the chosen index entry's city position sits at the top of the
                // list.
                ABaseLinearLayoutManager layoutManager = (ABaseLinearLayoutManager) mFilterSelectCityRecyclerView.getListView().getLayoutManager();
                layoutManager.scrollToPositionWithOffset(indexVo.getCityIndex(), 0);
            }
        });
        // Without arguments, the previous-city row keeps its layout visibility and gets no click
        // listener.
        if (getArguments() != null) {
            final MeetingRoomCityVo meetingRoomCityVo = getArguments().getParcelable("city");
            if (meetingRoomCityVo == null) {
                select_city_yet_ll.setVisibility(View.GONE);
            } else {
                select_city_yet_ll.setVisibility(View.VISIBLE);
                meeting_room_city_select_yet.setText(meetingRoomCityVo.getCityName());
            }
            // Tapping the previous city returns that same city as the result.
            meeting_room_city_select_yet .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("city", meetingRoomCityVo);
                    getParentActivity().setResult(Activity.RESULT_OK, intent);
                    getParentActivity().finish();
                }
            });

        }


        // The response is parsed as a list of city groups, each with a code and a list of cities.
        getParentActivity().http(getHttpObserver(), new TypeToken<ArrayList<MeetingRoomeCityTitleVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<MeetingRoomeCityTitleVo>>() {
            @Override
            public void onResponse(ArrayList<MeetingRoomeCityTitleVo> response) {
                ArrayList<MeetingRoomCityVo> cityVos = new ArrayList<MeetingRoomCityVo>();
                // A null response leaves the list and index empty.
                if (response == null) {
                    return;
                }
                for (int i = 0; i < response.size(); i++) {
                    MeetingRoomeCityTitleVo meetingRoomeCityTitleVo = response.get(i);
                    // Group 0 is not flattened into the list. Each later group adds a title entry,
                    // whose name is the group code and whose type -1 makes it unclickable,
                    // followed by its cities.
                    if (i != 0) {
                        MeetingRoomCityVo vo = new MeetingRoomCityVo();
                        vo.setCityName(meetingRoomeCityTitleVo.getCode());
                        vo.setType(-1);
                        cityVos.add(vo);
                        cityVos.addAll(meetingRoomeCityTitleVo.getList());
                    }
                    if (i == 0) {
                        // Group 0 adds two index entries, "#" and the hot label, both with index
                        // 0. Neither sets a city index.
                        IndexVo indexVo = new IndexVo();
                        indexVo.setIndex(0);
                        indexVo.setName("#");
                        mFilterRecyclerViewIndex.add(indexVo);
                        indexVo = new IndexVo();
                        indexVo.setIndex(0);
                        indexVo.setName(getString(R.string.meeting_room_hot2));
                        mFilterRecyclerViewIndex.add(indexVo);
                    } else {
                        IndexVo indexVo = new IndexVo();
                        indexVo.setIndex(i);
                        indexVo.setName(meetingRoomeCityTitleVo.getCode());
                        // Position in cityVos of the group's first city, one past its title entry.
                        // For example, if 5 entries exist and group "B" has 3 cities, the title
                        // goes to position 5, the cities to 6-8, and the size becomes 9, so 9 - 3
                        // = 6.
                        indexVo.setCityIndex(cityVos.size() - meetingRoomeCityTitleVo.getList().size());
                        mFilterRecyclerViewIndex.add(indexVo);
                    }
                }
                mFilterSelectCityRecyclerView.setData(cityVos);
                if (!response.isEmpty() && response.get(0) != null) {
                    // The empty state counts both the hot cities and the flattened entries, so the
                    // screen shows data when either is non-empty.
                    mFilterSelectCityRecyclerView.isNoData(response.get(0).getList().size() + cityVos.size());
                }
                if (!response.isEmpty()) {
                    // Hands the hot group to the adapter. SelectCityListFragment's hot-city click
                    // handler reads it back from there.
                    MeetingRoomSelectCityAdater MeetingRoomSelectCityAdater = (MeetingRoomSelectCityAdater) mFilterSelectCityRecyclerView.getAdapter();
                    MeetingRoomSelectCityAdater.setHot(response.get(0));
                }
            }
        });
    }

    /**
     * Builds the default request parameters and asks MeetingReq for the city list.
     */
    protected Observable getHttpObserver() {
        HashMap<String, String> map = (HashMap) HttpParamsBuilder.defaultParams();
        return MeetingReq.getInstance().getCityList(map);
    }

}
