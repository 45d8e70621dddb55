/*
 * A plain WebView subclass that provides only the constructor used when inflating from XML.
 */
package cn.miririx.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class PowerWebView extends WebView {

    public PowerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
