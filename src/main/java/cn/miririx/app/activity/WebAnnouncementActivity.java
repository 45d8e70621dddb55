/*
 * Shows a fixed about page in a web view under a set title, with JavaScript turned on. initWebView
 * looks up both views and configures the web view, and loadAboutPage then uses those fields, so
 * initWebView must run first. Page scripts can call the bridge registered as "local_obj", whose
 * method only logs the HTML it is given. Any download the page starts is handed to the system as
 * an ACTION_VIEW intent for the link.
 */
package cn.miririx.app.activity;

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

public class WebAnnouncementActivity extends BaseActivity {

    private PowerWebView webView;
    private TextView titleView;

    /**
     * Needs initWebView to have run first, since webView and titleView stay null until then.
     */
    private void loadAboutPage() {
        titleView.setText("关于青禾");
        webView.loadUrl("http://www.qinghe-finance.example/wap/content/about.htm");
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {

                // If no installed app handles the link, startActivity throws; the error is only
                // logged.
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("webView", e.getMessage() + "");
                }
            }
        });
    }


    private void initWebView() {
        webView = (PowerWebView) findViewById(R.id.webview_about);
        titleView = (TextView) findViewById(R.id.tv_top_title);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Scripts reach this object as window.local_obj, and only methods marked
        // @JavascriptInterface can be called from them.
        webView.addJavascriptInterface(new JsBridge(), "local_obj");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); //自适应屏幕大小，内容显示合适
        webSettings.setBuiltInZoomControls(true); // 页面可以缩放
        webSettings.setSupportZoom(true);// 是否缩放
    }

    /**
     * Its one method receives whatever string a page script passes and writes it to the log under
     * the "testt" tag.
     */
    final class JsBridge {
        @JavascriptInterface
        public void showSource(String html) {
            Log.e("testt", html);
        }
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
        loadAboutPage();
    }

}
