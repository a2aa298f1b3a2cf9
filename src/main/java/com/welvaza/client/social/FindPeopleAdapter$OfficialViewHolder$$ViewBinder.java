/*
 * Binds the five view fields of FindPeopleAdapter.OfficialViewHolder to views in an inflated
 * official row, and unbind clears them again. ButterKnife.bind in the holder's constructor finds
 * this binder by the Holder$$ViewBinder class name, so the fields are set before the adapter uses
 * them.
 */
package com.welvaza.client.social;

import android.view.View;

import butterknife.ButterKnife;

import com.welvaza.client.R;

public class FindPeopleAdapter$OfficialViewHolder$$ViewBinder<T extends FindPeopleAdapter.OfficialViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each id is looked up with findRequiredView, which fails with the quoted field name in
        // its message when the layout lacks that id. Because of this, none of these fields is left
        // null once bind returns.
        View view;
        view = finder.findRequiredView(source, R.id.headerView, "field 'mHeaderView'");
        target.mHeaderView = finder.castView(view, R.id.headerView, "field 'mHeaderView'");
        view = finder.findRequiredView(source, R.id.find_people_name, "field 'mFindPeopleName'");
        target.mFindPeopleName = finder.castView(view, R.id.find_people_name, "field 'mFindPeopleName'");
        view = finder.findRequiredView(source, R.id.find_people_official_image, "field 'mFindPeopleOfficialImage'");
        target.mFindPeopleOfficialImage = finder.castView(view, R.id.find_people_official_image, "field 'mFindPeopleOfficialImage'");
        view = finder.findRequiredView(source, R.id.find_people_name_layout, "field 'mFindPeopleNameLayout'");
        target.mFindPeopleNameLayout = finder.castView(view, R.id.find_people_name_layout, "field 'mFindPeopleNameLayout'");
        view = finder.findRequiredView(source, R.id.find_people_summary, "field 'mFindPeopleSummary'");
        target.mFindPeopleSummary = finder.castView(view, R.id.find_people_summary, "field 'mFindPeopleSummary'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field drops the holder's references to the row's views after it is
        // unbound.
        target.mHeaderView = null;
        target.mFindPeopleName = null;
        target.mFindPeopleOfficialImage = null;
        target.mFindPeopleNameLayout = null;
        target.mFindPeopleSummary = null;
    }
}
