/*
 * Keeps a background service running that watches which app is in the foreground and starts the
 * LockTop screen over any app whose package is stored in the SQLite lock list. onCreate loads that
 * list once and starts an AppChecker whose second listener compares each reported package with it.
 * The static tempActivity remembers the package last locked, so the same app is not locked again
 * while it stays in front. onDestroy schedules a restart alarm and onTaskRemoved restarts the
 * service directly, so stopping it does not end the watching for long.
 */
package com.pridalor.applock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.rvalerio.fgchecker.AppChecker;

import java.util.List;

public class AppLockService extends Service {
    private static final int NOTIFICATION_ID = 1234;
    private static final String STOP_SERVICE = AppLockService.class.getPackage() + ".stop";
    private static AppLockService mAppLockService;
    private BroadcastReceiver stopServiceReceiver;
    /**
     * Package for which a lock screen was last launched; being static it outlives a single service
     * instance, and setting it back to the empty string makes that package lockable again.
     */
    public static String tempActivity = "";
    public AppChecker appChecker;

    public String currentPackage;
    private AppInfoWork NewAppInfoWork;
    private SQLiteHelper SqlAdapter;
    private List<AppInfo> PackagesListFromDB;

    public AppChecker getAppChecker() {
        return this.appChecker;
    }

    /**
     * Returns the instance set in onCreate, or null before any instance has been created.
     */
    public static AppLockService getInstance() {
        return mAppLockService;
    }

    public static void start(Context context) {
        context.startService(new Intent(context, AppLockService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, AppLockService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mAppLockService = this;
        NewAppInfoWork = new AppInfoWork(getApplicationContext(), null);
        SqlAdapter = new SQLiteHelper(getApplicationContext());
        SqlAdapter.openToRead();
        // The list is read once, so packages added to or removed from the database later are only
        // seen after the service is created again.
        PackagesListFromDB = SqlAdapter.GetPackagesDB();
        startChecker();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopChecker();
        SqlAdapter.close();
        try {
            Intent broadcastIntent = new Intent(this, AppLockService.class);
            // Request code 0 and no flags; with RTC_WAKEUP the trigger time 1000 is read as
            // milliseconds since the epoch, a time already past, so AlarmManager delivers the
            // restart right away.
            PendingIntent restartService = PendingIntent.getService(this, 0, broadcastIntent,
                    0);
            AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.RTC_WAKEUP, 1000, restartService);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    public void startChecker() {
        this.appChecker = new AppChecker();
        // The listener registered for this app's own package does nothing; the listener given to
        // other() does all the locking work.
        this.appChecker.when(getPackageName(), new AppChecker.Listener() {
            @Override
            public void onForeground(String packageName) {
            }
        }).other(new AppChecker.Listener() {
            @Override
            public void onForeground(String packageName) {

                // Worked trace: A is locked and tempActivity becomes A; while A keeps being
                // reported nothing happens; when B is reported tempActivity is cleared, so coming
                // back to A locks it again.
                if (packageName != null && tempActivity != null) {
                    // leaving the last unlocked app makes it lockable again
                    if (packageName.equalsIgnoreCase(tempActivity) == false) {
                        tempActivity = "";
                    }
                    if (packageName.equalsIgnoreCase("com.pridalor.applock") == false) {

                        int ii;
                        // Every stored row is scanned, yet at most one lock screen starts per
                        // event, because after the first match tempActivity equals the package and
                        // later duplicate rows fail the third test.
                        for (ii = 0; ii < PackagesListFromDB.size(); ii++) {
                            if (PackagesListFromDB.get(ii).getPackageName().equalsIgnoreCase(packageName)
                                    && !packageName.equalsIgnoreCase("com.pridalor.applock")
                                    && !tempActivity.equalsIgnoreCase(packageName)) {

                                tempActivity = packageName;
                                // The lock screen starts 480 ms after detection;
                                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a
                                // service context, and EXCLUDE_FROM_RECENTS keeps it out of the
                                // recent apps list.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(AppLockService.this, LockTop.class);
                                        intent.putExtra("finish", "no");
                                        intent.addFlags(intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.addFlags(intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                        startActivity(intent);
                                    }
                                }, 480L);

                            }
                        }
                    }
                }
            }

        }).timeout(100).start(this);

    }


    private void stopChecker() {
        // appChecker is only created in startChecker, so this relies on onCreate having run.
        appChecker.stop();
    }


    private void registerReceivers() {
        stopServiceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopSelf();
            }
        };
        registerReceiver(stopServiceReceiver, new IntentFilter(STOP_SERVICE));
    }

    private void unregisterReceivers() {
        unregisterReceiver(stopServiceReceiver);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        SqlAdapter.close();
        // Only the exact release string 4.4.2 takes this path: the lock screen with finish set to
        // AppLock and CLEAR_TOP, a 100 ms sleep on the calling thread, the home screen, then a
        // fresh start of the service.
        if (Build.VERSION.RELEASE.equalsIgnoreCase("4.4.2")) {

            Intent LockScreen = new Intent(getApplicationContext(), LockTop.class);
            LockScreen.putExtra("finish", "AppLock");
            LockScreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            LockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(LockScreen);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
            Intent startIntent = new Intent(this, AppLockService.class);
            startIntent.putExtra("Finish", "go");
            startService(startIntent);


        } else {
            Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
            restartServiceIntent.setPackage(getPackageName());
            // Request code 1 with FLAG_ONE_SHOT; an ELAPSED_REALTIME trigger of 500 ms after boot
            // has already passed, so the alarm fires at once, and the explicit stop and start
            // below restart the service immediately as well.
            PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);
            AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            alarmService.set(AlarmManager.ELAPSED_REALTIME, 500, restartServicePendingIntent);
            Intent stopIntent = new Intent(this, AppLockService.class);
            stopIntent.putExtra("Finish", "");
            stopService(stopIntent);


            Intent startIntent = new Intent(this, AppLockService.class);
            startIntent.putExtra("Finish", "go");
            startService(startIntent);
        }
    }


}
