/*
 * Shows the repayment plan of one borrow. onCreate reads the detail entity from the "borrowdetail"
 * argument. onCreateView then inflates the layout, finds the list and calls setupRepaymentList,
 * which attaches an adapter over the plan entries.
 */
package cn.miririx.app.loancenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.miririx.app.R;
import cn.miririx.app.adapter.RepaymentPlanAdapter;
import cn.miririx.app.fragment.BaseFragment;
import cn.miririx.app.loancenter.model.entity.NewBorrowDetailEntity;

public class RepaymentPlanFragment extends BaseFragment {

    private ListView repaymentList;
    private RepaymentPlanAdapter repaymentAdapter;
    private NewBorrowDetailEntity detail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires an arguments bundle holding the entity under this key; if the entity is
        // missing, setupRepaymentList throws.
        detail = (NewBorrowDetailEntity) getArguments().getSerializable("borrowdetail");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repayment_plan, container, false);
        repaymentList = (ListView) view.findViewById(R.id.lv_repayment);
        setupRepaymentList();
        return view;
    }

    /*
    * 设置还款计划的listview
    * */
    private void setupRepaymentList(){
        // Only items[0] is read, so an empty items list throws during view creation.
        repaymentAdapter = new RepaymentPlanAdapter(getActivity(), detail.getItems().get(0).getRepaymentPlans());
        repaymentList.setAdapter(repaymentAdapter);
    }
}
