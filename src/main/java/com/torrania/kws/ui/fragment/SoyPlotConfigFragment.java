/*
 * Shows a soy plot's configuration as text in eight views. onViewCreated binds the views and reads
 * the treatment type id, plot id and config model from the fragment arguments. It then loads the
 * plot and that plot's field from the tables, and loads every evolutionary stage and area type so
 * the config's ids can be shown as names. The name lookups scan those arrays, so the arrays must
 * be filled before any text is set. The @State fields are saved and restored through the matching
 * state saver, keyed by field name.
 */
package com.torrania.kws.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torrania.kws.R;
import com.torrania.kws.domain.model.AreaTypeModel;
import com.torrania.kws.domain.model.EvolutionaryStageModel;
import com.torrania.kws.domain.model.FieldModel;
import com.torrania.kws.domain.model.PlotModel;
import com.torrania.kws.domain.model.SoyPlotConfigModel;
import com.torrania.kws.domain.table.AreaTypeTable;
import com.torrania.kws.domain.table.EvolutionaryStageTable;
import com.torrania.kws.domain.table.FieldTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.infrastructure.helper.StringHelper;
import com.evernote.android.state.State;

@SuppressLint("Registered")
public class SoyPlotConfigFragment extends BaseFragment {

    @State
    protected long treatmentTypeId;

    @State
    protected FieldModel field;

    @State
    protected PlotModel plot;

    @State
    protected SoyPlotConfigModel plotConfigModel;

    @State
    protected long plotId;

    @BindView(R.id.evolutionary_stage)
    protected TextView evolutionaryStage;

    @BindView(R.id.sbp)
    protected TextView sbp;

    @BindView(R.id.altitude)
    protected TextView altitude;

    @BindView(R.id.date_init)
    protected TextView dateInit;

    @BindView(R.id.date_end)
    protected TextView dateEnd;

    @BindView(R.id.area)
    protected TextView area;

    @BindView(R.id.area_type)
    protected TextView areaType;

    @BindView(R.id.kind)
    protected TextView kind;

    /**
     * Filled from the tables on each onViewCreated; getEvolutionaryStageName and getAreaTypeName
     * loop over them, so the lookups need them loaded first.
     */
    EvolutionaryStageModel[] evolutionaryStageModels;

    AreaTypeModel[] areaTypeModels;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_soy_plot_config, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            treatmentTypeId = bundle.getLong("treatmentTypeId");
            plotId = bundle.getLong("plotId");
            // The next step calls plot.getFieldId(), so the plot looked up here must exist.
            plot = new PlotTable().getPlot(plotId);
            // The config is taken as passed in, not reread from a table. When there are no
            // arguments it keeps its current value, and every setText below dereferences it, so it
            // must be non-null by then.
            plotConfigModel = (SoyPlotConfigModel) bundle.getSerializable("plotConfigModel");
            field = new FieldTable().getModelFromId(plot.getFieldId());
        }

        EvolutionaryStageTable evolutionaryStageTable = new EvolutionaryStageTable();
        evolutionaryStageModels = evolutionaryStageTable.getAll();

        AreaTypeTable areaTypeTable = new AreaTypeTable();
        areaTypeModels = areaTypeTable.getAll();


        // An id with no matching stage or area type shows as an empty string rather than failing.
        evolutionaryStage.setText(getEvolutionaryStageName(plotConfigModel.evolutionaryStage));
        altitude.setText(StringHelper.toString(plotConfigModel.altitude));
        kind.setText(plotConfigModel.kind);
        area.setText(StringHelper.toString(plotConfigModel.area));
        areaType.setText(getAreaTypeName(plotConfigModel.areaType));
        sbp.setText(StringHelper.toString(plotConfigModel.spaceBetweenPlants));
        dateInit.setText(plotConfigModel.sowingTimeInit);
        dateEnd.setText(plotConfigModel.sowingTimeEnd);
        // The base class hook runs only after every view has its text.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Returns the name of the first stage whose id equals the given id, or "" when none does. For
     * stages with ids 1, 2 and 5, id 5 yields the third name and id 4 yields "". Duplicate ids
     * resolve to the earliest entry.
     */
    String getEvolutionaryStageName(long id) {
        String name = "";
        for (EvolutionaryStageModel model : evolutionaryStageModels) {
            if (model.getId() == id) {
                name = model.getName();
                break;
            }
        }
        return name;
    }

    /**
     * Same linear search over areaTypeModels: the first matching id wins, "" is returned when
     * nothing matches, and the array must already be loaded.
     */
    String getAreaTypeName(long id) {
        String name = "";
        for (AreaTypeModel model : areaTypeModels) {
            if (model.getId() == id) {
                name = model.getName();
                break;
            }
        }
        return name;
    }
}
