/*
 * Shows a pull-to-refresh, paged list of transfer entries under a title bar whose title opens a
 * drop-down menu, and opens a detail screen for a tapped row. Pull, load-more and becoming visible
 * in a pager all set pageNo and ask a new TransferListPresenterImpl for that page, whose reply
 * returns through onDataLoaded or showNoData. Page 1 replaces the held entities and later pages
 * append, with pageNo, entities and the load-more switch shared by these paths. The title menu is
 * a PopupWindow built anew on each opening and closed by a second title tap, an item tap or a
 * touch outside it.
 */
package cn.miririx.app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.adapter.PopMenuAdapter;
import cn.miririx.app.adapter.TransferListAdapter;
import cn.miririx.app.activity.MainActivity;
import cn.miririx.app.util.DensityUtil;
import cn.miririx.app.util.TitleFlagLists;
import cn.miririx.app.loancenter.presenter.TransferListPresenter;
import cn.miririx.app.loancenter.presenter.impl.TransferListPresenterImpl;
import cn.miririx.app.loancenter.activity.TransferDetailActivity;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.loancenter.model.entity.TransferEntity;
import cn.miririx.app.loancenter.model.entity.TransferListResult;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class TransferFragment extends BaseFragment implements LoadView {
    /**
     * The open menu, or the last one built; null until the title is first tapped.
     */
    private PopupWindow menuPopup;
    private View menuView;
    private ListView menuList;
    private RelativeLayout locationLayout;
    private TextView titleView;
    private LinearLayout topBar;
    private ListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private TextView emptyText;
    private LinearLayout emptyView;
    /**
     * pageCount comes from the last good reply and decides whether load-more stays on; index is
     * stored from the same reply.
     */
    private int pageCount, index;
    private TransferListAdapter adapter;
    private List<TransferEntity> entities = new ArrayList<>();
    private TransferListPresenter presenter;
    /**
     * Page most recently requested; load-more raises it before asking and a failed reply lowers it
     * again.
     */
    private int pageNo = 1;
    private TransferListResult result;

    /**
     * Binds a new presenter to this fragment and asks for the page as a decimal string, e.g. 2
     * becomes "2"; loadPage below does the same for load-more.
     */
    private void refreshPage(int pageNo){
        this.presenter = new TransferListPresenterImpl(this);
        this.presenter.loadTransferList(pageNo+"");
    }

    @Override
    public void onRequestEnd() {

    }

    public void loadPage(int pageNo){
        this.presenter = new TransferListPresenterImpl(this);
        this.presenter.loadTransferList(pageNo+"");
    }

    @Override
    public void onDataLoaded(String data) {
        Log.e("transferlist", data);
        try {
            // A JsonSyntaxException leaves result null, which the check below handles as a failed
            // page.
            this.result = new Gson().fromJson(data, TransferListResult.class);
        } catch (JsonSyntaxException e) {
            this.result = null;
        }
        // An unparsable or failed response completes the refresh or load-more it answers. A
        // successful result with null items adds nothing, shows the empty text and completes too.
        if(this.result != null && this.result.isSuccess()){
            pageCount = this.result.getPageCount();
            index = this.result.getIndex();
            // A page 1 reply answers a pull or a visibility reload, so old rows go before new
            // ones; later pages append.
            if(this.pageNo == 1) this.entities.clear();
            // Items are added only when the parsed list is an ArrayList.
            if(this.result.getItems() instanceof ArrayList){
                this.entities.addAll(this.result.getItems());
            }
            if(this.entities.size() > 0){
                this.emptyText.setVisibility(View.GONE);
            }else{
                this.emptyText.setVisibility(View.VISIBLE);
                this.emptyText.setText("暂时没有债权");
            }
            this.adapter.notifyDataSetChanged();
            // Load-more stays on while pages remain: with pageCount 4, page 1 or 3 leaves it on
            // and page 4 turns it off.
            if(pageNo==1){
                refreshLayout.setLoadMoreEnable(pageCount > pageNo);
                refreshLayout.refreshComplete();
            }else{
                if(pageCount > pageNo){
                    refreshLayout.setLoadMoreEnable(true);
                }else{
                    refreshLayout.setLoadMoreEnable(false);
                }
                refreshLayout.loadMoreComplete(true);
            }
        }else{
            completeFailedPage();
        }
    }

    @Override
    public void showNoData() {
        // Shows the no-data layout, then ends the pending pull or load-more as a failed reply
        // would.
        this.emptyView.setVisibility(View.VISIBLE);
        completeFailedPage();
    }

    /** Ends the pull or load-more that a failed reply answers; a load-more asks for the same page again. */
    private void completeFailedPage() {
        if(this.pageNo == 1){
            refreshLayout.refreshComplete();
        }else{
            this.pageNo--;
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.titleView.setText("债权转让");
        this.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the menu is showing only closes it; otherwise a new menu view,
                // adapter and window are built and shown.
                if(menuPopup != null && menuPopup.isShowing()){
                    menuPopup.dismiss();
                }else{
                    menuView = getActivity().getLayoutInflater().inflate(R.layout.pop_menulist, null);
                    menuList = (ListView) menuView.findViewById(R.id.menulist);
                    // Menu rows come from TitleFlagLists.getDebtTitleFlags through PopMenuAdapter.
                    PopMenuAdapter popMenuAdapter = new PopMenuAdapter(getActivity(), TitleFlagLists.getDebtTitleFlags());
                    menuList.setAdapter(popMenuAdapter);
                    menuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            if(position == 0){
                                MainActivity menuActivity = (MainActivity) getActivity();

                            }
                            if(position == 1){
                                MainActivity menuActivity = (MainActivity) getActivity();

                            }
                            if(id == 2){
                                MainActivity menuActivity = (MainActivity) getActivity();

                            }
                            // The menu closes after any item tap, once that item's branch has run.
                            if(menuPopup != null && menuPopup.isShowing()){
                                menuPopup.dismiss();
                            }
                        }
                    });
                    // Width comes from DensityUtil.dip2px with 120f; height follows the menu's
                    // content.
                    menuPopup = new PopupWindow(menuView, DensityUtil.dip2px(getActivity(), 120f), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A background drawable is set so that taps outside can close the window; a
                    // transparent one adds no visible frame.
                    ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
                    menuPopup.setBackgroundDrawable(cd);
                    menuPopup.setAnimationStyle(R.style.PopupAnimation);
                    menuPopup.update();
                    menuPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                    menuPopup.setTouchable(true);
                    menuPopup.setOutsideTouchable(true);
                    // Focusable and outside-touchable let a tap outside close the window rather
                    // than reach the screen below.
                    menuPopup.setFocusable(true);
                    int[] location = new int[2];
                    locationLayout.getLocationOnScreen(location);
                    // The menu drops down anchored below locationLayout.
                    menuPopup.showAsDropDown(locationLayout);
                    menuPopup.setTouchInterceptor(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // A touch outside the window closes it and is consumed; any other
                            // touch goes on to the menu.
                            if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
                                menuPopup.dismiss();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
        });
        // The adapter is built over entities, which onDataLoaded changes and then notifies about.
        this.adapter = new TransferListAdapter(getActivity(), this.entities);
        this.listView.setAdapter(this.adapter);
        // About 150 ms later the layout starts a refresh by itself, which runs onRefreshBegin and
        // asks for page 1; the handler below is set before that runnable can run.
        this.refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);
        this.refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts at page 1 whatever page load-more had reached.
                pageNo = 1;
                refreshPage(pageNo);
                Log.e("index-onRefresh", pageNo+"");
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raising pageNo first makes the reply count as a later page; on failure it drops
                // back, e.g. 3 to 4 and back to 3.
                pageNo += 1;
                loadPage(pageNo);
                Log.e("index-more", pageNo+"");
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                // The row position indexes entities directly; only the entry's eid goes to the
                // detail screen.
                intent.putExtra("eid", entities.get(position).getEid());
                startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found here because onActivityCreated, which runs after this, uses them.
        this.titleView = (TextView) view.findViewById(R.id.tv_top_title);
        this.locationLayout = (RelativeLayout) view.findViewById(R.id.rl_text_location);
        this.topBar = (LinearLayout) view.findViewById(R.id.ll_topbar);
        this.emptyView = (LinearLayout) view.findViewById(R.id.no_data);
        this.refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rl_listview_refresh);
        this.listView = (ListView) view.findViewById(R.id.lv_transfer_list);
        this.emptyText = (TextView) view.findViewById(R.id.empty);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whenever this is called with true, page 1 is requested directly, and because pageNo is 1
        // the reply replaces the whole list and completes as a refresh.
        if(isVisibleToUser){
            this.pageNo = 1;
            refreshPage(pageNo);
            Log.e("index-onRefresh", pageNo+"");
        }
    }
}
