/*
 * Fills BleOpenCupboardListAdapter.ViewHolder's mBleOpenItemName from the row view with id
 * ble_open_item_name, failing with a message naming that field if the view is absent, and clears
 * the reference again in unbind.
 */
package com.welvaza.client.ui.opendoor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvaza.client.R;

public class BleOpenCupboardListAdapter$ViewHolder$$ViewBinder<T extends BleOpenCupboardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mBleOpenItemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.ble_open_item_name, "field 'mBleOpenItemName'"), R.id.ble_open_item_name, "field 'mBleOpenItemName'");
    }

    @Override
    public void unbind(T target) {
        target.mBleOpenItemName = null;
    }
}
