/*
 * Wraps the context's PackageManager for two lookups on the calling app's own package. A missing
 * manager or a runtime failure becomes a plain false or null result instead of an exception. One
 * wrapper holds one context and can be reused.
 */
package com.zaldenex.probe.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zaldenex.KGProbe;
import com.zaldenex.probe.log.Logger;

public final class PackageManagerWrapper {

    private final Context context;

    public PackageManagerWrapper(Context context) {
        this.context = context;
    }

    /**
     * Returns false when the package manager is null, when the check throws, or when the result is
     * anything but PERMISSION_GRANTED.
     */
    public boolean hasPermission(String permission) {
        PackageManager pm = context.getPackageManager();
        boolean granted = false;
        if (pm != null) {
            try {
                granted = pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            } catch (RuntimeException re) {
                // a failing check counts as not granted
                granted = false;
            }
        }
        return granted;
    }

    /**
     * Returns null if the package manager is missing, if the package is not found (logged as a
     * warning), or if another runtime failure occurs.
     */
    public PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                // Flags 0 requests only the basic package info, which already carries versionName
                // and applicationInfo.
                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Logger.logWarning(KGProbe.LOG_TAG,
                			"Failed to find PackageInfo for current App : " + context.getPackageName());
            } catch (RuntimeException re) {
                // ignored, null is returned
            }
        }
        return packageInfo;
    }
}
