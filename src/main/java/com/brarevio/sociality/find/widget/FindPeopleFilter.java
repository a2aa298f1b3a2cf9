/*
 * Drives a drawer panel where the user picks one option in each of four categories plus a sex.
 * Every choice is stored in a shared FilterVo. There is one process-wide instance:
 * setControlDrawer supplies the DrawerLayout, initContentView finds the panel views, and
 * setFilterVo provides the data; the rows are built only once both the content view and the
 * FilterVo are present. Row taps write straight into the FilterVo, open reapplies the stored
 * choices to the rows and checkboxes, the reset button clears them, and the confirm button closes
 * the drawer and calls the IDoFilter callback.
 */
package com.brarevio.sociality.find.widget;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brarevio.sociality.R;
import com.brarevio.sociality.find.beans.FilterItemVo;
import com.brarevio.sociality.find.beans.FilterVo;

import java.util.ArrayList;

/**
 * 找人界面
 */

public class FindPeopleFilter implements View.OnClickListener {
    /**
     * Created on the first getInstance call, with no locking.
     */
    private static FindPeopleFilter findPeopleFilter;
    private DrawerLayout mSlideHolder;
    private FilterVo filterVo;
    private LinearLayout huntFifterLaberContent;

    private FindPeopleLayout workstages;
    private FindPeopleLayout skill;
    private FindPeopleLayout interest;
    private FindPeopleLayout constellation;

    /**
     * The view id of the checked sex CheckBox, or -1 when neither box is checked. It starts at 0,
     * not -1, until check or resetLayout assigns it.
     */
    private int mCheckedId;
    private LinearLayout findPeopleRadioGroup;

    private View mContentView;

    private FindPeopleFilter() {
    }

    public static FindPeopleFilter getInstance() {
        if (findPeopleFilter == null) {
            findPeopleFilter = new FindPeopleFilter();
        }
        return findPeopleFilter;
    }

