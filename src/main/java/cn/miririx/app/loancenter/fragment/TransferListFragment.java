/*
 * Shows a paged list of transfers with pull-to-refresh and load-more. onViewCreated finds the
 * views. onActivityCreated binds the adapter to the shared items list, registers the refresh and
 * load-more handlers and schedules an automatic refresh. Each handler sets page and asks a new
 * presenter for that page, and the presenter answers through the LoadView methods. onDataLoaded
 * parses the JSON into TransferListResult, replaces items on page 1 or appends on later pages, and
 * keeps load-more on while pageCount exceeds page. Tapping a row opens the transfer detail screen
 * with that row's eid.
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
import cn.miririx.app.adapter.TransferListAdapter;
import cn.miririx.app.fragment.BaseFragment;
import cn.miririx.app.loancenter.activity.TransferDetailActivity;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.loancenter.model.entity.TransferEntity;
import cn.miririx.app.loancenter.model.entity.TransferListResult;
import cn.miririx.app.loancenter.presenter.TransferListPresenter;
import cn.miririx.app.loancenter.presenter.impl.TransferListPresenterImpl;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TransferListFragment extends BaseFragment implements LoadView {

    /**
     * The adapter holds this same list, so it is cleared and extended in place and refreshed with
     * notifyDataSetChanged.
     */
    private List<TransferEntity> items=new ArrayList<>();
    private TransferListAdapter transferAdapter;
    private TransferListPresenter transferRequest;
    private TransferListResult result;
    /**
     * page is the number of the latest request: 1 makes the next reply replace items, and higher
     * values make it append. pageCount from the last successful reply gates load-more.
     */
    private int pageCount,index,page=1;//页码总数，现在页码
    //所有View
    private PtrClassicFrameLayout refreshLayout;
    private ListView transferList;
    private TextView emptyText;//无数据
    private LinearLayout noDataLayout;//无数据时显示的空白布局

    /**
     * Each request builds a new presenter with this fragment as its callback and sends the page
     * number as a string.
     */
    private void requestFirstPage(int pageNum) {
        transferRequest = new TransferListPresenterImpl(this);
        transferRequest.loadTransferList("" + pageNum);

    }

    @Override
    public void onRequestEnd() {

    }

    public void requestPage(int pageNum) {
        transferRequest = new TransferListPresenterImpl(this);
        transferRequest.loadTransferList("" + pageNum);
    }

    @Override
    public void onDataLoaded(String data) {
        Log.e("transferlist",data);
        result = new Gson().fromJson(data, TransferListResult.class);
        // A failed or null reply ends the refresh or load-more it answers; null items add nothing.
        if (result != null) {
            if (result.isSuccess()) {
                pageCount = result.getPageCount();
                index = result.getIndex();
                // Clearing only on page 1 makes a refresh replace the rows and a load-more add to
                // them.
                if (page == 1) {
                    items.clear();
                }
                if (result.getItems() instanceof ArrayList) {
                    items.addAll(result.getItems());
                }
                if (items.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("暂时没有债权");
                }
                transferAdapter.notifyDataSetChanged();
                if (page == 1) {
                    // Example: a refresh reply with pageCount 2 enables load-more because 2 > 1;
                    // pageCount 1 leaves it off.
                    refreshLayout.setLoadMoreEnable(pageCount > page);
                    refreshLayout.refreshComplete();
                } else {
                    if (pageCount > page) {
                        //当前页数小于总页数时可以继续加载
                        refreshLayout.setLoadMoreEnable(true);
                    } else {
                        refreshLayout.setLoadMoreEnable(false);
                    }
                    // Example: once page 2 of a pageCount of 2 arrives, load-more is turned off
                    // and the footer closes.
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
        noDataLayout.setVisibility(View.VISIBLE);
        // Closes the pending refresh or load-more so that its indicator stops.
        completeFailedPage();
    }

    /** Ends the pull or load-more that a failed reply answers; a load-more asks for the same page again. */
    private void completeFailedPage() {
        if (page == 1) {
            refreshLayout.refreshComplete();
        } else {
            // Example: a failed load-more of page 4 sets page back to 3, so the next load-more
            // requests 4 again.
            page--;
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onDataLoaded notifies this adapter, so it has to exist before any reply arrives; the
        // first request comes from the refresh scheduled below.
        transferAdapter=new TransferListAdapter(getActivity(),items);
        transferList.setAdapter(transferAdapter);
        transferList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), TransferDetailActivity.class);
                // No header rows are added, so position indexes items directly.
                intent.putExtra("eid",items.get(position).getEid());
                startActivity(intent);
            }
        });
        // The delayed auto-refresh triggers onRefreshBegin below, and that handler is registered
        // before the 150 ms run.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reset before requesting so that the reply is treated as page 1.
                page = 1;
                requestFirstPage(page);
                Log.e("index-onRefresh", "" + page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request, and lowered by completeFailedPage if the reply fails.
                page++;
                requestPage(page);
                Log.e("index-more", "" + page);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_transfer_list,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyText= (TextView) view.findViewById(R.id.empty);
        noDataLayout= (LinearLayout) view.findViewById(R.id.no_data);
        refreshLayout= (PtrClassicFrameLayout) view.findViewById(R.id.rl_listview_refresh);
        transferList= (ListView) view.findViewById(R.id.lv_transfer_list);
        super.onViewCreated(view, savedInstanceState);
    }
}
