/*
 * Shows the main paged borrow list with pull-to-refresh and load-more. The views are found in
 * onViewCreated. onActivityCreated binds the adapter to the shared items list, installs the
 * refresh and load-more handlers and schedules an automatic refresh, and setUserVisibleHint also
 * asks for page 1 whenever the fragment becomes visible. Requests go through a presenter that
 * answers via the LoadView methods. onDataLoaded parses the JSON; on page 1 it rebuilds the list
 * with the reply's current items ahead of its regular items, on later pages it appends, and it
 * keeps load-more on while pageCount exceeds page. Tapping the first row opens a separate detail
 * screen; every other row opens the general borrow detail.
 */
package cn.miririx.app.loancenter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.adapter.BorrowListAdapter;
import cn.miririx.app.fragment.BaseFragment;
import cn.miririx.app.loancenter.activity.BorrowDetailActivity;
import cn.miririx.app.loancenter.activity.LingqianbaoDetailActivity;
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

public class LoanListFragment extends BaseFragment implements LoadView {

    /**
     * Page of the latest request; setUserVisibleHint, the refresh handler and completeFailedPage
     * all change it, and onDataLoaded reads it to choose between replacing and appending.
     */
    private int page = 1;
    private BorrowListPresenter request;
    /**
     * The adapter shares this list, so rows change in place and notifyDataSetChanged makes the
     * changes show.
     */
    private List<BorrowEntity> items = new ArrayList<>();
    private BorrowListAdapter adapter;
    private BorrowListEntity result;
    private int pageCount, index;//页码总数，现在页码
    private LinearLayout noDataLayout;//无数据时显示的空白布局
    private TextView emptyText;
    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;

    /**
     * Each request uses a new presenter with this fragment as its callback and sends the page
     * number as a string.
     */
    private void requestFirstPage(int pageNum) {
        request = new BorrowListPresenterImpl(this);
        request.loadBorrowList("" + pageNum, "https://www.loancenter.example/LunaP2pAppBorrowListServlet");
    }

    @Override
    public void onRequestEnd() {

    }

    public void requestPage(int pageNum) {
        request = new BorrowListPresenterImpl(this);
        request.loadBorrowList("" + pageNum, "https://www.loancenter.example/LunaP2pAppBorrowListServlet");
    }


    @Override
    public void onDataLoaded(String data) {
        Log.e("listloan",data);
        // Gson returns null for an empty body, which ends the refresh or load-more like a failure.
        result = new Gson().fromJson(data, BorrowListEntity.class);
        if (result != null) {
            if (result.isSuccess()) {
                pageCount = result.getPageCount();
                index = result.getIndex();
                if (page == 1) {
                    items.clear();
                    // Example: a page-1 reply with 1 current item and 10 regular items gives 11
                    // rows, with the current item at row 0. Neither list is checked for null here,
                    // so a reply lacking either list throws in addAll.
                    items.addAll(0, result.getCurrentItems());
                    items.addAll(result.getItems());

                } else {
                    // Later pages add only the regular items, after the existing rows.
                    items.addAll(result.getItems());
                }
                if (items.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("暂时没有借款哦");
                }

                adapter.notifyDataSetChanged();
                if (page == 1) {
                    // Example: pageCount 4 after a refresh enables load-more because 4 > 1.
                    refreshLayout.setLoadMoreEnable(pageCount > page);
                    refreshLayout.refreshComplete();
                } else {
                    if (pageCount > page) {
                        //当前页数小于总页数时可以继续加载
                        refreshLayout.setLoadMoreEnable(true);
                    } else {
                        refreshLayout.setLoadMoreEnable(false);
                    }
                    refreshLayout.loadMoreComplete(true);
                }
            } else {
                completeFailedPage();
            }
        } else {
            completeFailedPage();
        }
    }

    @Override
    public void showNoData() {
        //显示无数据的布局
        noDataLayout.setVisibility(View.VISIBLE);
        // Closes the pending refresh or load-more so that its indicator stops.
        completeFailedPage();
    }

    /** Ends the pull or load-more that a failed reply answers; a load-more asks for the same page again. */
    private void completeFailedPage() {
        if (page == 1) {
            refreshLayout.refreshComplete();
        } else {
            page--;
            // Example: a failed load-more of page 3 brings page back to 2, so the next load-more
            // asks for 3 again.
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onDataLoaded notifies this adapter, so it must exist before a reply arrives.
        adapter = new BorrowListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("position", "" + position);
                // Row 0 holds the first current item only after a page-1 reply has put the current
                // items first; this branch relies on that order.
                if (position==0){
                    //零钱宝单独做个界面展示
                    Intent intent = new Intent(getActivity(), LingqianbaoDetailActivity.class);
                    intent.putExtra("brid", items.get(position).getLunaP2pBorrowId());
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), BorrowDetailActivity.class);
                    intent.putExtra("brid", items.get(position).getLunaP2pBorrowId());
                    startActivity(intent);
                }
            }
        });

        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed auto-refresh triggers onRefreshBegin below, and that handler is
                // registered before the 150 ms run.
                refreshLayout.autoRefresh(true);
            }
        }, 150);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reset first so that the reply counts as page 1 and rebuilds the list.
                page = 1;
                requestFirstPage(page);
                Log.e("index-onRefresh", "" + page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request, and lowered again by completeFailedPage if the reply
                // fails.
                page++;
                requestPage(page);
                Log.e("index-more", "" + page);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loan_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data);
        emptyText = (TextView) view.findViewById(R.id.empty);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rl_listview_refresh);
        listView = (ListView) view.findViewById(R.id.lv_loan_list);
    }

    /**
     * The reply to the request sent here is handled by onDataLoaded, which writes to emptyText,
     * adapter and refreshLayout, the fields set up in onViewCreated and onActivityCreated.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible requests page 1, so page is reset first and the reply replaces the list.
        if (isVisibleToUser){
            page = 1;
            requestFirstPage(1);
        }
    }
}
