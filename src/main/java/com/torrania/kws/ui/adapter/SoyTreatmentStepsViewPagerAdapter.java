/*
 * Three-page pager for one soy treatment: page 0 shows the current treatment step, page 1 the plot
 * configuration and page 2 the image gallery for the treatment UUID. The values given to the
 * constructor reach the fragments only as Bundle arguments, built when FragmentPagerAdapter first
 * asks getItem for a page. setPrimaryItem has the WrapContentViewPager measure each newly shown
 * page, so the pager's height follows the visible page.
 */
package com.torrania.kws.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.model.TreatmentHistoryModel;
import com.torrania.kws.domain.model.TreatmentStepModel;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.ui.fragment.GalleryFragment;
import com.torrania.kws.ui.fragment.SoyPlotConfigFragment;
import com.torrania.kws.ui.fragment.TreatmentSoyStepViewFragment;
import com.torrania.kws.ui.widget.WrapContentViewPager;

public class SoyTreatmentStepsViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * The page whose height was last measured; -1 until the first page that has a view becomes
     * primary.
     */
    protected int currentPosition = -1;
    protected long treatmentTypeId;
    protected long plotId;
    /**
     * Also gates the whole pager: when stages is null, getCount returns 0 and no page is shown.
     */
    protected TreatmentHistoryModel stages;
    /**
     * Used as the step number both in page 0's "curStep" argument and, cast to int, in the title
     * lookup.
     */
    protected long treatmentStepId;
    protected Context context;
    protected SoyPlotConfigModel plotConfigModel;
    protected String treatmentUUID;

    public SoyTreatmentStepsViewPagerAdapter(Context context, FragmentManager fm,long treatmentTypeId, long plotId, TreatmentHistoryModel stages, long treatmentStepId, SoyPlotConfigModel plotConfigModel, String treatmentUUID) {
        super(fm);
        this.context = context;
        this.treatmentTypeId = treatmentTypeId;
        this.plotId = plotId;
        this.stages = stages;
        this.treatmentStepId = treatmentStepId;
        this.plotConfigModel = plotConfigModel;
        this.treatmentUUID = treatmentUUID;
    }

    @Override
    public Fragment getItem(int position) {
        if(position==0)
        {
            TreatmentSoyStepViewFragment treatmentStepViewFragment = new TreatmentSoyStepViewFragment();
            Bundle bundle=new Bundle();
            bundle.putLong("treatmentTypeId", treatmentTypeId);
            bundle.putLong("plotId", plotId);
            bundle.putSerializable("stages", stages);
            bundle.putLong("curStep", treatmentStepId);
            treatmentStepViewFragment.setArguments(bundle);
            return treatmentStepViewFragment;
        }else if(position==1)
        {
            SoyPlotConfigFragment soyPlotConfigFragment = new SoyPlotConfigFragment();
            Bundle bundle=new Bundle();
            bundle.putLong("treatmentTypeId", treatmentTypeId);
            bundle.putLong("plotId", plotId);
            bundle.putSerializable("plotConfigModel", plotConfigModel);
            soyPlotConfigFragment.setArguments(bundle);
            return soyPlotConfigFragment;
        }else{
            // Every position other than 0 and 1 lands here; with getCount at 3, that is only
            // position 2.
            return GalleryFragment.newInstance(treatmentUUID);
        }
    }

    @Override
    public int getCount() {
        return this.stages != null?3:0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(position==0)
        {
            TreatmentStepTable treatmentStepTable = new TreatmentStepTable();
            // The title is read from the step table on every call, so the step must exist for this
            // treatment type and number.
            TreatmentStepModel stepModel = treatmentStepTable.getStep(treatmentTypeId, (int) treatmentStepId);
            return stepModel.getName();
        }else if(position==1)
        {
            return context.getString(R.string.plot_data);
        }else{
            return context.getString(R.string.images);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Re-measures only when the primary page changes, because setPrimaryItem is called again
        // for the same page.
        if (position != currentPosition) {
            Fragment fragment = (Fragment) object;
            // The container must be a WrapContentViewPager, or this cast throws.
            WrapContentViewPager pager = (WrapContentViewPager) container;
            // If the page's view is not created yet, currentPosition stays unchanged, so the next
            // call for the same position tries again.
            if (fragment != null && fragment.getView() != null) {
                currentPosition = position;
                pager.measureCurrentView(fragment.getView());
            }
        }
    }
}
