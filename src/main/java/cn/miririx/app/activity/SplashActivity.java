/*
 * Fades the splash image from 30% to full opacity over 500 ms, then waits one more second before
 * opening either the gesture-unlock screen or MainActivity, depending on a stored preference.
 */
package cn.miririx.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.miririx.app.R;
import cn.miririx.app.util.PrivacyPrefs;

public class SplashActivity extends Activity {


    private View splashView;
    private LinearLayout appStartLayout;
    private ImageView splashImage;
    private boolean gesturePwEnabled;
    boolean isStarted = false;

    /**
     * Created with no Looper during construction on the main thread, so handleMessage runs on the
     * UI thread; only what 1000 is acted on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    navigateOnStart();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void jumpToNextPage() {
        // The constant 1000 is both the message code checked in handleMessage and the delay in
        // milliseconds.
        handler.sendEmptyMessageDelayed(1000, 1000);
    }

    private void bindLayout(LinearLayout layout) {
    }

    private void navigateOnStart() {
        // A missing preference defaults to false and goes straight to MainActivity.
        gesturePwEnabled = PrivacyPrefs.getBoolean(this, "isgesturepw", false);
        if (gesturePwEnabled) {
            Intent i = new Intent(this, UnlockGesturePasswordActivity.class);
            // Only the MainActivity branch below calls finish, so on this path the splash activity
            // stays on the back stack.
            i.putExtra("check", "splash");
            startActivity(i);
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            SplashActivity.this.finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashView = View.inflate(this, R.layout.activity_splash, null);
        appStartLayout = (LinearLayout) splashView.findViewById(R.id.ll_app_start);
        splashImage = (ImageView) splashView.findViewById(R.id.iv_splash_image);
        bindLayout(appStartLayout);
        setContentView(splashView);
        AlphaAnimation fadeIn = new AlphaAnimation(0.3f, 1.0f);
        fadeIn.setDuration(500);
        splashImage.startAnimation(fadeIn);
        // Navigation starts from onAnimationEnd, so the one-second delay begins only after the
        // fade completes, about 1.5 s in all.
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                jumpToNextPage();
            }
        });
    }
}
