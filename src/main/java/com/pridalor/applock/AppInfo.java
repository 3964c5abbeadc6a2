/*
 * Holds one app's package name, label, activity name, type and icon as plain fields with getters
 * and setters; ActivityName has a setter only, so nothing here reads it back.
 */
package com.pridalor.applock;

import android.graphics.drawable.Drawable;

/**
 * One app as listed for locking, or one package read back from LockTable.
 */
public class AppInfo {
	private String PackageName;
	private String AppName;
	private String ActivityName;
	private String AppType;
	/**
	 * Null until setIcon is called; the Drawable is kept by reference.
	 */
	private Drawable Icon;

	public String getPackageName() {
		return PackageName;
	}

	public void setPackageName(String PackageName) {
		this.PackageName = PackageName;
	}

	public String getAppName() {
		return AppName;
	}

	public void setAppName(String AppName) {
		this.AppName = AppName;
	}

	public void setActivityName(String ActivityName) {
		this.ActivityName = ActivityName;
	}

	public String getAppType() {
		return AppType;
	}

	public void setAppType(String AppType) {
		this.AppType = AppType;
	}

	public Drawable getIcon() {
		return Icon;
	}

	public void setIcon(Drawable Icon) {
		this.Icon = Icon;
	}
}
