/*
 * Hosts the long-term desk order list as a TabFragment with four tabs, each a
 * DeskLongOrderListFragment filtered by a status value and by the companyId from the launching
 * intent. It also owns an overlay container (R.id.dialog). showPayDailog places a
 * RentLongPayFragment in that container, and dismissPayDialog or the back key hides it. initLayout
 * must run after setContentView because it looks up views and the fragment container.
 */
package cn.lanlarex.lease;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanlarex.lease.activity.LongRentBaseActivity;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.tabfragment.FragmentTabItem;
import cn.lanlarex.tabfragment.TabFragment;

import java.util.ArrayList;

public class DeskLongOrderListActivity extends LongRentBaseActivity {


    private int mCompanyId;
    private LinearLayout mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_long_order_list);
        initLayout();

    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.order);
        mDialog = (LinearLayout) findViewById(R.id.dialog);
        // Swallow touches so they don't reach the views below the dialog
        mDialog.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Defaults to 0 when the extra is missing, and it must be read before createStatusFragment
        // because each tab copies mCompanyId into its arguments.
        mCompanyId = getIntent().getIntExtra("companyId", 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, createStatusFragment()).commit();
    }


    private Fragment createStatusFragment() {
        int[] titles = new int[]{R.string.all, R.string.order_list_wait_enter_status, R.string.order_list_already_enter_status, R.string.order_list_cacal_state};
        // These values line up with titles by index: the first tab gets -1, and the others get 3,
        // 4 and 6 as their orderStatus.
        int[] values = new int[]{-1, 3, 4, 6};
        ArrayList<FragmentTabItem> tabs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new FragmentTabItem(getString(titles[i]), createActiveOrderFragment(values[i])));
        }
        TabFragment fragment = new TabFragment();
        fragment.update(tabs);
        return fragment;
    }

    private Fragment createActiveOrderFragment(int orderStatus) {
        DeskLongOrderListFragment fragment = new DeskLongOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        args.putInt("companyId", mCompanyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showPayDailog(RentLongPayFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        String tag = "dialog";
        // When this same instance is already registered under the "dialog" tag, it is
        // re-initialised in place rather than added again; otherwise it is added to the overlay
        // container under that tag.
        if (fragmentManager.findFragmentByTag(tag) == fragment) {
            fragment.initLayout();
        } else {
            transaction.add(R.id.dialog, fragment, tag);
            transaction.commit();
        }
        // The container is made visible in both cases.
        mDialog.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissPayDialog() {
        // Only the container is hidden and the fragment stays added, so a later call with the same
        // instance takes the initLayout branch.
        mDialog.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is visible, back closes it, and returning true keeps the activity from
        // handling the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mDialog.getVisibility() == View.VISIBLE) {
            dismissPayDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
