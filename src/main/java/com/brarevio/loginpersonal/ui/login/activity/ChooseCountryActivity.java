/*
 * Shows a vertical list of country calling codes fetched from the server and hands the chosen code
 * back to the caller. onCreate binds the views, then builds the list and its click handler, then
 * starts the request. The response callback flattens each group into a header row followed by its
 * codes and appends them to the one list the adapter was given. Tapping a row stores that row's
 * national code under USER_INFO / USER_INFO_PHONE_CODE through SPUtils and finishes with
 * RESULT_OK, so the caller reads the code from there and not from a result intent.
 */
package com.brarevio.loginpersonal.ui.login.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.request.Auth2Manager;
import com.brarevio.loginpersonal.ui.login.adapter.ChooseCountryAdapter;
import com.brarevio.loginpersonal.ui.login.bean.ChooseCountryVo;
import com.brarevio.loginpersonal.ui.login.bean.NationalCodeListVo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class ChooseCountryActivity extends BaseActivity {

    RecyclerView mRecycleView;
    TextView mHeadTitle;

    private ArrayList<NationalCodeListVo> nationalCodeListVos = new ArrayList<>();
    private ChooseCountryAdapter adapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_country_layout);
        initViews();
        initLayout();
        // This must run after initLayout, because the response callback appends to
        // nationalCodeListVos and notifies the adapter, both of which initLayout creates.
        getChooseCountry();
    }

    private void initViews() {
        mRecycleView = (RecyclerView) findViewById(R.id.recycleView);
        mHeadTitle = (TextView) findViewById(R.id.head_title);
    }

    @Override public void initLayout() {
        super.initLayout();
        mHeadTitle.setText(R.string.choose_country_title);
        mRecycleView.setHasFixedSize(true);
        // The list is replaced before the adapter is built, so the adapter and the response
        // callback both work on this same instance.
        nationalCodeListVos = new ArrayList<>();
        adapter = new ChooseCountryAdapter(nationalCodeListVos, this);
        mRecycleView.setLayoutManager(new ABaseLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleView.setAdapter(adapter);
        adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override public void onItemClick(int position) {
                // position indexes the flattened list, and header rows count as positions.
                NationalCodeListVo nationalCodeListVo = nationalCodeListVos.get(position);
                SPUtils.put(ChooseCountryActivity.this, "USER_INFO", "USER_INFO_PHONE_CODE", nationalCodeListVo.getNationalCode());
                // The result carries no data; the caller reads the stored code instead.
                setResult(RESULT_OK);
                finish();
            }

            @Override public boolean onItemLongClick(int position) {
                return false;
            }
        });
    }

    /**
     * 选择国家区号
     */
    public void getChooseCountry() {
        // The anonymous TypeToken gives the parser the full generic type
        // ArrayList<ChooseCountryVo>, which a plain class literal would lose to erasure.
        http(Auth2Manager.getInstance().getNationalCodes(), new TypeToken<ArrayList<ChooseCountryVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<ChooseCountryVo>>() {
            @Override public void onResponse(ArrayList<ChooseCountryVo> data) {
                if (data == null) {
                    return;
                }
                // Each group adds one header row (type 1 with its sorted value) followed by all of
                // its codes, so groups of 2 and 3 codes give 7 rows. A null group is skipped, and
                // a group whose code list is null still adds its header.
                for (ChooseCountryVo vos : data) {
                    if (vos == null) {
                        continue;
                    }
                    NationalCodeListVo nationalCodeListVo = new NationalCodeListVo();
                    nationalCodeListVo.setType(1);
                    nationalCodeListVo.setSorted(vos.getSorted());
                    nationalCodeListVos.add(nationalCodeListVo);
                    if (vos.getNationalCodeList() == null) {
                        continue;
                    }
                    nationalCodeListVos.addAll(vos.getNationalCodeList());
                }
                // Rows are appended and never cleared, so a second response would add to the rows
                // already shown.
                adapter.notifyDataSetChanged();
            }
        });
    }

}
