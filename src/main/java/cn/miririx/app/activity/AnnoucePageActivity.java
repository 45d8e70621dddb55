/*
 * Shows one announcement as a web page. initViews finds the web view and title and configures the
 * web view. initData then sets the title and loads a page whose query carries the aid extra from
 * the launching intent. Any download the page starts is handed to the system as a view intent
 * instead of being fetched inside the web view.
 */
package cn.miririx.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.widget.PowerWebView;

/**
 * Description:公告详情界面
 */
public class AnnoucePageActivity extends BaseActivity {
    private PowerWebView webView;
    private TextView titleView;
    private String aid;

    private void loadAnnouncement() {
        titleView.setText("公告详情");
        // If the intent has no aid extra this is null, and the concatenation below puts the text
        // null into the query.
        aid = getIntent().getStringExtra("aid");
        webView.loadUrl("http://www.site.example/wap/content/announce.htm?aid="+aid);
        Log.e("afasdfa","http://www.site.example/wap/content/announce.htm?aid="+aid);
        webView.setDownloadListener(new DownloadListener() {

            // Failures to start the view intent, such as no app handling the URL, are caught and
            // logged so the page stays open.
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                } catch (Exception e) {
                    Log.e("webView", "" + e.getMessage());
                }
            }
        });
    }

    private void initWebView() {
        webView = (PowerWebView) findViewById(R.id.webview_about);
        titleView = (TextView) findViewById(R.id.tv_top_title);

        WebSettings websetting = webView.getSettings();
        // 支持js
        websetting.setJavaScriptEnabled(true);
        // 设置支持java script弹窗
        websetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置自动加载图片
        websetting.setLoadsImagesAutomatically(true);
        // Together these lay the page out at its own viewport width and then zoom out to fit the
        // screen, while still allowing pinch zoom.
        websetting.setUseWideViewPort(true);
        websetting.setLoadWithOverviewMode(true);
        websetting.setBuiltInZoomControls(true);
        websetting.setSupportZoom(true);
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
        loadAnnouncement();
    }
}
