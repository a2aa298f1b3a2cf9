/*
 * Lets the user type a company name, suggests matching companies page by page, and returns or
 * saves the chosen name. onCreate reads the "CompanyVo" and "name" extras, then initLayout
 * prefills the field and wires the watcher, pager and list, and initHead sets the save button's
 * state. Each non-blank edit resets paging through onRefresh and calls filterCompany, whose
 * results arrive in iNewHttpResponse and fill companyVos, the list shared with the adapter.
 * Scrolling to the bottom asks for the next page with the same name. Saving in onClick either
 * hands the name back to the caller or sends it to the server through update.
 */
package cn.lanlarex.company.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.http.HttpParamsBuilder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.company.CompanyManager;
import cn.lanlarex.company.R;
import cn.lanlarex.company.adapter.CompanySearchAdapter;
import cn.lanlarex.company.models.CompanySearchVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.urhttp.bean.UWResultList;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.recyclerview.OnRecyclerViewScrollLocationListener;
import cn.lanlarex.www.utils.KeyBoardUtils;
import cn.lanlarex.www.utils.ToastUtil;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

public class CompanyNameActivity extends BaseActivity implements View.OnClickListener {

    TextView mHeadTitle;
    TextView mHeadRight;
    EditText mCompanyNameEt;
    TextView mTvNumLimit;
    RecyclerView mRv;
    /**
     * Page requested by filterCompany; onRefresh resets it to 1 and each bottom scroll adds one.
     */
    public int currentPageNo = 1;
    /**
     * Last query sent to the search, reused by loadData for later pages; onClick overwrites it
     * with the trimmed field text before saving.
     */
    private String companyName;
    private CompanySearchAdapter adapter;
    /**
     * Same list instance the adapter displays, so item positions in the click handler index
     * straight into it.
     */
    private ArrayList<CompanySearchVo.ResultBean> companyVos = new ArrayList<>();
    private CompanyVo companyVo;
    /**
     * Set by onRefresh so the next non-empty page replaces the old rows instead of being appended
     * to them.
     */
    private boolean isRefresh;
    INewHttpResponse<UWResultList<ArrayList<CompanySearchVo.ResultBean>>> iNewHttpResponse = new INewHttpResponse<UWResultList<ArrayList<CompanySearchVo.ResultBean>>>() {
        @Override
        public void onResponse(UWResultList<ArrayList<CompanySearchVo.ResultBean>> uwResultList) {
            // the page is in: the next bottom scroll may ask for the following one
            adapter.isWaiting = false;
            // A null or empty result, for any page, hides the list and drops every row loaded so
            // far.
            if (uwResultList != null && uwResultList.getResult() != null && !uwResultList.getResult().isEmpty()) {
                // Clearing only here, once data has arrived, keeps the previous rows on screen
                // until a non-empty answer to the new query comes in.
                if (isRefresh) {
                    isRefresh = false;
                    companyVos.clear();
                }

                companyVos.addAll(uwResultList.getResult());
                // Example: with getTotalPage() of 3, the footer switches to -104 once page 3 has
                // been appended.
                if(currentPageNo >= uwResultList.getTotalPage()){
                    adapter.setBottomState(-104);
                }
                if(companyVos.isEmpty()) {
                    mRv.setVisibility(View.GONE);
                }else {
                    mRv.setVisibility(View.VISIBLE);
                }
            }else{
                mRv.setVisibility(View.GONE);
                companyVos.clear();
            }
            adapter.notifyDataSetChanged();
        }
    };
    LinearLayout rightLayout;

    private void initHead() {
        mHeadTitle.setText(R.string.company_name);
        mHeadRight.setText(R.string.save);
        // Save stays disabled until there is a non-empty starting name; the text watcher toggles
        // it afterwards.
        if (companyName == null || "".equals(companyName)) {
            rightLayout.setClickable(false);
            mHeadRight.setEnabled(false);
        } else {
            rightLayout.setClickable(true);
            mHeadRight.setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_name);
        companyVo = getIntent().getParcelableExtra("CompanyVo");
        companyName = getIntent().getStringExtra("name");
        initLayout();
        initHead();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mCompanyNameEt = (EditText) findViewById(R.id.company_name_et);
        mTvNumLimit = (TextView) findViewById(R.id.tv_num_limit);
        mRv = (RecyclerView) findViewById(R.id.rv);
        rightLayout = (LinearLayout) findViewById(R.id.head_right_layout);
        findViewById(R.id.head_right_layout).setOnClickListener(this);
        // When both extras are present, the "name" extra below overwrites the text taken from
        // companyVo.
        if(companyVo!=null){
            mCompanyNameEt.setText(companyVo.getName());
            mCompanyNameEt.setSelection(companyVo.getName().length());
        }
        if (companyName != null) {
            mCompanyNameEt.setText(companyName);
            mTvNumLimit.setText(getString(R.string.company_name_et_num, String.valueOf(companyName.length())));
            mCompanyNameEt.setSelection(companyName.length());
        } else {
            mTvNumLimit.setText(getString(R.string.company_name_et_num, String.valueOf(0)));
        }

        KeyBoardUtils.openKeybord(mCompanyNameEt,this);
        mCompanyNameEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Hardware Enter key events are reported as handled; other editor actions return
                // false and get default handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        mRv.setVisibility(View.GONE);
        if(companyVo!=null){
            // When getIsAuthenticate() returns 1 the name is read-only and the save area is
            // hidden.
            mCompanyNameEt.setEnabled(companyVo.getIsAuthenticate()!=1);
            rightLayout.setVisibility(companyVo.getIsAuthenticate()==1?View.GONE:View.VISIBLE);
        }
        KeyBoardUtils.hideEnter(mCompanyNameEt,35);
        // The watcher is added after the field was prefilled, so the starting text does not launch
        // a search; it also uses the adapter, which is only assigned further down, so this order
        // matters.
        mCompanyNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed length drives the counter and the check, so input of only spaces counts
                // as 0, hides the list and disables save, while the search itself gets the
                // untrimmed text.
                int length = s.toString().trim().length();
                mTvNumLimit.setText(getString(R.string.company_name_et_num, String.valueOf(length)));
                if (length > 0) {
                    mRv.setVisibility(View.VISIBLE);
                    mRv.setHasFixedSize(true);
                    rightLayout.setClickable(true);
                    mHeadRight.setEnabled(true);
                    String name = mCompanyNameEt.getText().toString();
                    // Resetting to page 1 first makes the new query replace, not extend, the
                    // current results.
                    onRefresh();
                    filterCompany(name);
                } else {
                    mRv.setVisibility(View.GONE);
                    rightLayout.setClickable(false);
                    mHeadRight.setEnabled(false);
                    companyVos.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });

