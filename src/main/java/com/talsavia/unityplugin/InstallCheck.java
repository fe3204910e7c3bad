/*
 * Tells whether a package is installed by looking up its package info through the current Unity
 * activity's package manager.
 */
package com.talsavia.unityplugin;

import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

public class InstallCheck {

    //アプリインストール判定
    public boolean isInstalled(String packagename) {
      boolean installed = false;
        try {
            UnityPlayer.currentActivity.getPackageManager().getPackageInfo(packagename, 0);
            // Reached only when the lookup did not throw.
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    };

}
