/*
 * Shows a list of door permissions by name and turns a short tap on a row into an
 * AdapterView.OnItemClickListener call. The list is held by reference and changes only through
 * setData, addData and clear. setData and addData do not notify, so callers call
 * notifyDataSetChanged themselves, as the fragment does. Presses are handled by a touch listener
 * instead of a click listener; it scales the row up while pressed and drops the tap once the
 * finger moves too far.
 */
package cn.lanlarex.opendoor;

import android.support.annotation.LayoutRes;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.opendoor.beans.BluetoothPermissionsVo;

import java.util.ArrayList;
import java.util.List;

public class BleOpenListAdapter extends RecyclerView.Adapter<BleOpenListAdapter.ViewHolder> {
    private final int itemLayout;
    private List<BluetoothPermissionsVo> mData = new ArrayList<>();
    private AdapterView.OnItemClickListener mItemClick;

    public BleOpenListAdapter(@LayoutRes int resId) {
        // A layout id of 0 falls back to item_ble_open.
        itemLayout = resId == 0 ? R.layout.item_ble_open : resId;
    }

    public void setData(List<BluetoothPermissionsVo> mData) {
        // Keeps the caller's list itself and does not notify; a null list makes getItemCount
        // return 0.
        this.mData = mData;
    }

    public void addData(BluetoothPermissionsVo permissionsVo) {
        // Skips null items and any item whose MAC is already present; a null list is replaced by a
        // new one first. No notification is sent.
        if (permissionsVo == null)
            return;
        if (mData == null)
            mData = new ArrayList<>();
        for (BluetoothPermissionsVo bluetoothVo : mData) {
            if (bluetoothVo.getMac().equals(permissionsVo.getMac())) {
                return;
            }
        }
        mData.add(permissionsVo);
    }

    public BluetoothPermissionsVo getItem(int position) {
        // Returns null only when there is no list; an out-of-range position still throws.
        return mData == null ? null : mData.get(position);
    }

    public void clear() {
        if (mData == null)
            return;
        mData.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates itemLayout.
        View v = LayoutInflater.from(parent.getContext()).inflate(itemLayout, null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BluetoothPermissionsVo item = getItem(position);
        if (item == null)
            return;
        holder.mBleOpenItemName.setText(item.getName());
        // A press scales the row to 1.03. Moving more than 20 px on either axis from the press
        // point restores the size and marks the gesture as a drag, so the following up event fires
        // no click.
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            float downX, downY;
            boolean movedTooLong = false;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        movedTooLong = false;
                        downX = event.getX();
                        downY = event.getY();
                        ViewCompat.setScaleX(holder.itemView, 1.03f);
                        ViewCompat.setScaleY(holder.itemView, 1.03f);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        ViewCompat.setScaleX(holder.itemView, 1f);
                        ViewCompat.setScaleY(holder.itemView, 1f);
                        // Returning false on cancel leaves the event unconsumed.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        float moveX = event.getX();
                        float moveY = event.getY();
                        if (Math.abs(moveX - downX) > 20 || Math.abs(moveY - downY) > 20) {
                            movedTooLong = true;
                            ViewCompat.setScaleX(holder.itemView, 1f);
                            ViewCompat.setScaleY(holder.itemView, 1f);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!movedTooLong) {
                            ViewCompat.setScaleX(holder.itemView, 1f);
                            ViewCompat.setScaleY(holder.itemView, 1f);
                            // The bound position is passed as both position and id, with no parent
                            // view.
                            if (mItemClick != null)
                                mItemClick.onItemClick(null, v, position, position);
                            return true;
                        } else {
                            // Resets the flag so the next gesture starts clean; the size was
                            // already restored during the move.
                            movedTooLong = false;
                        }
                }
                return true;
            }
        });
    }

    public List<BluetoothPermissionsVo> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClick) {
        this.mItemClick = onItemClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mBleOpenItemName;

        ViewHolder(View itemView) {
            super(itemView);
            mBleOpenItemName = (TextView) itemView.findViewById(R.id.ble_open_item_name);
        }
    }
}
