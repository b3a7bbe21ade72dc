/*
 * Sets up the process-wide application object once at launch, before any screen runs. onCreate
 * fixes the order: publish the instance, start crash reporting, open preferences and record
 * first-run state, configure the HTTP request service from those preferences, set up the image
 * pipeline and viewer, then tune logging. Other code reaches the shared services through
 * getInstance and the getters; the evaluation-type and treatment-step services are not built here
 * and stay null until their setters are called.
 */
package com.torrania.kws;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.StrictMode;

import com.android.volley.DefaultRetryPolicy;
import com.torrania.kws.infrastructure.service.EvaluationTypeService;
import com.torrania.kws.infrastructure.service.TreatmentStepService;
import com.torrania.kws.infrastructure.service.preference.PreferencesService;
import com.torrania.kws.infrastructure.service.response.ResponseManager;
import com.torrania.restafari.network.helper.NetworkLogHelper;
import com.torrania.restafari.network.service.RequestService;
import com.torrania.restafari.network.service.RequestServiceOptions;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.github.piasy.biv.BigImageViewer;
import com.github.piasy.biv.loader.fresco.FrescoImageLoader;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formUri = "http://crashreports.example")
public class App extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null before the application has been created.
     */
    protected static App instance;

    protected PreferencesService preferencesService;
    protected EvaluationTypeService evaluationTypeService;
    protected TreatmentStepService treatmentStepService;
    protected ResponseManager responseManager;

    protected boolean firstRun;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // Installs a VM policy built with no detections enabled, replacing any policy set earlier
        // in the process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Set before the services are built, so getInstance returns this object from here on.
        instance = this;

        ACRA.init(this);

        preferencesService = new PreferencesService(this);

        // The stored flag must be read before it is cleared on the next line; reversing the two
        // calls would make firstRun false on every launch.
        firstRun = preferencesService.isFirstRun();
        preferencesService.setFirstRun(false);
        preferencesService.setLastRunVersion(getVersion());

        // Proxy values come from preferences, so preferencesService must already exist. The Volley
        // policy gives each request a 30000 ms timeout, 0 retries and a backoff multiplier of 1.0,
        // so a request is tried once.
        RequestServiceOptions requestServiceOptions = new RequestServiceOptions.Builder()
                .setProxyHost(getPreferencesService().getProxyHost())
                .setProxyPort(getPreferencesService().getProxyPort())
                .setDefaultRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f))
                .setUnsafeConversions(false)
                .build();

        RequestService.init(this, requestServiceOptions);

        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setDownsampleEnabled(true)
                .build();

        // Fresco is initialized before the big-image viewer, whose loader is built on Fresco's
        // pipeline.
        Fresco.initialize(this, config);

        BigImageViewer.initialize(FrescoImageLoader.with(this));

        if (BuildConfig.DEBUG) {
            FLog.setMinimumLoggingLevel(FLog.VERBOSE);
        }

        // Network debug logging follows the build type, so it is on only in debug builds.
        NetworkLogHelper.LOG_DEBUG_INFO = BuildConfig.DEBUG;

        responseManager = new ResponseManager();

        // Disable persistent cookie store
        getRequestService().getPersistentCookieStore().setActiveWrite(false);
    }

    /**
     * True only when the build flavor is exactly "br".
     */
    public static boolean isBrasil() {
        return "br".equals(BuildConfig.FLAVOR);
    }

    /**
     * Returns the installed package's version code, or 0 if the package lookup throws.
     */
    public int getVersion() {
        int version = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (Exception e) {
        }
        return version;
    }

    /**
     * Reflects the stored flag as read in onCreate, before it was cleared, so it stays true for
     * the whole first session.
     */
    public boolean isFirstRun() {
        return firstRun;
    }

    public RequestService getRequestService() {
        return RequestService.getInstance();
    }

    public PreferencesService getPreferencesService() {
        return preferencesService;
    }

    public ResponseManager getResponseManager() {
        return responseManager;
    }

    /**
     * Null unless setEvaluationTypeService has been called.
     */
    public EvaluationTypeService getEvaluationTypeService() {
        return evaluationTypeService;
    }

    public void setEvaluationTypeService(EvaluationTypeService evaluationTypeService) {
        this.evaluationTypeService = evaluationTypeService;
    }

    /**
     * Null unless setTreatmentStepService has been called.
     */
    public TreatmentStepService getTreatmentStepService() {
        return treatmentStepService;
    }

    public void setTreatmentStepService(TreatmentStepService treatmentStepService) {
        this.treatmentStepService = treatmentStepService;
    }
}