        adapter = new CompanySearchAdapter(this, companyVos);
        adapter.addFootView();
        ABaseLinearLayoutManager manager = new ABaseLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(manager);
        manager.setOnRecyclerViewScrollLocationListener(mRv, new OnRecyclerViewScrollLocationListener() {
            @Override
            public void onTopWhenScrollIdle(RecyclerView mRecyclerView) {

            }

            @Override
            public void onBottomWhenScrollIdle(RecyclerView mRecyclerView) {
                //手指离开屏幕或用户手指离开屏幕后且recyclerview不再滑动
                if (!adapter.isFinished && !adapter.isWaiting) {//加载未完成
                    // Moves to the next page with the unchanged companyName and shows the -103
                    // footer while it loads.
                    currentPageNo++;
                    adapter.setBottomState(-103);
                    loadData();
                }
            }
        });
        mRv.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(CompanyNameActivity.this, CompanyMainActivity.class);
                // position indexes companyVos directly, which holds because the adapter was built
                // on this same list.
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
     * Stores the name so later pages repeat the query; a null or blank name skips the request and
     * feeds an empty result to the same callback, which hides and clears the list.
     */
    private void filterCompany(String name) {
        companyName = name;
        if (companyName != null && companyName.trim().length()>0) {
            http(CompanyManager.getInstance().filterCompany(currentPageNo, name),
                    new TypeToken<UWResultList<ArrayList<CompanySearchVo.ResultBean>>>() {
                    }.getType(), false, iNewHttpResponse);
        }else{
            UWResultList<ArrayList<CompanySearchVo.ResultBean>> resultList = new UWResultList<>();
            resultList.setResult(new ArrayList<CompanySearchVo.ResultBean>());
            iNewHttpResponse.onResponse(resultList);


        }
    }

    private void loadData() {
        filterCompany(companyName);
    }

    private void onRefresh() {
        isRefresh = true;
        currentPageNo = 1;
        adapter.isFinished = false;
        adapter.isWaiting = false;
    }

    @Override
    public void onClick(View v) {
        // Three outcomes: with no companyVo the trimmed name is returned under "companyName"; when
        // the "from" extra equals CompanyBaseInfoActivity's class name the renamed companyVo is
        // returned without a request; otherwise update() saves it on the server first.
        KeyBoardUtils.closeKeybord(mCompanyNameEt, this);
        companyName = mCompanyNameEt.getText().toString().trim();
        if (companyVo == null) {
            Intent intent = new Intent();
            intent.putExtra("companyName", companyName);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            if (TextUtils.equals(CompanyBaseInfoActivity.class.getName(), getIntent().getStringExtra("from"))) {
                companyVo.setName(companyName);
                Intent intent = new Intent();
                intent.putExtra("CompanyVo",companyVo);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }else {
                update();
            }
        }
    }

    private void update() {
        // The name is set before the request, so companyVo carries it even if the call fails.
        companyVo.setName(companyName);
        Map<String, String> map = HttpParamsBuilder.defaultParams();
        map.put("name", companyName);
        map.put("id", String.valueOf(companyVo.getId()));
        // Sends the default parameters plus the new name and the company id; on success the result
        // holds type 2562 and the renamed companyVo.
        http(CompanyManager.getInstance().companyUpdate(map), Object.class, new INewHttpResponse<Object>() {

            @Override
            public void onResponse(Object o) {
                Intent intent = new Intent();
                intent.putExtra("type", 2562);
                intent.putExtra("CompanyVo", companyVo);
                setResult(RESULT_OK, intent);
                ToastUtil.show(CompanyNameActivity.this, R.string.shop_cart_edit);
                finish();
            }

            @Override
            public boolean onErrorr(UWError error) {
                super.onErrorr(error);
                // Error code -3 finishes with result code -3, and checkError still runs for it
                // afterwards.
                if (error.getCode() == -3) {
                    setResult(-3);
                    finish();
                }
                checkError(error);
                return true;
            }
        });
    }
}
