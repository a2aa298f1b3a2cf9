/*
 * Shows a pageable list of users with a search box, a filter drawer and removable chips for the
 * active filters, and opens a private chat when a row is tapped. Every list request goes to either
 * the all-users endpoint or the filter endpoint, and both hand their pages to one shared callback,
 * iNewHttpResponse. The fields currentPageNo, isRefresh and interfaceState carry paging state
 * between these calls: reLoad resets them, the request methods read them, and the callback clears
 * isRefresh and fills the adapter. The selected filter values are read from a FilterVo that is
 * also passed to the filter drawer, and doFilterHttp picks the endpoint from those selections and
 * the search text.
 */
package com.brarevio.sociality.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.refresh.RefreshLayoutCreator;
import cn.lanlarex.businessbase.user.beans.UserVo;
import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.chat.beans.People;
import com.brarevio.sociality.R;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.sociality.find.beans.FilterItemVo;
import com.brarevio.sociality.find.beans.FilterVo;
import com.brarevio.sociality.find.widget.FindPeopleFilter;
import com.google.gson.reflect.TypeToken;
import com.lanlarex.jbInterceptor.JBInterceptor;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

/**
 * Implements FindPeopleFilter.IDoFilter, so the drawer can call doFilter on this fragment once it
 * is registered in initLayout.
 */
public class FindPeopleFragment extends BaseFragment implements FindPeopleFilter.IDoFilter {


    private HorizontalScrollView mScrollView;
    private LinearLayout mHuntFilterLook;
    private LinearLayout mHuntListHeadFilter;
    private EditText mFindAtuserEdit;
    private ImageView mFindDelete;
    private RecyclerView xlist;
    private MaterialRefreshLayout swipeLayout;
    private LinearLayout uwNoDataLayout;
    private ImageView uwNoDataImage;
    private TextView uwNoDataText;
    /**
     * One-based page index sent as currentPageNo. reLoad resets it to 1, and only the
     * bottom-scroll listener raises it, just before requesting the next page.
     */
    private int currentPageNo = 1;
    private int pageSize = 10;
    /**
     * Set by reLoad so the next non-empty page replaces the adapter's rows instead of being
     * appended to them; the response callback clears it when that page arrives.
     */
    private boolean isRefresh = false;
    private final static int interfaceStateAllUser = 1;
    private final static int interfacefifter = 2;
    /**
     * Records which endpoint paging and pull-to-refresh should repeat. allEnterUsers sets it to
     * interfaceStateAllUser and filterUser sets it to interfacefifter.
     */
    private int interfaceState = interfaceStateAllUser;
    /**
     * Holds the filter option lists and a selected index for each; -1 marks no selection.
     * filterCondition replaces the whole object with the server response.
     */
    private FilterVo filter = new FilterVo();
    /**
     * Scratch list of tag ids that filterUser clears and rebuilds on every call.
     */
    private Vector vector = new Vector();
    private FindPeopleAdapter findPeopleAdapter;
    private DrawerLayout mDrawerLayout;
    private View mFilterView;

