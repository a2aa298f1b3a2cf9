/*
 * Lets the user pick one work stage from a list grouped under city headings and returns it to the
 * caller. onCreate runs initLayout, which reads the current choice from the "WorkStageItemVo"
 * extra and sets up the list, and then getWorkStageList requests the cities. The response is
 * flattened into workStageItemVos as one title row per city followed by that city's stages. That
 * same list object is handed to WorkStageAdapter, so adapter positions and list indices match.
 * Tapping a row puts that entry back under "WorkStageItemVo" as the result and finishes.
 */
package cn.lanlarex.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.beans.WorkStageItemVo;
import cn.lanlarex.meetinganddesk.beans.WorkStageVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 选择工位界面
 */
public class SelectWorkStageActivity extends BaseActivity {
    protected TextView headTitle;
    protected RecyclerView workstage_list_recyclerView;
    protected WorkStageAdapter workStageAdapter;
    protected ViewSwitcher uw_no_data_layout;
    /**
     * Flattened rows shared with the adapter through setList; index i here is adapter position i.
     */
    protected ArrayList<WorkStageItemVo> workStageItemVos=new ArrayList<>();
    /**
     * Stage chosen earlier and passed in by the caller, null when absent; used only to mark the
     * matching row.
     */
    protected WorkStageItemVo workStageItemVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_workstage_layout);
        initLayout();
        getWorkStageList();
    }

    protected void getWorkStageList(){
        http(MeetingReq.getInstance().getWorkStageList(this), new TypeToken<ArrayList<WorkStageVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<WorkStageVo>> (){

            @Override
            public void onResponse(ArrayList<WorkStageVo> items) {
                // A null response adds nothing and leaves the placeholder showing.
                if (items==null){
                    return;
                }
                // Example: city A with stages a1 and a2, and city B with b1, give the rows [A, a1,
                // a2, B, b1] at positions 0 to 4.
                for (int i=0;i< items.size();i++){
                    // The header row carries only the city; WorkStageAdapter draws rows whose
                    // getId() is 0 as titles, so this row relies on its id staying 0.
                    WorkStageItemVo workStageItemVoTitle = new WorkStageItemVo();
                    workStageItemVoTitle.setCity(items.get(i).getCityName());
                    workStageItemVos.add(workStageItemVoTitle);
                    workStageItemVos.addAll(items.get(i).getStageList());
                    // Searched with equals after each city is appended; once the chosen stage is
                    // in the list, every later pass finds the same first index, so the mark lands
                    // on that stage's row (b1 gives 4).
                    int workStageItemIndex=workStageItemVos.indexOf(workStageItemVo);
                    if (workStageItemIndex!=-1) {
                        workStageAdapter.setSelect(workStageItemIndex);
                    }
                }
                // Passes the list object itself, so the adapter and onItemClick read the same
                // rows.
                workStageAdapter.setList(workStageItemVos);
                uw_no_data_layout.setVisibility(View.GONE);
                workStageAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onErrorr(UWError error) {
                onErrorResponse(error);
                return true;
            }
        });
    }

    @Override
    public void initLayout() {
        super.initLayout();
        workStageItemVo= getIntent().getParcelableExtra("WorkStageItemVo");
        headTitle= (TextView) findViewById(R.id.head_title);
        headTitle.setText(getString(R.string.select_work_stage));
        workstage_list_recyclerView= (RecyclerView) findViewById(R.id.workstage_list_recyclerView);
        workstage_list_recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        workstage_list_recyclerView.setLayoutManager(linearLayoutManager);
        workStageAdapter = new WorkStageAdapter();
        workStageAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                // No offset is needed, unlike the rent screen, because the title rows live in
                // workStageItemVos too; the adapter hands this listener only to stage-row holders.
                intent.putExtra("WorkStageItemVo",workStageItemVos.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(int position) {
                return false;
            }
        });
        workstage_list_recyclerView.setAdapter(workStageAdapter);
        uw_no_data_layout = (ViewSwitcher) findViewById(R.id.uw_no_data_layout);
        // Retry reissues the same request.
        findViewById(R.id.no_network_blank_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWorkStageList();
            }
        });
        // Shows child 1 of the placeholder switcher until data or an error changes it.
        uw_no_data_layout.setDisplayedChild(1);
    }

    public void onErrorResponse(UWError error) {
        dismissLoadingDialog();
        // Codes 258 and 259 show the placeholder again with child 1; all errors then go to
        // checkError.
        if (error.getCode() == 258 || error.getCode() == 259) {
            uw_no_data_layout.setVisibility(View.VISIBLE);
            uw_no_data_layout.setDisplayedChild(1);
        }
        checkError(error);
    }
}
