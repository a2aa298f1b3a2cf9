/*
 * Feeds a flow layout with the user tags plus one trailing add cell, using three view kinds.
 * getItemViewType sorts positions into selectable tags (0), custom tags (1) and the add cell (2),
 * and getView hands each one to a builder for its kind. A builder reuses the passed view only when
 * its tag holds the matching holder. Taps on selectable tags and on the add cell go to the
 * inherited onItemClickListener. Taps on custom tags go to the IUserTagCustom callback.
 */
package com.brarevio.loginpersonal.ui.login.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.lanlarex.businessbase.user.beans.UserTag;

import com.brarevio.loginpersonal.R;
import cn.lanlarex.flowlayout.UWFlowLayout;

import java.util.ArrayList;

public class UserInfoCustomAdapter extends UWFlowLayout.FlowAdapter {

    public ArrayList<UserTag> userTags = new ArrayList<>();
    /**
     * Holds the chosen tags. Membership is tested with indexOf, so it depends on how UserTag
     * defines equals.
     */
    public ArrayList<UserTag> selectArray = new ArrayList<>();
    public ArrayList<UserTag> customUserTags = new ArrayList<>();
    private Context mContext;
    private LayoutInflater mInflater;

    public IUserTagCustom iUserTagCustom;

    public IUserTagCustom getiUserTagCustom() {
        return iUserTagCustom;
    }

    public void setiUserTagCustom(IUserTagCustom iUserTagCustom) {
        this.iUserTagCustom = iUserTagCustom;
    }

    public UserInfoCustomAdapter(Context mContext, ArrayList<UserTag> uTags) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
        // Keeps the caller's list itself, not a copy.
        userTags = uTags;
    }

    @Override
    public int getCount() {
        // Adds one slot for the add cell. With three tags the count is 4, and position 3 is the
        // add cell.
        return userTags.size() + 1;
    }

    @Override
    public UserTag getItem(int i) {
        return userTags.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the end of userTags is the add cell (2). Inside that range,
        // checkType maps the tag's own type.
        return userTags.size() <= position ? 2 : checkType(position);
    }

    private int checkType(int position) {
        int type = 0;
        // Tag types 1 and 2 become view type 0, a selectable tag. Every other tag type, for
        // example 0 or 3, becomes view type 1, a custom tag.
        if (userTags.get(position).getType() == 2 || userTags.get(position).getType() == 1) {
            type = 0;
        } else {
            type = 1;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // This must cover the three values that getItemViewType returns.
        return 3;
    }

    @Override
    public int getTypeByItemView(View view) {
        if (view == null || view.getTag() == null) {
            // -123 marks a view that carries none of the three holders, so it matches no view
            // type.
            return -123;
        } else if (view.getTag() instanceof UserInfoTagHolder) {
            return 0;
        } else if (view.getTag() instanceof UserInfoCustomItem) {
            return 1;
        } else if (view.getTag() instanceof UserInfoCustomAdd) {
            return 2;
        } else {
            return -123;
        }
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            view = initUserInfoTag(view, position);
        } else if (getItemViewType(position) == 1) {
            view = initUserInfoCustom(view, position);
        } else if (getItemViewType(position) == 2) {
            view = initUserInfoCustomAdd(view, position);
        }
        return view;
    }

    private View initUserInfoTag(View view, final int position) {
        final UserInfoTagHolder tag;
        // A recycled view is reused only if it was built for this same kind. Otherwise a new view
        // is inflated and its holder is stored as the view's tag, which getTypeByItemView reads
        // later.
        if (view == null || !(view.getTag() instanceof UserInfoTagHolder)) {
            view = mInflater.inflate(R.layout.user_info_item, null);
            tag = new UserInfoTagHolder(view);
            view.setTag(tag);
        } else {
            tag = (UserInfoTagHolder) view.getTag();
        }
        if (selectArray.indexOf(userTags.get(position)) >= 0) {
            tag.mUwRootLayout.setSelected(true);
        } else {
            tag.mUwRootLayout.setSelected(false);
        }
        tag.mTitle.setText(userTags.get(position).getTagName());
        // A new listener is set on every bind, so a reused view reports the position it shows now,
        // not the one it was first built for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onItemClickListener.onItemClick(position, view1);
            }
        });
        return view;
    }

    @NonNull
    private View initUserInfoCustomAdd(View view, final int position) {
        if (view == null || !(view.getTag() instanceof UserInfoCustomAdd)) {
            view = mInflater.inflate(R.layout.user_info_custom_add, null);
            UserInfoCustomAdd user = new UserInfoCustomAdd(view);
            view.setTag(user);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                onItemClickListener.onItemClick(position, view1);
            }
        });
        return view;
    }

    @NonNull
    private View initUserInfoCustom(View view, final int position) {
        final UserInfoCustomItem tag;
        if (view == null || !(view.getTag() instanceof UserInfoCustomItem)) {
            view = mInflater.inflate(R.layout.user_info_custom_item, null);
            tag = new UserInfoCustomItem(view);
            view.setTag(tag);
        } else {
            tag = (UserInfoCustomItem) view.getTag();
        }
        // Custom tags are always drawn selected, whatever selectArray holds.
        tag.mUwRootLayout.setSelected(true);
        tag.mUserInfoCustomTitle.setText(userTags.get(position).getTagName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Reports the position in userTags. The adapter itself changes nothing here.
                iUserTagCustom.isDelete(position);
            }
        });
        return view;
    }

    /**
     * Callback for taps on custom tags. It receives the tapped tag's position.
     */
    public interface IUserTagCustom {
        void isDelete(int position);
    }


    static class UserInfoCustomItem {
        View mUwRootLayout;
        TextView mUserInfoCustomTitle;

        UserInfoCustomItem(View view) {
            mUwRootLayout = view.findViewById(R.id.uw_root_layout);
            mUserInfoCustomTitle = view.findViewById(R.id.user_info_custom_title);
        }
    }

    static class UserInfoCustomAdd {
        TextView mUserInfoCustomAddText;

        UserInfoCustomAdd(View view) {
            mUserInfoCustomAddText = view.findViewById(R.id.user_info_custom_add_text);
        }
    }

    static class UserInfoTagHolder {
        public View mUwRootLayout;
        public TextView mTitle;

        UserInfoTagHolder(View view) {
            mUwRootLayout = view.findViewById(R.id.uw_root_layout);
            mTitle = view.findViewById(R.id.title);
        }
    }

}
