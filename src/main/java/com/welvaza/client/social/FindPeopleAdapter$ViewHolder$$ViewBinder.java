/*
 * Connects the ten view fields of FindPeopleAdapter.ViewHolder to the ids of a regular person row.
 * bind fills them when the holder's constructor calls ButterKnife.bind, and unbind sets them back
 * to null. Each view is found by id and then cast to the field's declared type, so the layout must
 * contain every id with a matching widget type.
 */
package com.welvaza.client.social;

import android.view.View;

import butterknife.ButterKnife;

import com.welvaza.client.R;

public class FindPeopleAdapter$ViewHolder$$ViewBinder<T extends FindPeopleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. castView converts the view to the target field's
        // type, and the quoted string names the field in the error raised for a missing or
        // mistyped view.
        View view;
        // frameLayout is the avatar image that the adapter later gives a profile click listener.
        view = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
        target.frameLayout = finder.castView(view, R.id.frameLayout, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.hunt_name, "field 'huntName'");
        target.huntName = finder.castView(view, R.id.hunt_name, "field 'huntName'");
        view = finder.findRequiredView(source, R.id.iv_enterType, "field 'ivEnterType'");
        target.ivEnterType = finder.castView(view, R.id.iv_enterType, "field 'ivEnterType'");
        view = finder.findRequiredView(source, R.id.hunt_vip, "field 'huntVip'");
        target.huntVip = finder.castView(view, R.id.hunt_vip, "field 'huntVip'");
        view = finder.findRequiredView(source, R.id.hunt_sex, "field 'huntSex'");
        target.huntSex = finder.castView(view, R.id.hunt_sex, "field 'huntSex'");
        view = finder.findRequiredView(source, R.id.hunt_stay, "field 'huntStay'");
        target.huntStay = finder.castView(view, R.id.hunt_stay, "field 'huntStay'");
        view = finder.findRequiredView(source, R.id.hunt_head_content, "field 'huntHeadContent'");
        target.huntHeadContent = finder.castView(view, R.id.hunt_head_content, "field 'huntHeadContent'");
        view = finder.findRequiredView(source, R.id.hunt_post_content, "field 'huntPostContent'");
        target.huntPostContent = finder.castView(view, R.id.hunt_post_content, "field 'huntPostContent'");
        view = finder.findRequiredView(source, R.id.hunt_address, "field 'huntAddress'");
        target.huntAddress = finder.castView(view, R.id.hunt_address, "field 'huntAddress'");
        view = finder.findRequiredView(source, R.id.hunt_label, "field 'huntLabel'");
        target.huntLabel = finder.castView(view, R.id.hunt_label, "field 'huntLabel'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same ten fields that bind set, so an unbound holder keeps no view references.
        target.frameLayout = null;
        target.huntName = null;
        target.ivEnterType = null;
        target.huntVip = null;
        target.huntSex = null;
        target.huntStay = null;
        target.huntHeadContent = null;
        target.huntPostContent = null;
        target.huntAddress = null;
        target.huntLabel = null;
    }
}
