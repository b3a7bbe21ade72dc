/*
 * Supplies the pages of a treatment's step pager: one page per step of the first stage in the
 * history, then a plot configuration page, then an image gallery. getItem, getCount and
 * getPageTitle each pick the page kind by comparing the position with
 * stages.getStage(0).getCount(), so a new page kind must be added to all three together. When the
 * shown page changes, the adapter asks the WrapContentViewPager container to remeasure itself
 * against that page's view.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.ui.fragment.GalleryFragment;
import com.torrania.kws.ui.fragment.PlotConfigFragment;
import com.torrania.kws.ui.fragment.TreatmentStepViewFragment;
import com.torrania.kws.ui.widget.WrapContentViewPager;

public class TreatmentStepsViewPagerAdapter extends FragmentPagerAdapter {

    protected Context context;
    protected long treatmentTypeId;
    protected long plotId;
    protected TreatmentHistoryModel stages;
    protected PlotConfigModel plotConfigModel;
    protected String treatmentUUID;
    /**
     * Position of the last page the pager was remeasured for; -1 means none yet, so the first page
     * that has a view always triggers a measure.
     */
    protected int currentPosition = -1;

    public TreatmentStepsViewPagerAdapter(Context context, FragmentManager fm, long treatmentTypeId, long plotId, TreatmentHistoryModel stages, PlotConfigModel plotConfigModel, String treatmentUUID) {
        super(fm);
        this.context = context;
        this.treatmentTypeId = treatmentTypeId;
        this.plotId = plotId;
        this.stages = stages;
        this.plotConfigModel = plotConfigModel;
        this.treatmentUUID = treatmentUUID;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions below the step count map to 1-based step numbers: with 3 steps, positions 0 to
        // 2 get curStep 1 to 3.
        if (position < stages.getStage(0).getCount()) {

            TreatmentStepViewFragment treatmentStepViewFragment = new TreatmentStepViewFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("treatmentTypeId", treatmentTypeId);
            bundle.putLong("plotId", plotId);
            bundle.putSerializable("stages", stages);
            bundle.putInt("curStep", position + 1);
            treatmentStepViewFragment.setArguments(bundle);

            return treatmentStepViewFragment;

        } else if (position == stages.getStage(0).getCount()) {

            // The position right after the last step, e.g. 3 when there are 3 steps, shows the
            // plot configuration; every later position shows the gallery.
            PlotConfigFragment plotConfigFragment = new PlotConfigFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("treatmentTypeId", treatmentTypeId);
            bundle.putLong("plotId", plotId);
            bundle.putSerializable("plotConfigModel", plotConfigModel);
            plotConfigFragment.setArguments(bundle);

            return plotConfigFragment;
        } else {
            return GalleryFragment.newInstance(treatmentUUID);
        }

    }

    @Override
    public int getCount() {
        // Two pages follow the steps, so 3 steps give 5 pages; with no history or no first stage
        // the pager has no pages.
        return stages != null && stages.getStage(0) != null ? stages.getStage(0).getCount() + 2 : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (position < stages.getStage(0).getCount()) {
            TreatmentStepTable treatmentStepTable = new TreatmentStepTable();
            // Step titles come from the step table by treatment type and the same 1-based step
            // number that getItem passes as curStep.
            TreatmentStepModel step = treatmentStepTable.getStep(treatmentTypeId, position + 1);

            return step.getName();
        } else if (position == stages.getStage(0).getCount()) {
            return context.getString(R.string.plot_data);
        } else {
            return context.getString(R.string.images);
        }
    }

    @Override
    public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
        super.setPrimaryItem(container, position, object);

        // The container must be a WrapContentViewPager. currentPosition only advances once the
        // fragment has a view, so a page whose view is not created yet gets measured on a later
        // call instead of being skipped.
        if (position != currentPosition) {
            Fragment fragment = (Fragment) object;
            WrapContentViewPager pager = (WrapContentViewPager) container;
            if (fragment != null && fragment.getView() != null) {
                currentPosition = position;
                pager.measureCurrentView(fragment.getView());
            }
        }
    }
}
