/*
 * Shows the rentable work stages fetched from the server and returns the one the user taps to the
 * calling activity. onCreate inflates the layout. initLayout then reads the earlier choice from
 * the intent and wires up the list, adapter and retry button, and getRentSationList sends the
 * request. The response fills workStageVos. The adapter gets the response list itself with a title
 * row inserted at index 0, so adapter positions run one ahead of workStageVos. A tap puts the
 * matching workStageVos entry into the result under "WorkStageVo" and finishes.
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
import cn.lanlarex.meetinganddesk.beans.WorkStageVo;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class SelectRentWorkStageActivity extends BaseActivity{
    protected TextView headTitle;

    protected RecyclerView workstage_list_recyclerView;
    protected RentWorkStageAdapter workStageAdapter;
    protected ViewSwitcher uw_no_data_layout;
    protected ArrayList<WorkStageVo> workStageVos=new ArrayList<>();
    /**
     * Stage passed in by the caller under "WorkStageVo", used only to find which row to mark as
     * selected; stays null when the extra is absent.
     */
    protected WorkStageVo address=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_workstage_layout);
        initLayout();
        getRentSationList();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        address= getIntent().getParcelableExtra("WorkStageVo");
        headTitle= (TextView) findViewById(R.id.head_title);
        headTitle.setText(getString(R.string.select_rent_work_stage));
        workstage_list_recyclerView= (RecyclerView) findViewById(R.id.workstage_list_recyclerView);
        workstage_list_recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        workstage_list_recyclerView.setLayoutManager(linearLayoutManager);
        workStageAdapter = new RentWorkStageAdapter();
        workStageAdapter.setOnRecyclerViewListener(new BaseRecyclerAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent=new Intent();
                // Adapter position 0 is the inserted title row, so position p maps to workStageVos
                // index p-1; for example, a tap on position 3 returns workStageVos.get(2).
                intent.putExtra("WorkStageVo",workStageVos.get(position-1));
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
        // The retry button reruns the same request; the response handler clears workStageVos
        // first, so repeating it does not duplicate entries.
        findViewById(R.id.no_network_blank_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRentSationList();
            }
        });
        // Selects child 1 of the placeholder switcher before any data arrives; onErrorResponse
        // selects the same child again.
        uw_no_data_layout.setDisplayedChild(1);
    }

    protected void getRentSationList(){
        http(MeetingReq.getInstance().getRentSationList(this), new TypeToken<ArrayList<WorkStageVo>>() {
        }.getType(), new INewHttpResponse<ArrayList<WorkStageVo>> (){

            @Override
            public void onResponse(ArrayList<WorkStageVo> data) {
                // A null body leaves the list, the adapter and the placeholder as they were.
                if (data==null){
                    return;
                }else{
                    // workStageVos is copied before the title row goes into data, so it holds only
                    // real stages and needs the -1 offset on click.
                    workStageVos.clear();
                    workStageVos.addAll(data);
                    // Title row: a WorkStageVo whose only field set is the city name, filled with
                    // the screen title.
                    WorkStageVo workStageVo1=new WorkStageVo();
                    workStageVo1.setCityName(getString(R.string.select_rent_work_stage));
                    data.add(0,workStageVo1);
                    workStageAdapter.setList(data);
                    // Lookup uses WorkStageVo.equals and runs after the insert, so the index
                    // already counts the title row and matches adapter positions; with no match,
                    // the adapter's selection is left unchanged.
                    int workStageItemIndex=data.indexOf(address);
                    if (workStageItemIndex!=-1) {
                        workStageAdapter.setSelect(workStageItemIndex);
                    }
                    // Hides the placeholder entirely once data has been applied.
                    uw_no_data_layout.setVisibility(View.GONE);
                    workStageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onErrorr(UWError error) {
                // onErrorResponse does the UI work; returning true reports the error as handled.
                onErrorResponse(error);
                return true;
            }
        });
    }

    public void onErrorResponse(UWError error) {
        dismissLoadingDialog();
        // Only codes 258 and 259 make the placeholder visible again with child 1; every error,
        // these included, is then passed to checkError.
        if (error.getCode() == 258 || error.getCode() == 259) {
            uw_no_data_layout.setVisibility(View.VISIBLE);
            uw_no_data_layout.setDisplayedChild(1);
        }
        checkError(error);
    }

}
