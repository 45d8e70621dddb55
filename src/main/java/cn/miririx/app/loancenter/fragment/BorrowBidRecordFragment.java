/*
 * Shows the bid records of one borrow in a list. onCreate reads the detail entity from the
 * "borrowdetail" argument. onCreateView then inflates the layout, finds the list and calls
 * setupBidList, which builds the adapter from that entity. The fragment lifecycle runs onCreate
 * first, so detail is set by the time the adapter needs it.
 */
package cn.miririx.app.loancenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.miririx.app.R;
import cn.miririx.app.adapter.BidAdapter;
import cn.miririx.app.fragment.BaseFragment;
import cn.miririx.app.loancenter.model.entity.NewBorrowDetailEntity;

public class BorrowBidRecordFragment extends BaseFragment {

    private ListView bidList;
    private BidAdapter bidAdapter;
    private NewBorrowDetailEntity detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be present and must hold a serializable entity under this key;
        // a missing key leaves detail null, and setupBidList then throws.
        detail = (NewBorrowDetailEntity) getArguments().getSerializable("borrowdetail");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_borrowbidrecord, container, false);
        bidList = (ListView) view.findViewById(R.id.lv_borrowbidrecord);
        setupBidList();
        return view;
    }

    /*
    * 设置投标记录的listview
    * */
    private void setupBidList(){
        // Only the first entry of items is read, so an empty items list throws here during view
        // creation.
        bidAdapter = new BidAdapter(getActivity(),detail.getItems().get(0).getBids());
        bidList.setAdapter(bidAdapter);
    }
}
