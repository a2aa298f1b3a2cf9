/*
 * Settings screen that sends taps on its rows to the profile, password, language and about
 * screens, clears cached data and logs the user out. onCreate binds the views, makes this activity
 * the one click listener for all rows, shows the cache size, and hides logout when checkLogin() is
 * false. Tapping the header title 20 times within a 30-second window, which opens on the first
 * tap, shows a text-input dialog whose text goes to MMTools. Cache clearing runs on an AsyncTask,
 * and a successful password change sends the user on to the login screen.
 */
package com.brarevio.loginpersonal.ui.personal.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoginResultListener;
import cn.lanlarex.businessbase.http.resp.INewHttpResponse;
import cn.lanlarex.businessbase.widget.UWDownDialog;
import cn.lanlarex.www.utils.SPUtils;

import com.brarevio.loginpersonal.R;
import com.brarevio.loginpersonal.request.Auth2Manager;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import com.brarevio.loginpersonal.ui.login.activity.ModifyPwdActivity;
import com.brarevio.loginpersonal.ui.login.hminterface.UserManager;
import com.brarevio.loginpersonal.ui.personal.CacheDataManager;
import com.brarevio.loginpersonal.ui.personal.secret.MMTools;
import com.lanlarex.jbInterceptor.JBInterceptor;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    TextView mHeadTitle;
    TextView mSettingCacheNum;

    TextView mSettingLogout;
    LinearLayout setting_presonal_info;
    LinearLayout setting_edit_password;
    LinearLayout setting_clear_cache;
    LinearLayout setting_about_ur;
    LinearLayout setting_language;
    /**
     * Found in initViews like the other rows, but hidden there at once.
     */
    private LinearLayout setting_log;

    private static final int HEAD_CLICK_LIMIT = 20;
    private static final int REQUEST_EDIT_PWD = 100;
    /**
     * Non-null while a 30-second tap window is open; HeadTask sets it back to null when the window
     * ends.
     */
    private Timer headTimer;
    /**
     * Number of title taps counted in the current window; it is written both on the UI thread and
     * on the Timer thread in HeadTask.
     */
    private int headClick;

    private void initViews(){
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mSettingCacheNum = (TextView) findViewById(R.id.setting_cache_num);
        mSettingLogout = (TextView) findViewById(R.id.setting_logout);
        setting_presonal_info = (LinearLayout) findViewById(R.id.setting_presonal_info);
        setting_edit_password = (LinearLayout) findViewById(R.id.setting_edit_password);
        setting_clear_cache = (LinearLayout) findViewById(R.id.setting_clear_cache);
        setting_about_ur = (LinearLayout) findViewById(R.id.setting_about_ur);
        setting_language = (LinearLayout) findViewById(R.id.setting_language);
        setting_log = (LinearLayout) findViewById(R.id.setting_log);

        // The log row stays registered in setListener, but a view that is GONE cannot be tapped,
        // so onSettingLog is not reached from the screen.
        setting_log.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // initViews has to run first, because setListener, initLayout and initData all use the
        // fields it fills.
        initViews();
        setListener();
        initLayout();
        initData();
    }

    private void setListener() {
        mHeadTitle.setOnClickListener(this);
        setting_presonal_info.setOnClickListener(this);
        setting_edit_password.setOnClickListener(this);
        setting_clear_cache.setOnClickListener(this);
        setting_about_ur.setOnClickListener(this);
        mSettingLogout.setOnClickListener(this);
        setting_language.setOnClickListener(this);
        setting_log.setOnClickListener(this);
    }

    @Override
    public void initLayout() {
        mHeadTitle.setText(R.string.setting);
        // Logout is offered only to a user that checkLogin() reports as logged in; otherwise the
        // row is removed from the layout.
        mSettingLogout.setVisibility(checkLogin() ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        try {
            // getTotalCacheSize gives a ready-made display string; if it throws, the trace is
            // printed and the label keeps the text from the layout.
            mSettingCacheNum.setText(CacheDataManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so any clicked view whose id is not listed here is ignored.
        int i = v.getId();
        if (i == R.id.head_title) {
            onHeadClick();

        } else if (i == R.id.setting_presonal_info) {
            onPresonalClick();

        } else if (i == R.id.setting_edit_password) {
            onEditPwdClick();

        } else if (i == R.id.setting_clear_cache) {
            onClearCacheClick();
        } else if (i == R.id.setting_about_ur) {
            onAboutClick();
        } else if (i == R.id.setting_logout) {
            onLogoutClick();
        } else if (i == R.id.setting_language) {
            onLanguageClick();
        } else if (i == R.id.setting_log) {
            onSettingLog();
        }
    }

    public void onSettingLog() {


    }

    public void onLanguageClick() {
        Intent intent = new Intent(this, LanguageListActivity.class);
        startActivity(intent);
    }

    public void onHeadClick(){
        // Example: the first tap sets headClick to 1 and starts the timer; taps 2 to 19 only
        // increment; the 20th tap, if it comes within 30 seconds, reaches discovery(); otherwise
        // HeadTask resets the count to 0 first.
        ++headClick;
        if (headClick >= 20) {
            discovery();
            return ;
        }
        // 标识已经启动一个计时器了
        if (headTimer != null) return ;
        // Only the tap that opens a window creates a Timer; later taps in the same window only
        // raise the count.
        headTimer = new Timer();
        headTimer.schedule(new HeadTask(), 30 * 1000);
    }

    /** 启动黑科技了 */
    private void discovery() {
        // Cancelling stops HeadTask from resetting the count. Since headClick stays at 20 or more,
        // every later title tap comes straight back here and shows the dialog again.
        if (headTimer != null) headTimer.cancel();
        showMMDialog();
    }

    private void showMMDialog() {
        // The EditText is the dialog's only content; its text is read only when the positive
        // button is pressed, and the negative button, having no listener, just closes the dialog.
        final EditText et = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("MM")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The entered text is passed unchanged to MMTools together with this
                        // activity.
                        MMTools.excute(SettingActivity.this,et.getText().toString());
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    public void onPresonalClick() {
        // The profile screen is opened from the callback given to checkLogin, not directly, so it
        // depends on how checkLogin calls the listener.
        checkLogin(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent(SettingActivity.this,UserInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    public void onPushClick() {
        startActivity(new Intent(this, PushEditActivity.class));
    }

    public void onEditPwdClick(){
        checkLogin(new LoginResultListener() {
            @Override
            public void loginResultListener() {
                Intent intent = new Intent(SettingActivity.this,ModifyPwdActivity.class);
                // The phone number is read from the USER_INFO preferences and falls back to ""
                // when none is stored.
                intent.putExtra("phone", (String) SPUtils.get(SettingActivity.this,"USER_INFO","USER_INFO_MOBILE",""));
                // Started for a result so onActivityResult can react to a successful password
                // change.
                startActivityForResult(intent, REQUEST_EDIT_PWD);
            }
        });
    }

    public void onClearCacheClick(){
        showCleanCacheDialog();
    }

    public void onAboutClick(){
        startActivity(new Intent(this, AboutActivity.class));
    }
    public void onLogoutClick(){
        showLogoutDialog();
    }
    private void showLogoutDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.personal_logout_confirm_title));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Order: dismiss the dialog, run mLogout, then close this screen.
                dialog.dismiss();
                mLogout();
                finish();
            }
        });
        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    public void mLogout(){
        // The logout request's response handler is empty, so the server's reply has no effect
        // here.
        http(Auth2Manager.getInstance().logout(), String.class, new INewHttpResponse<String>() {
            @Override
            public void onResponse(String response) {
            }
        });
        // Runs right after the request is sent, without waiting for its response, so local logout
        // does not depend on the network call.
        logout();
    }

    private void toHome() {
        http(Auth2Manager.getInstance().logout(), Object.class, new INewHttpResponse() {
            @Override
            public void onResponse(Object response) {

            }
        });
        // Sends the logout request, clears UserManager's data, then navigates to the schema prefix
        // plus "homePage" through JBInterceptor.
        UserManager.getInstance().clearAll(this);
        JBInterceptor.getInstance().nativeImp(this, JBInterceptor.getInstance().getSchema() + "homePage");
    }

    private void showCleanCacheDialog() {
        // A drop-down dialog with one entry, the confirm string; dismissing it without choosing
        // leaves the cache untouched.
        final UWDownDialog uwDownDialog = new UWDownDialog(this);
        String[] strings = {getString(R.string.confirm)};
        uwDownDialog.setTitle(getString(R.string.setting_clear_cache_confirm));
        uwDownDialog.setStrs(strings);
        uwDownDialog.setListOnItem(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                uwDownDialog.dismiss();
                // Position 0 is the only entry, the confirm item.
                if (position == 0) clearCache();
            }
        });
        uwDownDialog.show();
    }

    private void clearCache() {
        CleanCacheTask task = new CleanCacheTask();
        // Each call builds a new cached thread pool for one task, so the work never runs on the UI
        // thread.
        task.executeOnExecutor(Executors.newCachedThreadPool());
    }

    class CleanCacheTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before doInBackground starts; onPostExecute closes it.
            showLoadingDialog();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Deletes the app's cached data and clears the EnvironmentFile preference file, both
            // off the main thread.
            CacheDataManager.clearAllCache(SettingActivity.this);
            SPUtils.clear(SettingActivity.this, "EnvironmentFile");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dismissLoadingDialog();
            // The label is set to the fixed text "0M" instead of measuring the cache again.
            mSettingCacheNum.setText("0M");
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful password change the user is sent to LoginActivity; any other result,
        // or a cancelled edit, leaves this screen as it is.
        if (requestCode == REQUEST_EDIT_PWD && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 519);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs once on the Timer's thread 30 seconds after the first title tap and ends the tap window
     * by clearing both the count and the timer field.
     */
    private class HeadTask extends TimerTask {

        @Override
        public void run() {
            headClick = 0;
            headTimer = null;
            // Cancels this task so it cannot run again.
            this.cancel();
        }
    }
}
