// A stand-in for the outside update-check library (org.lzh.framework.updatepluginlib), written from the
// app's calls under the short names the app imports: the strategy the app implements.
package org.lzh.framework.updatepluginlib.c;

import org.lzh.framework.updatepluginlib.model.c;

public interface a {

    /** Install at once after downloading (downloading is not rebuilt here). */
    boolean a();

    /** Show the download progress (downloading is not rebuilt here). */
    boolean b();

    /** Whether to offer this update. */
    boolean a(c update);
}
