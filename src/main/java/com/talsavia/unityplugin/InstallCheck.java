package com.talsavia.unityplugin;

public class InstallCheck {

    //アプリインストール判定
    public boolean isInstalled(String packagename) {
      boolean installed = false;
        return installed;
    };

}
