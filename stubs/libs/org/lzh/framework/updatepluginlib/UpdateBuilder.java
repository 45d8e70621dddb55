// A stand-in for the outside update-check library (org.lzh.framework.updatepluginlib), written from the
// app's calls: the update check. The newest version is told by the system property update.versionCode,
// read at each check; unset means the installed version (no update).
// Downloading and installing are not rebuilt.
package org.lzh.framework.updatepluginlib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

public class UpdateBuilder {

    private UpdateStrategy strategy;

    public static UpdateBuilder create() {
        return new UpdateBuilder();
    }

    public UpdateBuilder strategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public void check(Activity activity) {
        int installed;
        try {
            installed = (int) activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Update update = new Update(Integer.getInteger("update.versionCode", installed));
        if (strategy.isShowUpdateDialog(update)) {
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本")
                    .setMessage("新版本号：" + update.getVersionCode())
                    .setPositiveButton("确定", null)
                    .show();
        }
    }
}
