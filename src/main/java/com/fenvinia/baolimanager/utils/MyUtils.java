/*
 * Static helpers for screens: they colour the status bar, read the app's own version name and
 * version code from the package manager, and build a fade-in animation for list rows. The methods
 * share no state and can be called in any order.
 */
package com.fenvinia.baolimanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.LayoutAnimationController;

/**
 * 常用工具
 */
public class MyUtils {

    /**
     * Tints the status bar with the screen's title colour.
     */
    public static void initSystemBar(View mainLayout, Activity activity, int colorResId) {
        // Window.setStatusBarColor exists only from Lollipop (API 21), so on older devices nothing
        // happens and the bar keeps the theme's colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds itself, or the colour set on the
            // next line has no effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResId));
        }
    }

    public static String getVersionName(Context context) {
        try {
            // Looks up the app's own package. If that lookup fails, an empty string stands for an
            // unknown version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 means the version is unknown, and it compares below any real positive version
            // code.
            return 0;
        }
    }

    /**
     * The rows of a list fade in one after another.
     */
    public static LayoutAnimationController getListAnim() {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        // Each row starts its 300 ms fade 0.2 × 300 = 60 ms after the row before it, so the fifth
        // row begins at 4 × 60 = 240 ms.
        return new LayoutAnimationController(animation, 0.2f);
    }
}
