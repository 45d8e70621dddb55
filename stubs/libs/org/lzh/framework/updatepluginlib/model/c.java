// A stand-in for the outside update-check library (org.lzh.framework.updatepluginlib), written from the
// app's calls under the short names the app imports: the version of an available update.
package org.lzh.framework.updatepluginlib.model;

public class c {

    private final int versionCode;

    public c(int versionCode) {
        this.versionCode = versionCode;
    }

    /** The update's version code. */
    public int e() {
        return versionCode;
    }
}
