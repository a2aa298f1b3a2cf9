/*
 * Holds the report form state and drives sending for an activity that also implements
 * ReportInterface. The work stage and the task type are chosen in separate activities started for
 * a result. The hosting activity must pass those results to onActivityResult, which stores the
 * choice and checks again whether sending is allowed. Sending uploads the images through
 * QiniuTools first; its callbacks either post the report with the returned URLs or show an error.
 * With no images, the upload is skipped.
 */
package com.welvaza.client.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ObservableField;
import android.text.TextUtils;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.utils.QiniuTools;
import cn.lanlarex.meetinganddesk.beans.WorkStageItemVo;
import cn.lanlarex.www.utils.ToastUtil;

import com.welvaza.client.R;
import com.welvaza.client.utils.ProgressDialogUtil;

public class ReportViewModel implements QiniuTools.QiniuCallback {
    private static final int REPORT_SELECT_TASK_TYPE = 1001;
    private static final int REPORT_SELECT_WORKSTAGE = 1000;
    private BaseActivity baseActivity;
    public ObservableField<WorkStageItemVo> field = new ObservableField();
    /**
     * Must be set before sending or opening the task type list, because both unbox it.
     */
    public ObservableField<Integer> ioType = new ObservableField();
    public ObservableField<TaskTypeVo> ioDegree = new ObservableField();
    QiniuTools qiniuTools;
    ReportInterface reportInterface;
    public ObservableField<Integer> size = new ObservableField();

    public ReportViewModel(BaseActivity baseActivity) {
        this.size.set(Integer.valueOf(0));
        this.baseActivity = baseActivity;
        this.qiniuTools = new QiniuTools(baseActivity, this);
        // The activity must implement ReportInterface, or this cast throws ClassCastException.
        this.reportInterface = (ReportInterface) baseActivity;
    }

    public void sendReportPhoto() {
        // Any non-null list, even an empty one, goes through the upload; only null posts at once.
        // In this class the loading dialog is dismissed only in onQiniuFail.
        if (this.reportInterface.getReportImages() != null) {
            ProgressDialogUtil.showLoading(this.baseActivity);
            this.qiniuTools.upload(this.reportInterface.getReportImages());
            return;
        }
        sendReport(null);
    }

    public void sendReport(String photo) {
        // Needs ioType and field to be set, since both are used without checks. ioDegree, the
        // description and the photo may be null, and are then left out of the form. On success it
        // shows a toast and finishes the activity.
        this.baseActivity.http(ReportRequest.getInstance().addReport(this.ioType.get().intValue(), (TaskTypeVo) this.ioDegree.get(), this.reportInterface.getReportDesc(), photo, ((WorkStageItemVo) this.field.get()).getId(), ((WorkStageItemVo) this.field.get()).getStageName()), Object.class, new INewHttpResponse<Object>() {
            public void onResponse(Object obj) {
                ToastUtil.show(ReportViewModel.this.baseActivity, (int) R.string.report_send_success);
                ReportViewModel.this.baseActivity.finish();
            }
        });
    }

    /**
     * The view argument is not used.
     */
    public void selectField(View view) {
        getWorkstage();
    }

    /**
     * The uploaded image URLs arrive as one string and are sent as ioImages.
     */
    public void onQiniuSuccess(String urls) {
        sendReport(urls);
    }

    public void onQiniuFail() {
        ToastUtil.show(this.baseActivity, (int) R.string.report_send_photo_err);
        ProgressDialogUtil.dismiss(this.baseActivity);
    }

    public void getWorkstage() {
        Intent intent = new Intent(this.baseActivity, ReportWorkstagesActivity.class);
        if (this.field.get() != null) {
            intent.putExtra("select", this.field.get());
        }
        this.baseActivity.startActivityForResult(intent, REPORT_SELECT_WORKSTAGE);
    }

    public void getTaskType(View view) {
        Intent intent = new Intent(this.baseActivity, ReportTaskTypeActivity.class);
        if (this.ioDegree.get() != null) {
            intent.putExtra("select", this.ioDegree.get());
        }
        // The task type screen adds one to this value before it asks the server.
        intent.putExtra("type", this.ioType.get());
        this.baseActivity.startActivityForResult(intent, REPORT_SELECT_TASK_TYPE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or null data is ignored, and the previous choice is kept.
        if (requestCode == REPORT_SELECT_WORKSTAGE && resultCode == Activity.RESULT_OK && data != null) {
            this.field.set((WorkStageItemVo) data.getParcelableExtra("select"));
            checkSend();
        } else if (requestCode == REPORT_SELECT_TASK_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            this.ioDegree.set((TaskTypeVo) data.getParcelableExtra("select"));
            checkSend();
        }
    }

    public void checkSend() {
        // Switches sending off first, then back on only when the description is not empty and both
        // a work stage and a task type are chosen.
        this.reportInterface.checkSend(false);
        if (TextUtils.isEmpty(this.reportInterface.getReportDesc()) || ((WorkStageItemVo) this.field.get()) == null || this.ioDegree.get() == null) {
            return;
        }
        this.reportInterface.checkSend(true);
    }
}
