/*
 * Binds a flat list of WorkStageItemVo rows to two kinds of RecyclerView items: city title rows
 * and selectable stage rows. getItemViewType picks the kind for each row, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills in the text. The check mark
 * appears only on the stage row whose position equals select. The caller sets list and select and
 * then calls notifyDataSetChanged, because neither setter refreshes the view by itself.
 */
package cn.lanlarex.meeting;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.R;
import cn.lanlarex.meetinganddesk.beans.WorkStageItemVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.BaseRecyclerAdapter;

import java.util.ArrayList;

public class WorkStageAdapter extends BaseRecyclerAdapter {
    /**
     * Replaced wholesale by setList, which keeps the caller's list reference instead of copying
     * it.
     */
    public ArrayList<WorkStageItemVo> list=new ArrayList<>();
    protected static final int  TITLE= 1;
    protected static final int CONTENT = 2;

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<WorkStageItemVo> list) {
        this.list = list;
    }

    /**
     * Adapter position of the marked row, 0 by default; only stage rows compare against it, so a
     * title at position 0 shows no mark.
     */
    public int select=0;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than TITLE or CONTENT; getItemViewType returns only
        // those two.
        RecyclerView.ViewHolder vh = null;
        View itemView = null;
        switch (viewType){
            case TITLE:
                // Inflated with a null parent, so the root layout params in the XML are not
                // applied against the RecyclerView.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workstage_item_title_layout,null);
                vh = new WorkStageTitleHolder(itemView);
                break;
            case CONTENT:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.workstage_item_layout,null);
                vh = new WorkStageHolder(itemView);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WorkStageItemVo itemVo=list.get(position);
        switch (getItemViewType(position)) {
            case TITLE:
                ((WorkStageTitleHolder) holder).workStageItemTitle.setText(itemVo.getCity());
                break;
            case CONTENT:
                ((WorkStageHolder)holder).workstageItemContent.setText(itemVo.getStageName());
                // At most one stage row shows orderPaysel. For example, select 4 marks position 4
                // and hides the mark on every other stage row, which matters because holders are
                // recycled; the same branch also gives the holder its position and the click
                // listener, which title holders never receive.
                if (select == position) {
                    ((WorkStageHolder)holder).orderPaysel.setVisibility(View.VISIBLE);
                } else {
                    ((WorkStageHolder)holder).orderPaysel.setVisibility(View.GONE);
                }
                ((WorkStageHolder) holder).setPosition(position);
                ((WorkStageHolder) holder).setOnRecyclerViewListener(onRecyclerViewListener);
                break;
        }
    }

    // Items without an id are city title rows
    @Override
    public int getItemViewType(int position) {
        WorkStageItemVo temp=list.get(position);
        if (temp.getId()==0){
            return TITLE;
        }else{
            return  CONTENT;
        }
    }

    /**
     * Holder for a city heading; it has only a text view.
     */
    class WorkStageTitleHolder extends BaseHolder {
        public TextView workStageItemTitle;
        public WorkStageTitleHolder(View itemView) {
            super(itemView);
            workStageItemTitle= (TextView) itemView.findViewById(R.id.workstage_item_title);
        }
    }

    /**
     * Holder for a stage row: the name text, the check-mark image toggled by select, and its root
     * layout.
     */
    class WorkStageHolder extends BaseHolder{
        public TextView workstageItemContent;
        public ImageView orderPaysel;
        public RelativeLayout uw_root_layout;
        public WorkStageHolder(View itemView) {
            super(itemView);
            workstageItemContent= (TextView) itemView.findViewById(R.id.workstage_item_content);
            orderPaysel= (ImageView) itemView.findViewById(R.id.order_paysel);
            uw_root_layout= (RelativeLayout) itemView.findViewById(R.id.uw_root_layout);
        }
    }
}
