// A stand-in for the outside update-check library (org.lzh.framework.updatepluginlib), written from the
// app's calls: the strategy the app implements.
package org.lzh.framework.updatepluginlib.strategy;

import org.lzh.framework.updatepluginlib.model.Update;

public interface UpdateStrategy {

    /** Install at once after downloading (downloading is not rebuilt here). */
    boolean isAutoInstall();

    /** Show the download progress (downloading is not rebuilt here). */
    boolean isShowDownloadDialog();

    /** Whether to offer this update. */
    boolean isShowUpdateDialog(Update update);
}
