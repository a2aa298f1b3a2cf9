/*
 * Shows the user's companies as swipeable cards in a ViewPager, each card a
 * CompanyListItemFragment, with an indicator and an empty state. initData loads the list over HTTP
 * and rebuilds the shared fragments list, and updateData then hands that same list to the pager
 * adapter, rebinds the indicator and toggles the empty view. Results from the create screen and
 * from a company's page are read in onActivityResult to reload, remove or update one card. onStart
 * checks the stored login name and reloads when it has changed since the last check.
 */
package cn.lanlarex.company.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.cookie.UWCookieManager;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.activity.CompanyAddActivity;
import cn.lanlarex.company.activity.CompanyCreateActivity;
import cn.lanlarex.company.widget.IndicatorView;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;
import cn.lanlarex.www.recyclerview.refresh.URLayout;
import cn.lanlarex.www.utils.SPUtils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class CompanyListFragment extends BaseFragment implements MaterialRefreshListener, View.OnClickListener {
    /**
     * View fields are found in initLayout and stay null until onFirstCreate runs.
     */
    LinearLayout mCompanyListJoin;
    LinearLayout mCompanyListCreate;
    View mCompanyListNo;
    ViewPager mCompanyListVp;
    MaterialRefreshLayout mRefreshLayout;
    IndicatorView mCompanyListIndicator;
    MyFragmentPagerAdapter mFragmentPagerAdapter;
    /**
     * The login name read from the "CookieFile" preferences at the last check, compared in onStart
     * to spot a change of user.
     */
    private String mLocalCookie;
    /**
     * Shared with the pager adapter through setData, so every change here must be followed by
     * notifyDataSetChanged.
     */
    ArrayList<CompanyListItemFragment> fragments;

    /**
     * Keeps up to three pages on each side of the current one alive in the ViewPager.
     */
    private static final int MAX_OFFSET = 3;
    FragmentManager fragmentManager;

    public static CompanyListFragment getInstance(@LayoutRes int layoutFragment,@LayoutRes int layoutItem){
        Bundle bundle=new Bundle();
        bundle.putInt("layout_fragment",layoutFragment);
        bundle.putInt("layout_item",layoutItem);
        CompanyListFragment fragment=new CompanyListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater,container,getLayoutRes(R.layout.fragment_company_list));
    }

    @Override
    public void onfinish() {

    }

    @Override
    public void onFirstCreate() {
        // Records the current login name so onStart only reloads when a different user is stored.
        mLocalCookie = (String) SPUtils.get(getActivity(), "CookieFile", UWCookieManager.COOKIE_USERNAME, "");
        initLayout();
        initData();
    }

    @Override
    public void initLayout() {
        mCompanyListJoin = (LinearLayout)getView().findViewById(R.id.company_list_join);
        mCompanyListCreate = (LinearLayout)getView().findViewById(R.id.company_list_create);
        mCompanyListVp = (ViewPager)getView().findViewById(R.id.company_list_vp);
        mRefreshLayout = (MaterialRefreshLayout)getView().findViewById(R.id.refresh_layout);
        mCompanyListNo = getView().findViewById(R.id.company_list_no);
        mCompanyListIndicator = (IndicatorView)getView().findViewById(R.id.company_list_indicator);
        // 设置点击监听器
        mCompanyListJoin.setOnClickListener(this);
        mCompanyListCreate.setOnClickListener(this);
        mRefreshLayout.setRefreshStyle(new URLayout(getActivity()));
        mRefreshLayout.setMaterialRefreshListener(this);
        fragmentManager=getChildFragmentManager();
        fragments=new ArrayList<>();
        mFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        // The page margin of 10 is in pixels.
        mCompanyListVp.setOffscreenPageLimit(MAX_OFFSET);
        mCompanyListVp.setPageMargin(10);
        mCompanyListVp.setAdapter(mFragmentPagerAdapter);
        //清除 ViewPager 中已有的子视图
        if (null != mCompanyListVp) {
            mCompanyListVp.removeAllViews();
        }
        // Hands touches on the fragment's root view to the pager, so a swipe outside the pager's
        // bounds still turns pages.
        getView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mCompanyListVp.dispatchTouchEvent(event);
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.company_list_join) {
            startActivity(new Intent(getActivity(), CompanyAddActivity.class));
        } else if (id == R.id.company_list_create) {
            // Request code 2563 is matched in onActivityResult, which reloads the list and scrolls
            // to the new company.
            startActivityForResult(new Intent(getActivity(), CompanyCreateActivity.class), 2563);
        }
    }

    /**
     * companyVo is the company to scroll to after loading, or null for a plain load or refresh.
     */
    private void initData(final CompanyVo companyVo) {
        getParentActivity().http(CompanyManager.getInstance().companyList(), new TypeToken<List<CompanyVo>>(){}.getType(), new INewHttpResponse<List<CompanyVo>>() {
            @Override
            public void onResponse(List<CompanyVo> companyVoList) {
                // Ends the pull-to-refresh spinner whether the load came from a swipe or another
                // path.
                if (mRefreshLayout != null)
                    mRefreshLayout.finishRefresh();
                // The list is rebuilt from scratch on each response, so cards are never duplicated
                // across reloads.
                fragments.clear();
                if (companyVoList == null || companyVoList.size() == 0)
                    showEmpty();
                else {
                    for (CompanyVo item: companyVoList) {
                        fragments.add(getFragmentByCompany(item));
                    }
                }
                updateData();
                // A null list skips the scroll; indexOf returns -1 when
                // the company is missing.
                if(companyVo != null && companyVoList != null)
                    mCompanyListVp.setCurrentItem(companyVoList.indexOf(companyVo), true);
            }
        });
    }
    private void initData(){
        initData(null);
    }
    /**
     * Count changes must reach the pager through notifyDataSetChanged before it lays out again;
     * the indicator is then rebound to match the new page count.
     */
    private void updateData(){
        mFragmentPagerAdapter.setData(fragments);
        mFragmentPagerAdapter.notifyDataSetChanged();
        mCompanyListIndicator.setViewPager(mCompanyListVp);
        showEmpty();
    }
    private void showEmpty() {
        if (fragments == null || fragments.isEmpty()) {
            mCompanyListNo.setVisibility(View.VISIBLE);
            mCompanyListIndicator.setVisibility(View.GONE);
        } else {
            mCompanyListNo.setVisibility(View.GONE);
            mCompanyListIndicator.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Each card uses the item layout from getItemRes and receives its company in the arguments.
     */
    protected CompanyListItemFragment getFragmentByCompany(CompanyVo companyVo){
        return CompanyListItemFragment.getInstance(getItemRes(),companyVo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Keeps only the low 16 bits of the request code, so a code carrying extra high bits still
        // matches; for example 0x10A03 becomes 0x0A03, which is 2563.
        requestCode &= 0xffff;
        if(requestCode == 2563 && resultCode == Activity.RESULT_OK && data != null){
            initData((CompanyVo)data.getParcelableExtra("company"));
        }else {
            // Code 2565 is the one CompanyListItemFragment uses when it opens a company's page.
            if(requestCode == 2565 && resultCode == Activity.RESULT_OK && data != null){
                int type = data.getIntExtra("type", 0);
                // Type 2561 removes the card for the returned id, and type 2562 rebinds the card
                // whose id matches the returned CompanyVo; any other type is ignored.
                if(type == 2561){
                    CompanyListItemFragment fragment = findFragmentByCompanyId(data.getIntExtra("id", 0));
                    if(fragment == null)
                        return;
                    fragments.remove(fragment);
                    updateData();
                }else if(type == 2562){
                    CompanyVo cv = data.getParcelableExtra("CompanyVo");
                    CompanyListItemFragment fragment = findFragmentByCompanyId(cv.getId());
                    if(fragment == null)
                        return;
                    fragment.update(cv);
                }
            }
        }
        // The base class receives the masked request code, not the original.
        super.onActivityResult(requestCode, resultCode, data);
    }
    private CompanyListItemFragment findFragmentByCompanyId(int companyId) {
        if(fragments == null || fragments.isEmpty())
            return null;
        for(CompanyListItemFragment fragment:fragments){
            // Cards whose company is null never match; the first card with the id wins.
            if(fragment.getCompany() != null && fragment.getCompany().getId() == companyId)
                return fragment;
        }
        return null;
    }

    @Override
    public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        String currentUser = (String) SPUtils.get(getActivity(), "CookieFile", UWCookieManager.COOKIE_USERNAME, "");
        // Reloads only when the stored login name differs from the last one seen, so coming back
        // with the same user does not refetch.
        if (!TextUtils.equals(currentUser, mLocalCookie)) {
            mLocalCookie = currentUser;
            setCookie();
            initData();
        }
    }

    /**
     * ViewPager adapter
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<? extends Fragment> listFragments;

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setData(ArrayList<? extends Fragment> list) {
            this.listFragments = list;
        }

        @Override
        public Fragment getItem(int position) {
            // With no list set, the count is 0, so getItem is never asked for a page.
            return listFragments == null ? null : listFragments.get(position);
        }

        @Override
        public int getCount() {
            return listFragments == null ? 0 : listFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed, so notifyDataSetChanged rebuilds all pages and removed
            // cards do not stay visible.
            return POSITION_NONE;
        }
    }
}
