/*
 * Hosts the app's three main screens as fragments in one container, switched by three radio-button
 * tabs. onCreate binds the tab listeners, picks the starting tab from intent extras, then starts
 * an update check. Every tab change goes through switchTab, which hides the fragments created so
 * far and then either adds the chosen one on its first visit or shows it again, so each fragment
 * is created at most once per activity instance.
 */
package cn.miririx.app.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;

import cn.miririx.app.R;
import cn.miririx.app.base.BaseFragmentActivity;
import cn.miririx.app.fragment.HomeFragment;
import cn.miririx.app.fragment.UserFragment;
import cn.miririx.app.loancenter.fragment.LoanListFragment;
import cn.miririx.app.util.StatusBarUtil;
import cn.miririx.app.util.VersionUtils;

import org.lzh.framework.updatepluginlib.UpdateBuilder;
import org.lzh.framework.updatepluginlib.model.Update;
import org.lzh.framework.updatepluginlib.strategy.UpdateStrategy;

/**
 * 主界面
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Created lazily by switchTab on the first visit to its tab; null until then, which
     * hideAllFragments relies on.
     */
    private HomeFragment homeFragment;
    private LoanListFragment loanFragment;
    private UserFragment userFragment;
    private RadioButton homeTab;
    private RadioButton loanTab;
    private RadioButton userTab;
    /**
     * Read from intent extras in restoreTabState to choose the tab shown at start.
     */
    private boolean needToActivate;
    private boolean showLoanTab;

    /**
     * Only queues the hides; they take effect when the caller commits the transaction.
     */
    private void hideAllFragments(FragmentTransaction tx) {
        if (homeFragment != null) tx.hide(homeFragment);
        if (loanFragment != null) tx.hide(loanFragment);
        if (userFragment != null) tx.hide(userFragment);
    }

    /**
     * Must run before restoreTabState, which dereferences these tab fields; indices 0, 1 and 2
     * match the cases in switchTab.
     */
    private void bindTabListeners() {
        homeTab = (RadioButton) findViewById(R.id.main_tab_home);
        loanTab = (RadioButton) findViewById(R.id.main_tab_loan);
        userTab = (RadioButton) findViewById(R.id.main_tab_user);
        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTab(0);
            }
        });
        loanTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTab(1);
            }
        });
        userTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTab(2);
            }
        });
    }

    /**
     * setChecked only marks the radio button, so switchTab is also called to show the matching
     * fragment. The activation extra wins: with both extras true, the user tab at index 2 is
     * shown.
     */
    private void restoreTabState() {
        needToActivate = getIntent().getBooleanExtra("isNeedToActivated", false);
        showLoanTab = getIntent().getBooleanExtra("tabLoan", false);
        Log.e("isNeedToActivated", needToActivate + "");
        if (needToActivate) {
            userTab.setChecked(true);
            switchTab(2);
        } else if (showLoanTab) {
            loanTab.setChecked(true);
            switchTab(1);
        } else {
            homeTab.setChecked(true);
            switchTab(0);
        }
    }

    /**
     * Any index other than 0, 1 or 2 leaves every fragment hidden and commits a transaction that
     * shows nothing.
     */
    public void switchTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        hideAllFragments(ft);
        switch (index) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    ft.add(R.id.fragment_container, homeFragment);
                } else {
                    homeFragment.setUserVisibleHint(true);
                    ft.show(homeFragment);
                }
                break;
            case 1:
                if (loanFragment == null) {
                    loanFragment = new LoanListFragment();
                    ft.add(R.id.fragment_container, loanFragment);
                } else {
                    loanFragment.setUserVisibleHint(true);
                    ft.show(loanFragment);
                }
                break;
            case 2:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    ft.add(R.id.fragment_container, userFragment);
                } else {
                    userFragment.setUserVisibleHint(true);
                    ft.show(userFragment);
                }
                break;
            default:
                break;
        }
        // Unlike commit, this does not throw IllegalStateException when called after the
        // activity's state is saved; the transaction may then be lost if the activity is
        // recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setTranslucentStatus(this, 0.0F);

        bindTabListeners();
        restoreTabState();

        //检查升级
        UpdateBuilder.create()
                .strategy(new UpdateStrategy() {
                    // Downloads show a dialog and install automatically; whether the update is
                    // offered at all is decided by isShowUpdateDialog.
                    @Override
                    public boolean isAutoInstall() {
                        return true;
                    }

                    @Override
                    public boolean isShowDownloadDialog() {
                        return true;
                    }

                    /**
                     * 检查版本是否需要更新，
                     */
                    @Override
                    public boolean isShowUpdateDialog(Update version) {
                        // True only when the installed version code is strictly lower than
                        // version.getVersionCode(); an equal value gives false.
                        return VersionUtils.getVersionCode(MainActivity.this) < version.getVersionCode();
                    }
                })
                .check(MainActivity.this);
    }

    /**
     * Without the super call the framework stores no view or fragment state here, so a recreated
     * activity rebuilds its fragments through restoreTabState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Deliberately saves no state.
    }
}
