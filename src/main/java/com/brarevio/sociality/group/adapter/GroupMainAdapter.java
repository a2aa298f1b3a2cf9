/*
 * Extends the feed list adapter with a group header supplied through InfoFlowHeader. The header
 * shows group info, member avatars, an "all" count and a background image. setGroupInfo must be
 * called before the header binds, since the bind returns early without a group, and setTotal
 * supplies the count. Header clicks go to an OnGroupMainClickListener, while the update button
 * starts a gallery pick for baseActivity. updateBackground later reloads the image into the view
 * kept from header creation.
 */
package com.brarevio.sociality.group.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseViewHolder;
import cn.lanlarex.businessbase.utils.ScreenUtils;
import com.brarevio.loginpersonal.ui.login.utils.SelectPhotoUtils;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.infoflow.adapter.InfoFlowAdapter;
import com.brarevio.sociality.R;
import com.brarevio.sociality.databinding.GroupMainHeaderBinding;
import com.brarevio.sociality.feed.FeedListAdapter;
import com.brarevio.sociality.group.models.GroupVo;
import com.brarevio.sociality.viewMode.GroupMainViewModel;

import java.util.Random;

public class GroupMainAdapter extends FeedListAdapter implements InfoFlowAdapter.InfoFlowHeader {

    /**
     * Set only by the one-argument constructor and passed to the gallery picker; the no-argument
     * constructor leaves it null.
     */
    private BaseActivity baseActivity;
    private OnGroupMainClickListener mOnGroupMainClickListener;

    /**
     * 背景
     */
    private UWImageView mBackgroundView;


    private GroupVo mGroupInfo;
    /**
     * Shown in the header as the count after the "all" label.
     */
    private int mTotal;

    /**
     * Six fallback backgrounds; bgs[new Random().nextInt(6)] picks one of indexes 0 to 5 on each
     * bind.
     */
    int[] bgs = {R.drawable.groupbg0, R.drawable.groupbg1, R.drawable.groupbg2,
            R.drawable.groupbg3, R.drawable.groupbg4, R.drawable.groupbg5};


    public GroupMainAdapter(){
        super();
    }

    public GroupMainAdapter(BaseActivity activity){
        this.baseActivity = activity;
     }
    public void setGroupInfo(GroupVo vo) {
        mGroupInfo = vo;
    }

    public void setTotal(int total) {
        mTotal = total;
    }



    public void setOnGroupMainClickListener(OnGroupMainClickListener onGroupMainClickListener) {
        mOnGroupMainClickListener = onGroupMainClickListener;
    }

    /**
     * Does nothing until onCreateInfoFlowHeaderHolder has stored the background view.
     */
    public void updateBackground(String url) {
        if (mBackgroundView == null) {
            return;
        }
        UWImageProcessor.loadImage(mBackgroundView.getContext(), mBackgroundView, url);
    }


    @Override
    public BaseHolder onCreateInfoFlowHeaderHolder(ViewGroup parent) {
        GroupMainHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.group_main_header, parent, false);
        // Kept so that updateBackground can reach the header image later.
        mBackgroundView = binding.groupMainHeaderBackground;
        return new HeaderHolder(binding);
    }


    @Override
    public void onBindInfoFlowHeaderHolder(final Context context, RecyclerView.ViewHolder holder) {
        if (mGroupInfo == null) {
            return;
        }

        HeaderHolder headerHolder = (HeaderHolder) holder;
        // A fresh view model is made on each bind; the enter click below uses this same instance
        // to work out the group type.
        final GroupMainViewModel mainViewMain = new GroupMainViewModel();

        headerHolder.getBinding().setGroupVo(mGroupInfo);
        headerHolder.getBinding().setGroupMainViewMain(mainViewMain);
        // The background request below asks for three quarters of the screen width by three
        // quarters of 250 dp in pixels. On a 1080 px wide screen where 250 dp is 750 px, that is
        // 810 by 562 after integer division.
        headerHolder.getBinding().setAdapter(this);

        // header background, random fallback on failure
        UWImageProcessor.loadImage(headerHolder.getBinding().groupMainHeaderBackground,
                UWImageProcessor.uwReSize(mGroupInfo.getGroupImage(),
                        ScreenUtils.getScreenWidth() * 3 / 4, DensityUtil.dip2px(context, 250) * 3 / 4),
                R.drawable.uw_default_image_bg, bgs[new Random().nextInt(6)]);

        //数组头像
        headerHolder.getBinding().groupMainHeaderFive.setMembers(mGroupInfo.getGroupMemberList());
        // The empty view and the "all" label never show together: isEmpty() shows one and hides
        // the other.
        headerHolder.getBinding().groupMainNoData.setVisibility(isEmpty() ? View.VISIBLE : View.GONE);
        // With mTotal 12, the label reads the feed_list_all string followed by "(12)".
        headerHolder.getBinding().feedListAll.setText(TextUtils.concat(context.getString(R.string.feed_list_all), "(", String.valueOf(mTotal), ")"));
        headerHolder.getBinding().feedListAll.setVisibility(isEmpty() ? View.GONE : View.VISIBLE);
        // Without a listener, no click handler is attached, and the executePendingBindings call at
        // the end is skipped as well.
        if (mOnGroupMainClickListener == null) {
            return;
        }
        headerHolder.getBinding().groupMainHeaderEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 calls the enter callback with the group id. Every other type goes to the
                // follow callback, with isApply true only when getIsApply() returns 1.
                int type = mainViewMain.getGroupType(mGroupInfo);
                if (type == 1) {
                    mOnGroupMainClickListener.onEnterClick((TextView) v, mGroupInfo.getId());
                } else {
                    mOnGroupMainClickListener.onFollowClick(mGroupInfo, mGroupInfo.getIsApply() == 1);
                }
            }
        });
        headerHolder.getBinding().groupMainHeaderBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnGroupMainClickListener.onHeaderUpdateClick(mGroupInfo);
            }
        });
        headerHolder.getBinding().groupMainHeaderFive.setOnMemberClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the index of the tapped member avatar along with the group.
                mOnGroupMainClickListener.onFiveClick(mGroupInfo, position);
            }
        });
        headerHolder.getBinding().groupMainHeaderUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the screen width and 0.75 of it as the size, e.g. 1080 and 810.
                SelectPhotoUtils.pickFromGallery(baseActivity,
                        context.getString(R.string.set_group_bg),ScreenUtils.getScreenWidth(),
                        (int) (ScreenUtils.getScreenWidth() * 0.75));
            }
        });
        headerHolder.getBinding().executePendingBindings();
    }

    public interface OnGroupMainClickListener {
        void onEnterClick(TextView textView, int groupId);


        void onHeaderUpdateClick(GroupVo vo);

        void onFiveClick(GroupVo vo, int po);

        void onFollowClick(GroupVo vo, boolean isApply);

    }

    /**
     * Typed holder, so getBinding returns the GroupMainHeaderBinding whose fields are used above.
     */
    static class HeaderHolder extends BaseViewHolder<GroupMainHeaderBinding> {
        HeaderHolder(GroupMainHeaderBinding binding) {
            super(binding);
        }
    }
}
