/*
 * Shows a company's members in two tabs: the first lists members from the UserCompanyVo passed in,
 * the second reviews pending members for that company's id. Both fragments are built in initLayout
 * and given to a FragmentPagerAdapter linked to the TabLayout, which opens on the intent's
 * "selected" index. Users passed in the review tab are appended to the member list tab through
 * onMemberPass. A result of -3 from a child screen is passed up and closes this screen, and a
 * successful add-member result shows a toast.
 */
package cn.lanlarex.company.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.R;
import cn.lanlarex.company.fragment.CompanyCheckMemberFragment;
import cn.lanlarex.company.fragment.CompanyMemberListFragment;
import cn.lanlarex.company.models.UserCompanyVo;
import cn.lanlarex.www.utils.ToastUtil;

import com.lanlarex.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业成员列表  已经通过
 */
public class CompanyMemberListActivity extends BaseActivity implements View.OnClickListener, CompanyCheckMemberFragment.OnMemberPassed {
    TextView headTitle;
    TextView headBackSign;
    TextView headRight;
    TabLayout tabLayout;
    ViewPager groupViewPager;
    private OrderListViewPageAdapter adapter;

    private ArrayList<Fragment> fragmentArrayList = new ArrayList<Fragment>();//定义要装fragment的列表

    /**
     * Title string ids in the same order as fragmentArrayList; the adapter resolves them by
     * position.
     */
    private int tabString[] = new int[]{R.string.company_member, R.string.group_reviewed};
    private static final int GROUP_ADD_MEMBER_ACTIVITY = 1;
    private CompanyMemberListFragment companyMemberListFragment;
    private CompanyCheckMemberFragment companyCheckMemberFragment;
    private UserCompanyVo userCompanyVo;
    private int mSelected;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_member_list_layout);
        // Required: initLayout and onClick both read its company id.
        userCompanyVo = getIntent().getParcelableExtra("UserCompanyVo");
        // Tab index to open on; defaults to 0, the member list.
        mSelected = getIntent().getIntExtra("selected",0);
        initLayout();
        initHead();
    }

    /**
     * 初始化标签页
     */
    @Override
    public void initLayout() {
        super.initLayout();
        headTitle = (TextView) findViewById(R.id.head_title);
        headBackSign = (TextView) findViewById(R.id.head_back_sign);
        headRight = (TextView) findViewById(R.id.head_right);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        groupViewPager = (ViewPager) findViewById(R.id.group_view_pager);


        companyMemberListFragment=new CompanyMemberListFragment();
        companyMemberListFragment.setUserCompanyVo(userCompanyVo);
        fragmentArrayList.add(companyMemberListFragment);
        companyCheckMemberFragment=new CompanyCheckMemberFragment();
        // This activity listens for passed members so that it can forward them to the list
        // fragment.
        companyCheckMemberFragment.setOnMemberPassed(this);
        companyCheckMemberFragment.setCompanyId(userCompanyVo.getCompany().getId());
        fragmentArrayList.add(companyCheckMemberFragment);
        adapter = new OrderListViewPageAdapter(this, getSupportFragmentManager());
        adapter.setFragments(fragmentArrayList);
        adapter.setTitle(tabString);
        groupViewPager.setAdapter(adapter);
        tabLayout.setTabTextColors(getResources().getColor(R.color.shop_tab), getResources().getColor(R.color.base_text_color_black));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_text_color_black));
        // Both tabs are added with the same titles before the pager is linked, and then the tab at
        // mSelected is selected.
        tabLayout.addTab(tabLayout.newTab().setText(tabString[0]));
        tabLayout.addTab(tabLayout.newTab().setText(tabString[1]));
        tabLayout.setupWithViewPager(groupViewPager);
        tabLayout.selectTab(tabLayout.getTabAt(mSelected));

    }

    public void initHead() {
        headTitle.setText(getString(R.string.company_member));
    }


    @Override
    public void onClick(View view) {

        // Any click opens the add-member screen with this class name as "from" and the company id;
        // the result comes back under GROUP_ADD_MEMBER_ACTIVITY.
        Intent intent=new Intent(this,CompanyAddMemberActivity.class);
        intent.putExtra("from",CompanyMemberListActivity.class.getName());
        intent.putExtra("companyId",userCompanyVo.getCompany().getId());
        startActivityForResult(intent, GROUP_ADD_MEMBER_ACTIVITY);
    }


    /**
     * A pager adapter over a fragment list supplied from outside, with titles kept as string
     * resource ids and resolved when each title is requested.
     */
    class OrderListViewPageAdapter extends FragmentPagerAdapter {

        private ArrayList<? extends Fragment> fragments = new ArrayList<>();
        private int[] title;
        private Context context;

        public OrderListViewPageAdapter(Context c, FragmentManager fm) {
            super(fm);
            context = c;
        }

        public ArrayList<? extends Fragment> getFragments() {
            return fragments;
        }

        public void setFragments(ArrayList<? extends Fragment> fragments) {
            // Stores the caller's list itself, so later changes to that list change the pages.
            this.fragments = fragments;
        }

        public int[] getTitle() {
            return title;
        }

        public void setTitle(int[] title) {
            this.title = title;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // title must have at least as many entries as there are fragments, or this index goes
            // out of range.
            return context.getString(title[position]);
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(viewGroup, position);
            return fragment;
        }

        @Override
        public long getItemId(int position) {
            // give an ID different from position when position has been changed
            return fragments.get(position).hashCode();
        }

        /**
         * 返回 POSITION_NONE，数据变化时重新加载 fragment
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checked before the request code, so a -3 result from any child screen is passed on and
        // closes this screen.
        if(resultCode==-3){
            setResult(-3);
            finish();
        }else if (requestCode == GROUP_ADD_MEMBER_ACTIVITY && resultCode == RESULT_OK) {//添加成员
            ToastUtil.show(this, R.string.group_add_member_sended);
        }
    }

    @Override
    public void onMemberPass(List<UserVo> userList) {
        // Hands the fragment a new ArrayList copy of the passed users rather than the caller's
        // list.
        companyMemberListFragment.addMember(new ArrayList<UserVo>(userList));
    }
}
