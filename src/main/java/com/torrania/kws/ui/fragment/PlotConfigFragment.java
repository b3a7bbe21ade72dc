/*
 * Shows a read-only summary of one plot's configuration: field name, hybrid, phenology states,
 * isolation type, populations, corn wind and free-text values. onViewCreated loads the plot and
 * its field by id, takes the configuration model from the arguments, reads all isolation types and
 * phenology states, and then fills the text views, turning stored ids into names through two
 * lookup methods. The lookups only work after those arrays are loaded, so the order of steps in
 * onViewCreated matters.
 */
package com.torrania.kws.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.FieldModel;
import com.torrania.kws.domain.model.IsolationTypeModel;
import com.torrania.kws.domain.model.PhenologyStateModel;
import com.torrania.kws.domain.model.PlotConfigModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.table.FieldTable;
import com.torrania.kws.domain.table.IsolationTypeTable;
import com.torrania.kws.domain.table.PhenologyStateTable;
import com.torrania.kws.domain.table.PlotTable;

public class PlotConfigFragment extends BaseFragment {

    protected long treatmentTypeId;
    protected long plotId;
    protected FieldModel field;
    protected PlotModel plot;
    protected PlotConfigModel plotConfigModel;
    protected IsolationTypeModel[] isolationTypeModels;
    protected PhenologyStateModel[] phenologyStateModels;

    @BindView(R.id.field_name)
    TextView fieldName;
    @BindView(R.id.plot_hybrid)
    TextView plotHybrid;
    @BindView(R.id.female_state)
    TextView femaleState;
    @BindView(R.id.m1_state)
    TextView m1State;
    @BindView(R.id.m2_state)
    TextView m2State;
    @BindView(R.id.m3_state)
    TextView m3State;
    @BindView(R.id.isolation)
    TextView isolationType;
    @BindView(R.id.pfemale_state)
    TextView pfemaleState;
    @BindView(R.id.pm1_state)
    TextView pm1State;
    @BindView(R.id.pm2_state)
    TextView pm2State;
    @BindView(R.id.pm3_state)
    TextView pm3State;
    @BindView(R.id.corn_wind)
    TextView cornWinds;
    @BindView(R.id.fdt_female)
    TextView fdtFemale;
    @BindView(R.id.fdt_male)
    TextView fdtMale;
    @BindView(R.id.plants_ears)
    TextView plantEars;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_plot_config, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();

        // Without arguments nothing is loaded here, so plot, field and plotConfigModel keep
        // whatever values they already hold.
        if (arguments != null) {
            treatmentTypeId = arguments.getLong("treatmentTypeId");
            plotId = arguments.getLong("plotId");
            plot = new PlotTable().getPlot(plotId);
            plotConfigModel = (PlotConfigModel) arguments.getSerializable("plotConfigModel");
            FieldTable fieldTable = new FieldTable();
            // The field is found through the plot's field id, so the plot must be loaded first.
            field = fieldTable.getModelFromId(plot.getFieldId());

        }

        // Both lookup arrays must be filled before the getPhenologyStateName and
        // getIsolationTypeName calls below, which iterate over them.
        IsolationTypeTable isolationTypeTable = new IsolationTypeTable();
        isolationTypeModels = isolationTypeTable.getAll();

        PhenologyStateTable phenologyStateTable = new PhenologyStateTable();
        phenologyStateModels = phenologyStateTable.getAll();

        fieldName.setText(field.getName());
        plotHybrid.setText(plot.getHybrid());
        femaleState.setText(getPhenologyStateName(plotConfigModel.phenoFemaleState));
        m1State.setText(getPhenologyStateName(plotConfigModel.phenoMale1State));
        m2State.setText(getPhenologyStateName(plotConfigModel.phenoMale2State));
        m3State.setText(getPhenologyStateName(plotConfigModel.phenoMale3State));
        isolationType.setText(getIsolationTypeName(plotConfigModel.isolationType));
        pfemaleState.setText(String.valueOf(plotConfigModel.populationFemale));
        pm1State.setText(String.valueOf(plotConfigModel.populationMale1));
        pm2State.setText(String.valueOf(plotConfigModel.populationMale2));
        pm3State.setText(String.valueOf(plotConfigModel.populationMale3));

        // 0 shows the "no" string, 2 shows "-", and any other value shows "yes"; e.g. cornWind 1
        // gives yes.
        cornWinds.setText(plotConfigModel.cornWind != 0 ?
                (2 == plotConfigModel.cornWind ? "-" : getActivity().getString(R.string.yes))
                : getActivity().getString(R.string.no));

        // Null or empty text shows as an empty string, since TextUtils.isEmpty covers both.
        fdtFemale.setText(TextUtils.isEmpty(plotConfigModel.fdtFemale) ? "" : plotConfigModel.fdtFemale);
        fdtMale.setText(TextUtils.isEmpty(plotConfigModel.fdtMale) ? "" : plotConfigModel.fdtMale);

        plantEars.setText(!TextUtils.isEmpty(plotConfigModel.plantEars) ? plotConfigModel.plantEars : "");

        // The base class's onViewCreated runs only after all views are filled.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Linear search of the loaded isolation types by id; returns the first match's name, or an
     * empty string when no id matches.
     */
    protected String getIsolationTypeName(long id) {

        for (IsolationTypeModel item : isolationTypeModels) {
            if (id == item.getId())
                return item.getName();
        }

        return "";
    }

    /**
     * Same search over the phenology states; used for the female and three male states, so each
     * unmatched state id shows as blank.
     */
    protected String getPhenologyStateName(long id) {

        for (PhenologyStateModel item : phenologyStateModels) {
            if (id == item.getId())
                return item.getName();
        }

        return "";
    }
}
