/*
 * Shows a screen with two tabs: a list of visitor orders and a list of visit orders. It reads
 * which tab to open from the launching Intent, then builds a TabFragment and places it in the
 * fragment_content container.
 */
package cn.lanlarex.visit;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.tabfragment.FragmentTabItem;
import cn.lanlarex.tabfragment.TabFragment;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity {
    private int item=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Must be read before initLayout, because createStatusFragment passes it to setCurrent. A
        // missing extra gives 0, which opens the first tab; 1 opens the second.
        item=getIntent().getIntExtra("item",0);
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.personal_order_place);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, createStatusFragment())
                .commit();
    }

    private Fragment createStatusFragment(){
        // Titles and fragments are paired by index, so titles[0] (visiter) labels
        // MyOrderStatusListFragment and titles[1] (order_visit) labels MyVisitListAdapter's
        // fragment. The loop runs over titles.length, so both arrays must stay the same length.
        int[] titles=new int[]{R.string.visiter,R.string.order_visit};
        ArrayList<BaseFragment> fragments=createFragments();
        ArrayList<FragmentTabItem> fragmentTabItems=new ArrayList<>();
        for(int i=0;i<titles.length;i++){
            fragmentTabItems.add(new  FragmentTabItem(getString(titles[i]),fragments.get(i)));
        }
        TabFragment tabFragment=new TabFragment();
        tabFragment.update(fragmentTabItems);
        tabFragment.setCurrent(item);
        return tabFragment;
    }
    private ArrayList<BaseFragment> createFragments() {
        MyOrderStatusListFragment orderFragment=new MyOrderStatusListFragment();
        MyVisitStatusListFragment visitFragment=new MyVisitStatusListFragment();
        ArrayList<BaseFragment> list=new ArrayList<>();
        list.add(orderFragment);
        list.add(visitFragment);
        return list;
    }
}
