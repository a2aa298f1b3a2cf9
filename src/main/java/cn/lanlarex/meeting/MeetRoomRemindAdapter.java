/*
 * Binds a string array to rows that each show one text and a check image. The image is visible
 * only on the row whose position equals select. Each holder gets its position and the shared
 * listener, so a tap reports the row index to the owning screen.
 */
package cn.lanlarex.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

public class MeetRoomRemindAdapter extends BaseRecyclerAdapter {


    public String[] strings;
    /**
     * Index of the marked row, 0 by default. setSelect does not refresh the list, so a change made
     * after binding appears only when rows are rebound.
     */
    public int select = 0;

    public MeetRoomRemindAdapter(String[] strings) {
        this.strings = strings;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout parameters on the row's root element in XML are not
        // applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workstage_item_layout, null);
        return new RemindHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RemindHolder remindHolder = (RemindHolder) holder;
        // strings must be non-null, since both this call and getItemCount read it.
        remindHolder.workstageItemContent.setText(strings[position]);

        if (select == position) {
            remindHolder.orderPaysel.setVisibility(View.VISIBLE);
        } else {
            remindHolder.orderPaysel.setVisibility(View.GONE);
        }

        remindHolder.setPosition(position);
        remindHolder.setOnRecyclerViewListener(onRecyclerViewListener);

    }

    @Override
    public int getItemCount() {
        return strings.length;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }


    protected class RemindHolder extends BaseHolder {
        public TextView workstageItemContent;
        public ImageView orderPaysel;

        public RemindHolder(View itemView) {
            super(itemView);
            workstageItemContent = (TextView) itemView.findViewById(R.id.workstage_item_content);
            orderPaysel = (ImageView) itemView.findViewById(R.id.order_paysel);
        }
    }
}
