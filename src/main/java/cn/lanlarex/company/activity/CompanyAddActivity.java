/*
 * Searches companies by the typed name and shows the matches in a paged list with pull-to-refresh
 * and load-more at the bottom. Tapping a company opens CompanyMainActivity. Every non-empty edit
 * and every pull resets paging through onRefresh and then fetches page 1 through filterCompany.
 * Reaching the bottom raises currentPageNo and fetches the next page with the stored name. All
 * results, real or synthetic, go through iNewHttpResponse, which fills the companyVos list the
 * adapter was built with, and requestGeneration lets replies from superseded searches be dropped.
 */
package cn.lanlarex.company.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanyAddAdapter;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshListener;
import cn.lanlarex.www.recyclerview.refresh.URLayout;
import cn.lanlarex.www.utils.KeyBoardUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CompanyAddActivity extends BaseActivity implements View.OnClickListener {

    EditText mEtSearchName;
    RelativeLayout mGroupSearchLayout;
    RecyclerView mCompanyRecyclerView;
    MaterialRefreshLayout mRefreshLayout;
    LinearLayout mNoSearch;
    Button mEtSearchDelete;

    /**
     * Page to request next, starting at 1; onRefresh sets it back to 1 and each bottom scroll adds
     * one.
     */
    public int currentPageNo = 1;
    private CompanyAddAdapter adapter;
    /**
     * Last name passed to filterCompany; pull-to-refresh and load-more repeat the search with it.
     */
    private String companyName;
    private ArrayList<CompanyVo> companyVos = new ArrayList<>();
    /**
     * Set by onRefresh so the next accepted non-empty result replaces the list instead of being
     * appended to it.
     */
    private boolean isRefresh;
    /**
     * Count of searches started by onRefresh; each request captures it, and a reply is used only
     * if the count has not moved since.
     */
    private int requestGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.company_add_layout);
        initLayout();
    }

    @Override
    public void initLayout() {
        mEtSearchName = (EditText) findViewById(R.id.et_search_name);
        mGroupSearchLayout = (RelativeLayout) findViewById(R.id.group_search_layout);
        mCompanyRecyclerView = (RecyclerView) findViewById(R.id.company_recycler_view);
        mRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh_layout);
        mNoSearch = (LinearLayout) findViewById(R.id.no_search);
        mEtSearchDelete = (Button) findViewById(R.id.et_search_delete);

        findViewById(R.id.company_add_cancel).setOnClickListener(this);
        findViewById(R.id.et_search_delete).setOnClickListener(this);
        // The list stays hidden until a search returns companies.
        mCompanyRecyclerView.setVisibility(View.GONE);
        KeyBoardUtils.openKeybord(mEtSearchName,this);
        mEtSearchName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returns true, marking the action handled, only when it comes with an Enter key
                // event; editor actions without a key event return false.
                return keyEvent != null && keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER;
            }
        });
        mEtSearchName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every non-empty edit starts a fresh search from page 1. onRefresh must run
                // before filterCompany so the request carries the new generation and its reply
                // replaces the old list. Clearing the text empties the list and hides the
                // no-result view without sending any request.
                if (editable.length() > 0) {
                    String name = mEtSearchName.getText().toString();
                    onRefresh();
                    mEtSearchDelete.setVisibility(View.VISIBLE);
                    filterCompany(name);
                } else {
                    mEtSearchDelete.setVisibility(View.GONE);
                    companyVos.clear();
                    adapter.notifyDataSetChanged();
                    mNoSearch.setVisibility(View.GONE);
                }
            }
        });
        mRefreshLayout.setRefreshStyle(new URLayout(this));
        mRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh resets paging and repeats the last searched name from page 1.
                CompanyAddActivity.this.onRefresh();
                loadData();
            }

            @Override
            public void onfinish() {

            }
        });
        adapter = new CompanyAddAdapter(this, companyVos);
        adapter.addFootView();
        ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(this,
                ABaseLinearLayoutManager.VERTICAL, false);
        mCompanyRecyclerView.setLayoutManager(manager);
        manager.setOnRecyclerViewScrollLocationListener(mCompanyRecyclerView,
                new OnRecyclerViewScrollLocationListener() {
                    @Override
                    public void onTopWhenScrollIdle(RecyclerView recyclerView) {

                    }

                    @Override
                    public void onBottomWhenScrollIdle(RecyclerView recyclerView) {
                        // No new page is requested while the adapter reports the list finished or
                        // a load still pending.
                        if (adapter.isFinished || adapter.isWaiting) {
                            return;
                        }
                        currentPageNo++;
                        adapter.setBottomState(-103);
                        loadData();
                    }
                });
        mCompanyRecyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CompanyAddActivity.this,CompanyMainActivity.class);
                // The position is looked up in companyVos, the list the adapter was built with.
                intent.putExtra("id",companyVos.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
    }

    /**
     * For a null or blank name no request is made: an empty result is fed straight to
     * iNewHttpResponse, which shows the no-result view, and this path skips the generation check.
     * For example, a name of two spaces passes the length check in afterTextChanged but trims to
     * length 0 here.
     */
    private void filterCompany(String companyName) {
        this.companyName = companyName;
        if(companyName==null || companyName.trim().length()<=0){
            UWResultList<ArrayList<CompanyVo>> empty = new UWResultList<>();
            empty.setResult(new ArrayList<CompanyVo>());
            iNewHttpResponse.onResponse(empty);
            return;
        }
        Type type = new TypeToken<UWResultList<ArrayList<CompanyVo>>>() {
        }.getType();
        // The generation is captured when the request is sent. Example: typing "a" then "ab" sends
        // requests with generations 1 and 2; if the reply for "a" arrives last, it sees 1 != 2 and
        // is dropped, so the list keeps the "ab" matches.
        final int generation = requestGeneration;
        http(CompanyManager.getInstance().filterCompany(currentPageNo, companyName), type, false,
                new INewHttpResponse<UWResultList<ArrayList<CompanyVo>>>() {
                    @Override
                    public void onResponse(UWResultList<ArrayList<CompanyVo>> result) {
                        // Responses to requests made before the latest onRefresh are ignored.
                        if (generation == requestGeneration) {
                            iNewHttpResponse.onResponse(result);
                        }
                    }
                });
    }

    /**
     * Shared handler for every search result. A null or empty result, on any page, clears
     * companyVos and swaps the list for the no-result view. Otherwise a pending refresh clears the
     * list first and the page is appended. The bottom state is set to -104 once currentPageNo
     * reaches the total page count: page 3 of 3 sets it, page 2 of 3 does not.
     */
    private INewHttpResponse<UWResultList<ArrayList<CompanyVo>>> iNewHttpResponse = new INewHttpResponse<UWResultList<ArrayList<CompanyVo>>>() {
        @Override
        public void onResponse(UWResultList<ArrayList<CompanyVo>> arrayListUWResultList) {
            mRefreshLayout.finishRefresh();
            // the page is in: the next bottom scroll may ask for the following one
            adapter.isWaiting = false;
            if (arrayListUWResultList == null || arrayListUWResultList.getResult() == null || arrayListUWResultList.getResult().isEmpty()) {
                mCompanyRecyclerView.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                mNoSearch.setVisibility(View.VISIBLE);
                companyVos.clear();
            } else {
                if (isRefresh) {
                    isRefresh = false;
                    companyVos.clear();
                }
                companyVos.addAll(arrayListUWResultList.getResult());
                if (currentPageNo >= arrayListUWResultList.getTotalPage()) {
                    adapter.setBottomState(-104);
                }
                if (companyVos.isEmpty()) {
                    mCompanyRecyclerView.setVisibility(View.GONE);
                    mRefreshLayout.setVisibility(View.GONE);
                    mNoSearch.setVisibility(View.VISIBLE);
                } else {
                    mCompanyRecyclerView.setVisibility(View.VISIBLE);
                    mRefreshLayout.setVisibility(View.VISIBLE);
                    mNoSearch.setVisibility(View.GONE);
                }
            }
            // The adapter is notified after every reply, including the empty case, since
            // companyVos may have been cleared.
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Repeats the search for the stored name with whatever page number is current.
     */
    private void loadData() {
        filterCompany(companyName);
    }

    /**
     * Must run before the request it belongs to. The generation bump makes any reply still in
     * flight stale, and isRefresh makes the next reply replace the list. Clearing the adapter's
     * finished and waiting flags lets load-more fire again.
     */
    private void onRefresh(){
        isRefresh = true;
        requestGeneration++;
        currentPageNo = 1;
        adapter.isFinished = false;
        adapter.isWaiting = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.company_add_cancel) {
            finish();
        } else if (id == R.id.et_search_delete) {
            // Clearing the text runs afterTextChanged's empty branch, which empties the list and
            // hides the delete button.
            mEtSearchName.setText("");
            mCompanyRecyclerView.setVisibility(View.GONE);
        }
    }


}