    public void setControlDrawer(DrawerLayout mSlideHolder) {
        this.mSlideHolder = mSlideHolder;
        // The drawer starts locked closed, so it cannot be swiped open. initDrawerLockMode can
        // unlock it later.
        this.mSlideHolder.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void initContentView(View contentView) {
        this.mContentView = contentView;
        huntFifterLaberContent = (LinearLayout) contentView.findViewById(R.id.hunt_fifter_laber_content);
        findPeopleRadioGroup = (LinearLayout) contentView.findViewById(R.id.find_people_radio_group);
        // initLayout returns early until setFilterVo has also been called, so these two calls may
        // come in either order.
        initLayout();
    }

    public FilterVo getFilterVo() {
        return filterVo;
    }

    public void setFilterVo(FilterVo filterVo) {
        // Selections from the previous FilterVo are copied onto the new one, so swapping in fresh
        // option lists keeps the user's picks. Nothing is copied on the first call or when the new
        // value is null.
        FilterVo restrictFilterVo = this.filterVo;
        this.filterVo = filterVo;

        if (null != restrictFilterVo) {
            if (null != filterVo) {
                this.filterVo.setSelectSex(restrictFilterVo.getSelectSex());
                this.filterVo.setSelectWorkstages(restrictFilterVo.getSelectWorkstages());
                this.filterVo.setSelectSkillTags(restrictFilterVo.getSelectSkillTags());
                this.filterVo.setSelectConstellation(restrictFilterVo.getSelectConstellation());
                this.filterVo.setSelectInterest(restrictFilterVo.getSelectInterest());
            }
        }

        initLayout();
    }

    private void initLayout() {
        if (filterVo == null || mContentView == null) {
            return;
        }
        Context context = mContentView.getContext();
        // Everything is rebuilt on each call. Old rows are removed, and the constellation list is
        // regenerated from resources, replacing whatever list the FilterVo held.
        huntFifterLaberContent.removeAllViews();
        filterVo.setConstellation(initConstellation());

        {
            // Each of the four blocks follows the same pattern. The adapter's change listener
            // writes the new index directly into filterVo, so the data tracks taps before confirm
            // is pressed. The maximum height is measured at the container's current width, which
            // is 0 if the container has not yet been laid out.
            FindPeopleLayout.FindPeopleFilterAadapter aadapter = new FindPeopleLayout.FindPeopleFilterAadapter(context);
            aadapter.setData(filterVo.getWorkstages());
            aadapter.setOnChangeListener(new FindPeopleLayout.FindPeopleFilterAadapter.OnChangeListener() {
                @Override
                public void onChange(int oldSelect, int newSelect) {
                    filterVo.setSelectWorkstages(newSelect);
                }
            });
            workstages = new FindPeopleLayout(context);
            workstages.setTitle(context.getString(R.string.find_people_filter_field));
            workstages.setAdapter(aadapter);
            workstages.setMaxHeight(workstages.getUWFlowLayout().onMeasures(huntFifterLaberContent.getWidth()));
            workstages.toMinHeight();
            huntFifterLaberContent.addView(workstages);
        }

        {
            FindPeopleLayout.FindPeopleFilterAadapter aadapter = new FindPeopleLayout.FindPeopleFilterAadapter(context);
            aadapter.setData(filterVo.getSkillTags());
            aadapter.setOnChangeListener(new FindPeopleLayout.FindPeopleFilterAadapter.OnChangeListener() {
                @Override
                public void onChange(int oldSelect, int newSelect) {
                    filterVo.setSelectSkillTags(newSelect);
                }
            });
            skill = new FindPeopleLayout(context);
            skill.setTitle(context.getString(R.string.find_people_filter_skill));
            skill.setAdapter(aadapter);
            skill.setMaxHeight(skill.getUWFlowLayout().onMeasures(huntFifterLaberContent.getWidth()));
            skill.toMinHeight();
            huntFifterLaberContent.addView(skill);
        }

        {
            FindPeopleLayout.FindPeopleFilterAadapter aadapter = new FindPeopleLayout.FindPeopleFilterAadapter(context);
            aadapter.setData(filterVo.getInterestTags());
            aadapter.setOnChangeListener(new FindPeopleLayout.FindPeopleFilterAadapter.OnChangeListener() {
                @Override
                public void onChange(int oldSelect, int newSelect) {
                    filterVo.setSelectInterest(newSelect);
                }
            });
            interest = new FindPeopleLayout(context);
            interest.setTitle(context.getString(R.string.find_people_filter_interest));
            interest.setAdapter(aadapter);
            interest.setMaxHeight(interest.getUWFlowLayout().onMeasures(huntFifterLaberContent.getWidth()));
            interest.toMinHeight();
            huntFifterLaberContent.addView(interest);
        }

        {
            FindPeopleLayout.FindPeopleFilterAadapter aadapter = new FindPeopleLayout.FindPeopleFilterAadapter(context);
            aadapter.setData(filterVo.getConstellation());
            aadapter.setOnChangeListener(new FindPeopleLayout.FindPeopleFilterAadapter.OnChangeListener() {
                @Override
                public void onChange(int oldSelect, int newSelect) {
                    filterVo.setSelectConstellation(newSelect);
                }
            });
            constellation = new FindPeopleLayout(context);
            constellation.setTitle(context.getString(R.string.find_people_filter_constellation));
            constellation.setAdapter(aadapter);
            constellation.setMaxHeight(constellation.getUWFlowLayout().onMeasures(huntFifterLaberContent.getWidth()));
            constellation.toMinHeight();
            huntFifterLaberContent.addView(constellation);
        }

        // Listeners for reset, confirm and both sex boxes are reattached on every rebuild. onClick
        // tells them apart by view id.
        int[] ids = new int[]{R.id.hunt_reset_look, R.id.hunt_sure_look, R.id.find_people_radio_man, R.id.find_people_radio_woman};
        for (int id : ids) {
            mContentView.findViewById(id).setOnClickListener(this);
        }
    }

    public void close() {
        if (mSlideHolder != null) {
            mSlideHolder.closeDrawers();
        }
    }

    public void open() {
        if (mSlideHolder != null) {
            mSlideHolder.openDrawer(mContentView);
        }
        // resetLayout runs whether or not a drawer is set, so the rows always show the stored
        // selections when opened.
        resetLayout();
    }

    /**
     * Pushes each stored index back into its adapter and the stored sex into the checkboxes. This
     * undoes any visual state left from an earlier open.
     */
    private void resetLayout() {
        if (null != constellation) {
            constellation.getAapter().setSelect(filterVo.getSelectConstellation());
            constellation.getAapter().notifyDataSetChanged();
        }
        if (null != skill) {
            skill.getAapter().setSelect(filterVo.getSelectSkillTags());
            skill.getAapter().notifyDataSetChanged();
        }
        if (null != interest) {
            interest.getAapter().setSelect(filterVo.getSelectInterest());
            interest.getAapter().notifyDataSetChanged();
        }
        if (null != workstages) {
            workstages.getAapter().setSelect(filterVo.getSelectWorkstages());
            workstages.getAapter().notifyDataSetChanged();
        }

        if (null != filterVo) {
            // A -1 sex goes through check so that mCheckedId and both boxes are cleared together.
            // Otherwise the boxes are set directly, which avoids check's toggle behaviour.
            if (filterVo.getSelectSex() == -1) {
                check(-1);
            } else {
                // mCheckedId and the CheckBox states are both set to match the saved sex.
                mCheckedId = filterVo.getSelectSex() == 1 ? R.id.find_people_radio_man : R.id.find_people_radio_woman;
                setCheckedStateForView(R.id.find_people_radio_man, mCheckedId == R.id.find_people_radio_man);
                setCheckedStateForView(R.id.find_people_radio_woman, mCheckedId == R.id.find_people_radio_woman);
            }
        }
    }

    /**
     * Reset-button handler: sets every adapter selection and every filterVo index to -1, then
     * clears the sex. Unlike resetLayout it has no null checks, so initLayout must already have
     * built all four rows.
     */
    private void clearLayout() {
        constellation.getAapter().setSelect(-1);
        FilterVo constellationFilterVo = this.filterVo;
        constellationFilterVo.setSelectConstellation(-1);
        constellation.getAapter().notifyDataSetChanged();

        skill.getAapter().setSelect(-1);
        FilterVo skillFilterVo = this.filterVo;
        skillFilterVo.setSelectSkillTags(-1);
        skill.getAapter().notifyDataSetChanged();

        interest.getAapter().setSelect(-1);
        FilterVo interestFilterVo = this.filterVo;
        interestFilterVo.setSelectInterest(-1);
        interest.getAapter().notifyDataSetChanged();

        workstages.getAapter().setSelect(-1);
        FilterVo workstagesFilterVo = this.filterVo;
        workstagesFilterVo.setSelectWorkstages(-1);
        workstages.getAapter().notifyDataSetChanged();
        FilterVo filterVo = this.filterVo;
        filterVo.setSelectSex(-1);
        check(-1);
    }

    /**
     * Each constellation item gets its array index as its id and its label as filterName.
     * getFilterName returns that label because the tag and stage names stay null.
     */
    private ArrayList<FilterItemVo> initConstellation() {
        String[] array = mContentView.getContext().getResources().getStringArray(R.array.uw_constellation_string);
        ArrayList<FilterItemVo> data = new ArrayList<>();
        for (int i = 0; i < array.length; i++) {
            FilterItemVo vo = new FilterItemVo();
            vo.setId(i);
            vo.setFilterName(array[i]);
            data.add(vo);
        }
        return data;
    }

    /**
     * Closes and empties the drawer, then drops its reference. The instance still keeps its
     * content view, rows and FilterVo.
     */
    public void onDestroy() {
        if (mSlideHolder != null) {
            mSlideHolder.closeDrawers();
            mSlideHolder.removeAllViews();
            mSlideHolder.destroyDrawingCache();
            mSlideHolder = null;
        }
    }

    public boolean isOpen() {
        // Only a drawer at the right edge counts as open.
        return mSlideHolder != null && mSlideHolder.isDrawerOpen(Gravity.RIGHT);
    }

    public void initDrawerLockMode(boolean disableDrawer) {
        if (mSlideHolder == null) {
            return;
        }
        if (disableDrawer) {
            mSlideHolder.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mSlideHolder.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    private IDoFilter doFilter;

    public void setInterface(IDoFilter doFilter) {
        this.doFilter = doFilter;
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.hunt_reset_look) {
            clearLayout();
        } else if (i == R.id.hunt_sure_look) {
            // The drawer closes before doFilter runs, and the FilterVo already holds every
            // selection because rows and check update it as the user taps.
            close();
            if (doFilter != null) {
                doFilter.doFilter();
            }
        } else {
            if (i == R.id.find_people_radio_woman || i == R.id.find_people_radio_man) {
                check(v.getId());
            }
        }
    }

    /**
     * Acts as a toggle. Passing the already-checked id unchecks it, because id becomes -1. Passing
     * another id unchecks the old box and checks the new one. Example: with man checked,
     * check(man) leaves both unchecked with selectSex -1, while check(woman) unchecks man, checks
     * woman and sets selectSex 2.
     */
    public void check(int id) {
        if (id != mCheckedId) {
            if (mCheckedId != -1) {
                setCheckedStateForView(mCheckedId, false);
            }
        } else {
            id = -1;
        }

        if (id != -1) {
            setCheckedStateForView(id, true);
        }

        mCheckedId = id;
        // Clearing to -1 also resets selectSex in filterVo.
        if (mCheckedId != -1) {
            // 1 = man, 2 = woman
            filterVo.setSelectSex(mCheckedId == R.id.find_people_radio_woman ? 2 : 1);
        } else {
            filterVo.setSelectSex(-1);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // The box is looked up inside the sex group container, and an id not found there is
        // ignored.
        CheckBox checkedView = (CheckBox) findPeopleRadioGroup.findViewById(viewId);
        if (checkedView != null) {
            checkedView.setChecked(checked);
        }
    }

    /**
     * Set through setInterface and called once each time the confirm button is pressed.
     */
    public interface IDoFilter {
        void doFilter();
    }
}
