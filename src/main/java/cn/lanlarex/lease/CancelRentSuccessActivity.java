/*
 * Confirms a sent rent return request and offers two ways on. Going home, the header back button
 * and the Back key all go through toPersonnal. It asks JBInterceptor to open the home page with a
 * tab index in "ToMain", then closes this screen. The list button opens DeskLongCancelListActivity
 * and keeps this screen open.
 */
package cn.lanlarex.lease;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.lanlarex.jbInterceptor.JBInterceptor;

public class CancelRentSuccessActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Tab indexes sent as "ToMain"; only MAIN_HOME and MAIN_PERSONAL are used here.
     */
    public static final int MAIN_HOME=0;
    public static final int MAIN_SERVER=2;
    public static final int MAIN_FEED=1;
    public static final int MAIN_SHOP=3;
    public static final int MAIN_PERSONAL=4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_rent_success);
        initLayout();
    }

    @Override
    public void initLayout() {
        super.initLayout();
        setHeadTitleStr(R.string.apply_cancel_desk);
        findViewById(R.id.tv_tomain).setOnClickListener(this);
        findViewById(R.id.tv_list).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.tv_tomain){
            toPersonnal(MAIN_HOME);
        }else if(v.getId()== R.id.tv_list){
            Intent intent = new Intent(this,DeskLongCancelListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onHeadBackClick() {
        toPersonnal(MAIN_PERSONAL);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Consumes Back and sends the user to tab 4, the same index as MAIN_PERSONAL.
            toPersonnal(4);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toPersonnal(int position) {
        Intent intent=new Intent();
        intent.putExtra("ToMain",position);
        // FLAG_ACTIVITY_CLEAR_TOP is set on the intent handed to JBInterceptor along with the
        // schema-based homePage address.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        JBInterceptor.getInstance().nativeImp(CancelRentSuccessActivity.this,JBInterceptor.getInstance().getSchema()+"homePage",intent);
        finish();
    }
}
