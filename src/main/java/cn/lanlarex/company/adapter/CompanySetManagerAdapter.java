/*
 * Binds company members as group_member_item1 rows, reusing CompanyPermissionAdapter's
 * MemberHolder for photo, name and badges, with a -101 load-more footer. Each row's check box and
 * admin label show whether companyIdentity is 0. A tap on the box calls the context's setManager
 * with the row position: flag 2 for a current admin, 1 otherwise.
 */
package cn.lanlarex.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.company.ISetManager;
import cn.lanlarex.company.R;
import cn.lanlarex.www.recyclerview.BaseHeaderFootRecyclerAdapter;
import cn.lanlarex.www.recyclerview.FootViewHolder;

import java.util.ArrayList;

/**
 * Company members with a check box that is ticked for admins (companyIdentity 0). Ticking asks
 * the screen (the context, an ISetManager) to make the member an admin (flag 1), unticking to
 * remove the admin right (flag 2); the screen confirms and redraws the rows afterwards.
 */
public class CompanySetManagerAdapter extends BaseHeaderFootRecyclerAdapter {
    private final Context mContext;
    private final ArrayList<UserVo> mUsers;

    public CompanySetManagerAdapter(Context context, ArrayList<UserVo> users) {
        mContext = context;
        mUsers = users;
    }

    @Override
    public int getContentItemCount() {
        return mUsers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -101) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.load_more_data, null);
            v.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(v);
        }
        // Same layout and holder as the permission list, so both lists fill the common fields
        // through bind().
        return new CompanyPermissionAdapter.MemberHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.group_member_item1, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == -101) {
            initFooter(mContext, holder);
            return;
        }
        final UserVo user = mUsers.get(position);
        CompanyPermissionAdapter.MemberHolder h = (CompanyPermissionAdapter.MemberHolder) holder;
        h.bind(user);
        // Read once at bind; the click handler uses this captured value, so the flag matches what
        // the row showed when it was last bound.
        final boolean isManager = user.getCompanyIdentity() == 0;
        h.groupManager.setVisibility(isManager ? View.VISIBLE : View.GONE);
        h.cb.setChecked(isManager);
        // The context must implement ISetManager; any other context fails the cast with
        // ClassCastException on the first tap.
        h.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ISetManager) mContext).setManager(position, isManager ? 2 : 1);
            }
        });
    }
}
