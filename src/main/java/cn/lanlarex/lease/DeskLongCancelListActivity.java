/*
 * Shows the desk rental cancellation list by placing DeskLongCancelListFragment into the content
 * container below a titled header; the list logic lives in the fragment.
 */
package cn.lanlarex.lease;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

public class DeskLongCancelListActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desk_long_cancel_list);
        initLayout();
    }

    @Override
    public void initLayout() {
        setHeadTitleStr(R.string.cancel_list_head);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new DeskLongCancelListFragment()).commit();
    }
}
