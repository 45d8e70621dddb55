/*
 * Builds the about screen: a title, the installed version text, and two tappable rows, one opening
 * a web page and one opening the dialer with a fixed number. initLayout sets the content view,
 * which has to happen before initViews looks up the views.
 */
package cn.miririx.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseActivity;

/**
 * Description:关于界面
 * 
 */
public class AboutActivity extends BaseActivity {
	private TextView titleView; 
	private TextView versionView;
	private LinearLayout siteAddressLayout;
	private LinearLayout sitePhoneLayout;

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.tv_top_title);
		versionView = (TextView) findViewById(R.id.tv_version_Name);
		siteAddressLayout = (LinearLayout) findViewById(R.id.ll_site_address);
		sitePhoneLayout = (LinearLayout) findViewById(R.id.ll_site_phone);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_about);
	}

	@Override
	protected void initData() {
		// Uses views found in initViews, so it must run after it; before that the fields are null.
		titleView.setText("关于");
		versionView.setText(getVersionText());
		// ACTION_VIEW on an http URI lets the system pick an app, usually a browser, to show the
		// page.
		siteAddressLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Uri uri = Uri.parse("http://www.site.example");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
		sitePhoneLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in, and the user still
				// places the call.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ "4000000000"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

	}

	/**
	 * Returns the version_name resource text joined directly to the package's versionName, with no
	 * separator. For example, a versionName of 2.1 gives that text followed by 2.1. If the lookup
	 * throws, it returns the can_not_find_version_name text instead.
	 */
	public String getVersionText() {
		String versionText = "";
		try {
			String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			versionText = getString(R.string.version_name) + versionName;
		} catch (Exception e) {
			e.printStackTrace();
			versionText = getString(R.string.can_not_find_version_name);
		}

		return versionText;
	}
}
