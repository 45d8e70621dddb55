/*
 * Shows a paged list of borrows with pull-to-refresh and load-more. onViewCreated finds the views.
 * onActivityCreated then binds the adapter to the shared items list, installs the refresh and
 * load-more handlers and schedules an automatic refresh. Each handler sets page and starts a
 * presenter request that answers through the LoadView methods. onDataLoaded parses the JSON,
 * replaces or extends items, and keeps load-more on only while pageCount exceeds page. The value
 * of page when a reply arrives decides whether the reply replaces the list, and failures roll page
 * back through completeFailedPage.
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
import cn.miririx.app.loancenter.activity.ExperienceLoanDetails;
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

public class ExperienceLoanListFragment extends BaseFragment implements LoadView {

    /**
     * Page of the latest request: 1 makes the next successful reply replace items, and any higher
     * value makes it append.
     */
    private int page = 1;
    private BorrowListPresenter request;
    /**
     * The adapter holds this same list, so it is only ever cleared and extended in place, never
     * reassigned.
     */
    private List<BorrowEntity> items = new ArrayList<>();
    private BorrowListAdapter adapter;
    private BorrowListEntity result;
    /**
     * pageCount from the last successful reply is compared with page to decide whether load-more
     * stays on.
     */
    private int pageCount, index;//页码总数，现在页码
    private LinearLayout noDataLayout;//无数据时显示的空白布局
    private TextView emptyText;
    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;

    /**
     * Each request builds a new presenter with this fragment as its callback target and sends the
     * page number as a string.
     */
    private void requestFirstPage(int pageNum) {
        request = new BorrowListPresenterImpl(this);
        request.loadBorrowList("" + pageNum, "https://www.loancenter.example/LunaP2pAppBorrowTiListServlet");

    }

    @Override
    public void onRequestEnd() {

    }

    public void requestPage(int pageNum) {
        request = new BorrowListPresenterImpl(this);
        request.loadBorrowList("" + pageNum, "https://www.loancenter.example/LunaP2pAppBorrowTiListServlet");
    }


    @Override
    public void onDataLoaded(String data) {
        // Gson returns null for an empty body, which ends the refresh or load-more like a failure.
        result = new Gson().fromJson(data, BorrowListEntity.class);
        if (result != null) {
            if (result.isSuccess()) {
                pageCount = result.getPageCount();
                index = result.getIndex();
                // Clearing only for page 1 is what makes a refresh replace the rows while a
                // load-more appends to them.
                if (page == 1) {
                    items.clear();
                }
                // instanceof is false for null, so a reply without an items list adds nothing
                // instead of throwing.
                if (result.getItems() instanceof ArrayList) {
                    items.addAll(result.getItems());
                }
                if (items.size() > 0) {
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText("活动未开始");
                }

                adapter.notifyDataSetChanged();
                if (page == 1) {
                    // Example: a refresh reply with pageCount 3 enables load-more because 3 > 1;
                    // with pageCount 1 it stays off.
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
        // The pending refresh or load-more is still closed so that its indicator stops.
        completeFailedPage();
    }

    /** Ends the pull or load-more that a failed reply answers; a load-more asks for the same page again. */
    private void completeFailedPage() {
        if (page == 1) {
            refreshLayout.refreshComplete();
        } else {
            // Example: load-more raised page to 3 and then failed, so page returns to 2 and the
            // next load-more asks for 3 again.
            page--;
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onDataLoaded notifies this adapter, so it must exist before a reply arrives; the first
        // request is started only by the refresh scheduled below.
        adapter = new BorrowListAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("position", "" + position);
                Intent intent=new Intent(getActivity(),ExperienceLoanDetails.class);
                // No header rows are added to this list, so position indexes items directly.
                intent.putExtra("brid",items.get(position).getLunaP2pBorrowId());
                startActivity(intent);
            }
        });

        // The delayed auto-refresh fires onRefreshBegin below; that handler is registered right
        // after this post and before the 150 ms run.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Reset before requesting so that the reply is treated as page 1 and replaces
                // items.
                page = 1;
                requestFirstPage(page);
                Log.e("index-onRefresh", "" + page);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request; a failed reply lowers it again in completeFailedPage.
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
}
