/*
 * Debug screen that logs a user in and then shows the shop order lists inside a tab fragment. On
 * start it checks the stored login flag. If the flag is set, the login form is hidden and
 * user-center data is refreshed through LoginTools; otherwise the form is shown. The activity acts
 * as its own LoginTools callback and toggles the form's visibility on success or failure.
 */
package com.brarevio.shop.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.tabfragment.FragmentTabItem;
import cn.lanlarex.tabfragment.TabFragment;

import com.brarevio.shop.R;
import com.brarevio.shop.ShopFinishOrderListFragment;
import com.brarevio.shop.ShopOrderListFragment;

import java.util.ArrayList;

public class DebugMainActivity extends BaseActivity implements LoginTools.LoginResultCallBack{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_main);

        if(checkLogin()){
            ((View) findViewById(R.id.layout_login)).setVisibility(View.GONE);
            LoginTools.ucenter(this ,this);
        } else {
            ((View) findViewById(R.id.layout_login)).setVisibility(View.VISIBLE);
        }

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commitAllowingStateLoss lets a click made after the state is saved still swap in
                // a fresh tab fragment instead of throwing.
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, createShopCateFragment()).commitAllowingStateLoss();
            }
        });
    }

    private Fragment createShopCateFragment(){
        // title and orderStatus are parallel arrays: tab i shows title[i] and lists orders with
        // orderStatus[i], so both must keep the same length.
        int[] title = new int[]{R.string.all, R.string.order_shop_stay, R.string.order_shop_ric, R.string.order_shop_comment};
        int[] orderStatus = new int[]{0, 1, 3, 5};
        ArrayList<FragmentTabItem> items = new ArrayList<>();
        for(int i = 0; i < title.length; i++) {
            items.add(new FragmentTabItem(getString(title[i]), createShopOrderFragment(orderStatus[i])));
        }
        TabFragment tabFragment = new TabFragment();
        tabFragment.update(items);
        return tabFragment;
    }

    private Fragment createShopOrderFragment(int orderStatus){
        Fragment fragment = null;
        // Status 5 gets the finished-order list fragment; every other status uses the general
        // order list.
        if(orderStatus == 5){
            fragment = new ShopFinishOrderListFragment();
        } else {
            fragment = new ShopOrderListFragment();
        }
        Bundle bundle = new Bundle();
        // Each list fragment is given its status, and isRefund is set to false for every tab built
        // here.
        bundle.putInt("orderStatus", orderStatus);
        bundle.putBoolean("isRefund", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void login(){
        String username = ((EditText)findViewById(R.id.username)).getText().toString();
        String password = ((EditText)findViewById(R.id.password)).getText().toString();
        // LoginTools rejects empty fields with a toast and does not call back.
        LoginTools.login(this, username, password, this);
    }


    @Override
    public void onLoginSuccess() {
        Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
        ((View) findViewById(R.id.layout_login)).setVisibility(View.GONE);
    }

    @Override
    public void onLoginFail() {
        ((View) findViewById(R.id.layout_login)).setVisibility(View.VISIBLE);
    }
}
