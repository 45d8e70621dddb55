/*
 * Holds process-wide state: a static handle to the Application, a background flag, the user info
 * and the one GesturePatternStore that the gesture activities share. onCreate builds all of it
 * once, at startup.
 */
package cn.miririx.app;

import android.app.Application;

import cn.miririx.app.usercenter.model.entity.UserInfoEntity;
import cn.miririx.app.util.GesturePatternStore;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {

    private static MyApplication instance;

    private boolean inBackground;

    private UserInfoEntity userInfo;

    private GesturePatternStore gesturePatternStore;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
        gesturePatternStore = new GesturePatternStore(this);
        // BorrowImageAdapter's displayImage calls need ImageLoader to be initialised first, which
        // happens here with the default configuration.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public void setInBackground(boolean inBackground) {
        this.inBackground = inBackground;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public GesturePatternStore getGesturePatternStore() {
        return gesturePatternStore;
    }
}
