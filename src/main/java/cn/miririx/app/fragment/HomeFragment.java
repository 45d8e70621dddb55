/*
 * Home tab: one POST returns banner images, featured borrows and announcements, which fill the
 * carousel, the borrow list and the scrolling announcement line. loadBanner runs when the host
 * activity is created, each time the tab becomes visible, and when the no-data layout is tapped;
 * the loading view shows from view creation until the first reply or error. The welfare entry
 * always opens its list. The invite entry checks stored login and activation before choosing a
 * screen, and tapping the announcement line opens whichever item it is showing. BannerHolder draws
 * each carousel page and opens a detail screen when tapped.
 */
package cn.miririx.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.miririx.app.R;
import cn.miririx.app.adapter.HomeBorrowAdapter;
import cn.miririx.app.activity.AnnoucePageActivity;
import cn.miririx.app.activity.BannerDesActivity;
import cn.miririx.app.util.PrivacyPrefs;
import cn.miririx.app.loancenter.model.entity.BorrowItemsBean;
import cn.miririx.app.usercenter.activity.FuLiListActivity;
import cn.miririx.app.usercenter.activity.InvatedActivity;
import cn.miririx.app.usercenter.activity.LoginActivity;
import cn.miririx.app.usercenter.activity.RegPhoneActivity;
import cn.miririx.app.usercenter.model.entity.AnnouncementItemsEntity;
import cn.miririx.app.usercenter.model.entity.BannerImage;
import cn.miririx.app.usercenter.model.entity.BannerResult;
import cn.miririx.app.widget.MarqueeView;
import cn.miririx.app.widget.ToastUtils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeFragment extends BaseFragment {

    private LinearLayout fuliLayout;
    private LinearLayout invitedLayout;
    private LinearLayout noDataLayout;
    private MarqueeView announcementView;
    private ListView borrowListView;
    private View loadingView;

    /**
     * Filled from preferences at each invite tap and only checked for being empty.
     */
    private String username;
    private String password;

    /**
     * Defaults to true when the preference is absent, so an unknown state leads to phone
     * registration, not the invite page.
     */
    private boolean needActivate;

    private HomeBorrowAdapter borrowAdapter;

    /**
     * Replaced by the reply's list on each load. Its order matches announcementTitles, so the
     * marquee's displayed child index picks the matching item.
     */
    private List<AnnouncementItemsEntity> announcementItems = new ArrayList<>();
    private List<BorrowItemsBean> borrowItems = new ArrayList<>();
    /**
     * Rebuilt from scratch each time announcements arrive and passed to the marquee as its text
     * list.
     */
    private List<String> announcementTitles = new ArrayList<>();


    private ConvenientBanner banner;

    @Override
    public void onAttach(Context context) {
        // Only delegates to the superclass.
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = view.findViewById(R.id.loading);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data);
        // The loader stays visible until loadBanner's first callback hides it.
        loadingView.setVisibility(View.VISIBLE);
        fuliLayout = (LinearLayout) view.findViewById(R.id.ll_fuli_list);
        invitedLayout = (LinearLayout) view.findViewById(R.id.ll_invated);
        banner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        announcementView = (MarqueeView) view.findViewById(R.id.tv_announcement);
        borrowListView = (ListView) view.findViewById(R.id.lv_borrow_list);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("setUserVisibleHint", "" + isVisibleToUser);
        if (isVisibleToUser) {
            loadBanner();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        fuliLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), FuLiListActivity.class);
                startActivity(intent);
            }
        });

        invitedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so a login made after the fragment was created is seen here.
                username = PrivacyPrefs.getString(getActivity(), "username");
                password = PrivacyPrefs.getString(getActivity(), "password");

                needActivate = PrivacyPrefs.getBoolean(getActivity(), "isIsNeedToActivated", true);
                // Either value empty means not logged in; that shows a toast and opens the login
                // screen.
                if (username.equalsIgnoreCase("") || password.equalsIgnoreCase("")) {
                    ToastUtils.show(getActivity(), "请先登陆再进行操作", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Logged-in users who still need activation go to phone registration; the rest
                    // go to the invite page.
                    if (needActivate) {
                        Intent intent = new Intent(getActivity(), RegPhoneActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), InvatedActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });

        announcementView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded because the marquee can be tapped before any announcements have loaded.
                if (!announcementItems.isEmpty()) {
                    Intent intent = new Intent(getActivity(), AnnoucePageActivity.class);
                    // getDisplayedChild is the index of the title on screen, which is also the
                    // index of its item, because titles are added in the same order.
                    intent.putExtra("aid", announcementItems.get(announcementView.getDisplayedChild()).getAid());
                    startActivity(intent);
                }
            }
        });

        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The no-data layout acts as a retry button after a failed load.
                loadBanner();
            }
        });

        loadBanner();

    }

    private void loadBanner() {
        // The request sends only a user-agent header and no body parameters, so the reply does not
        // depend on who is logged in.
        OkHttpUtils
                .post()
                .url("http://www.p2p.example/LunaP2pAppBannerServlet")
                .addHeader("user-agent", "LUNA.APP.U.AGENT")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure hides the loader and shows the no-data layout so the
                        // user can tap it to retry.
                        loadingView.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("home", response);
                        // Both are hidden before parsing, so a reply that fails to parse leaves
                        // the old content with no error layout.
                        noDataLayout.setVisibility(View.GONE);
                        loadingView.setVisibility(View.GONE);
                        BannerResult result;
                        try {
                            // Malformed JSON becomes null, and then none of the three sections are
                            // updated.
                            result = new Gson().fromJson(response, BannerResult.class);
                        } catch (JsonSyntaxException e) {
                            result = null;
                        }
                        if (result != null && result.isSuccess()) {

                            // Only a non-empty borrow list replaces the rows; a missing or empty
                            // one keeps what was shown before.
                            if (result.getBorrowItems() != null && result.getBorrowItems().size() > 0) {

                                borrowItems.clear();
                                borrowItems.addAll(result.getBorrowItems());

                                // A new adapter is set on every successful load, and it is given
                                // the borrowItems list just refilled.
                                borrowAdapter = new HomeBorrowAdapter(getActivity(), borrowItems);
                                borrowListView.setAdapter(borrowAdapter);

                            }

                            if (result.getAnnouncementItems() != null && result.getAnnouncementItems().size() > 0) {

                                // The field now points at the reply's own list, and the title list
                                // is rebuilt from it index by index.
                                announcementItems = result.getAnnouncementItems();
                                announcementTitles.clear();

                                for (int i = 0; i < result.getAnnouncementItems().size(); i++) {
                                    announcementTitles.add(
                                            result.getAnnouncementItems().get(i).getTitle());
                                }

                                announcementView.setTextList(announcementTitles);
                            }

                            // An empty or missing banner list leaves the carousel as it was;
                            // otherwise each BannerImage becomes one page drawn by a new
                            // BannerHolder.
                            if (result.getItems() != null && result.getItems().size() > 0) {
                                banner.setPages(
                                        new CBViewHolderCreator<BannerHolder>() {
                                    @Override
                                    public BannerHolder createHolder() {
                                        return new BannerHolder();
                                    }
                                }, result.getItems())
                                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                                        .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
                            }
                        }
                    }
                });
    }

    /**
     * Non-static inner class, so the click handler can call the fragment's getActivity and
     * startActivity. createView must run before UpdateUI, because bindBanner draws into the
     * ImageView it creates.
     */
    public class BannerHolder implements Holder<BannerImage> {

        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerImage data) {
            bindBanner(context, position, data);
        }

        public void bindBanner(Context context, int position, final BannerImage data) {

            Log.e("data", "" + data.getAddress());

            // 去掉图片地址中的查询参数
            if (data.getImagesUrl().contains("?")) {
                // Example: "img/banner.jpg?v=2" has "?" at index 14, so substring(0, 14) loads
                // "img/banner.jpg".
                int queryStart = data.getImagesUrl().indexOf("?");
                String path = data.getImagesUrl().substring(0, queryStart);
                ImageLoader.getInstance().displayImage(path, imageView);
            } else {
                ImageLoader.getInstance().displayImage(data.getImagesUrl(), imageView);
            }

            // The listener is set again on every bind and captures that page's data, so a tap
            // opens the address and title of the page shown.
            imageView.setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BannerDesActivity.class);
                    intent.putExtra("bannerAddr", data.getAddress());
                    intent.putExtra("bannerTitle", data.getTitle());
                    startActivity(intent);
                }
            });

        }
    }


}
