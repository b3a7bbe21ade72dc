/*
 * Steps are numbered from 1 in the database, while pager positions start at 0. Fragments are
 * created lazily in getItem and remembered by position. instantiateItem overwrites that slot with
 * the fragment the FragmentManager actually attaches, so getTreatmentStepFragment returns the live
 * one. Titles join the step name from TreatmentStepTable with an optional suffix set through
 * setTreatmentStepTitle. setPrimaryItem re-measures the WrapContentViewPager whenever the shown
 * page changes.
 */
package com.torrania.kws.ui.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.ui.fragment.TreatmentStepFragment;
import com.torrania.kws.ui.widget.WrapContentViewPager;

/**
 * Pager with one TreatmentStepFragment per step; fragments and title suffixes are cached by
 * position.
 */
public class TreatmentStepsPagerAdapter extends FragmentPagerAdapter {

    protected int currentPosition = -1;
    protected long treatmentTypeId;
    protected int stepCount;
    protected TreatmentStepFragment[] treatmentStepFragments;
    protected String[] treatmentStepTitle;

    public TreatmentStepsPagerAdapter(FragmentManager fm, long treatmentTypeId, int stepCount) {
        super(fm);
        this.treatmentTypeId = treatmentTypeId;
        this.stepCount=stepCount;
        // Both arrays have length stepCount, so positions run from 0 to stepCount - 1.
        treatmentStepFragments = new TreatmentStepFragment[stepCount];
        treatmentStepTitle = new String[stepCount];
    }

    @Override
    public Fragment getItem(int position) {
        // Returning the cached instance means getItem never builds a second fragment for a
        // position; positions outside 0 to stepCount - 1 throw.
        if(treatmentStepFragments[position]!=null)
        {
            return treatmentStepFragments[position];
        }else {
            TreatmentStepFragment treatmentStepFragment = new TreatmentStepFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("treatmentTypeId", treatmentTypeId);
            // Steps are 1-based: position 0 loads step 1.
            bundle.putInt("curStep", position + 1);
            treatmentStepFragment.setArguments(bundle);
            treatmentStepFragments[position] = treatmentStepFragment;
            // The suffix starts empty unless setTreatmentStepTitle set one first.
            if (treatmentStepTitle[position] == null) treatmentStepTitle[position]="";
            return treatmentStepFragment;
        }
    }

    /**
     * Caches the fragment the pager shows, also one it restored without calling getItem.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        treatmentStepFragments[position] = (TreatmentStepFragment) super.instantiateItem(container, position);
        return treatmentStepFragments[position];
    }

    public TreatmentStepFragment getTreatmentStepFragment(int position)
    {
        // Goes through getItem, so asking for a page the pager has not created yet builds and
        // caches a fragment that is not attached.
        return (TreatmentStepFragment) getItem(position);
    }



    @Override
    public int getCount() {
        return  this.stepCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        TreatmentStepTable treatmentStepTable = new TreatmentStepTable();
        // Uses the same 1-based mapping; for example, position 2 with suffix " (done)" gives step
        // 3's name followed by " (done)".
        TreatmentStepModel stepModel = treatmentStepTable.getStep(treatmentTypeId, position + 1);
        return stepModel.getName()+(treatmentStepTitle[position]!=null?treatmentStepTitle[position]:"");
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (position != currentPosition) {
            Fragment fragment = (Fragment) object;
            WrapContentViewPager pager = (WrapContentViewPager) container;
            if (fragment != null && fragment.getView() != null) {
                currentPosition = position;
                pager.measureCurrentView(fragment.getView());
            }
        }
    }

    /**
     * Changes only the cached text; the tab strip shows it the next time it reads getPageTitle,
     * which this method does not trigger.
     */
    public void setTreatmentStepTitle(int position, String treatmentStepTitle) {
        this.treatmentStepTitle[position] = treatmentStepTitle;
    }
}
