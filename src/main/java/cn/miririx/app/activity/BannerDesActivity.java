/*
 * Shows a page in a web view, taking the title and the URL from the launching Intent's
 * "bannerTitle" and "bannerAddr" extras.
 */
package cn.miririx.app.activity;

import android.webkit.WebSettings;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.widget.PowerWebView;

/**
 * 轮播图详情
 */
public class BannerDesActivity extends BaseActivity {

    private PowerWebView webView;
    private TextView titleText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_banner_des);
    }

    @Override
    protected void initViews() {
        webView = (PowerWebView) findViewById(R.id.webview_banner);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        WebSettings settings = webView.getSettings();
        // Wide viewport plus overview mode make the page lay out at its declared width and then
        // zoom out to fit the screen; JavaScript is on so that scripted pages run.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    protected void initData() {
        titleText.setText(getIntent().getStringExtra("bannerTitle"));
        webView.loadUrl(getIntent().getStringExtra("bannerAddr"));
    }
}
