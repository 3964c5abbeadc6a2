/*
 * Wraps one SharedPreferences file named "FlashAlert" with typed getters and setters for call, SMS
 * and silent switch states, three progress values, a first-launch flag and an increment. Each
 * setter opens a fresh editor and commits synchronously, so the value is written before the setter
 * returns. Getters fall back to false or 0 when a key is missing, except the first-launch flag,
 * which defaults to true.
 */
package com.pridalor.applock;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class MySharedPreferences {


    /**
     * Overwritten by every setter, so no edit ever carries over from one call to the next.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public MySharedPreferences(Context context) {
        // From Honeycomb on, MODE_MULTI_PROCESS makes later reads in another process reload the
        // file, so they see values committed elsewhere.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            prefs = context.getSharedPreferences("FlashAlert", Context.MODE_MULTI_PROCESS);
        } else {
            prefs = context.getSharedPreferences("FlashAlert", Context.MODE_PRIVATE);
        }
    }

    public void SetSpCallState(boolean Ringing) {
        editor = prefs.edit();
        editor.putBoolean("SpRinging", Ringing);
        editor.commit();
    }

    public boolean GetSpCallState() {

        return prefs.getBoolean("SpRinging", false);

    }

    public void SetSmsSwitchState(boolean State) {
        editor = prefs.edit();
        editor.putBoolean("SpSmsSwitchState", State);
        editor.commit();
    }

    public boolean GetSmsSwitchState() {

        return prefs.getBoolean("SpSmsSwitchState", false);

    }

    public void SetSilentSwitchState(boolean State) {
        editor = prefs.edit();
        editor.putBoolean("SpSilentSwitchState", State);
        editor.commit();
    }

    public boolean GetSilentSwitchState() {

        return prefs.getBoolean("SpSilentSwitchState", false);

    }

    public void SetCallSwitchState(boolean State) {
        editor = prefs.edit();
        editor.putBoolean("SpCallSwitchState", State);
        editor.commit();
    }

    public boolean GetCallSwitchState() {

        return prefs.getBoolean("SpCallSwitchState", false);

    }

    public void SetProgressBetween(int Between) {
        editor = prefs.edit();
        editor.putInt("Between", Between);
        editor.commit();
    }

    public int GetProgressBetween() {

        return prefs.getInt("Between", 0);

    }

    /**
     * Reads the same key as GetProgressBetween and returns twenty times it. For example, a stored
     * 3 gives (3 + 3) * 10 = 60.
     */
    public int GetProgressBetweenSec() {

        return (prefs.getInt("Between", 0) + prefs.getInt("Between", 0)) * 10;

    }

    public void SetProgressStateSms(int ProgressState) {
        editor = prefs.edit();
        editor.putInt("SpProgressStateSms", ProgressState);
        editor.commit();
    }

    public int GetProgressStateSms() {

        return prefs.getInt("SpProgressStateSms", 0);

    }

    /**
     * Uses the same doubling rule on the SMS progress. A stored 5 returns 100, and a missing key
     * returns 0.
     */
    public int GetProgressStateSmsSec() {

        return (prefs.getInt("SpProgressStateSms", 0) + prefs.getInt("SpProgressStateSms", 0)) * 10;

    }

    public void SetProgressStateCall(int ProgressState) {
        editor = prefs.edit();
        editor.putInt("SpProgressStateCall", ProgressState);
        editor.commit();
    }

    public int GetProgressStateCall() {

        return prefs.getInt("SpProgressStateCall", 0);

    }

    /**
     * Uses the same doubling rule on the call progress. A stored 2 returns 40.
     */
    public int GetProgressStateCallSec() {

        return (prefs.getInt("SpProgressStateCall", 0) + prefs.getInt("SpProgressStateCall", 0)) * 10;

    }

    public void SetFirstLaunch(boolean IsFirstLaunch) {
        editor = prefs.edit();
        editor.putBoolean("IsFirstLaunch", IsFirstLaunch);
        editor.commit();
    }

    /**
     * The default is true, so a fresh install reports a first launch until SetFirstLaunch(false)
     * is committed.
     */
    public boolean GetIsFirstLaunch() {

        return prefs.getBoolean("IsFirstLaunch", true);

    }

    public void SetIncrement(int Increment) {
        editor = prefs.edit();
        editor.putInt("Increment",Increment);
        editor.commit();
    }

    public int GetIncrement() {

        return prefs.getInt("Increment", 0);

    }

}
