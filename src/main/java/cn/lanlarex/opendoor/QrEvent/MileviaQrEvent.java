/*
 * Opens a door from either of two kinds of code. A code starting with "$$$MJ" is sent whole. A
 * white-listed URL containing the door path has its last path segment sent. Both routes first make
 * sure the user is logged in. They then send the user's mobile number and the code in a scan-open
 * request and show the inherited success or failure dialog.
 */
package cn.lanlarex.opendoor.QrEvent;

import android.text.TextUtils;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.HttpConstant;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.user.beans.UserVo;
import com.welvaza.client.ui.opendoor.OpenDoorReq;
import cn.lanlarex.opendoor.whitelist.WhiteListMatcher;
import cn.lanlarex.urhttp.bean.UWError;
import cn.lanlarex.zxing.decoding.CaptureActivityHandler;

public class MileviaQrEvent extends OpenDoorQrEvent{

    public MileviaQrEvent(BaseActivity context, CaptureActivityHandler handler) {
        super(context, handler);
    }

    @Override
    public boolean match(String qrcode) {
        if (TextUtils.isEmpty(qrcode)) {
            return false;
        }

        // The prefix test runs before the white list, so these codes are claimed even when the
        // white list would reject them. trim is used only for the test; the untrimmed text is
        // sent.
        if (qrcode.trim().startsWith("$$$MJ")) { //qrcode 是门牌号
            checkMilevia(qrcode);

            return true;
        }

        if(!WhiteListMatcher.match(MileviaQrEvent.class, qrcode)){
            return false;
        }

        if (qrcode.contains(HttpConstant.OPEN_DOOR_MILEVIA)) {
            // Keeps the text after the last slash and drops any query string, so ".../ABC?x=1"
            // yields "ABC".
            int index = qrcode.lastIndexOf("/");
            String code = qrcode.substring(index + 1);
            index = code.indexOf("?");
            if (index != -1) { //带参数
                code = code.substring(0, index);
            }

            checkMilevia(code);

            return true;
        }

        return false;
    }

    private void checkMilevia(final String qrcode) {
        // The request is sent inside the login callback, so nothing goes out until login succeeds.
        // By then match has already returned true.
        getContext().checkLogin(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                String phone = UserVo.get(getContext()).getMobile();
                getContext().http(OpenDoorReq.getInstance().scanOpenDoor(phone, qrcode), String.class, new INewHttpResponse() {
                    @Override
                    public void onResponse(Object entitiy) {
                        showOpenSuccessDialog();
                    }

                    @Override
                    public boolean onErrorr(UWError error) {

                        showOpenFailDialog();

                        return true;
                    }
                });

            }
        });
    }
}
