/*
 * Binds company rows in a RecyclerView with a load-more footer. View type -101 gets a footer
 * holder that initFooter fills, and every other type gets a company_add_item row. Content
 * positions index the list directly. Each row holder receives its position and
 * onRecyclerViewListener, so taps reach the screen through that listener.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.utils.ScreenUtils;
import cn.lanlarex.businessbase.widget.UWTextImageView;
import cn.lanlarex.company.CompanyUtils;
import cn.lanlarex.company.R;
import cn.lanlarex.company.models.CompanySearchVo;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.recyclerview.FootViewHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;

import java.util.ArrayList;

/**
 * Companies found while a name is typed (rows like the join search's company_add_item) with a
 * load-more footer of view type -101. The caller's list is kept, not copied.
 */
public class CompanySearchAdapter extends BaseHeaderFootRecyclerAdapter {
    private final Context mContext;
    /**
     * The caller's list itself, so changes made to it show on the next notify; getContentItemCount
     * follows its size.
     */
    private final ArrayList<CompanySearchVo.ResultBean> mList;

    public CompanySearchAdapter(Context context, ArrayList<CompanySearchVo.ResultBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getContentItemCount() {
        return mList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -101) {
            // Inflated without a parent, which drops the root's layout params, so full-width,
            // wrap-content params are set by hand.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data, null);
            v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(v);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.company_add_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == -101) {
            initFooter(mContext, holder);
            return;
        }
        CompanySearchVo.ResultBean company = mList.get(position);
        ViewHolder h = (ViewHolder) holder;
        // A certified company (status 3) gets the auth icon after its name, as in the join search.
        if (company.getAuthenticateStatus() == 3) {
            // Usable width is the screen less 20 dp on each side. At density 3 on a 1080 px screen
            // that is 1080 - 120 = 960 px, and twice that, 1920, is passed to the icon span
            // builder.
            int width = ScreenUtils.getScreenWidth() - DensityUtil.dip2px(mContext, 20) * 2;
            h.name.setText(CompanyUtils.getSpannableStringWithIcon(mContext, h.name.getPaint(), width * 2,
                    company.getName(), R.drawable.company_auth_icon));
        } else {
            h.name.setText(company.getName());
        }
        h.logo.setText(company.getName());
        h.logo.loadImage(UWImageProcessor.uwReSize(company.getLogo(), DensityUtil.dip2px(mContext, 55),
                DensityUtil.dip2px(mContext, 55)));
        // The count is passed twice: once to pick the plural form, once as the format argument.
        h.userCount.setText(mContext.getResources().getQuantityString(R.plurals.company_member_count,
                company.getUserCnt(), company.getUserCnt()));
        // Position and listener are set on every bind, since a recycled holder may have shown
        // another row.
        h.setPosition(position);
        h.setOnRecyclerViewListener(onRecyclerViewListener);
    }

    static class ViewHolder extends BaseHolder {
        UWTextImageView logo;
        TextView name;
        TextView userCount;

        ViewHolder(View itemView) {
            super(itemView);
            logo = (UWTextImageView) itemView.findViewById(R.id.head_img);
            name = (TextView) itemView.findViewById(R.id.company_add_name);
            userCount = (TextView) itemView.findViewById(R.id.company_add_user_count);
        }
    }
}
