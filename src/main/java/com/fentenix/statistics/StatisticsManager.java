/*
 * Exposes statistics through static methods backed by a lazily created singleton. init initializes
 * DeviceInfo once, stores the header, app and user objects the uploader reads, and asks for an
 * upload of anything already on disk. Every entry point does nothing until DeviceInfo reports it
 * is initialized. The first call that passes that check creates the instance, whose constructor
 * builds the config and FileTracer.
 */
package com.fentenix.statistics;

import android.content.Context;
import android.content.SharedPreferences;

import com.fentenix.network.DeviceInfo;
import com.fentenix.statistics.report.AppInfo;
import com.fentenix.report.RequestHeader;
import com.fentenix.statistics.report.UserInfo;

import java.io.File;
import java.util.Map;

public final class StatisticsManager extends StatisticsBase
{
    private static volatile StatisticsManager instance;
    public static RequestHeader headerInfo;
    public static AppInfo appInfo;
    public static UserInfo userInfo;

    static {
        StatisticsManager.headerInfo = null;
        StatisticsManager.appInfo = null;
        StatisticsManager.userInfo = null;
        StatisticsManager.instance = null;
        new Bootstrap();
    }

    protected StatisticsManager() {
        super();
        // The super() constructor has just set StatisticsBase.config, so the tracer is built from
        // the config chosen for this instance.
        this.tracer = new FileTracer(StatisticsBase.config);
    }

    public static void requestUpload() {
        if (DeviceInfo.isInitialized() && getInstance().tracer != null) {
            getInstance().tracer.requestUpload();
        }
    }

    /**
     * Only the first call with DeviceInfo not yet initialized takes effect. The three objects are
     * stored before the upload request because the uploader's run calls toJson on each of them.
     */
    public static void init(Context context, RequestHeader header, AppInfo app, UserInfo user) {
        if (!DeviceInfo.isInitialized()) {
            DeviceInfo.init(context);
            StatisticsManager.headerInfo = header;
            StatisticsManager.appInfo = app;
            StatisticsManager.userInfo = user;
            if (DeviceInfo.isInitialized() && getInstance().tracer != null) {
                getInstance().tracer.requestUpload();
            }
        }
    }

    public static void log(String arg1, String arg2, Map data) {
        if (DeviceInfo.isInitialized()) {
            getInstance().record(arg1, arg2, data);
        }
    }

    /**
     * Returns the path built from the config rather than the tracer's open file. getStatisticsFile
     * also creates the directory.
     */
    public static File getStatisticsFile() {
        File file = null;
        if (DeviceInfo.isInitialized() && getInstance().tracer != null) {
            file = getInstance().tracer.getConfig().getStatisticsFile();
        }
        return file;
    }

    static void savePauseTime() {
        Context context = DeviceInfo.getContext();
        if (context != null) {
            // Stores the wall-clock time in milliseconds in private preferences. commit writes it
            // synchronously before returning.
            SharedPreferences.Editor editor = context.getSharedPreferences("statistics_run_time", 0).edit();
            editor.putLong("pause_time", System.currentTimeMillis());
            editor.commit();
        }
    }

    static void saveResumeTime() {
        Context context = DeviceInfo.getContext();
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("statistics_run_time", 0).edit();
            editor.putLong("resume_time", System.currentTimeMillis());
            editor.commit();
        }
    }

    /**
     * Double-checked locking on the volatile field means at most one instance is created even
     * under concurrent first calls.
     */
    private static StatisticsManager getInstance() {
        if (StatisticsManager.instance == null) {
            synchronized(StatisticsManager.class) {
                if (StatisticsManager.instance == null) {
                    StatisticsManager.instance = new StatisticsManager();
                }
            }
        }
        return StatisticsManager.instance;
    }
}
