/*
 * Registers one named periodic WorkManager job that runs BackgroundLocationUpdateWorker only while
 * a network connection is present, at an interval read from ConfigValues.
 */
package com.lordeza.android.service.location;

import android.content.Context;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import app.di.session.ConfigValues;

import java.util.concurrent.TimeUnit;

public class BackgroundLocationScheduler {
  public static void scheduleLocationUpdates(Context context, ConfigValues settings) {

    Constraints.Builder constraintsBuilder =
        new Constraints.Builder();

    constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);

    Constraints constraints = constraintsBuilder.build();

    java.lang.Class<BackgroundLocationUpdateWorker> workerClass = BackgroundLocationUpdateWorker.class;
    // The config value is read as milliseconds. WorkManager raises any period below its 15-minute
    // minimum to that minimum, so a value of 60000 still runs about every 15 minutes.
    int interval = settings.getInt(ConfigValues.ConfigKeys.getLocUpdateInterval());
    TimeUnit timeUnit = TimeUnit.MILLISECONDS;

    PeriodicWorkRequest.Builder requestBuilder =
        new PeriodicWorkRequest.Builder(workerClass, interval, timeUnit);

    // If the worker asks for a retry, the first one waits 30000 ms and later waits double each
    // time: 30 s, 60 s, 120 s.
    PeriodicWorkRequest.Builder backOff = requestBuilder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS);

    PeriodicWorkRequest.Builder withConstraints = backOff.setConstraints(constraints);

    PeriodicWorkRequest workRequest = withConstraints.build();

    // REPLACE cancels any job already queued under this name, so calling this again leaves a
    // single job with the newest interval and constraints.
    WorkManager.getInstance().enqueueUniquePeriodicWork("bg-loc-upd", ExistingPeriodicWorkPolicy.REPLACE, workRequest);
  }
}
