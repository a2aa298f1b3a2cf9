/*
 * Binds a list of WorkStageVo rows to two row layouts. getItemViewType picks the layout per row:
 * geoCode 0 gives a city title and any other value gives a selectable city entry. Content rows
 * show a check image only at the position held in select. Content-row clicks reach
 * onRecyclerViewListener through the position stored in each holder. setList and setSelect only
 * store values, so the caller must trigger a refresh.
 */
package cn.lanlarex.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.beans.WorkStageVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class RentWorkStageAdapter extends BaseRecyclerAdapter {

    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    protected static final int TITLE = 1;
    protected static final int CONTENT = 2;
    public ArrayList<WorkStageVo> list = new ArrayList<>();
    /**
     * Adapter position of the checked content row. It defaults to 1, the second row.
     */
    public int select = 1;

    public void setList(ArrayList<WorkStageVo> list) {
        // Replaces the reference without notifying the RecyclerView.
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TITLE or CONTENT returns null, but getItemViewType produces
        // only these two.
        BaseHolder viewHolder = null;
        View view = null;
        switch (viewType) {
            case TITLE:
                // Inflates without a parent, so the item root's layout params are not resolved
                // against the RecyclerView.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workstage_item_title_layout, null);
                viewHolder = new WorkStageTitleHolder(view);
                break;
            case CONTENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.workstage_item_layout, null);
                viewHolder = new WorkStageHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkStageVo vo = list.get(position);
        switch (getItemViewType(position)) {
            case TITLE:
                WorkStageTitleHolder workStageTitleHolder = (WorkStageTitleHolder) holder;
                workStageTitleHolder.workStageItemTitle.setText(vo.getCityName());
                break;
            case CONTENT:
                WorkStageHolder workStageHolder = (WorkStageHolder) holder;
                workStageHolder.workstageItemContent.setText(vo.getCityName());
                // Both branches are needed because holders are recycled and may still show an
                // earlier row's check.
                if (select == position) {
                    workStageHolder.orderPaysel.setVisibility(View.VISIBLE);
                } else {
                    workStageHolder.orderPaysel.setVisibility(View.GONE);
                }
                // Stores the position and listener in the holder so that a click reports which row
                // was tapped.
                workStageHolder.setPosition(position);
                workStageHolder.setOnRecyclerViewListener(onRecyclerViewListener);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // geoCode 0 marks a group title row. Every other value is a content row.
        if (list.get(position).getGeoCode() == 0) {
            return TITLE;
        } else {
            return CONTENT;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        // Does not refresh the list. Call a notify method afterwards to move the check image.
        this.select = select;
    }

    protected class WorkStageTitleHolder extends BaseHolder {
        TextView workStageItemTitle;

        public WorkStageTitleHolder(View itemView) {
            super(itemView);
            workStageItemTitle = (TextView) itemView.findViewById(R.id.workstage_item_title);
        }
    }

    protected class WorkStageHolder extends BaseHolder {
        TextView workstageItemContent;
        ImageView orderPaysel;

        public WorkStageHolder(View itemView) {
            super(itemView);
            workstageItemContent = (TextView) itemView.findViewById(R.id.workstage_item_content);
            orderPaysel = (ImageView) itemView.findViewById(R.id.order_paysel);
        }
    }

}
