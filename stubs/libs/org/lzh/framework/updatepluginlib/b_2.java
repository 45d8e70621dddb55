// A stand-in for the outside update-check library (org.lzh.framework.updatepluginlib), written from the
// app's calls under the short names the app imports: the update check. The newest version is told by the
// system property update.versionCode, read at each check; unset means the installed version (no update).
// Downloading and installing are not rebuilt.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.lzh.framework.updatepluginlib.c.a;
import org.lzh.framework.updatepluginlib.model.c;

public class b_2 {

    private a strategy;

    public static b_2 a() {
        return new b_2();
    }

    public b_2 a(a strategy) {
        this.strategy = strategy;
        return this;
    }

    public void a(Activity activity) {
        int installed;
        try {
            installed = (int) activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        c update = new c(Integer.getInteger("update.versionCode", installed));
        if (strategy.a(update)) {
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本")
                    .setMessage("新版本号：" + update.e())
                    .setPositiveButton("确定", null)
                    .show();
        }
    }
}
