/*
 * Shows the work stages fetched from the server and returns the tapped one to the caller. The
 * caller may pass the current choice as a Parcelable under "select", and it is stored in one
 * ObservableField that every row binding shares. The fetch starts as soon as the adapter is
 * attached. A response with rows appends them and hides the placeholder, while a null or empty
 * response shows it. Tapping a row finishes with RESULT_OK and the chosen WorkStageItemVo under
 * "select", which ReportViewModel's onActivityResult reads back.
 */
package com.welvaza.client.ui.report;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.meetinganddesk.beans.WorkStageItemVo;
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.google.gson.reflect.TypeToken;
import com.welvaza.client.R;
import com.welvaza.client.databinding.ReportWorkstageItemLayoutBinding;
import com.welvaza.client.databinding.ReportWorkstagesLayoutBinding;

import java.util.ArrayList;

public class ReportWorkstagesActivity extends BaseActivity {
    private ReportWorkstageAdapter adapter;
    ReportWorkstagesLayoutBinding binding;
    /**
     * Shared by all row bindings, so setting it updates every row that observes it.
     */
    ObservableField<WorkStageItemVo> select = new ObservableField();
    /**
     * Backs the adapter and is only appended to, from the server response.
     */
    ArrayList<WorkStageItemVo> workStageItemVos = new ArrayList();

    public class ReportWorkstageHolder extends BaseViewHolder<ReportWorkstageItemLayoutBinding> {
        public ReportWorkstageHolder(ReportWorkstageItemLayoutBinding binding) {
            super(binding);
        }
    }

    class ReportWorkstageAdapter extends BaseRecyclerAdapter {
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReportWorkstageHolder((ReportWorkstageItemLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.report_workstage_item_layout, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReportWorkstageHolder reportWorkHolder = (ReportWorkstageHolder) holder;
            ((ReportWorkstageItemLayoutBinding) reportWorkHolder.getBinding()).setSelect(ReportWorkstagesActivity.this.select);
            reportWorkHolder.getBinding().setWorkStageItemVo((WorkStageItemVo) ReportWorkstagesActivity.this.workStageItemVos.get(position));
            // Clicks are passed, with this position, to the listener set in onCreate.
            reportWorkHolder.setOnRecyclerViewListener(this.onRecyclerViewListener);
            reportWorkHolder.setPosition(position);
            // Applies the bindings at once, so a reused row shows its new item without waiting for
            // the next frame.
            reportWorkHolder.getBinding().executePendingBindings();
        }

        public int getItemCount() {
            return ReportWorkstagesActivity.this.workStageItemVos.size();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (ReportWorkstagesLayoutBinding) DataBindingUtil.setContentView(this, R.layout.report_workstages_layout);
        setHeadTitleStr(R.string.select_work_stage);
        // The 1 means vertical, and the false means the list is not reversed.
        ABaseLinearLayoutManager linearLayoutManager = new ABaseLinearLayoutManager(this, 1, false);
        this.binding.rvReportWorkstages.setLayoutManager(linearLayoutManager);
        this.adapter = new ReportWorkstageAdapter();
        this.adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // The WorkStageItemVo goes in as a Parcelable, the same way ReportViewModel reads
                // it back with getParcelableExtra.
                intent.putExtra("select", ReportWorkstagesActivity.this.workStageItemVos.get(position));
                ReportWorkstagesActivity.this.setResult(RESULT_OK, intent);
                ReportWorkstagesActivity.this.finish();
            }

            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        this.binding.rvReportWorkstages.setAdapter(this.adapter);
        // The fetch starts before the current choice is read; the rows still pick up that choice
        // later, because they observe the field.
        getWorkstage();
        WorkStageItemVo workStage = (WorkStageItemVo) getIntent().getParcelableExtra("select");
        if (workStage != null) {
            this.select.set(workStage);
        }
    }

    public void getWorkstage() {
        // Sends only the default parameters, and the TypeToken makes the http helper parse the
        // body as a list of WorkStageItemVo.
        http(ReportRequest.getInstance().getWorkstages(), new TypeToken<ArrayList<WorkStageItemVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<WorkStageItemVo>>() {
            public void onResponse(ArrayList<WorkStageItemVo> list) {
                // A null or empty list shows the placeholder and leaves the rows unchanged.
                if (list == null || list.isEmpty()) {
                    ReportWorkstagesActivity.this.noData();
                    return;
                }
                // Appends to any rows already held instead of replacing them.
                ReportWorkstagesActivity.this.workStageItemVos.addAll(list);
                ReportWorkstagesActivity.this.adapter.notifyDataSetChanged();
                // 8 is View.GONE, which hides the placeholder once rows exist.
                ReportWorkstagesActivity.this.binding.uwNoDataLayout.uwNoDataLayout.setVisibility(8);
            }
        });
    }

    public void noData() {
        // 0 is View.VISIBLE; the text and image below fill in the placeholder.
        this.binding.uwNoDataLayout.uwNoDataLayout.setVisibility(0);
        this.binding.uwNoDataLayout.uwNoDataText.setText(R.string.report_no_workstage);
        this.binding.uwNoDataLayout.uwNoDataImage.setBackgroundResource(R.drawable.base_list_no_order_default);
    }
}
