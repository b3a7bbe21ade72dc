/*
 * Content provider that builds the app's database schema when the provider is initialized. It
 * registers every table in a TableCollection, hands it to DatabaseService, and then runs the base
 * provider's init. After that it marks the provider initialized, broadcasts that fact, and creates
 * the shared evaluation-type and treatment-step services on the App instance. The static
 * initialized flag and the broadcast action let other components learn when the database is ready.
 */
package com.torrania.kws.infrastructure.provider;

import android.content.Intent;
import android.os.Handler;

import com.torrania.kws.App;
import com.torrania.kws.domain.table.AreaTypeTable;
import com.torrania.kws.domain.table.EvaluationTypeTable;
import com.torrania.kws.domain.table.EvolutionaryStageTable;
import com.torrania.kws.domain.table.FieldTable;
import com.torrania.kws.domain.table.FileTable;
import com.torrania.kws.domain.table.IsolationTypeTable;
import com.torrania.kws.domain.table.PhenologyStateTable;
import com.torrania.kws.domain.table.PlagueTypeTable;
import com.torrania.kws.domain.table.PlotTable;
import com.torrania.kws.domain.table.TreatmentFieldTable;
import com.torrania.kws.domain.table.TreatmentFieldTempTable;
import com.torrania.kws.domain.table.TreatmentFileTable;
import com.torrania.kws.domain.table.TreatmentStepTable;
import com.torrania.kws.domain.table.TreatmentTable;
import com.torrania.kws.domain.table.TreatmentTempTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldEvaluationTable;
import com.torrania.kws.domain.table.TreatmentTypeFieldTable;
import com.torrania.kws.domain.table.TreatmentTypeTable;
import com.torrania.kws.domain.table.UserTable;
import com.torrania.kws.domain.table.ZoneTable;
import com.torrania.kws.infrastructure.service.EvaluationTypeService;
import com.torrania.kws.infrastructure.service.TreatmentStepService;
import com.torrania.restafari.database.DatabaseService;
import com.torrania.restafari.database.TableCollection;

public class DatabaseProvider extends com.torrania.restafari.database.DatabaseProvider {
    /**
     * Action of the broadcast sent once init has finished. Receivers can wait for it instead of
     * polling isInitialized.
     */
    public static final String DATABASE_PROVIDER_INITIALIZED = "com.torrania.restafari.database.DatabaseProvider.INITIALIZED";

    /**
     * Static, so it is shared across the process. It is set only when a context was available to
     * send the broadcast.
     */
    protected static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public DatabaseProvider(String authority) {
        super(authority);
    }

    /**
     * Brasil builds register under a fixed authority; other builds use this class's canonical
     * name. The authority must match the provider declaration for the build.
     */
    public DatabaseProvider() {
        this(App.isBrasil()
                ? "com.torrania.kws.br.infrastructure.provider.DatabaseProvider"
                : DatabaseProvider.class.getCanonicalName());
    }

    @Override
    protected void init() {

        // thread.run() is called below rather than start(), so this body executes synchronously on
        // the calling thread and init returns only after it completes.
        Thread thread = new Thread(() -> {
            TableCollection tableCollection = new TableCollection("kws16", 1);

            tableCollection.add(new UserTable());

            tableCollection.add(new ZoneTable());
            tableCollection.add(new FieldTable());
            tableCollection.add(new PlotTable());

            tableCollection.add(new EvaluationTypeTable());

            tableCollection.add(new TreatmentTypeTable());
            tableCollection.add(new TreatmentStepTable());
            tableCollection.add(new TreatmentTypeFieldTable());
            tableCollection.add(new TreatmentTypeFieldEvaluationTable());

            tableCollection.add(new TreatmentFieldTable());
            tableCollection.add(new TreatmentTable());

            tableCollection.add(new TreatmentFieldTempTable());
            tableCollection.add(new TreatmentTempTable());

            tableCollection.add(new PhenologyStateTable());
            tableCollection.add(new IsolationTypeTable());

            tableCollection.add(new FileTable());
            tableCollection.add(new TreatmentFileTable());

            tableCollection.add(new AreaTypeTable());
            tableCollection.add(new EvolutionaryStageTable());
            tableCollection.add(new PlagueTypeTable());

            // DatabaseService receives the complete collection before the base provider's init
            // runs, so all tables added above are known by then.
            DatabaseService.init(getContext(), tableCollection);

            super.init();

            // The flag and the broadcast come after both initializations. Receivers of the intent
            // can therefore assume the tables are set up.
            if (getContext() != null) {
                // Send our DatabaseProvider.initialized intent
                initialized = true;
                getContext().sendBroadcast(new Intent(DATABASE_PROVIDER_INITIALIZED));
            }

            // The no-argument Handler binds to the calling thread's Looper, so the services are
            // created on a later pass of that loop. EvaluationTypeService reads
            // EvaluationTypeTable in its constructor, so it needs the database already
            // initialized.
            new Handler().postDelayed(() -> {
                App.getInstance().setEvaluationTypeService(new EvaluationTypeService());
                App.getInstance().setTreatmentStepService(new TreatmentStepService());
            }, 1);
        });

        thread.run();
    }
}
