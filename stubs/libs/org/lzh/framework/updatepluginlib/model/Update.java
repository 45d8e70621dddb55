// A stand-in for the outside update-check library (org.lzh.framework.updatepluginlib), written from the
// app's calls: the version of an available update.
package org.lzh.framework.updatepluginlib.model;

public class Update {

    private final int versionCode;

    public Update(int versionCode) {
        this.versionCode = versionCode;
    }

    /** The update's version code. */
    public int getVersionCode() {
        return versionCode;
    }
}
