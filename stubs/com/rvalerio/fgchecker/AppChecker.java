// Replacement for the fgchecker library, which no registry serves: polls the foreground package from
// the usage stats on a main-thread Handler and calls the listener given for it, or the other one.
package com.rvalerio.fgchecker;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppChecker {

    public interface Listener {
        void onForeground(String packageName);
    }

    private final Map<String, Listener> listeners = new HashMap<String, Listener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener otherListener;
    private int timeout = 1000;
    private UsageStatsManager usageStatsManager;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            String packageName = foregroundPackage();
            Listener listener = listeners.get(packageName);
            if (listener == null) {
                listener = otherListener;
            }
            if (listener != null) {
                listener.onForeground(packageName);
            }
            handler.postDelayed(this, timeout);
        }
    };

    public AppChecker when(String packageName, Listener listener) {
        listeners.put(packageName, listener);
        return this;
    }

    public AppChecker other(Listener listener) {
        otherListener = listener;
        return this;
    }

    public AppChecker timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public void start(Context context) {
        usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        handler.post(poll);
    }

    public void stop() {
        handler.removeCallbacks(poll);
    }

    // The package used last within the past day, or null when none was.
    private String foregroundPackage() {
        long now = System.currentTimeMillis();
        List<UsageStats> stats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 60 * 60 * 1000L, now);
        UsageStats last = null;
        if (stats != null) {
            for (UsageStats usageStats : stats) {
                if (last == null || usageStats.getLastTimeUsed() > last.getLastTimeUsed()) {
                    last = usageStats;
                }
            }
        }
        return last == null ? null : last.getPackageName();
    }
}
