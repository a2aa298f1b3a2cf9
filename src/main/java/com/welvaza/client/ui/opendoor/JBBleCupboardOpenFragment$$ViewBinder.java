/*
 * Binds and releases the five views of the cupboard-opening fragment: bind looks each one up by
 * its id in the given source and assigns it to the target's field, and unbind nulls the same
 * fields.
 */
package com.welvaza.client.ui.opendoor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvaza.client.R;

public class JBBleCupboardOpenFragment$$ViewBinder<T extends JBBleCupboardOpenFragment> implements ButterKnife.ViewBinder<T> {
    public JBBleCupboardOpenFragment$$ViewBinder() {
    }

    /**
     * Each lookup is required, so a layout lacking any of these ids fails at bind time; castView
     * also checks the view's type, except for the cover, which is kept as a plain View.
     */
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.mBleOpenClickDoor = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.ble_open_click_door, "field 'mBleOpenClickDoor'"), R.id.ble_open_click_door, "field 'mBleOpenClickDoor'");
        target.mBleOpenRv = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.ble_open_rv, "field 'mBleOpenRv'"), R.id.ble_open_rv, "field 'mBleOpenRv'");
        target.mBleOpenRvCover = (View)finder.findRequiredView(source, R.id.ble_open_rv_cover, "field 'mBleOpenRvCover'");
        target.mBleOpenContinue = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.ble_open_continue, "field 'mBleOpenContinue'"), R.id.ble_open_continue, "field 'mBleOpenContinue'");
        target.iv_back = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'"), R.id.iv_back, "field 'iv_back'");
    }

    /**
     * Clears exactly the fields bind set, so the target holds no views once its layout is gone.
     */
    public void unbind(T target) {
        target.mBleOpenClickDoor = null;
        target.mBleOpenRv = null;
        target.mBleOpenRvCover = null;
        target.mBleOpenContinue = null;
        target.iv_back = null;
    }
}
