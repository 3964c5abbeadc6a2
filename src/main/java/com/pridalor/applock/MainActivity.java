package com.pridalor.applock;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import java.util.List;

/**
 * Settings: the installed apps, each with a switch that locks it, and a button to the lock screen
 * backgrounds.
 */
public class MainActivity extends Activity implements LoadData {
	ListView appList;
	List<AppInfo> InstallApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		appList = (ListView) findViewById(R.id.list);
		findViewById(R.id.themes).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, Themes.class));
			}
		});

		// Screen on and off reach only receivers registered at run time.
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// Registered on the application context, so the receiver keeps getting screen on and off
		// after this activity is destroyed.
		getApplicationContext().registerReceiver(new ScreenReceiver(), filter);

		AppLockService.start(this);
		// The list comes back at once and is filled later on AppInfoWork's thread, so it is handed
		// to the adapter only in loadAllPackages.
		InstallApps = new AppInfoWork(this, this).getInstallAppsInfo();
	}

	// Called on AppInfoWork's thread once InstallApps is filled.
	@Override
	public void loadAllPackages() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Views may only be touched on the UI thread, so the adapter is set from here and
				// not on AppInfoWork's thread.
				appList.setAdapter(new InteractiveArrayAdapter(MainActivity.this, InstallApps));
			}
		});
	}

	/**
	 * This also runs when Themes covers this screen, so switches made before opening Themes take
	 * effect too.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// AppLockService reads LockTable only when it is created, so it is restarted to see the
		// apps switched here.
		AppLockService.stop(this);
		AppLockService.start(this);
	}
}
