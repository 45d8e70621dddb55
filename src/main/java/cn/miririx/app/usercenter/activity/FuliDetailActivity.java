/*
 * Shows one activity page in a web view at the URL passed in the extra jumpUrl, with JavaScript,
 * zoom and a wide viewport enabled. Downloads started by the page are handed to the system as
 * ACTION_VIEW intents instead of being saved by the web view. initViews sets up the web view, and
 * initData then reads the extra and loads it.
 */
package cn.miririx.app.usercenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.widget.PowerWebView;

/**
 * 福利活动详情
 */
public class FuliDetailActivity extends BaseActivity {


    private PowerWebView webView;
    private TextView titleText;
    private String jumpUrl;

    /**
     * Uses titleText and webView, so initWebView must already have run.
     */
    private void loadPage(String jumpUrl) {
        titleText.setText("福利详情");
        webView.loadUrl(jumpUrl);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // If no app can handle the URL, startActivity throws; the exception is logged and
                // the page stays open.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }catch (Exception e ){
                    Log.e("webView",""+e.getMessage());
                }
            }
        });
    }

    private void initWebView() {
        webView = (PowerWebView) findViewById(R.id.webview_about);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Makes WebJsInterface reachable from page script under the name local_obj; only its
        // methods marked @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new WebJsInterface(), "local_obj");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // A wide viewport together with overview mode lays the page out at its declared width and
        // starts it zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        // 缩放操作
        settings.setSupportZoom(true); // 支持缩放，默认为true。是下面那个的前提。
        settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void initViews() {
        initWebView();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_announcement);
    }

    @Override
    protected void initData() {
        jumpUrl = getIntent().getStringExtra("jumpUrl");
        loadPage(jumpUrl);
    }

    /**
     * Page script can pass an HTML string to showSource, which only logs it.
     */
    final class WebJsInterface {
        @JavascriptInterface
        public void showSource(String html) {
            Log.e("testt", html);
        }
    }
}
