/*
 * Shows a workstage's detail as a two-row list, a header row and a content row. Each row's holder
 * looks up a fragment by id in the host activity's support fragment manager and hands it the same
 * workstage through update. Rows exist only once setLongRentWorkstage has supplied a workstage,
 * and that call also rebinds both rows.
 */
package cn.lanlarex.lease.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.LoadListFragment.BaseListAdapter;
import cn.lanlarex.businessbase.base.StaticListFragment;
import cn.lanlarex.lease.R;
import cn.lanlarex.lease.bean.LongRentWorkstageVo;
import cn.lanlarex.www.recyclerview.BaseHolder;

public class LongRentWorkstageDetailFragment extends StaticListFragment<LongRentWorkstageVo> {

    /**
     * Shared by both rows; while it is null the list has no rows.
     */
    private LongRentWorkstageVo mWorkstageInfo;

    public void setLongRentWorkstage(LongRentWorkstageVo workstageInfo) {
        this.mWorkstageInfo = workstageInfo;
        // The rebind makes each holder push the new workstage into its fragment.
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected BaseListAdapter<LongRentWorkstageVo> createAdapter() {
        return new LongRentWorkstageDetailAdapter();
    }

    class LongRentWorkstageDetailAdapter extends BaseListAdapter<LongRentWorkstageVo> {

        @Override
        public int getContentItemCount() {
            return mWorkstageInfo == null ? 0 : 2;
        }

        @Override
        public LongRentWorkstageVo getItem(int position) {
            // Both positions return the same workstage, so the header and content fragments
            // receive one object.
            return mWorkstageInfo;
        }

        @Override
        public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // The view type equals the position (see getItemViewType), so type 0 is the header and
            // type 1 the content.
            if (viewType == 0) {
                return new HeaderHolder(inflater.inflate(R.layout.item_long_rent_workstage_header, parent, false));
            }
            return new ContentHolder(inflater.inflate(R.layout.item_long_rent_workstage_content, parent, false));
        }

        @Override
        public void onBindItemViewHolder(BaseHolder holder, int position) {
            if (position == 0) {
                ((HeaderHolder) holder).mHeaderFragment.update(getItem(position));
            } else {
                ((ContentHolder) holder).mContentFragment.update(getItem(position));
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class HeaderHolder extends BaseHolder {
            LongRentWorkstageHeaderFragment mHeaderFragment;

            HeaderHolder(View itemView) {
                super(itemView);
                // The row's context must be a BaseActivity; the fragment is found by id, not
                // created here, so it must already exist in that activity for update calls to
                // reach it.
                mHeaderFragment = (LongRentWorkstageHeaderFragment) ((BaseActivity) itemView.getContext()).getSupportFragmentManager().findFragmentById(R.id.fragment_item_rent_workstage_header);
            }
        }

        class ContentHolder extends BaseHolder {
            LongRentWorkstageContentFragment mContentFragment;

            ContentHolder(View itemView) {
                super(itemView);
                mContentFragment = (LongRentWorkstageContentFragment) ((BaseActivity) itemView.getContext()).getSupportFragmentManager().findFragmentById(R.id.fragment_item_rent_workstage_content);
            }
        }
    }
}
