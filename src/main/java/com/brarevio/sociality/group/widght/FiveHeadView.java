/*
 * Shows up to five member avatars in a relative layout inflated from a fixed layout, and scales
 * the whole view so a requested head size in dp maps onto a 25 dp design. setHeadSize stores both
 * the scale factor and the pixel size used when requesting resized images. setMembers uses that
 * pixel size, so call setHeadSize first if images should be fetched at the new size; initViews
 * calls it once with the default. setMembers then shows one slot per member and hides the rest,
 * and setOnMemberClickListener reports taps by slot index.
 */
package com.brarevio.sociality.group.widght;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.www.utils.DensityUtil;
import cn.lanlarex.www.utils.imageloader.UWImageProcessor;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.sociality.R;
import com.brarevio.sociality.group.models.GroupMember;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class FiveHeadView extends RelativeLayout {

    /**
     * Head size in dp that the inflated layout is drawn for; the scale factor is the requested
     * size divided by this.
     */
    private static final int DEFAULT_SCALE_SIZE = 25;
    /**
     * setMembers loops exactly this many times over mPersonViews, so it must not exceed that
     * list's five entries.
     */
    private static final int MAX_SIZE = 5;
    private UWImageView person1;
    private UWImageView person2;
    private UWImageView person3;
    private UWImageView person4;
    private UWImageView person5;
    private List<UWImageView> mPersonViews;

    private List<UserVo> mMembers;
    private float mScale;
    private int mHeadSize;

    public FiveHeadView(Context context) {
        this(context, null, 0);
    }

    public FiveHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiveHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FiveHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // With a null root the layout root's own layout attributes are not applied; addView below
        // gives it default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_group_5_person, null);
        person1 = (UWImageView) view.findViewById(R.id.group_person_1);
        person2 = (UWImageView) view.findViewById(R.id.group_person_2);
        person3 = (UWImageView) view.findViewById(R.id.group_person_3);
        person4 = (UWImageView) view.findViewById(R.id.group_person_4);
        person5 = (UWImageView) view.findViewById(R.id.group_person_5);

        addView(view);
        // Fixed slot order: index i is both the member index in setMembers and the position passed
        // to click listeners.
        mPersonViews = Arrays.asList(person1, person2, person3, person4, person5);
        setHeadSize(DEFAULT_SCALE_SIZE);
    }

    public void setHeadSize(float size) {
        // Example: size 50 gives mScale 2.0, so the view is drawn twice as large; 25 gives 1.0.
        // Scaling changes only drawing, not the space the view takes in layout.
        mScale = size / DEFAULT_SCALE_SIZE;
        ViewCompat.setScaleX(this, mScale);
        ViewCompat.setScaleY(this, mScale);
        // Pixel edge length used for the square image requests in setMembers.
        mHeadSize = DensityUtil.dip2px(getContext(), size);
    }

    public synchronized void setMembers(List<UserVo> members) {
        mMembers = members;
        // A null list is handled as empty.
        int size = members == null ? 0 : members.size();
        for (int i = 0; i < MAX_SIZE; i++) {
            if (i >= size) {
                // Slot 0 stays INVISIBLE so it keeps its space; the others collapse. Example: two
                // members show slots 0 and 1 and hide 2 to 4; no members leave slot 0 invisible
                // and the rest GONE. Members past the fifth are ignored.
                mPersonViews.get(i).setVisibility(i == 0 ? INVISIBLE : GONE);
            } else {
                mPersonViews.get(i).setVisibility(VISIBLE);
                // The URL is resized to a mHeadSize square, and the same default drawable is
                // passed for both drawable arguments.
                UWImageProcessor.loadImage(getContext(), mPersonViews.get(i),
                        UWImageProcessor.uwReSize(mMembers.get(i).getHeadImageUrl(), mHeadSize, mHeadSize)
                        , R.drawable.user_info_default,
                        R.drawable.user_info_default, mHeadSize);
            }
        }
    }

    /**
     * Builds GroupMember objects with consecutive group ids from 100 and one image URL; the loop
     * bound is drawn afresh from Random on each test.
     */
    private List<GroupMember> buildTest() {
        List<GroupMember> members = new ArrayList<>();
        for (int i = 0; i < new Random().nextInt(5) + 1; i++) {
            GroupMember member = new GroupMember();
            member.setGroupId(100 + i);
            member.setUserImage("http://cdn.example/default/rentstation.jpg");
            members.add(member);
        }
        return members;
    }

    public void setOnMemberClickListener(final AdapterView.OnItemClickListener listener) {
        // A null listener leaves any earlier click listeners in place.
        if (listener == null) return;
        for (int i = 0; i < mPersonViews.size(); i++) {
            final int position = i;
            mPersonViews.get(i).setOnClickListener(
                    new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passes null for the AdapterView and the slot index as both position
                            // and id.
                            listener.onItemClick(null, view, position, position);
                        }
                    }
            );
        }
    }
}
