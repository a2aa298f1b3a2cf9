/*
 * Feed card for demand-type posts, built on the FeedHolder binding. After the base binding, it
 * writes a combined title-and-content text, the group row, the type-row visibility and a money
 * label chosen by info type. The separator and the type flag are plain fields that are read during
 * bindInfo. Setting them with setContentSpare and setShowDemandType after a bind only takes effect
 * on the next bind.
 */
package com.brarevio.sociality.feed.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarevio.infoflow.models.InfoVo;
import com.brarevio.infoflow.widget.InfoTextView;
import com.brarevio.sociality.R;
import com.brarevio.sociality.feed.model.FeedVo;

public class DemandFeedHolder extends FeedHolder {

    /**
     * Separator placed between title and content. When it is empty or null, only the title is
     * shown.
     */
    private String spare;
    private InfoTextView tv_feed_content;
    private TextView tv_feed_money;
    private View feed_item_demand_type_layout;
    private TextView feed_item_demand_type;
    private TextView feed_item_demand_flag;

    /**
     * The type row shows by default.
     */
    private boolean isShowType = true;
    public DemandFeedHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_demand, parent,false));
        tv_feed_content = (InfoTextView) itemView.findViewById(R.id.tv_feed_content);
        tv_feed_money = (TextView) itemView.findViewById(R.id.tv_feed_money);
        feed_item_demand_type_layout = itemView.findViewById(R.id.feed_item_demand_type_layout);
        feed_item_demand_type = (TextView) itemView.findViewById(R.id.feed_item_demand_type);
        feed_item_demand_flag = (TextView) itemView.findViewById(R.id.feed_item_demand_flag);
    }

    public void setContentSpare(String spare){
        this.spare = spare;
    }

    public void setShowDemandType(boolean isShowType){
        this.isShowType = isShowType;
    }

    @Override
    public void bindInfo(FeedVo info) {
        super.bindInfo(info);
        bindContentData(tv_feed_content, info);
        setGroupInfo(info);
        bindDemand(info);
        bindMoney(info);
    }

    @Override
    protected void bindContentData(InfoTextView tv_feed_content, final InfoVo infoVo) {
        tv_feed_content.setContentLinesLimit(isContentLinesLimit);
        // Example: title "A", spare " | ", content "B" gives "A | B". If either spare or content
        // is empty, the text is just "A".
        if (TextUtils.isEmpty(spare) || TextUtils.isEmpty(infoVo.getContent())) {
            tv_feed_content.setTextContent(infoVo.getTitle());
        } else {
            tv_feed_content.setTextContent(infoVo.getTitle() + spare + infoVo.getContent());
        }
        // Forwards taps on the text to the whole item, so tapping the text acts like tapping the
        // card.
        tv_feed_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemView.performClick();
            }
        });
    }

    private void bindDemand(FeedVo feedVo) {
        // Visibility depends only on the flag. The type and flag text views are not filled in
        // here.
        if (!isShowType) {
            feed_item_demand_type_layout.setVisibility(View.GONE);
        } else {
            feed_item_demand_type_layout.setVisibility(View.VISIBLE);
        }
    }

    private void bindMoney(FeedVo feedVo) {
        // Type 4 shows the salary text when one exists. Type 5 shows the budget when it is above
        // zero, for example budget 200 with unit "h" gives "¥200/h". Every other case hides the
        // label, so a recycled holder never keeps an old amount.
        if (feedVo.getInfoType() == 4 && !TextUtils.isEmpty(feedVo.getSalaryTypeStr())) {
            tv_feed_money.setVisibility(View.VISIBLE);
            tv_feed_money.setText(feedVo.getSalaryTypeStr());
        } else if (feedVo.getInfoType() == 5 && feedVo.getBudget() > 0) {
            tv_feed_money.setVisibility(View.VISIBLE);
            tv_feed_money.setText("¥" + feedVo.getBudget() + "/" + feedVo.getBudgetUnitStr());
        } else {
            tv_feed_money.setVisibility(View.GONE);
        }
    }
}
