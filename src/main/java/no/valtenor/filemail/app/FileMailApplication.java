/*
 * Android application class that, in onCreate, records itself in a static field and starts the
 * process-wide services: deep-link handling, crash reporting, the image loader with shared display
 * defaults, the Repository and Google Analytics. Static accessors then reach those services
 * through the stored instance. Apart from getRepository, which returns null before onCreate, they
 * all assume onCreate has already run.
 */
package no.valtenor.filemail.app;

import android.app.Application;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.squareup.otto.Bus;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

import java.util.HashMap;

import no.valtenor.filemail.app.api.helpers.MainThreadBus;
import no.valtenor.filemail.app.services.Repository;

public class FileMailApplication extends Application {
    public static final String TAG = "Transferly";
    private static FileMailApplication _instance;
    private MainThreadBus bus;
    private Repository repository;
    private GoogleAnalytics analytics;
    private HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName,Tracker>();

    public static FileMailApplication get(){
        return _instance;
    }

    /**
     * Builds at most one Tracker per TrackerName, each from the same XML config, and caches it in
     * mTrackers. The method is synchronized, so two first calls at once don't build two trackers.
     * It needs analytics, which onCreate assigns last.
     */
    public synchronized static Tracker getTracker(TrackerName trackerId) {
        if (!_instance.mTrackers.containsKey(trackerId)) {

            Tracker t = _instance.analytics.newTracker(R.xml.app_tracker);
            _instance.mTrackers.put(trackerId, t);

        }
        return _instance.mTrackers.get(trackerId);
    }

    /**
     * Creates the bus on the first call and returns that same instance on every later call.
     */
    public static Bus getBus() {
        if (_instance.bus == null)
            _instance.bus = new MainThreadBus();

        return _instance.bus;
    }

    /**
     * Appends the package's versionName to the fixed prefix. If the package lookup throws, only
     * the prefix is returned, including its trailing space.
     */
    public static String getVersionInfo() {
        String result = "TransferlyAndroid ";

        try {
            result = result + _instance.getApplicationContext().getPackageManager().getPackageInfo(_instance.getPackageName(), 0).versionName;
        } catch (Exception e){

        }

        return result;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of setup so that the Repository constructor below, and any get()
        // call made during setup, see this instance.
        _instance = this;

        Branch.getAutoInstance(this);

        //Register error handling
        Fabric.with(this, new Crashlytics());

        //Config imageUniversalLoader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .delayBeforeLoading(0)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.generic_preview)
                .showImageOnLoading(R.drawable.generic_preview)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(defaultOptions).build();
        ImageLoader.getInstance().init(config);

        this.repository = new Repository(_instance);

        this.analytics = GoogleAnalytics.getInstance(this);
    }

    public static Repository getRepository(){
        return _instance != null ? _instance.repository : null;
    }

    public enum TrackerName {
        APP_TRACKER
    }

}
