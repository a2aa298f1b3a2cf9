package com.welvaza.client.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseFragment;

import com.welvaza.client.R;

/**
 * Hosts a NoticeListFragment in R.id.notict_content and keeps the header's "read all" button in
 * step with the unread count the list reports back through judgeNumNoRead.
 */
public class GroupNoticeFragment extends BaseFragment implements GroupNoticeAdapter.OnNoticeStatusChangedListener {

    protected View mHeadViewBack;
    protected View mHeadRightLayout;
    protected TextView mHeadRight;
    protected TextView head_title;
    private OrderListViewPageAdapter mViewPageAdapter;
    NoticeListFragment noticeListFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container, R.layout.fragment_group_notice);
    }

    @Override
    public void onFirstCreate() {
        initLayout();
    }

    @Override
    public void initLayout() {
        mHeadRightLayout = getView().findViewById(R.id.head_right_layout);
        mHeadRight = (TextView) getView().findViewById(R.id.head_right);
        mHeadViewBack = getView().findViewById(R.id.head_view_back);
        head_title = (TextView)getView().findViewById(R.id.head_title);

        head_title.setText(getString(R.string.group_notice));


        mHeadRight.setText(getString(R.string.group_read_all));
        // The "read all" button starts disabled and greyed out; only judgeNumNoRead with a count
        // above zero turns it on.
        mHeadRight.setClickable(false);
        mHeadRight.setTextColor(getResources().getColor(R.color.order_company));
        mHeadRightLayout.setClickable(false);
        mHeadRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // noticeListFragment is assigned at the end of initLayout, so this click can only
                // run once setup has finished.
                noticeListFragment.allRead();
            }
        });
        mHeadViewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getParentActivity().finish();
            }
        });
        noticeListFragment=new NoticeListFragment();
        noticeListFragment.setOnNoticeStatusChangedListener(this);
        // This goes through the parent activity's fragment manager, not the child manager, so the
        // list's lifecycle follows the activity rather than this fragment.
        getParentActivity().getSupportFragmentManager().beginTransaction().replace(R.id.notict_content,noticeListFragment).commit();
    }

    private void initNoReadView() {

    }

    private OnNoticeChangeListener mOnNoticeChangeListener;

    public void setOnNoticeChangeListener(OnNoticeChangeListener onNoticeChangeListener) {
        this.mOnNoticeChangeListener = onNoticeChangeListener;
    }

    /**
     * A count of zero or less disables the header button and greys it out. The count is always
     * passed on to the outer listener, if one is set.
     */
    @Override
    public void judgeNumNoRead(int num) {
        if (num > 0) {
            mHeadRightLayout.setClickable(true);
            mHeadRight.setTextColor(getResources().getColor(R.color.order_people_ed));
        } else {
            mHeadRightLayout.setClickable(false);
            mHeadRight.setTextColor(getResources().getColor(R.color.order_company));
        }
        if (mOnNoticeChangeListener != null) {
            mOnNoticeChangeListener.noNoticeChange(num);
        }
    }

    /**
     * Any "UW_USER_NOTICE_UNREADCOUNT" broadcast reloads the notice list. Before the list exists,
     * it is ignored.
     */
    private final BroadcastReceiver feedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(noticeListFragment!=null){
                noticeListFragment.onRefresh(null);
            }
        }
    };
    @Override
    public void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UW_USER_NOTICE_UNREADCOUNT");
        // Registration happens in onStart and unregistration happens only in onDestroy. Calling
        // onStart more than once re-registers the same receiver.
        getActivity().registerReceiver(feedBroadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(feedBroadcastReceiver);
        super.onDestroy();
    }

    public interface OnNoticeChangeListener {
        void noNoticeChange(int num);
    }
}
