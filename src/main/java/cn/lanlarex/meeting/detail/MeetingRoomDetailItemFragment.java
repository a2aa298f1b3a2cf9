/*
 * Hosts the three tabs of the room detail screen (reservation, description and comments, in that
 * order) and swaps their fragments inside fl_content. Tabs are created when the view is first
 * built, but the tab fragments exist only after update() receives room data. update() builds them,
 * passes each the room object as an argument and shows the tab at mCurrentIndex. Selecting a tab
 * hides the current fragment in one transaction and shows or adds the chosen one in another.
 */
package cn.lanlarex.meeting.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.meeting.beans.MeetingRoomDetailVo;
import cn.lanlarex.meetinganddesk.R;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;

public class MeetingRoomDetailItemFragment extends BaseFragment  {
    TabLayout mTabContent;

    /**
     * Order of the tab labels; each tab's tag is its position here, and it must match the order in
     * which initData adds fragments.
     */
    public static final int[] TAB_NAME = {R.string.meeting_room_detail_order, R.string.meeting_room_detail_context,
    R.string.meeting_room_detail_tab_commen

    };
    private ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Position in tabFragments of the fragment currently shown; hideFragment hides this one before
     * a switch.
     */
    private int mCurrentIndex = 0;
    private MeetingRoomDetailCommentFragment meetingRoomDetailCommentFragment;
    private MeetingRoomDetailVo detailVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.layout_meeting_room_detail_content);
    }

    @Override
    public void onFirstCreate() {
        initViews();
    }



    private void initData() {


        MeetingRoomDetailContextFragment meetingRoomDetailContextFragment=new MeetingRoomDetailContextFragment();
        MeetingRoomDetailReserveFragment meetingRoomDetailReserveFragment=new MeetingRoomDetailReserveFragment();
        meetingRoomDetailCommentFragment = new MeetingRoomDetailCommentFragment();
        // Appends the comment count to the third label, so 12 comments gives the label followed by
        // "(12)".
        mTabContent.getTabAt(2).setText(getString(TAB_NAME[2]) + "(" + detailVo.getCommentCount() + ")");

        tabFragments.add(meetingRoomDetailReserveFragment);
        tabFragments.add(meetingRoomDetailContextFragment);
        tabFragments.add(meetingRoomDetailCommentFragment);


        // Each fragment gets its own Bundle under the key MeetingRoomDetailVo, which the reserve
        // fragment reads when it first creates its view.
        for (Fragment fragment : tabFragments) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("MeetingRoomDetailVo", detailVo);
            fragment.setArguments(bundle);
        }
    }

    private void initViews() {
        mTabContent = (TabLayout) getView().findViewById(R.id.tab_content);
        for (int i = 0; i < TAB_NAME.length; i++) {
            mTabContent.addTab(mTabContent.newTab().setText(getString(TAB_NAME[i])).setTag(i));
        }
        mTabContent.setSelectedTabIndicatorColor(getResources().getColor(R.color.meeting_room_detail_context_tab));
        mTabContent.setTabTextColors(getResources().getColor(R.color.base_text_color_gray),getResources().getColor(R.color.meeting_room_detail_context_tab));
        mTabContent.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag set when the tabs were added is the tab index.
                int index = (int) tab.getTag();
                switchFragment(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void switchFragment(int index) {
        hideFragment();
        addFragment(index);
    }

    private void addFragment(int index) {
        int tabIndex = 0;
        if (tabFragments != null && !tabFragments.isEmpty()) {
            // Wraps the index into the list size, so 4 with three fragments gives 1; an empty list
            // leaves 0.
            tabIndex = index % tabFragments.size();
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();

        Fragment fragment = tabFragments.get(tabIndex);
        // Fragments are added once and afterwards only shown or hidden, so their state survives
        // tab switches.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.fl_content, fragment);
        }

        // Commits even after state has been saved instead of throwing, so the change may be lost
        // on restore.
        ft.commitAllowingStateLoss();
        mCurrentIndex = tabIndex;
    }

    private void hideFragment() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment fragment = tabFragments.get(mCurrentIndex);

        if (fragment.isAdded() && !fragment.isHidden()) {
            ft.hide(fragment);
        }

        ft.commitAllowingStateLoss();
    }

    public void update(MeetingRoomDetailVo detailVo) {
        this.detailVo=detailVo;
        // Null data is stored, but nothing is built.
        if (null == detailVo)
            return;
            initData();
            addFragment(mCurrentIndex);
    }
}
