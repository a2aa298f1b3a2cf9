/*
 * Fills rows of a followed-users list inside a LoadListFragment. getItemViewHolder inflates
 * follow_list_item into a FollowHolder. onBindItemViewHolder takes the UserVo at that position
 * from the base adapter through getItem and writes it into the holder's name, badges, duty line
 * and avatar.
 */
package com.welvaza.client.social;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.base.LoadListFragment;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.recyclerview.BaseHolder;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.loginpersonal.ui.login.utils.TextUtil;
import com.welvaza.client.R;
import com.welvaza.client.widget.EmojiTextView;

public class FollowListAdapter extends LoadListFragment.BaseListAdapter<UserVo> {

    @Override
    public BaseHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach set to false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.follow_list_item, parent, false);
        return new FollowHolder(root);
    }

    @Override
    public void onBindItemViewHolder(BaseHolder holder, int position) {
        FollowHolder followHolder = (FollowHolder) holder;

        UserVo itemData = getItem(position);
        // A null item leaves the row's views exactly as they were.
        if (itemData != null) {
            String name = TextUtil.getUserName(itemData);
            SpannableString text = new SpannableString(name);
            followHolder.follow_name.setText(text);
            // The VIP badge shows for members, and the enter-type badge only for enter type 3.
            followHolder.follow_vip.setVisibility(itemData.isMember() ? View.VISIBLE : View.GONE);
            followHolder.follow_enterType.setVisibility(itemData.getEnterType() == 3 ? View.VISIBLE : View.GONE);

            // The duty line shows the first corp duty only when the list has one and its text is
            // not empty. Every other case hides the line, so a recycled row does not keep an
            // earlier duty.
            if (itemData.getCorpDuties() != null && !itemData.getCorpDuties().isEmpty()) {
                String content = itemData.getCorpDuties().get(0);
                if (!TextUtils.isEmpty(content)) {
                    followHolder.follow_content.setVisibility(View.VISIBLE);
                    followHolder.follow_content.setText(content);
                } else {
                    followHolder.follow_content.setVisibility(View.GONE);
                }
            } else {
                followHolder.follow_content.setVisibility(View.GONE);
            }

            // An empty head URL skips loading and shows the default avatar. The image is sized to
            // 50dp in pixels.
            if (!TextUtils.isEmpty(itemData.getHeadImageUrl())) {
                String headUrl = UWImageProcessor.uwReSize(itemData.getHeadImageUrl(), UWImageProcessor.MID_SIZE,
                        UWImageProcessor.MID_SIZE);
                UWImageProcessor.loadImage(followHolder.itemView.getContext(), followHolder.follow_header_image, headUrl,
                        R.drawable.user_info_default, R.drawable.user_info_default,
                        DensityUtil.dip2px(followHolder.itemView.getContext(), 50));
            } else {
                followHolder.follow_header_image.setImageResource(R.drawable.user_info_default);
            }
        }
    }

    /**
     * Looks up its five views by id once, in the constructor, so each bind only sets values. The
     * casts assume that the layout's widgets have these types.
     */
    public class FollowHolder extends BaseHolder {

        private EmojiTextView follow_name;
        private ImageView follow_vip, follow_enterType;
        private TextView follow_content;
        private UWImageView follow_header_image;

        public FollowHolder(View itemView) {
            super(itemView);
            follow_name = (EmojiTextView) itemView.findViewById(R.id.follow_name);
            follow_vip = (ImageView) itemView.findViewById(R.id.follow_vip);
            follow_enterType = (ImageView) itemView.findViewById(R.id.follow_enterType);
            follow_content = (TextView) itemView.findViewById(R.id.follow_content);
            follow_header_image = (UWImageView) itemView.findViewById(R.id.follow_header_image);
        }
    }
}
