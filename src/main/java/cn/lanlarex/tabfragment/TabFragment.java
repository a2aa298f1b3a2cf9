/*
 * Shows a tab strip above a ViewPager whose pages are child fragments, each with a title. Callers
 * hand in FragmentTabItem lists through update(), which copies names and fragments into two
 * parallel lists. Once the view exists, initLayout builds a fresh adapter and rebuilds the tabs
 * from those lists. Calls made before the view exists are kept: update() stores the lists,
 * setCurrent() stores a pending index, and onViewCreated applies both. onActivityResult forwards
 * results to the fragment under the selected tab.
 */
package cn.lanlarex.tabfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends Fragment {
    private ArrayList<String> mNameList      = new ArrayList<>();
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private          TabLayout     mOrderListCateTab;
    private          ViewPager     mOrderListCateVp;
    private TabPageAdapter mAdapter;
    /**
     * Pending page index, with -1 meaning none; setCurrent stores it when the pager is not ready
     * yet and initLayout consumes it.
     */
    private int mTarget=-1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mOrderListCateTab=(TabLayout)getView().findViewById(R.id.order_list_cate_tab);
        mOrderListCateVp=(ViewPager)getView().findViewById(R.id.order_list_cate_vp);
        initLayout();
    }

    public void initLayout() {
        // With no tabs nothing is built, and a pending mTarget stays stored for a later update().
        if(mNameList.isEmpty()){
            return;
        }
     // The adapter is attached before the tabs are linked to the pager, so setupWithViewPager sees
     // the new adapter.
     resetViewPager();
     resetTabLayout();
      if(mTarget>=0){
          mOrderListCateVp.setCurrentItem(mTarget);
          this.mTarget=-1;
      }

    }

    public void update(List<FragmentTabItem> tabInfo){
        parseTab(tabInfo);
        // Before onViewCreated the views are still null; the lists parsed above are applied later
        // when onViewCreated calls initLayout.
        if(mOrderListCateVp == null){
            return;
        }
        initLayout();
    }

    public void setCurrent(int position){
        this.mTarget=position;
        if(mOrderListCateVp != null){
            mOrderListCateVp.setCurrentItem(mTarget);
            this.mTarget=-1;
        }
    }

    private void parseTab(List<FragmentTabItem> tabInfo){
        mNameList.clear();
        mFragmentList.clear();
        // Both lists are cleared first, so null or empty input leaves them empty and initLayout
        // then returns early.
        if(tabInfo==null||tabInfo.size()==0) return;
        for(FragmentTabItem item:tabInfo){
            // Names and fragments stay index-aligned: entry i of each list belongs to the same
            // tab, which the adapter and onActivityResult rely on.
            mNameList.add(item.getName());
            mFragmentList.add(item.getFragment());
        }
    }

    private void resetViewPager() {
        // A new adapter on the child fragment manager is created on every rebuild, reading the two
        // lists directly.
        mAdapter= new TabPageAdapter(getChildFragmentManager());
        mAdapter.setFragments(mFragmentList);
        mAdapter.setTitle(mNameList);
        mOrderListCateVp.setAdapter(mAdapter);
    }

    private void resetTabLayout() {
        mOrderListCateTab.removeAllTabs();
        for (String tabName : mNameList) {
            mOrderListCateTab.addTab(mOrderListCateTab.newTab().setText(tabName));
        }
        mOrderListCateTab.setupWithViewPager(mOrderListCateVp);

        mOrderListCateTab.setSelectedTabIndicatorColor(getResources()
                .getColor(R.color.tab_indicator_color));

        mOrderListCateTab.setTabTextColors(getResources().getColor(
                R.color.tab_normal_color),
                getResources().getColor(R.color.tab_selected_color));
    }

    /**
     * The selected tab index picks the fragment, so with tab 2 selected, mFragmentList.get(2)
     * receives the result; this needs tab positions to match list positions.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the child fragment only sees the lower 16 bits of the request code
        mFragmentList.get(mOrderListCateTab.getSelectedTabPosition()).onActivityResult(requestCode & 0xffff, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    class TabPageAdapter extends FragmentPagerAdapter {
        private ArrayList<? extends Fragment> fragments = new ArrayList<>();
        private List<String> title;

        public TabPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setFragments(ArrayList<? extends Fragment> fragments) {
            this.fragments = fragments;
        }

        public List<String> getTitle() {
            return title;
        }

        public void setTitle(List<String> title) {
            this.title = title;
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int index) {
            return title.get(index);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return (Fragment) super.instantiateItem(container, position);
        }

        @Override
        public long getItemId(int position) {
            // Ids come from each fragment's hashCode rather than its position, so a different
            // fragment at the same index gets a different id.
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every existing page as gone when data
            // changes, so pages are rebuilt from the current list.
            return POSITION_NONE;
        }

    }
}
