/*
 * Data-binding adapters for group screens, each static and picked by the attribute names in its
 * annotation. They forward head size and member lists to FiveHeadView and set the text, colour,
 * enabled, selected and visibility state of apply or follow controls from a GroupVo. They also
 * choose pluralized member or fan counts and load images with default drawables. Most branch on
 * numeric group type, manager, apply and visibility codes, some read through the view model's
 * getGroupType and some straight from the GroupVo.
 */
package com.brarevio.sociality.viewMode;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.models.GroupVo;
import com.brarevio.sociality.group.widght.FiveHeadView;

import java.util.List;
import java.util.Random;

public class GroupBindingAdapter {

    @BindingAdapter("setHeadSize")
    public static void setHeadSize(FiveHeadView mFiveHeadView, float size) {
        mFiveHeadView.setHeadSize(size);
    }

    @BindingAdapter({"isApply", "viewModel"})
    public static void groupApply(TextView view, GroupVo vo, GroupMainViewModel viewModel) {
        // The view is left untouched until both bound values are non-null.
        if (vo == null || null == viewModel) return;
        // Manager codes 1 and 2 both count as manager.
        boolean isManager = vo.getIsManager() == 1 || vo.getIsManager() == 2;
        if (viewModel.getGroupType(vo) == 1) {
            // The control is hidden for managers or when the group's own type is 1; text and
            // colour are set only for non-managers.
            view.setVisibility(isManager || vo.getGroupType() == 1 ? View.GONE : View.VISIBLE);
            if (!isManager) {
                view.setText(vo.getIsApply() == 1 ? R.string.group_list_apply : R.string.group_list_enter);
                // Apply state 1 disables the control and uses black text; any other value enables
                // it with white text.
                view.setEnabled(vo.getIsApply() != 1);
                view.setTextColor(view.getContext().getResources().getColor(vo.getIsApply() == 1 ? R.color.base_text_color_black : android.R.color.white));
            }
        } else if (viewModel.getGroupType(vo) == 2) {
            // Type 2 is always visible, and its selected state follows apply state 1. For any
            // other type the view keeps its previous state.
            view.setVisibility(View.VISIBLE);
            view.setTextColor(view.getContext().getResources().getColor(R.color.base_text_color_black));
            view.setText(vo.getIsApply() != 1 ? R.string.group_header_follow_text3 : R.string.group_header_follow_text2);
            view.setSelected(vo.getIsApply() == 1);
        }
    }

    @BindingAdapter({"groupMember", "groupMemberModel"})
    public static void groupMember(TextView view, GroupVo vo, GroupMainViewModel viewModel) {
        if (vo == null || viewModel == null) return;
        if (viewModel.getGroupType(vo) == 2) {
            // The count is passed twice: once to choose the plural form and once as the format
            // argument.
            view.setText(view.getContext().getResources().getQuantityString(R.plurals.group_list_fans_num, vo.getMemberCount(), vo.getMemberCount()));
        } else {
            view.setText(view.getContext().getResources().getQuantityString(R.plurals.group_list_member_num, vo.getMemberCount(), vo.getMemberCount()));
        }
    }

    /**
     * Six backgrounds, indexed by nextInt(6) in loadGroupListItemImage.
     */
    static int[] bgs = new int[]{
            R.drawable.groupbg0,
            R.drawable.groupbg1,
            R.drawable.groupbg2,
            R.drawable.groupbg3,
            R.drawable.groupbg4,
            R.drawable.groupbg5};

    @BindingAdapter("roundImageUrl")
    public static void loadRoundImage(UWImageView view, String imageUrl) {
        UWImageProcessor.loadImage(view.getContext(), view, imageUrl, R.drawable.head_photo_default,
                R.drawable.head_photo_default);
    }

    @BindingAdapter("groupListItemImage")
    public static void loadGroupListItemImage(UWImageView view, String imageUrl) {
        int cornerRadiusPixels = DensityUtil.dip2px(view.getContext(), 5);
        // The second drawable argument is picked at random from bgs on each bind, so it can differ
        // between binds of the same item. Five dp in pixels goes to two radius arguments and 0 to
        // the other two.
        UWImageProcessor.loadImage(view.getContext(), view, UWImageProcessor.uwReSize(imageUrl, UWImageProcessor.MID_SIZE, UWImageProcessor.MID_SIZE)
                , R.drawable.uw_default_image_bg,
                bgs[new Random().nextInt(6)],
                (float) cornerRadiusPixels,
                (float) cornerRadiusPixels, 0f, 0f);
    }

    @BindingAdapter("setMembers")
    public static void setMembers(FiveHeadView head, List<UserVo> members) {
        head.setMembers(members);
    }

    @BindingAdapter("groupListStatus")
    public static void setGroupListStatus(View view, GroupVo vo) {
        // Type 1 hides the view; type 2 shows it for visibility codes 1 and 3. Any other
        // combination leaves the view as it was.
        if (vo.getGroupType() == 1) {
            view.setVisibility(View.GONE);
        } else if (vo.getGroupType() == 2 && vo.getIsVisible() == 1) {
            // Flag 1 takes precedence over the apply state.
            boolean entered = vo.getFlag() == 1;
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(entered ? R.drawable.group_list_status_entered
                    : (vo.getIsApply() == 1 ? R.drawable.group_list_status_applying : R.drawable.group_list_status_enter));
        } else if (vo.getGroupType() == 2 && vo.getIsVisible() == 3) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(vo.getIsApply() == 1 ? R.drawable.group_list_status_followed : R.drawable.group_list_status_follow);
        }
    }

    /**
     * Binds the attribute but changes nothing on the view.
     */
    @BindingAdapter("groupListType")
    public static void setGroupListType(ImageView view, GroupVo vo) {

    }
}
