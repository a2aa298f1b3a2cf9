/*
 * Shows the task types fetched from the server and returns the tapped one to the caller. The
 * caller may pass the current choice under "select" and an int under "type", and the request asks
 * for that type plus one. The current choice is held in one ObservableField that every row binding
 * shares. Tapping a row finishes the activity with RESULT_OK and the chosen TaskTypeVo under
 * "select". A null or empty response shows the no-data layout instead of rows.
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
import cn.lanlarex.www.recyclerview.ABaseLinearLayoutManager;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.google.gson.reflect.TypeToken;
import com.welvaza.client.R;
import com.welvaza.client.databinding.ReportTaskTypeItemLayoutBinding;
import com.welvaza.client.databinding.ReportWorkstagesLayoutBinding;

import java.util.ArrayList;

public class ReportTaskTypeActivity extends BaseActivity {
    private ReportTaskTypeAdapter adapter;
    ReportWorkstagesLayoutBinding binding;
    /**
     * Shared by all row bindings, so setting it updates every row that observes it.
     */
    ObservableField<TaskTypeVo> select = new ObservableField();
    /**
     * Backs the adapter and is only appended to, from the server response.
     */
    ArrayList<TaskTypeVo> taskTypeVos = new ArrayList();
    private int type;

    public class ReportTaskTypeHolder extends BaseViewHolder<ReportTaskTypeItemLayoutBinding> {
        public ReportTaskTypeHolder(ReportTaskTypeItemLayoutBinding binding) {
            super(binding);
        }
    }

    class ReportTaskTypeAdapter extends BaseRecyclerAdapter {
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReportTaskTypeHolder((ReportTaskTypeItemLayoutBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.report_task_type_item_layout, parent, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ReportTaskTypeHolder reportTaskTypeHolder = (ReportTaskTypeHolder) holder;
            ((ReportTaskTypeItemLayoutBinding) reportTaskTypeHolder.getBinding()).setSelect(ReportTaskTypeActivity.this.select);
            reportTaskTypeHolder.getBinding().setTaskTypeVo((TaskTypeVo) ReportTaskTypeActivity.this.taskTypeVos.get(position));
            // Clicks are passed, with this position, to the listener set in onCreate.
            reportTaskTypeHolder.setOnRecyclerViewListener(this.onRecyclerViewListener);
            reportTaskTypeHolder.setPosition(position);
            // Applies the bindings at once, so a reused row shows its new item without waiting for
            // the next frame.
            reportTaskTypeHolder.getBinding().executePendingBindings();
        }

        public int getItemCount() {
            return ReportTaskTypeActivity.this.taskTypeVos.size();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = (ReportWorkstagesLayoutBinding) DataBindingUtil.setContentView(this, R.layout.report_workstages_layout);
        setHeadTitleStr(R.string.select_task_type);
        // The 1 means vertical, and the false means the list is not reversed.
        ABaseLinearLayoutManager linearLayoutManager = new ABaseLinearLayoutManager(this, 1, false);
        this.binding.rvReportWorkstages.setLayoutManager(linearLayoutManager);
        this.adapter = new ReportTaskTypeAdapter();
        this.adapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // The TaskTypeVo goes in as a Parcelable, the same way the caller reads it back
                // with getParcelableExtra.
                intent.putExtra("select", ReportTaskTypeActivity.this.taskTypeVos.get(position));
                ReportTaskTypeActivity.this.setResult(RESULT_OK, intent);
                ReportTaskTypeActivity.this.finish();
            }

            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        this.binding.rvReportWorkstages.setAdapter(this.adapter);
        TaskTypeVo taskType = (TaskTypeVo) getIntent().getParcelableExtra("select");
        // Defaults to 0 when the caller sends no type.
        this.type = getIntent().getIntExtra("type", 0);
        getTaskType();
        if (taskType != null) {
            // Setting the field after the request has started still reaches the rows, because they
            // observe it.
            this.select.set(taskType);
        }
    }

    public void getTaskType() {
        // The server type is the caller's type plus one, so a type of 0 requests type "1". The
        // TypeToken makes the http helper parse the body as a list of TaskTypeVo.
        http(ReportRequest.getInstance().taskType(this.type + 1), new TypeToken<ArrayList<TaskTypeVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<TaskTypeVo>>() {
            public void onResponse(ArrayList<TaskTypeVo> list) {
                // A null or empty list shows the placeholder and leaves the rows unchanged.
                if (list == null || list.isEmpty()) {
                    ReportTaskTypeActivity.this.noData();
                    return;
                }
                // Appends to any rows already held instead of replacing them.
                ReportTaskTypeActivity.this.taskTypeVos.addAll(list);
                ReportTaskTypeActivity.this.adapter.notifyDataSetChanged();
                // 8 is View.GONE, which hides the placeholder once rows exist.
                ReportTaskTypeActivity.this.binding.uwNoDataLayout.uwNoDataLayout.setVisibility(8);
            }
        });
    }

    public void noData() {
        // 0 is View.VISIBLE.
        this.binding.uwNoDataLayout.uwNoDataLayout.setVisibility(0);
        this.binding.uwNoDataLayout.uwNoDataText.setText(R.string.report_no_workstage);
        this.binding.uwNoDataLayout.uwNoDataImage.setBackgroundResource(R.drawable.base_list_no_order_default);
    }
}
