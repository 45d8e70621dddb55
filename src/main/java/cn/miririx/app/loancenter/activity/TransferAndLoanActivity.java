/*
 * Shows one of three list fragments (transfers, loans, experience loans) in a single container and
 * switches between them by hiding and showing, not replacing. The "flag" intent extra picks the
 * first fragment and the title. Tapping the title opens a popup menu whose item position is passed
 * straight to showFragment. Each fragment is created and added on first use and afterwards only
 * shown, so each switch reuses the earlier instance. initViews must run before initTitleAndMenu,
 * because the title view it sets is looked up there.
 */
package cn.miririx.app.loancenter.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.adapter.PopMenuAdapter;
import cn.miririx.app.base.BaseFragmentActivity;
import cn.miririx.app.loancenter.fragment.ExperienceLoanListFragment;
import cn.miririx.app.loancenter.fragment.LoanListFragment;
import cn.miririx.app.loancenter.fragment.TransferListFragment;
import cn.miririx.app.util.DensityUtil;
import cn.miririx.app.util.ImmersiveStyleUtil;
import cn.miririx.app.util.TitleFlagLists;

public class TransferAndLoanActivity extends BaseFragmentActivity{

    private LoanListFragment loanListFragment;
    private ExperienceLoanListFragment experienceLoanListFragment;
    private TransferListFragment transferListFragment;
    private LinearLayout topBar;
    private RelativeLayout titleLocationLayout;
    private Button backButton;
    private TextView titleText;
    private PopupWindow menuPopup;
    private String entryFlag;

    /**
     * Skips fragments that are still null, because those were never added to the transaction's
     * manager and there is nothing to hide.
     */
    private void hideAllFragments(FragmentTransaction transaction){
        if(transferListFragment!=null){
            transaction.hide(transferListFragment);
        }
        if(loanListFragment!=null){
            transaction.hide(loanListFragment);
        }
        if(experienceLoanListFragment!=null){
            transaction.hide(experienceLoanListFragment);
        }
    }

    /**
     * Back simply finishes the activity, with no confirmation or result set.
     */
    private void initViews() {
        topBar = (LinearLayout) findViewById(R.id.ll_topbar);
        titleLocationLayout = (RelativeLayout) findViewById(R.id.rl_text_location);
        titleText = (TextView) findViewById(R.id.tv_top_title);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The menu view and list are inflated anew each time the popup opens, so these fields always
     * refer to the most recent popup.
     */
    private View menuView;
    private ListView menuList;
    private void initTitleAndMenu(){
        // "loan" selects index 1 and "transfer" selects index 0; any other value, including an
        // unknown flag, falls through to the experience list at index 2.
        entryFlag = getIntent().getStringExtra("flag");
        if(entryFlag.equals("loan")){
            titleText.setText("投资理财");
            showFragment(1);
        }else if(entryFlag.equals("transfer")){
            titleText.setText("债权转让");
            showFragment(0);
        }else{
            titleText.setText("体验标");
            showFragment(2);
        }
        // The title acts as a toggle: a tap while the popup shows dismisses it, otherwise a fresh
        // PopupWindow is built and replaces the previous reference.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(menuPopup!=null && menuPopup.isShowing()){
                    menuPopup.dismiss();
                }else{
                    menuView = getLayoutInflater().inflate(R.layout.pop_menulist,null);
                    menuList = (ListView) menuView.findViewById(R.id.menulist);
                    PopMenuAdapter menuAdapter = new PopMenuAdapter(TransferAndLoanActivity.this, TitleFlagLists.getDebtTitleFlags());
                    menuList.setAdapter(menuAdapter);
                    menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The position indexes the list for the title and is also the fragment
                            // index, so entries 0, 1 and 2 of the list must line up with the
                            // transfer, loan and experience cases; a position above 2 changes the
                            // title but matches no case, so every fragment is hidden.
                            titleText.setText(TitleFlagLists.getDebtTitleFlags().get(position).getTitleName());
                            showFragment(position);
                            if(menuPopup!=null && menuPopup.isShowing()){
                                menuPopup.dismiss();
                            }
                        }
                    });

                    // The width is 120 dp converted to pixels for the device density; the height
                    // wraps the list.
                    menuPopup = new PopupWindow(menuView, DensityUtil.dip2px(TransferAndLoanActivity.this, 120),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A non-null, transparent background is set so the popup has a background
                    // drawable while the menu layout keeps its own look.
                    ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                    menuPopup.setBackgroundDrawable(cd);
                    // 设置弹出窗体动画效果
                    menuPopup.setAnimationStyle(R.style.PopupAnimation);
                    // 刷新状态
                    menuPopup.update();
                    // Input method mode is set before the popup is shown, together with the touch
                    // and focus flags below.
                    menuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    menuPopup.setTouchable(true); // 设置popupwindow可点击
                    menuPopup.setOutsideTouchable(true); // 设置popupwindow外部可点击
                    menuPopup.setFocusable(true); // 获取焦点
                    final int[] location = new int[2];
                    titleLocationLayout.getLocationOnScreen(location);
                    // The popup drops down below the title area, not below the title text itself.
                    menuPopup.showAsDropDown(titleLocationLayout);
                    // Only ACTION_OUTSIDE is consumed, and it dismisses the popup; every other
                    // event returns false so the list still gets its item clicks.
                    menuPopup.setTouchInterceptor(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            boolean isHandled = false;
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_OUTSIDE:
                                    isHandled = true;
                                    menuPopup.dismiss();
                                    break;
                                default:
                                    break;
                            }

                            return isHandled;
                        }
                    });
                }
            }
        });
    }

    /**
     * Everything happens in one transaction: all existing fragments are hidden, then the target is
     * added on first use or shown afterwards. An index outside 0 to 2 hides everything and shows
     * nothing.
     */
    public void showFragment(int index){
        FragmentTransaction fragmentTransaction =  getSupportFragmentManager().beginTransaction();
        hideAllFragments(fragmentTransaction);
        switch (index){
            case 0:
                if(transferListFragment==null){
                    transferListFragment = new TransferListFragment();
                    fragmentTransaction.add(R.id.fragment_container,transferListFragment);
                }else{
                    fragmentTransaction.show(transferListFragment);
                }
                break;
            case 1:
                if(loanListFragment == null){
                    loanListFragment = new LoanListFragment();
                    fragmentTransaction.add(R.id.fragment_container,loanListFragment);
                }else{
                    fragmentTransaction.show(loanListFragment);
                }
                break;
            case 2:
                if(experienceLoanListFragment==null){
                    experienceLoanListFragment = new ExperienceLoanListFragment();
                    fragmentTransaction.add(R.id.fragment_container,experienceLoanListFragment);
                }else{
                    fragmentTransaction.show(experienceLoanListFragment);
                }
                break;
        }
        // commitAllowingStateLoss lets the switch commit even after the activity's state has been
        // saved, for example from a late menu click; such a change is not kept if the activity is
        // later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_and_loan);
        // Tints the status bar with the primary color; the 0.0F is passed through as it stands.
        ImmersiveStyleUtil.iOSImmersiveStyle(this, getResources().getColor(R.color.colorPrimary), 0.0F);
        initViews();
        // Must come after initViews, because it writes to titleText and anchors the popup to
        // titleLocationLayout.
        initTitleAndMenu();
    }

    /**
     * Because super is not called, nothing, fragment state included, is written to outState; this
     * fits the state-loss commit above.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved
    }
}
