/*
 * Shows a three-tab workstage screen: tab 0 is a desk fragment fed the workstage data, and tabs 1
 * and 2 are web pages for detail and comments keyed by the workstage id. onFirstCreate builds the
 * tab bar, and each non-null update rebuilds the child fragments from fresh data, then shows the
 * one at mCurrentIndex. Selecting a tab hides the current child and shows or attaches the chosen
 * one inside fl_content. The tabFragments list and mCurrentIndex are shared by all of these paths.
 * update relies on mTabContent, so it must come after onFirstCreate has run.
 */
package cn.lanlarex.lease.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.webview.WebBaseFragment;
import cn.lanlarex.lease.LongRentWorkStageDataUpdater;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;

public class LongRentWorkstageContentFragment extends BaseFragment implements LongRentWorkStageDataUpdater {

    /**
     * Position in tabFragments of the child now on screen; it is kept across updates, so a refresh
     * reopens the same tab.
     */
    private int mCurrentIndex = 0;
    /**
     * Each index serves as the tab's position, its tag and its slot in tabFragments; index 2 is
     * the comments tab, whose label also gets the count.
     */
    public static final int[] TAB_NAME = new int[]{
            R.string.long_rent_workstage_tab_order,
            R.string.long_rent_workstage_tab_detail,
            R.string.long_rent_workstage_tab_commen,
    };


    private LongRentWorkstageVo mWorkstageInfo;
    private ArrayList<Fragment> tabFragments = new ArrayList<>();

    TabLayout mTabContent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater,container,R.layout.fragment_long_rent_workstage_content);
    }

    @Override
    public void onFirstCreate() {
        initViews();
    }

    /**
     * Old children are removed in one transaction before the list is cleared, so stale fragments
     * are not left attached to fl_content.
     */
    private void initData() {
        if (!tabFragments.isEmpty()) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            for (Fragment old : tabFragments) {
                if (old.isAdded()) {
                    fragmentTransaction.remove(old);
                }
            }
            fragmentTransaction.commitAllowingStateLoss();
            tabFragments.clear();
        }
        LongRentWorkstageDeskFragment longRentWorkstageDeskFragment = new LongRentWorkstageDeskFragment();

        longRentWorkstageDeskFragment.update(mWorkstageInfo);
        // For a comment count of 5, the label becomes the resource string followed by "(5)".
        mTabContent.getTabAt(2).setText(getString(TAB_NAME[2])+"("+mWorkstageInfo.getCommentCount()+")");
        tabFragments.add(longRentWorkstageDeskFragment);
        // The id is appended directly to the base URL, so the order of adds must match TAB_NAME.
        tabFragments.add(buildWebFrament(HttpConstant.urlWithBase(HttpConstant.WORKSTAGE_DETAIL_2)+ mWorkstageInfo.getId()));
        tabFragments.add(buildWebFrament(HttpConstant.urlWithBase(HttpConstant.WORKSTAGE_COMMENTS)+mWorkstageInfo.getId()));
    }

    private void initViews() {
        mTabContent = (TabLayout) getView().findViewById(R.id.tab_content);
        for (int i = 0; i < TAB_NAME.length; i++) {
            // The tag i is read back in onTabSelected to choose the child fragment.
            mTabContent.addTab(mTabContent.newTab().setText(getString(TAB_NAME[i])).setTag(i));
         }
        mTabContent.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_text_color_black));
        mTabContent.setTabTextColors(getResources().getColor(R.color.long_rent_work_stage_context_tab),getResources().getColor(R.color.base_text_color_black));
        mTabContent.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

    private void addFragment(int index){
        // The modulo keeps the index in range: with three fragments, index 4 maps to 1. An empty
        // or null list falls back to 0.
        int showingIndex = (tabFragments == null || tabFragments.isEmpty() )? 0 : (index % tabFragments.size());
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        Fragment fragment = tabFragments.get(showingIndex);
        // A child that was added earlier is only shown again; otherwise it is attached to
        // fl_content for the first time.
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragmentTransaction.add(R.id.fl_content, fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        // This value is recorded so the next hideFragment call hides this child.
        mCurrentIndex = showingIndex;
    }

    private void hideFragment() {
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Only the child at mCurrentIndex is hidden, and only when it is added and still visible.
        Fragment fragment = tabFragments.get(mCurrentIndex);
        // 没添加进来 说明一个都没有显示出来过
        if (fragment.isAdded() && !fragment.isHidden()) {
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void update(LongRentWorkstageVo info) {
        this.mWorkstageInfo = info;
        // A null update keeps the fragments already built, but mWorkstageInfo becomes null.
        if (mWorkstageInfo == null) {
            return;
        }
        initData();
        // Each non-null update replaces the fragments with a fresh set built from the new data.
        addFragment(mCurrentIndex);
    }

    private WebBaseFragment buildWebFrament(String url){
        WebBaseFragment fragment = new WebBaseFragment();
        Bundle bundle = new Bundle();
        // The parent activity adds the source app to the URL before it is passed as the "url"
        // argument.
        bundle.putString("url", getParentActivity().urlAddSourceApp(url));
        bundle.putBoolean("isRedirect",false);
        bundle.putBoolean("isHome",true);
        fragment.setArguments(bundle);
        return fragment;
    }
}
