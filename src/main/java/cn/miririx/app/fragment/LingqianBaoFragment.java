/*
 * Shows a pull-to-refresh, page-by-page list of transfer entries and opens a detail screen for a
 * tapped row. The pull handler and the load-more listener set pageNo and ask a new
 * TransferListPresenterImpl for that page, and the presenter answers through the LoadView
 * callbacks onDataLoaded and showNoData. A reply for page 1 replaces the held entities and a later
 * page appends to them, so pageNo, entities and the load-more switch are state these paths share.
 * Views found in onViewCreated are wired up in onActivityCreated.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.adapter.TransferListAdapter;
import cn.miririx.app.loancenter.callback.LoadView;
import cn.miririx.app.loancenter.activity.TransferDetailActivity;
import cn.miririx.app.loancenter.model.entity.TransferEntity;
import cn.miririx.app.loancenter.model.entity.TransferListResult;
import cn.miririx.app.loancenter.presenter.TransferListPresenter;
import cn.miririx.app.loancenter.presenter.impl.TransferListPresenterImpl;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class LingqianBaoFragment extends BaseFragment implements LoadView {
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
     * Page most recently requested; load-more raises it before asking, and completeFailedPage
     * lowers it again if that request fails.
     */
    private int pageNo = 1;
    private TransferListResult result;

    /**
     * Binds a new presenter to this fragment and asks for the page as a decimal string, e.g. 3
     * becomes "3"; the reply comes back through onDataLoaded or showNoData.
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
        // An unparsable, failed or item-less response leaves the list and the empty text as they
        // were, and completes the refresh or load-more it answers.
        if(this.result != null && this.result.getItems() != null && this.result.isSuccess()){
            pageCount = this.result.getPageCount();
            index = this.result.getIndex();
            // Page 1 answers a pull, so old rows are dropped before new ones are added; later
            // pages keep them and append.
            if(this.pageNo == 1) this.entities.clear();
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
            // Load-more stays on while pages remain: with pageCount 3, page 2 leaves it on and
            // page 3 turns it off.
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
        this.adapter = new TransferListAdapter(getActivity(), this.entities);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TransferDetailActivity.class);
                // The row position indexes entities directly, and only the entry's eid goes to the
                // detail screen.
                intent.putExtra("eid", entities.get(position).getEid());
                startActivity(intent);
            }
        });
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
                pageNo = 1;
                refreshPage(pageNo);
                Log.e("index-onRefresh", pageNo+"");
            }
        });
        this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // pageNo is raised before the request so the reply is handled as a later page; a
                // failed reply sets it back, e.g. 2 to 3 and back to 2.
                pageNo += 1;
                loadPage(pageNo);
                Log.e("index-more", pageNo+"");
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transfer_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are found here because onActivityCreated, which runs after this, uses them.
        this.emptyText = (TextView) view.findViewById(R.id.empty);
        this.emptyView = (LinearLayout) view.findViewById(R.id.no_data);
        this.refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rl_listview_refresh);
        this.listView = (ListView) view.findViewById(R.id.lv_transfer_list);
        super.onViewCreated(view, savedInstanceState);
    }
}
