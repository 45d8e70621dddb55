/*
 * Shows a paged, pull-to-refresh list of experience loans and opens the detail screen for a tapped
 * row. A pull resets currentPage to 1 and a load-more reuses it; both build a
 * BorrowListPresenterImpl that requests that page and answers through the LoadView callbacks
 * onDataLoaded or showNoData. onDataLoaded parses the JSON, clears loanItems only for page 1,
 * appends the new items and refreshes the adapter. It keeps load-more enabled while the server's
 * page count exceeds the page just loaded. completeRequest must run before currentPage advances,
 * because it picks the refresh or load-more indicator from the current page number.
 */
package cn.miririx.app.loancenter.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.adapter.BorrowListAdapter;
import cn.miririx.app.base.BaseActivity;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.loancenter.model.entity.BorrowEntity;
import cn.miririx.app.loancenter.model.entity.BorrowListEntity;
import cn.miririx.app.loancenter.presenter.BorrowListPresenter;
import cn.miririx.app.loancenter.presenter.impl.BorrowListPresenterImpl;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ExperienceLoanActivity extends BaseActivity implements LoadView {


    private TextView topTitleView;
    private ImageView loanDownImage;
    private ListView loanListView;
    private LinearLayout noDataLayout;
    private TextView emptyView;
    private PtrClassicFrameLayout refreshLayout;
    private BorrowListPresenter borrowListLoader;
    private BorrowListEntity borrowList;
    private BorrowListAdapter loanAdapter;
    /**
     * Backing list shared with loanAdapter; it is cleared and appended in place, never replaced,
     * so the adapter built in initData keeps showing this same list.
     */
    private List<BorrowEntity> loanItems=new ArrayList<>();
    // next page to request; advanced after each successful load
    private int currentPage = 1;
    /**
     * Total pages from the last successful reply; compared with currentPage to decide whether
     * load-more stays on.
     */
    private int pageCount;
    private int pageIndex;

    /**
     * Requests page num, sent as a string, through a fresh presenter bound to this view;
     * onRefreshBegin always passes 1 here.
     */
    private void refreshPage(int num) {
        borrowListLoader = new BorrowListPresenterImpl(this);
        borrowListLoader.loadBorrowList(num+"","http://www.p2p-lending.example/LunaP2pAppBorrowTiListServlet");
    }

    /**
     * Nothing to do here, since completeRequest stops the refresh or load-more indicator instead.
     */
    @Override
    public void onRequestEnd() {

    }

    /**
     * Used by load-more with currentPage, which onDataLoaded has already advanced past the last
     * page loaded.
     */
    public void loadPage(int num) {
        borrowListLoader = new BorrowListPresenterImpl(this);
        borrowListLoader.loadBorrowList(num+"","http://www.p2p-lending.example/LunaP2pAppBorrowTiListServlet");
    }

    @Override
    public void onDataLoaded(String data) {
        Log.e("afaf",data);
        // A null parse result or an unsuccessful reply only stops the indicator; the list and
        // currentPage stay as they were, so the same page is asked for again next time.
        borrowList=new Gson().fromJson(data,BorrowListEntity.class);
        if(borrowList!=null) {
            if(borrowList.isSuccess()) {
                pageCount=borrowList.getPageCount();
                pageIndex=borrowList.getIndex();
                // Page 1 means a fresh pull, so old rows are dropped before the new ones are
                // appended; later pages only append.
                if(currentPage==1) {
                    loanItems.clear();
                }
                // A null items list fails this instanceof check, so nothing is added and the
                // adapter simply redraws the current rows.
                if(borrowList.getItems() instanceof ArrayList) {
                    loanItems.addAll(borrowList.getItems());
                }
                loanAdapter.notifyDataSetChanged();
                // Example: with pageCount 3, loading page 2 keeps load-more on, and loading page 3
                // turns it off.
                if(pageCount>currentPage) {
                    refreshLayout.setLoadMoreEnable(true);
                }else {
                    refreshLayout.setLoadMoreEnable(false);
                }
                // Called before the increment because completeRequest tests currentPage == 1 to
                // tell a pull from a load-more.
                completeRequest();
                // Advances only on success, so the next load-more asks for the following page.
                currentPage += 1;
            }else {
                completeRequest();
            }

        }else {
            completeRequest();
        }
    }

    @Override
    protected void initViews() {
        refreshLayout=(PtrClassicFrameLayout)findViewById(R.id.rl_listview_refresh);
        loanListView = (ListView) findViewById(R.id.lv_loan_list);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data);
        emptyView = (TextView) findViewById(R.id.empty);
        topTitleView = (TextView) findViewById(R.id.tv_top_title);
        loanDownImage = (ImageView) findViewById(R.id.iv_loan_donw);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_experience_loan_list);
    }


    @Override
    protected void initData() {
        topTitleView.setText("体验标");
        loanAdapter=new BorrowListAdapter(this,loanItems);
        loanListView.setAdapter(loanAdapter);
        // Triggers the first pull 150 ms after setup; the resulting onRefreshBegin loads page 1.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        },150);
        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts from page 1 so that onDataLoaded clears the list before
                // appending.
                currentPage = 1;
                refreshPage(currentPage);
                Log.e("index-onRefresh",""+currentPage);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadPage(currentPage);
                Log.e("index-more",""+currentPage);
            }
        });
        loanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                // positon indexes loanItems directly, which matches the rows because the adapter
                // is built over this same list; the id goes out under the brid key that
                // ExperienceLoanDetails reads.
                Log.e("brid",loanItems.get(positon).getLunaP2pBorrowId());
                Intent intent=new Intent(ExperienceLoanActivity.this,ExperienceLoanDetails.class);
                intent.putExtra("brid",loanItems.get(positon).getLunaP2pBorrowId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void showNoData() {
        // Shows the empty layout and stops whichever indicator is running; rows already loaded
        // stay in loanItems.
        noDataLayout.setVisibility(View.VISIBLE);
        completeRequest();
    }

    /** Ends the pull (page 1) or the load-more that a reply answers. */
    private void completeRequest() {
        if(currentPage==1) {
            refreshLayout.refreshComplete();
        }else {
            refreshLayout.loadMoreComplete(true);
        }
    }
}
