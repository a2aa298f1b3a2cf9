/*
 * Shows a list of BluetoothCupboardPermissionsVo items as RecyclerView rows, each labelled with
 * its floorName, and reports taps to an AdapterView.OnItemClickListener. Items arrive through
 * setData, which keeps the caller's list, or addData, which skips any item whose deviceCode2
 * matches one already held. Neither method refreshes the view, so callers must notify the adapter
 * afterwards; clear empties the list and does refresh. Each row gets a touch listener that
 * enlarges the row while pressed and fires the click only if the finger stayed within a small
 * distance of where it went down.
 */
package com.welvaza.client.ui.opendoor;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvaza.client.R;

import java.util.ArrayList;
import java.util.List;

public class BleOpenCupboardListAdapter extends RecyclerView.Adapter<BleOpenCupboardListAdapter.ViewHolder> {


    /**
     * Null until setData or the first addData; getItem and getItemCount treat null as an empty
     * list.
     */
    private List<BluetoothCupboardPermissionsVo> mData;
    /**
     * Optional; when it is null, a tap only resets the row's scale.
     */
    private AdapterView.OnItemClickListener mItemClick;

    /**
     * Stores the given list itself and makes no copy, so later changes by the caller, addData and
     * clear all act on the same list.
     */
    public void setData(List<BluetoothCupboardPermissionsVo> data) {
        mData = data;
    }

    public void addData(BluetoothCupboardPermissionsVo vo) {
        if (vo == null) {
            return;
        }

        if (mData == null) {
            mData = new ArrayList<BluetoothCupboardPermissionsVo>();
        }

        // Linear scan comparing deviceCode2 with equals, so adding the same device twice keeps
        // only the first instance; with n items held, each call makes up to n comparisons.
        for (BluetoothCupboardPermissionsVo vo1 : mData) {
            if (vo1.getDeviceCode2().equals(vo.getDeviceCode2())) {
                return;
            }
        }
        mData.add(vo);
    }

    public BluetoothCupboardPermissionsVo getItem(int position) {
        if (mData == null) {
            return null;
        }
        // A position outside 0 to size minus 1 makes the list throw; null comes back only when no
        // list is set.
        return mData.get(position);
    }

    public void clear() {
        if (mData == null) {
            return;
        }

        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ble_open, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BluetoothCupboardPermissionsVo vo = getItem(position);
        if (vo == null) {
            return;
        }

        holder.mBleOpenItemName.setText(vo.getFloorName());
        // A new listener replaces the old one on every bind, so a recycled row reports the
        // position from its latest bind.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            // State is kept per listener: moved records whether the current gesture left the
            // 20-pixel box around the press point, and downX and downY hold that point.
            boolean moved = false;

            float downX;
            float downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        moved = false;
                        downX = event.getX();
                        downY = event.getY();
                        ViewCompat.setScaleX(holder.itemView, 1.03f);
                        ViewCompat.setScaleY(holder.itemView, 1.03f);
                        // Returning true on ACTION_DOWN keeps the later MOVE and UP events of this
                        // gesture coming to this listener.
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Either axis alone counts. A press at (100, 50) that moves to (125, 50)
                        // has a 25-pixel x offset, which is over 20, so the scale resets and the
                        // UP that follows fires no click.
                        if (Math.abs(event.getX() - downX) > 20 ||
                                Math.abs(event.getY() - downY) > 20) {
                            moved = true;
                            ViewCompat.setScaleX(holder.itemView, 1.0f);
                            ViewCompat.setScaleY(holder.itemView, 1.0f);

                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            ViewCompat.setScaleX(holder.itemView, 1.0f);
                            ViewCompat.setScaleY(holder.itemView, 1.0f);
                            if (mItemClick != null) {
                                // The AdapterView argument is null and the position doubles as the
                                // id, so listeners must not use the parent.
                                mItemClick.onItemClick(null, v, position, position);
                            }

                        } else {
                            moved = false;
                        }
                        return true;

                    case MotionEvent.ACTION_CANCEL:
                        // Cancel restores the scale but leaves moved as it is; the next
                        // ACTION_DOWN resets it.
                        ViewCompat.setScaleX(holder.itemView, 1.0f);
                        ViewCompat.setScaleY(holder.itemView, 1.0f);
                    return false;

                    default:
                        return true;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData== null ? 0 : mData.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClick = listener;
    }

    /**
     * ButterKnife.bind fills mBleOpenItemName from the inflated row through the matching
     * ViewBinder class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.ble_open_item_name)
        TextView mBleOpenItemName;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
