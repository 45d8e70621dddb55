/*
 * Shows experience-loan borrows page by page, with pull-to-refresh and load-more. Each request
 * goes through a new BorrowListPresenterImpl, which calls back into this fragment as LoadView:
 * onDataLoaded gets the raw JSON, and showNoData reports failure. pageNum is the shared state:
 * refresh and becoming visible reset it to 1, load-more raises it before asking, and
 * completeFailedPage lowers it again on failure. onDataLoaded uses it to choose between replacing
 * and appending rows and to switch load-more on or off. Tapping a row opens the details screen
 * with that borrow's id.
 */
package cn.miririx.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.adapter.BorrowListAdapter;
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
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class ExperienceLoanFragment extends BaseFragment implements LoadView {

    private PtrClassicFrameLayout refreshLayout;

    private ListView listView;
    private LinearLayout noDataLayout;
    private TextView emptyView;
    private TextView titleView;
    private LinearLayout topBar;
    private ImageView downloadIcon;
    private RelativeLayout textLocationLayout;

    private BorrowListPresenter presenter;

    private int index;
    /**
     * Page currently shown or being requested; starts at 1.
     */
    private int pageNum = 1;
    /**
     * Total pages from the last successful reply, compared with pageNum to decide whether
     * load-more stays enabled.
     */
    private int pageCount;

    private BorrowListEntity listEntity;
    /**
     * The same list object is handed to the adapter, and onDataLoaded changes it in place before
     * calling notifyDataSetChanged.
     */
    private List<BorrowEntity> borrows = new ArrayList<>();
    private BorrowListAdapter adapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up here and used in onActivityCreated, which runs after onViewCreated.
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rl_listview_refresh);
        listView = (ListView) view.findViewById(R.id.lv_loan_list);

        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data);
        emptyView = (TextView) view.findViewById(R.id.empty);

        titleView = (TextView) view.findViewById(R.id.tv_top_title);
        downloadIcon = (ImageView) view.findViewById(R.id.iv_loan_donw);
        titleView.setText("体验标");

        topBar = (LinearLayout) view.findViewById(R.id.ll_topbar);

        textLocationLayout = (RelativeLayout) view.findViewById(R.id.rl_text_location);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loan, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new BorrowListAdapter(getActivity(), borrows);
        listView.setAdapter(adapter);

        // autoRefresh(true) fires onRefreshBegin below; the PtrHandler is registered synchronously
        // before the 150 ms delay ends, so it is in place when the refresh starts.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh(true);
            }
        }, 150);

        refreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from page 1, so onDataLoaded will clear old rows.
                pageNum = 1;
                loadFirstPage(pageNum);
                Log.e("index-onRefresh", "" + pageNum);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before the request; completeFailedPage lowers it if the page does not
                // arrive.
                pageNum++;
                loadPage(pageNum);
                Log.e("index-more", "" + pageNum);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ExperienceLoanDetails.class);
                // position indexes borrows directly, since no header rows are added to the list
                // here.
                intent.putExtra("brid", borrows.get(position).getLunaP2pBorrowId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the tab becomes visible, the list reloads from page 1 without the pull
        // animation.
        if (isVisibleToUser) {
            pageNum = 1;
            loadFirstPage(pageNum);
            Log.e("index-onRefresh", "" + pageNum);
        }
    }

    private void loadFirstPage(int pageNum) {
        // A new presenter is built for every request, replacing the previous one; the page number
        // is sent as a string.
        presenter = new BorrowListPresenterImpl(this);
        presenter.loadBorrowList(pageNum + "", "http://www.p2p.example/LunaP2pAppBorrowTiListServlet");
    }

    /**
     * Same request as loadFirstPage, used for pages after the first.
     */
    public void loadPage(int pageNum) {
        presenter = new BorrowListPresenterImpl(this);
        presenter.loadBorrowList(pageNum + "", "http://www.p2p.example/LunaP2pAppBorrowTiListServlet");
    }

    @Override
    public void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        completeFailedPage();
    }

    /** Ends the pull or load-more that a failed reply answers; a load-more asks for the same page again. */
    private void completeFailedPage() {
        // Example: a load-more for page 3 fails, so pageNum drops back to 2 and the next load-more
        // asks for page 3 again; a failed page 1 only ends the pull.
        if (pageNum == 1) {
            refreshLayout.refreshComplete();
        } else {
            pageNum--;
            refreshLayout.loadMoreComplete(true);
        }
    }

    @Override
    public void onRequestEnd() {
    }

    @Override
    public void onDataLoaded(String data) {
        Log.e("afaf", data);

        try {
            // Malformed JSON becomes null and takes the same failure path as an unsuccessful
            // reply.
            listEntity = new Gson().fromJson(data, BorrowListEntity.class);
        } catch (JsonSyntaxException e) {
            listEntity = null;
        }

        if (listEntity != null) {
            if (listEntity.isSuccess()) {

                pageCount = listEntity.getPageCount();
                index = listEntity.getIndex();

                // Page 1 replaces the rows; later pages append to them.
                if (pageNum == 1) {
                    borrows.clear();
                }
                // Items are added only when the list is an ArrayList, so a null items field leaves
                // the rows unchanged.
                if (listEntity.getItems() instanceof ArrayList) {
                    borrows.addAll(listEntity.getItems());
                }

                // Checks the whole accumulated list, not only this page's items.
                if (borrows.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText("活动未开始");
                }
                adapter.notifyDataSetChanged();

                // Example: pageCount 3 after page 1 gives 3 > 1, so load-more is on; after page 3,
                // 3 > 3 is false, so it is switched off.
                if (pageNum == 1) {
                    refreshLayout.setLoadMoreEnable(pageCount > pageNum);
                    refreshLayout.refreshComplete();
                } else {
                    if (pageCount > pageNum) {
                        refreshLayout.setLoadMoreEnable(true); // 开启
                    } else {
                        refreshLayout.setLoadMoreEnable(false); // 关闭
                    }
                    refreshLayout.loadMoreComplete(true);
                }
            } else {
                // Parsed but not successful: the spinner is ended the same way as for a parse
                // failure.
                completeFailedPage();
            }

        } else {
            completeFailedPage();
        }
    }

}
