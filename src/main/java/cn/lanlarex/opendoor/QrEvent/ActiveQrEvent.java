/*
 * Recognises activity check-in QR codes and asks the server whether the user may check in. These
 * codes are JSON objects whose "type" is 1 and that carry an "activityId". match claims such a
 * code as soon as it parses with type 1. The request, the parsing of its reply and the result
 * dialog all run later through the callback. The dialog's confirm button finishes the hosting
 * activity.
 */
package cn.lanlarex.opendoor.QrEvent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import com.welvaza.client.ui.opendoor.OpenDoorReq;
import cn.lanlarex.opendoor.R;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动架构
 */

public class ActiveQrEvent implements QrEvent {
    private static final String TAG = ActiveQrEvent.class.getSimpleName();
    private BaseActivity mContext;

    public ActiveQrEvent(BaseActivity context) {
        mContext = context;
    }

    @Override
    public boolean match(String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            return false;
        }
        // A cheap substring test before parsing lets plain URLs and other text skip the JSON
        // parser. Text that contains both words but fails to parse is logged and falls through to
        // false.
        if (qrcode.contains("type") && qrcode.contains("activityId")) {
            try {
                JSONObject json = new JSONObject(qrcode);
                // optInt gives 0 when "type" is missing or not numeric, so only an explicit 1 is
                // claimed. Any other type returns false and lets later handlers try the text.
                if (json.optInt("type") == 1) {
                    String activityId = json.optString("activityId");
                    // The request is sent before returning true. Its outcome arrives later and has
                    // no effect on the return value.
                    isCanEntrance(activityId);
                    return true;
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, e);
            }
        }

        return false;
    }

    private void isCanEntrance(String activityId) {
        mContext.http(OpenDoorReq.getInstance().isCanEntrance(activityId),String.class,new INewHttpResponse<String>() {
            @Override
            public void onResponse(String entitiy) {
                try {
                    parseEntrance(entitiy);
                } catch (JSONException e) {
                    LogUtils.e(TAG, e);
                }
            }

            @Override
            public boolean onErrorr(UWError error) {
              // Error code 1 gets its own dialog, and every other error goes to the activity's
              // shared error handling. Returning true in both branches marks the error as handled
              // here.
              if(error.getCode()==1){
                  showDialogActivity(mContext.getString(R.string.scan_set_activity_title4)
                          ,mContext.getString(R.string.scan_set_activity_message4));
              }else{
                  mContext.checkError(error);
              }
                return true;
            }
        });
    }


    /**
     *
     * 判断返回的code的值 活动架构签到成功
     * 1 已签到过，2 未签到
     */
    private void parseEntrance(String data) throws JSONException {
        // A malformed body throws JSONException, which onResponse logs without showing any dialog.
        JSONObject json = new JSONObject(data);
        int code = json.optInt("code");
        String name = json.optString("name");
        // Codes 2 and 1 each choose a pair of dialogs, and within each an empty name picks the
        // generic message. Any other code, including 0 when the field is missing, shows nothing.
        // For example, {"code":2,"name":"X"} shows title1 with message1 formatted with "X".
        if (code == 2) { //未签到,提示签到
            if (TextUtils.isEmpty(name)) { //没有活动名字


                showDialogActivity(mContext.getString(R.string.scan_set_activity_title)
                        , mContext.getString(R.string.scan_set_activity_message));
            } else {

                showDialogActivity(mContext.getString(R.string.scan_set_activity_title1)
                        , mContext.getString(R.string.scan_set_activity_message1,name));
            }
        } else if (code == 1) { //已经签到
            if (TextUtils.isEmpty(name)) { //没有活动名字


                showDialogActivity(mContext. getString(R.string.scan_set_activity_title2)
                        , mContext. getString(R.string.scan_set_activity_message2));
            } else {

                // With a name, this case reuses message1 formatted with the name, so it differs
                // from the code 2 case only in its title.
                showDialogActivity(mContext.getString(R.string.scan_set_activity_title3)
                        , mContext.getString(R.string.scan_set_activity_message1,name));
            }
        }
    }

    private void showDialogActivity(String title,String msg){
        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(mContext. getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming ends the scan screen whatever the outcome shown.
                mContext.finish();
            }
        }).create().show();
    }
}
