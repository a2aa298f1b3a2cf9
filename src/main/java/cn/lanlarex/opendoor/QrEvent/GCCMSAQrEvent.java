/*
 * Handles app door-opening codes, after the same white list check MileviaQrEvent uses. Text
 * containing the open-door URL is first reduced to its doorInfo parameter. Gson then parses it
 * into a QRCodeVo, and its did, opr and pid are sent in an open-door request. The class inherits
 * the activity, scanner handler and result dialogs, but its match replaces the parent's without
 * calling it. match returns true once the JSON parses, before the request completes.
 */
package cn.lanlarex.opendoor.QrEvent;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import java.util.Map;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import com.welvaza.client.ui.opendoor.OpenDoorReq;
import cn.lanlarex.opendoor.R;
import cn.lanlarex.opendoor.beans.QRCodeVo;
import cn.lanlarex.opendoor.utils.OpenDoorUtils;
import cn.lanlarex.opendoor.whitelist.WhiteListMatcher;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.zxing.decoding.CaptureActivityHandler;

import com.google.gson.JsonSyntaxException;

/**
 * App 二维码开门规则
 */

public class GCCMSAQrEvent extends MileviaQrEvent {

    public GCCMSAQrEvent(BaseActivity context, CaptureActivityHandler hanlder) {
        super(context, hanlder);
    }

    @Override
    public boolean match(String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            return false;
        }

        // Checks the white list registered for MileviaQrEvent, sharing that list with the parent
        // class.
        if(!WhiteListMatcher.match(MileviaQrEvent.class, qrcode)){
            return false;
        }

        // When the text holds the open-door URL, only its doorInfo value is parsed; otherwise the
        // whole text is treated as JSON. A missing parameter leaves qrcode null, for which Gson
        // yields null, so match returns false.
        if (qrcode.contains(HttpConstant.OPEN_DOOR_URL)) {
            Map<String, String> map = OpenDoorUtils.getUrlParameter(qrcode);
            qrcode = (String) map.get("doorInfo");
        }

        return appOpenDoorJson(qrcode);
    }


    /**
     * 二维码内容为 JSON：
     * {
     * "did": 门禁编号,
     * "pid": 空间板块ID,
     * "opr": 操作类型
     * }
     */
    private boolean appOpenDoorJson(String qrcode) {

        try {
            QRCodeVo qrcodeVo = GsonUtils.getGson().fromJson(qrcode, QRCodeVo.class);
            // Gson gives null for null or empty input. Returning false hands the text to the next
            // handler.
            if (qrcodeVo == null) {
                return false;
            }

            // Valid JSON without a did still counts as handled: the user sees the
            // unrecognised-code dialog instead of the text passing on.
            if (TextUtils.isEmpty(qrcodeVo.getDid())) {
                showUnknownDialog();
            } else {

                appOpenDoor(qrcodeVo.getDid(), qrcodeVo.getOpr(), qrcodeVo.getPid());
            }


            return true;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    private void appOpenDoor(String did, String opr, String pid) {
        getContext().http(OpenDoorReq.getInstance().appOpenDoor(did, opr, pid), String.class, new INewHttpResponse<String>() {

            @Override
            public void onResponse(String entitiy) {
                showOpenSuccessDialog();
            }

            @Override
            public boolean onErrorr(UWError error) {
                // Error code 257 goes to the activity's shared error handling, which shows its own
                // dialog. Any other error shows the open-failure dialog, whose back button
                // restarts scanning.
                if (error.getCode() == 257) {
                    getContext().checkError(error); //弹框
                } else {
                    showOpenFailDialog();
                }

                return true;
            }
        });

    }

    private void showUnknownDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle(getContext().getString(R.string.dont_scan_title));
        dialog.setMessage(getContext().getString(R.string.dont_scan_message));
        dialog.setNegativeButton(getContext().getString(R.string.back), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Restarting the preview resumes scanning once the dialog is dismissed. The null
                // check covers an event that has no handler set.
                if (getHandler() != null) {
                    getHandler().restartPreview();
                }
            }
        }).create().show();
    }


}
