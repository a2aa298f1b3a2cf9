/*
 * Supplies this app's open-door layout and creates the QR, BLE and cupboard BLE fragments, storing
 * them in inherited fields.
 */
package com.welvaza.client.ui.opendoor;

import com.welvaza.client.R;

public class JBOpenDoorActivity extends ScanActivity {

    @Override
    protected int getLayoutResID() {
        return R.layout.jb_activity_open_door;
    }

    @Override
    protected void createFragments() {
        mQrOpenFragment=new JBQrOpenFragment();
        mBleOpenFragment=new JBBleOpenFragment();
        mBleOpenBoardFragment = new JBBleCupboardOpenFragment();
    }

}
