/*
 * Runs a lock service that learns about app switches from touches instead of polling.
 * onStartCommand adds a zero-sized overlay window that watches outside touches; each touch looks
 * up the foreground package through AppInfoWork and, 200 ms later, compares it with the locked
 * packages read from SQLite in onCreate, starting LockTop on a match. tempActivity holds the
 * package last locked so it is not locked again while it stays in front; rememberUnlocked sets it
 * to the last detected package and a screen-off broadcast clears it. onDestroy and onTaskRemoved
 * remove the overlay, close the database and bring AppLockService back.
 */
package com.pridalor.applock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.List;

public class AppLockService1 extends Service {
	private LinearLayout mView;
	private WindowManager mWindowManager;
	AppInfoWork NewAppInfoWork;
	private String currentPackage;
	SQLiteHelper SqlAdapter;
	List<AppInfo> PackagesListFromDB;
	/**
	 * Set in onCreate and returned by getInstance; null until the first instance is created.
	 */
	public static AppLockService1 mAppLockService;

	public String tempActivity = "";

	private boolean mUserTouch = false;

	Thread AppListener;


	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public static AppLockService1 getInstance() {
		return mAppLockService;

	}

	/**
	 * After this call the package seen at the last touch counts as unlocked until another package
	 * is found in front or the screen turns off.
	 */
	public void rememberUnlocked() {
		tempActivity = currentPackage;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		try {
			mAppLockService = this;
			// Opens or creates the private database named LockDB and closes the handle straight
			// away, so the file exists before the helper opens it for reading.
			openOrCreateDatabase("LockDB", MODE_PRIVATE, null).close();
			SqlAdapter = new SQLiteHelper(getApplicationContext());
			SqlAdapter.openToRead();
			PackagesListFromDB = SqlAdapter.GetPackagesDB();


			IntentFilter filter= new IntentFilter(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			// One receiver handles both actions; screen off clears tempActivity, so an app
			// unlocked before the screen went off is locked again afterwards.
			registerReceiver(IBroadcastReceiver,filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	boolean screenOff;

	BroadcastReceiver IBroadcastReceiver = new BroadcastReceiver() {
		@Override

		public void onReceive(Context context, Intent intent) {
			try {
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
					// screenOff also makes the delayed scan stop at its next pass.
					screenOff = true;
					tempActivity = "";


				} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

					screenOff = false;


					if (AppListener == null) {
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			NewAppInfoWork = new AppInfoWork(getApplicationContext(),null);



			// zero-sized overlay that only reports touches outside of it
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0,0,0 ,
					WindowManager.LayoutParams.TYPE_PRIORITY_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
							WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
							WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
							WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
					PixelFormat.TRANSLUCENT);


			// a repeated or sticky start replaces the overlay instead of stacking a second one
			removeLockView();
			// Inflated without a parent; the touch listener returns false so the event is not
			// consumed.
			mView = (LinearLayout) ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.test, null);
			mView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// With FLAG_WATCH_OUTSIDE_TOUCH a window this small receives an ACTION_OUTSIDE
					// event for touches elsewhere on screen, and that event drives every check
					// here; it carries no target package, so the package has to be queried.
					currentPackage = NewAppInfoWork.retriveCurrentPackage();

					if (currentPackage.equalsIgnoreCase("com.pridalor.applock")) {

					} else {
						// The app in front is checked 200 ms later, so that the touched app can reach the
						// foreground first without holding up the UI thread.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								// The package is queried again on each pass, so an app that
								// reaches the front during the scan can still match. Example: with
								// three rows and foreground X equal to row 2, LockTop starts once
								// at row 2, and row 3 fails because tempActivity already equals X.
								for (int i = 0; i < PackagesListFromDB.size(); i++) {
									if (screenOff == true) {
										break;
									}
									currentPackage = NewAppInfoWork.retriveCurrentPackage();

									if (PackagesListFromDB.get(i).getPackageName().equalsIgnoreCase(currentPackage) && !currentPackage.equalsIgnoreCase("com.pridalor.applock") && !tempActivity.equalsIgnoreCase(currentPackage)) {

										tempActivity = currentPackage;


										Intent LockScreen = new Intent(AppLockService1.this, LockTop.class);
										LockScreen.putExtra("finish", "no");
										LockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										LockScreen.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
										startActivity(LockScreen);
									}
								}
							}
						}, 200L);

					}
					return false;
				}
			});
			mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// TYPE_PRIORITY_PHONE needs the overlay permission; if addView throws, the catch keeps
			// the service running without an overlay and START_STICKY is still returned.
			mWindowManager.addView(mView, params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onStartCommand and adds a new overlay.
		return START_STICKY;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			removeLockView();
			unregisterReceiver(IBroadcastReceiver);
			SqlAdapter.close();
			// The restart alarm targets AppLockService, not this class; the RTC_WAKEUP time 1000
			// is already past, so it fires right away.
			Intent broadcastIntent = new Intent(this, AppLockService.class);
			PendingIntent restartService = PendingIntent.getService(this, 0, broadcastIntent,
					0);

			AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmService.set(AlarmManager.RTC_WAKEUP, 1000, restartService);
		} catch (Exception ignored) {
			ignored.printStackTrace();
		}

	}

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		SqlAdapter.close();
		removeLockView();
		// The 4.4.2 path shows the lock screen, sleeps 100 ms on the calling thread, goes to the
		// home screen and starts AppLockService.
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
			// The alarm restarts this class with request code 1 and FLAG_ONE_SHOT, then
			// AppLockService is stopped and started explicitly.
			Intent restartServiceIntent = new Intent(getApplicationContext(), this.getClass());
			restartServiceIntent.setPackage(getPackageName());
			PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT);


			AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
			alarmService.set(
					AlarmManager.ELAPSED_REALTIME,
					500,
					restartServicePendingIntent);


			Intent i = new Intent(this, AppLockService.class);
			i.putExtra("Finish", "");
			stopService(i);
			Intent startIntent = new Intent(this, AppLockService.class);
			startIntent.putExtra("Finish", "go");
			startService(startIntent);
		}
	}


	public void removeLockView() {
		try {

			// removeView is only called while the view is attached, shown by a window token; mView
			// is cleared either way so the next start inflates a fresh one. Example: the first
			// onStartCommand finds mView null and does nothing, a second start removes the first
			// overlay.
			if (mView != null && mView.getWindowToken() != null) {
				mWindowManager.removeView(mView);
			}
			mView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class AppListenerT implements Runnable {
		AppInfoWork NewAppInfoWork = new AppInfoWork(getApplicationContext(), null);


		@Override
		public void run() {
			try {


				for (int i = 0; i < PackagesListFromDB.size(); i++) {

					if ((mUserTouch == true)) {


						if (screenOff == true) {
							break;
						}
						String currentPackage = NewAppInfoWork.retriveCurrentPackage();

						if (PackagesListFromDB.get(i).getPackageName().equalsIgnoreCase(currentPackage) && !currentPackage.equalsIgnoreCase("com.pridalor.applock") && !tempActivity.equalsIgnoreCase(currentPackage)) {

							tempActivity = PackagesListFromDB.get(i).getPackageName();
							Intent LockScreen = new Intent(AppLockService1.this, LockTop.class);
							LockScreen.putExtra("finish", "no");
							LockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							LockScreen.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
							startActivity(LockScreen);
							// wait until the locked app leaves the foreground
							while (true) {

								if ((mUserTouch == true)) {
									if (screenOff == true) {
										break;
									}
									if (!tempActivity.equalsIgnoreCase(currentPackage)) {
										if (!currentPackage.equalsIgnoreCase("com.pridalor.applock")) {
											tempActivity = "";
											break;
										}
									}
									currentPackage = NewAppInfoWork.retriveCurrentPackage();
								}


							}
						}
					}


					// restart the scan from the beginning
					if (i == PackagesListFromDB.size() - 1) {
						i = 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
	}

	public class worker {
		worker() {

		}


	}


}
