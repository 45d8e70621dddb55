/*
 * Hosts two list pages under a tab strip and lets the user swipe or tap between them.
 * onViewCreated builds both child fragments and their titles in matching order, hands both lists
 * to LoanPagerAdapter and then binds the tab strip to the pager, so tab and page stay paired by
 * index.
 */
package cn.miririx.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.miririx.app.R;
import cn.miririx.app.loancenter.fragment.LoanListFragment;

import java.util.ArrayList;
import java.util.List;

public class LoanFragment extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;
    private LoanListFragment loanListFragment;
    private LingqianBaoFragment lingqianBaoFragment;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_loan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.tabLayout = (TabLayout) view.findViewById(R.id.tab_loan_title);
        this.viewPager = (ViewPager) view.findViewById(R.id.vp_loan_list);
        this.loanListFragment = new LoanListFragment();
        this.lingqianBaoFragment = new LingqianBaoFragment();
        this.fragments = new ArrayList<>();
        this.fragments.add(this.loanListFragment);
        this.fragments.add(this.lingqianBaoFragment);
        this.titles = new ArrayList<>();
        this.titles.add("热门推荐");
        this.titles.add("零钱宝");
        // MODE_FIXED shows both tabs at once without scrolling.
        this.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        this.tabLayout.addTab(this.tabLayout.newTab().setText(this.titles.get(0)));
        this.tabLayout.addTab(this.tabLayout.newTab().setText(this.titles.get(1)));
        // The pages are nested fragments, so they go through this fragment's child manager and
        // come back with its view.
        this.pagerAdapter = new LoanPagerAdapter(this.getChildFragmentManager(), this.fragments, this.titles);
        this.viewPager.setAdapter(this.pagerAdapter);
        // setupWithViewPager fills the tabs from the adapter's page titles and keeps the selected
        // tab and the shown page in step.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    /**
     * Serves pages from the fragment list and tab titles from the title list by position; both
     * lists come from the enclosing fragment in the same order, so each index names the same page
     * in both.
     */
    class LoanPagerAdapter extends FragmentPagerAdapter{
        private List<Fragment> fragments;
        private List<String> titles;

        public LoanPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles){
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            // The title list sets the page count, so the fragment list must hold at least as many
            // entries or getItem runs past its end.
            return this.titles.size();
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For any position below the title count the modulo leaves it unchanged, e.g. 1 % 2 is
            // 1.
            return this.titles.get(position % this.titles.size());
        }
    }
}