    private LinearLayout mFeedCompleteAndEnterLayout;
    private LinearLayout mFeedEnterLayout;
    private LinearLayout mFeedCompleteLayout;
    private TextView mFeedToPerfect;
    private LinearLayout mFeedEnterPhone;
    private UserVo userVo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater, container, R.layout.fragment_find_people);
        xlist = (RecyclerView) view.findViewById(R.id.xlist);
        swipeLayout = (MaterialRefreshLayout) view.findViewById(R.id.swipe_layout);
        uwNoDataLayout = (LinearLayout) view.findViewById(R.id.uw_no_data_layout);
        uwNoDataImage = (ImageView) view.findViewById(R.id.uw_no_data_image);
        uwNoDataText = (TextView) view.findViewById(R.id.uw_no_data_text);

        mHuntFilterLook = (LinearLayout) view.findViewById(R.id.hunt_filter_look);
        mFindAtuserEdit = (EditText) view.findViewById(R.id.find_atuser_edit);
        mFindDelete = (ImageView) view.findViewById(R.id.find_delete);
        mHuntListHeadFilter = (LinearLayout) view.findViewById(R.id.hunt_list_head_filter);
        mScrollView = (HorizontalScrollView) view.findViewById(R.id.scroll_view);

        mFeedToPerfect = (TextView) view.findViewById(R.id.feed_to_perfect);
        mFeedCompleteLayout = (LinearLayout) view.findViewById(R.id.feed_complete_layout);
        mFeedEnterPhone = (LinearLayout) view.findViewById(R.id.feed_enter_phone);
        mFeedEnterLayout = (LinearLayout) view.findViewById(R.id.feed_enter_layout);
        mFeedCompleteAndEnterLayout = (LinearLayout) view.findViewById(R.id.feed_complete_and_enter_layout);

        // The layout root is cast to DrawerLayout, so fragment_find_people must have a
        // DrawerLayout at its root or this cast throws.
        mDrawerLayout = (DrawerLayout) view;
        mFilterView = view.findViewById(R.id.find_people_fifter_laber);
        return view;
    }

    @Override
    public void onFirstCreate() {
        filter.clear();
        initLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the list is empty and no request is pending, so returning to a
        // populated list keeps its rows. Filter options are fetched again on every resume,
        // whatever the list state.
        if (findPeopleAdapter != null) {
            if (findPeopleAdapter.getContentItemCount() == 0 && !findPeopleAdapter.isWaiting) {
                onRefresh();
            }
        }
        filterCondition();
    }

    @Override
    public void initLayout() {
        // Points the shared FindPeopleFilter instance at this fragment's drawer and panel view,
        // and registers this fragment as its IDoFilter callback, so applying filters in the drawer
        // runs doFilter here.
        FindPeopleFilter.getInstance().setControlDrawer(mDrawerLayout);
        FindPeopleFilter.getInstance().initContentView(mFilterView);
        FindPeopleFilter.getInstance().setInterface(this);

        swipeLayout.setRefreshStyle(RefreshLayoutCreator.getInstance().create(getActivity()));
        swipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                FindPeopleFragment.this.onRefresh();
            }

            @Override
            public void onfinish() {

            }


        });

        mHuntFilterLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyBoardUtils.closeKeybord(mFindAtuserEdit, getActivity());
                FindPeopleFilter.getInstance().open();
            }
        });

        // The chip row starts empty; initFilterListHeadLayout fills it after filters are applied.
        mHuntListHeadFilter.removeAllViews();

        findPeopleAdapter = new FindPeopleAdapter();
        findPeopleAdapter.addFootView();
        findPeopleAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                // Rows are cast to UserVo. initRongUser ignores users with id 0 and the signed-in
                // user.
                initRongUser((UserVo) findPeopleAdapter.getItem(position));
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        ABaseLinearLayoutManager gridLayoutManager = new ABaseLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        gridLayoutManager.setOnRecyclerViewScrollLocationListener(xlist, new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView mRecyclerView) {

            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView mRecyclerView) {
                // Loads more only when the adapter has not reached its end and no request is
                // outstanding. The page number is raised before the request is sent, so after page
                // 1 the next call sends currentPageNo=2 to whichever endpoint interfaceState
                // names.
                if (!findPeopleAdapter.isFinished && !findPeopleAdapter.isWaiting) {
                    currentPageNo++;
                    findPeopleAdapter.setBottomState(-103);
                    if (interfaceState == interfaceStateAllUser) {
                        allEnterUsers();
                    } else {
                        filterUser();
                    }
                }
            }
        });
        xlist.setLayoutManager(gridLayoutManager);
        xlist.setAdapter(findPeopleAdapter);
        uwNoDataImage.setBackgroundResource(R.drawable.uw_hunt_no_data_image);

        uwNoDataText.setVisibility(View.VISIBLE);
        uwNoDataText.setText(getString(R.string.no_find_atuser2));

        initSearchEditText();

        mFeedEnterPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the member centre through JBInterceptor with the member VIP URL, with
                // sharing turned off.
                intent.putExtra("url", HttpConstant.urlWithBase(HttpConstant.UW_MEMBER_VIP));
                intent.putExtra("isShare", false);
                JBInterceptor.getInstance().nativeImpWithSchema(getParentActivity(), "MemberCenter", intent);
            }
        });
        mFeedToPerfect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPerfect();
            }
        });

    }

    private void initRongUser(UserVo userVo) {
        // Reads the local user id from the USER_INFO preferences, defaulting to 0. No chat opens
        // when the tapped user's id is 0 or equals that local id.
        int localId = ((Integer) SPUtils.get(getParentActivity(), "USER_INFO", "USER_INFO_UID", 0));
        if (userVo.getId() == 0 || localId == userVo.getId()) {
            return;
        }
        People people = new People();
        people.user_id = userVo.getId() + "";
        people.name = TextUtil.getUserName(userVo);
        // When getUserName returns null, a fixed default name is used so startPrivateChat still
        // gets a name.
        if (TextUtil.getUserName(userVo) == null) {
            people.name = "优客用户";
        }
        RongIM.getInstance().startPrivateChat(getParentActivity(), people.user_id, people.name);
    }

    private void toPerfect() {
        Intent intent = new Intent();
        // Passes the userVo loaded in onStart to the PerfectInfo page, which is started with
        // request code 531.
        intent.putExtra(UserVo.class.getSimpleName(), userVo);
        intent.putExtra("isBack", isBack);
        JBInterceptor.getInstance().nativeImpWithSchema(getParentActivity(), "PerfectInfo", intent, 531);
    }

    /**
     * 查询输入框设置
     */
    private void initSearchEditText() {

        mFindAtuserEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acts once per Enter press, on key up. Returning true consumes that event; every
                // other key event returns false and falls through to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // Non-empty text always goes to filterUser, which sends it as realname. Empty
                    // text goes through doFilterHttp, which falls back to all users when no filter
                    // is selected either.
                    if (mFindAtuserEdit.getText().toString().length() > 0) {
                        mFindDelete.setVisibility(View.VISIBLE);
                        reLoad();
                        filterUser();
                    } else {
                        mFindDelete.setVisibility(View.GONE);
                        reLoad();
                        doFilterHttp();
                    }
                    return true;
                }
                return false;
            }

        });

        mFindDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when there is text to clear. After clearing, doFilterHttp picks the
                // endpoint from the filter selections that remain.
                String s = mFindAtuserEdit.getText() != null ? mFindAtuserEdit.getText().toString() : null;
                if (!TextUtils.isEmpty(s)) {
                    KeyBoardUtils.closeKeybord(mFindAtuserEdit, getActivity());
                    mFindAtuserEdit.setText(null);
                    mFindDelete.setVisibility(View.GONE);
                    reLoad();
                    doFilterHttp();
                }
            }
        });
    }

    private void clear() {
        // Requests all users at the current page without calling reLoad, so paging state and
        // isRefresh are left unchanged.
        allEnterUsers();
    }

    /**
     * Shows the empty view after a failed request; the list's own visibility is left as it is.
     */
    public void onErrorResponse(UWError error) {
        uwNoDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 重置分页搜索条件
     */
    private void reLoad() {
        // Called before every new query. Setting isWaiting stops the bottom-scroll listener from
        // asking for another page until a non-empty response clears it, and isRefresh makes that
        // response replace the old rows.
        currentPageNo = 1;
        findPeopleAdapter.isFinished = false;
        findPeopleAdapter.isWaiting = true;
        this.isRefresh = true;
    }

    /**
     * 刷新
     */
    public void onRefresh() {
        reLoad();
        // Scrolls to the top only when rows are already shown, then repeats the current mode's
        // request from page 1.
        if (null != xlist && findPeopleAdapter.getContentItemCount() > 0) {
            xlist.scrollToPosition(0);
        }
        if (interfaceState == interfaceStateAllUser) {
            allEnterUsers();
        } else {
            filterUser();
        }
    }

    /**
     * 用户列表请求回调
     */
    INewHttpResponse iNewHttpResponse = new INewHttpResponse<UWResultList<ArrayList<UserVo>>>() {
        @Override
        public void onResponse(UWResultList<ArrayList<UserVo>> response) {
            // The refresh indicator stops on every response, whether the page is empty or not.
            swipeLayout.finishRefresh();
            // A null or empty first page hides the list and shows the empty view; a later one only
            // ends paging. The adapter is not cleared here, and isRefresh stays set.
            if (response == null || (response.getResult() == null || response.getResult().isEmpty())) {
                if (currentPageNo == 1) {
                    xlist.setVisibility(View.GONE);
                    uwNoDataLayout.setVisibility(View.VISIBLE);
                }
                findPeopleAdapter.setBottomState(-104);
                return;
            }
            xlist.setVisibility(View.VISIBLE);
            uwNoDataLayout.setVisibility(View.GONE);
            // After reLoad, the first non-empty page replaces the old rows; pages that follow are
            // appended.
            if (isRefresh) {
                isRefresh = false;
                findPeopleAdapter.clear();
            }

            findPeopleAdapter.isWaiting = false;
            // When the page just loaded is the last one, for example currentPageNo 3 with
            // totalPage 3, the footer gets the same -104 state as an empty page.
            if (currentPageNo >= response.getTotalPage()) {
                findPeopleAdapter.setBottomState(-104);
            }
            findPeopleAdapter.addData(response.getResult());
        }

        @Override
        public boolean onErrorr(UWError error) {
            // Returns true without stopping the refresh indicator or showing the empty view.
            return true;
        }
    };


    /**
     * 所有完善资料用户
     */
    public void allEnterUsers() {
        // Switching the mode here makes later paging and refreshes use this endpoint as well.
        interfaceState = interfaceStateAllUser;
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        params.put("currentPageNo", String.valueOf(currentPageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // Both list requests send type as 1,3.
        params.put("type", "1,3");
        getParentActivity().http(UserManager.getInstance().allEnterUsers(params),
                new TypeToken<UWResultList<ArrayList<UserVo>>>() {
                }.getType(), false, iNewHttpResponse);
    }

    /**
     * 条件筛选
     */
    public void filterCondition() {
        getParentActivity().http(UserManager.getInstance().filterCondition(), FilterVo.class, false, new INewHttpResponse<FilterVo>() {
            @Override
            public void onResponse(FilterVo response) {
                // Replaces the whole FilterVo with the server's copy, so the selected indexes
                // become whatever that response holds, and then hands the new object to the
                // drawer.
                filter = response;
                FindPeopleFilter.getInstance().setFilterVo(filter);
            }

            @Override
            public boolean onErrorr(UWError error) {
                return true;
            }
        });
    }

    /**
     * 搜索条件分页筛选
     */
    public void filterUser() {
        Map<String, String> params = HttpParamsBuilder.defaultParams();
        String s = mFindAtuserEdit.getText() != null ? mFindAtuserEdit.getText().toString() : null;

        interfaceState = interfacefifter;
        // Tag ids are collected in the order skill, then interest, and sent as tag[0], tag[1].
        // With both selected, tag[0] is the skill id and tag[1] the interest id; with only an
        // interest selected, its id becomes tag[0].
        vector.clear();
        if (filter.getSelectSkillTags() != -1) {
            FilterItemVo filterItem = (FilterItemVo) filter.getSkillTags().get(filter.getSelectSkillTags());
            if (filterItem != null) {
                vector.add(filterItem.getId());
            }
        }
        if (filter.getSelectInterest() != -1) {
            FilterItemVo filterItem = (FilterItemVo) filter.getInterestTags().get(filter.getSelectInterest());
            if (filterItem != null) {
                vector.add(filterItem.getId());
            }
        }
        for (int i = 0; i < vector.size(); i++) {
            params.put("tag[" + i + "]", String.valueOf(vector.get(i)));
        }
        if (filter.getSelectWorkstages() != -1) {
            FilterItemVo filterItem = (FilterItemVo) filter.getWorkstages().get(filter.getSelectWorkstages());
            if (filterItem != null) {
                params.put("workstageId", String.valueOf(filterItem.getId()));
            }
        }
        // The constellation index is zero-based but sent one-based, so index 0 goes out as
        // constellation=1.
        if (filter.getSelectConstellation() >= 0) {
            params.put("constellation", String.valueOf(filter.getSelectConstellation() + 1));
        }

        if (filter.getSelectSex() != -1) {
            params.put("sex", String.valueOf(filter.getSelectSex()));
        }

        params.put("currentPageNo", String.valueOf(currentPageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // Search text is added as realname only when it is non-empty.
        if (!TextUtils.isEmpty(s)) {
            params.put("realname", s);
        }
        params.put("type", "1,3");
        getParentActivity().http(UserManager.getInstance().filterUser(params),
                new TypeToken<UWResultList<ArrayList<UserVo>>>() {
                }.getType(), iNewHttpResponse);
    }

    /**
     * 筛选删除按钮
     */
    private void initFilterListHead(final int filterType1, FilterItemVo filterItem1) {

        // No chip is added for a filter type that has no item.
        if (filterItem1 == null) {
            return;
        }

        TextView listHeads = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.find_people_filter_head_view, null);
        // The chip's view id stores the filter type, 0 to 4. The click handler passes that id to
        // deleteFilter so it knows which selection to clear.
        listHeads.setId(filterType1);
        listHeads.setText(filterItem1.getFilterName());
        listHeads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a chip resets paging, clears that selection, hides the chip row if this
                // was the last chip, and reloads. With nothing left selected and no search text,
                // doFilterHttp falls back to all users.
                reLoad();
                deleteFilter(v.getId());
                mHuntListHeadFilter.removeView(v);
                isShowListFiter();
                doFilterHttp();
            }
        });
        mHuntListHeadFilter.addView(listHeads);
    }

    /**
     * 筛选条件清空
     */
    private void deleteFilter(int type) {
        // The type codes match getFilterItem and the chip ids: 0 workstage, 1 skill tag, 2
        // interest, 3 constellation, 4 sex. Any other type changes nothing.
        switch (type) {
            case 0:
                filter.setSelectWorkstages(-1);
                break;
            case 1:
                filter.setSelectSkillTags(-1);
                break;
            case 2:
                filter.setSelectInterest(-1);
                break;
            case 3:
                filter.setSelectConstellation(-1);
                break;
            case 4:
                filter.setSelectSex(-1);
                break;
            default:
                break;
        }
    }

    /**
     * 获取筛选条件
     */
    private FilterItemVo getFilterItem(int type) {

        // Returns null when there is no FilterVo, when the type has no selection (-1), or when the
        // selected index is past the end of its option list.
        if (filter == null) return null;
        switch (type) {
            case 0:
                if (filter.getSelectWorkstages() == -1) {
                    return null;
                }
                if (filter.getWorkstages().size() > filter.getSelectWorkstages()) {
                    return (FilterItemVo) filter.getWorkstages().get(filter.getSelectWorkstages());
                }
                break;
            case 1:
                if (filter.getSelectSkillTags() == -1) {
                    return null;
                }
                if (filter.getSkillTags().size() > filter.getSelectSkillTags()) {
                    return (FilterItemVo) filter.getSkillTags().get(filter.getSelectSkillTags());
                }
                break;
            case 2:
                if (filter.getSelectInterest() == -1) {
                    return null;
                }
                if (filter.getInterestTags().size() > filter.getSelectInterest()) {
                    return (FilterItemVo) filter.getInterestTags().get(filter.getSelectInterest());
                }
                break;
            case 3:
                if (filter.getSelectConstellation() == -1) {
                    return null;
                }
                if (filter.getConstellation().size() > filter.getSelectConstellation()) {
                    return (FilterItemVo) filter.getConstellation().get(filter.getSelectConstellation());
                }
                break;
            case 4:
                // Sex has no option list, so an item is built from the raw value. It is labelled
                // male for 1 and female for any other value except -1, so both 0 and 2 show the
                // female label.
                FilterItemVo filterItem = new FilterItemVo();
                if (filter.getSelectSex() == -1) {
                    return null;
                }
                filterItem.setId(filter.getSelectSex());
                filterItem.setFilterName(getString(filter.getSelectSex() == 1 ? R.string.male : R.string.female));
                return filterItem;
        }
        return null;
    }


    @Override
    public void doFilter() {
        // Called by the drawer when filters are applied. Paging is reset first, then the chips are
        // rebuilt and the request is sent.
        reLoad();
        initFilterListHeadLayout();
        doFilterHttp();
    }

    private void doFilterHttp() {
        String s = mFindAtuserEdit.getText() != null ? mFindAtuserEdit.getText().toString() : null;
        // The all-users endpoint is used only when all five selections are -1 and the search text
        // is empty; any one selection or any text sends filterUser instead.
        if (filter.getSelectWorkstages() == -1
                && filter.getSelectConstellation() == -1
                && filter.getSelectInterest() == -1
                && filter.getSelectSkillTags() == -1
                && filter.getSelectSex() == -1
                && TextUtils.isEmpty(s)) {
            allEnterUsers();
        } else {
            filterUser();
        }
    }

    /**
     * 筛选后刷新筛选项
     */
    private void initFilterListHeadLayout() {
        // Chips are rebuilt in a fixed order, types 0 to 4, from the current selections; types
        // with no selection get no chip.
        mHuntListHeadFilter.removeAllViews();
        //具体筛选条件：工位、技能、兴趣、星座、性别
        initFilterListHead(0, getFilterItem(0));
        initFilterListHead(1, getFilterItem(1));
        initFilterListHead(2, getFilterItem(2));
        initFilterListHead(3, getFilterItem(3));
        initFilterListHead(4, getFilterItem(4));
        isShowListFiter();
    }

    public void isShowListFiter() {
        // The horizontal chip row is hidden while it holds no chips.
        boolean isShow = !(mHuntListHeadFilter.getChildCount() == 0);
        mScrollView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The user is loaded again on every start. When no user is stored, the prompt layouts are
        // left as they are.
        userVo = UserVo.get(getActivity());
        if (userVo == null) return;
        showView();
    }

    private void showView() {
        // A complete value of 0 shows the complete-profile prompt and hides the enter prompt; any
        // other value hides the whole prompt block.
        if (userVo.getComplete() != 0) {
            mFeedCompleteAndEnterLayout.setVisibility(View.GONE);
        } else {
            mFeedCompleteAndEnterLayout.setVisibility(View.VISIBLE);
            mFeedEnterLayout.setVisibility(View.GONE);
            mFeedCompleteLayout.setVisibility(View.VISIBLE);
        }
    }


}
