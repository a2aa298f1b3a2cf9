/*
 * Feeds one group of company types to a UWFlowLayout as rounded text labels. Every adapter of the
 * screen shares the one mSelected list, so a label is drawn selected whenever the list holds an
 * equal type. A tap toggles the type in that list and redraws this adapter's labels. It then
 * passes the type's parent id and the whole list to OnChange.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.company.activity.CompanyTypeActivity;
import cn.lanlarex.company.models.ChildCompayCategoryBean;
import cn.lanlarex.flowlayout.UWFlowLayout;
import cn.lanlarex.www.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The types of one group as tappable labels; a tap adds the type to or removes it from the
 * selection list shared by all groups of the screen, and a selected label is drawn inverted.
 */
public class CompanyTypeAdapter extends UWFlowLayout.FlowAdapter {
    /**
     * Changed in place by taps; membership checks use ChildCompayCategoryBean.equals, which
     * compares ids only.
     */
    private final ArrayList<ChildCompayCategoryBean> mSelected;
    private final List<ChildCompayCategoryBean> mTypes;
    private final Context mContext;
    private final CompanyTypeActivity.OnChange mOnChange;

    public CompanyTypeAdapter(ArrayList<ChildCompayCategoryBean> selected, List<ChildCompayCategoryBean> types,
                              Context context, CompanyTypeActivity.OnChange onChange) {
        mSelected = selected;
        mTypes = types;
        mContext = context;
        mOnChange = onChange;
    }

    @Override
    public int getCount() {
        // A null type list counts as an empty group.
        return mTypes == null ? 0 : mTypes.size();
    }

    @Override
    public ChildCompayCategoryBean getItem(int position) {
        return mTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused. Its background must be the GradientDrawable that newLabel
        // sets, since it is cast to that below.
        TextView label = convertView instanceof TextView ? (TextView) convertView : newLabel();
        final ChildCompayCategoryBean type = getItem(position);
        boolean selected = mSelected.contains(type);
        label.setText(type.getCategoryName());
        label.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
        ((GradientDrawable) label.getBackground()).setColor(selected ? Color.DKGRAY : Color.rgb(0xee, 0xee, 0xee));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: remove returns false when the type was absent, and it is then added, so
                // a tap never leaves a duplicate.
                if (!mSelected.remove(type)) mSelected.add(type);
                // Redraws only this adapter's labels; the change is passed on through OnChange.
                notifyDataSetChanged();
                if (mOnChange != null) mOnChange.onChange(type.getParentId(), mSelected);
            }
        });
        return label;
    }

    private TextView newLabel() {
        TextView label = new TextView(mContext);
        int h = DensityUtil.dip2px(mContext, 12), v = DensityUtil.dip2px(mContext, 6);
        label.setPadding(h, v, h, v);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable bg = new GradientDrawable();
        // Each label gets its own drawable, so setting one label's colour leaves the others
        // unchanged.
        bg.setCornerRadius(DensityUtil.dip2px(mContext, 4));
        label.setBackground(bg);
        return label;
    }
}
