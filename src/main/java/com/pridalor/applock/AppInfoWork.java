/*
 * Wraps PackageManager, ActivityManager and UsageStatsManager queries that turn installed or
 * foreground apps into AppInfo records. The services call retriveCurrentPackage to learn which
 * package is in front, while the list builders scan the installed applications; AppPress compares
 * the results of two of those builders. getInstallAppsInfo fills its list on a worker thread and
 * reports completion through the optional LoadData callback given to the constructor, so a caller
 * must wait for loadAllPackages before reading that list. Each method that catches exceptions
 * returns whatever it has built so far, often an empty list.
 */
package com.pridalor.applock;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

@SuppressLint("NewApi")
public class AppInfoWork {

	static final int SDK_INT = android.os.Build.VERSION.SDK_INT;
	private Context context;
	ActivityManager mActivityManager;
	LoadData mLoadData;
	/**
	 * LoadDataObject may be null, as both services pass it; getInstallAppsInfo then skips its
	 * completion callback.
	 */
	protected AppInfoWork(Context context,LoadData LoadDataObject) {
		this.context = context;

		mActivityManager=(ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE);
		mLoadData=LoadDataObject;

	}

	protected List<AppInfo> OnDeviceAppsInfo() {
		List<AppInfo> OnDeviceAppsAdd = new ArrayList<AppInfo>();
		List<ApplicationInfo> OnDeviceAppstemp = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo ForOnDeviceApps : OnDeviceAppstemp) {

			// Only apps whose displayed label equals the fixed string exactly, case included, are
			// kept, so the result usually holds zero or one entry.
			if (ForOnDeviceApps.loadLabel(context.getApplicationContext().getPackageManager()).toString().equals("LinkedIn")) {


				AppInfo myPackageInfo = new AppInfo(); 

				myPackageInfo.setPackageName(ForOnDeviceApps.packageName);
				myPackageInfo.setAppName(ForOnDeviceApps.loadLabel(context.getApplicationContext().getPackageManager()).toString());

				OnDeviceAppsAdd.add(myPackageInfo); 
			}

		}
		return OnDeviceAppsAdd;

	}

	//Get Current Activity Info

	@SuppressLint("NewApi")
	protected List<AppInfo> CurrentAppsInfo() {
		List<AppInfo> CurrentApp = new ArrayList<AppInfo>();
		try {
			ActivityManager MyActivityManager = (ActivityManager) context.getApplicationContext().getSystemService(context.ACTIVITY_SERVICE);
			// getAppTasks lists only the tasks of the calling app, so this describes this app's
			// own task, not another app's. With no task, get(0) throws, the catch runs and an
			// empty list is returned.
			List<ActivityManager.AppTask> CurrentActivityInfo = MyActivityManager.getAppTasks(); 
			AppInfo myPackageInfo = new AppInfo();
			myPackageInfo.setActivityName(CurrentActivityInfo.get(0).getTaskInfo().baseIntent.getComponent().getShortClassName());
			myPackageInfo.setPackageName(CurrentActivityInfo.get(0).getTaskInfo().baseIntent.getComponent().getPackageName());
			CurrentApp.add(myPackageInfo); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CurrentApp;


	}




	/**
	 * The argument s is not read. The last package from OnDeviceAppsInfo is compared with the last
	 * one from CurrentAppsInfo; if no app matched the label, OnDeviceAppsPackage stays null,
	 * equals throws, and the catch makes the result false.
	 */
	protected boolean AppPress(String s) {
		String OnDeviceAppsPackage = null;
		try {
			String CurrentAppsInfoPackage = "s";

			List<AppInfo> TempOnDeviceApps=OnDeviceAppsInfo();
			for (AppInfo ForTempOnDeviceApps : TempOnDeviceApps) {

				OnDeviceAppsPackage=ForTempOnDeviceApps.getPackageName();
			}
			List<AppInfo> TempCurrentAppsInfo=CurrentAppsInfo();
			for (AppInfo ForTempCurrentAppsInfo: TempCurrentAppsInfo) {

				CurrentAppsInfoPackage=ForTempCurrentAppsInfo.getPackageName();
			}
			if(OnDeviceAppsPackage.equals(CurrentAppsInfoPackage)){
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//__________________________________GetRuningProcessPackage__________________________________//








	@SuppressLint("NewApi")
	public String retriveCurrentPackage(){
		ActivityManager systemService = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
		String foregroundPackage = "";
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

			// most recently used package among the usage stats of the recent past
			UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
			long time = System.currentTimeMillis();
			// The query covers the last 1,000,000 ms, about 16.7 minutes, in daily buckets; a null
			// or empty result leaves the answer as the empty string.
			List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, time - 1000000, time);
			if (appList != null && appList.size() > 0) {
				// Keyed by last-used time, so lastKey gives the most recently used package; two
				// entries with the same time keep only the one put last.
				SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
				for (UsageStats usageStats : appList) {
					mySortedMap.put(usageStats.getLastTimeUsed(),
							usageStats);
				}
				if (mySortedMap != null && !mySortedMap.isEmpty()) {
					foregroundPackage=mySortedMap.get( mySortedMap.lastKey()).getPackageName();
				}
			}
		}
		else {
			// Before Lollipop the top activity of the single most recent running task gives the
			// package; an empty task list makes get(0) throw, and the exception reaches the
			// caller.
			foregroundPackage=systemService.getRunningTasks(1).get(0).topActivity.getPackageName();

		}
		return foregroundPackage;
	}

	//__________________________________GetPressPackage__________________________________//
	protected List<AppInfo> PressPackage() {
		List<AppInfo> list = new ArrayList<AppInfo>();
		try {
			PackageManager pm = context.getPackageManager();
			List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
			for (ApplicationInfo packageInfo : packages) {
				if (packageInfo.loadLabel(context.getApplicationContext().getPackageManager()).toString().equals("LinkedIn")) {


					AppInfo NewAppInfo = new AppInfo();
					NewAppInfo.setAppName(packageInfo.loadLabel(context.getApplicationContext().getPackageManager()).toString());
					// getLaunchIntentForPackage returns null for an app without a launcher
					// activity; toString then throws, the catch ends the whole scan and the
					// entries added so far are returned.
					NewAppInfo.setActivityName(pm.getLaunchIntentForPackage(packageInfo.packageName).toString());
					NewAppInfo.setPackageName(packageInfo.packageName);






					list.add(NewAppInfo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;

	}




	//__________________________________getInstallAppsInfo__________________________________//

	protected List<AppInfo> getInstallAppsInfo() {
		// Returned at once while still empty; the thread below appends to it, and loadAllPackages
		// in the finally block signals that it is complete, even after an exception.
		final List<AppInfo> list = new ArrayList<AppInfo>();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					List<ApplicationInfo> packages = context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
					for (ApplicationInfo packageInfo : packages) {


						AppInfo NewAppInfo = new AppInfo();	




						// This app's own package and the launcher are left out, the launcher
						// compared ignoring case.
						if ((packageInfo.packageName.equals("com.pridalor.applock") || packageInfo.packageName.equalsIgnoreCase("com.android.launcher")

								)) {

							continue;

						} else {

							NewAppInfo.setAppName(packageInfo.loadLabel(context.getApplicationContext().getPackageManager()).toString());
							NewAppInfo.setPackageName(packageInfo.packageName);
							// Falls back to this app's launcher drawable when loadIcon gives null;
							// context.getDrawable needs API 21.
							NewAppInfo.setIcon((packageInfo.loadIcon(context.getApplicationContext().getPackageManager())!=null)?packageInfo.loadIcon(context.getApplicationContext().getPackageManager()):(context.getDrawable(R.drawable.ic_launcher)));
							String AppType;
							// The type comes from the package prefix alone: com.android.settings
							// is labelled a system application, com.example.game a third party
							// one.
							if ((packageInfo.packageName.startsWith("com.android") || packageInfo.packageName.startsWith("com.google"))) {
								AppType="System application";

							} else {
								AppType="Third party application";
							}
							NewAppInfo.setAppType(AppType);
							list.add(NewAppInfo);
						}



					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					if (mLoadData!=null) {
						mLoadData.loadAllPackages();
					}

				}

			}
		}).start();
		return list;

	}

}
