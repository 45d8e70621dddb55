/*
 * Shows the descriptive fields and images of one borrow. The detail entity arrives in onCreate
 * under the "borrowdetail" argument. onCreateView inflates the layout and looks up five text views
 * and an image grid, then bindDetail fills them from the entity's first item. All the lookups must
 * happen before bindDetail, because it writes into every one of those fields.
 */
package cn.miririx.app.loancenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.miririx.app.R;
import cn.miririx.app.adapter.BorrowImageAdapter;
import cn.miririx.app.fragment.BaseFragment;
import cn.miririx.app.loancenter.model.entity.NewBorrowDetailEntity;

public class BorrowDetailFragment extends BaseFragment {

    private NewBorrowDetailEntity detail;
    //所有View
    private GridView imageGrid;
    private BorrowImageAdapter imageAdapter;
    private TextView borrowBankText,ticketAmountText,ticketCodeText,factoringCompanyText,paymentSourceText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bid-record and repayment tabs read this same key; without this entity bindDetail
        // fails on its first line.
        detail = (NewBorrowDetailEntity) getArguments().getSerializable("borrowdetail");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_borrow_info, container, false);
        borrowBankText = (TextView) view.findViewById(R.id.tv_borrowBank);
        ticketAmountText = (TextView) view.findViewById(R.id.tv_ticketAmount);
        ticketCodeText = (TextView) view.findViewById(R.id.tv_ticketCode);
        factoringCompanyText = (TextView) view.findViewById(R.id.tv_factoringCompany);
        paymentSourceText = (TextView) view.findViewById(R.id.tv_paymentSource);
        imageGrid = (GridView) view.findViewById(R.id.gv_borrow_image);
        bindDetail();
        return view;
    }

    /**
     * Each value is taken from items[0], so an empty items list throws before any view is filled.
     * The grid gets a new adapter over that item's image list on every view creation.
     */
    private void bindDetail(){
        borrowBankText.setText(detail.getItems().get(0).getBorrowBank());
        ticketAmountText.setText(detail.getItems().get(0).getTicketAmount());
        ticketCodeText.setText(detail.getItems().get(0).getTicketCode());
        factoringCompanyText.setText(detail.getItems().get(0).getFactoringCompany());
        paymentSourceText.setText(detail.getItems().get(0).getPaymentSource());
        imageAdapter = new BorrowImageAdapter(getActivity(), detail.getItems().get(0).getBorrowImages());
        imageGrid.setAdapter(imageAdapter);
    }
}
