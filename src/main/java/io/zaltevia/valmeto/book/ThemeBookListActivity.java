/*
 * Shows a paged, pull-to-refresh list of themed book lists. onCreate binds views, builds the
 * adapter and title, creates the presenter, then requests the first page. Pull-to-refresh resets
 * mPage to 1, and the adapter's load-more callback requests the next page. The presenter reports
 * back through onResultThemeBookList or onResultThemeBookListFail, which replace or append rows,
 * advance mPage and re-enable the refresh layout. Each row shows a title with an optional free
 * badge, a study count, subtitle, book count and cover, and opens the book list detail screen on
 * click.
 */
package io.zaltevia.valmeto.book;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.span.CustomImageSpan;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.model.ThemeBookListModel;
import io.zaltevia.sensors.SensorDataWrapper;
import io.valmeto.sdk.ubt.collect.CustomEventSender;

import java.util.List;

/**
 * 主题书单
 */
@Route(path = "/app/ThemeBookListActivity")
public class ThemeBookListActivity extends SkeletonBaseActivity implements ThemeBookListContract.ThemeBookListView {

    @BindView(R.id.activity_theme_book_list_rv_recycler_view)
    public RecyclerView rv_recycler_view;
    @BindView(R.id.activity_theme_book_list_pcfl_refresh)
    public PtrClassicFrameLayout pcfl_refresh;
    @BindView(R.id.activity_theme_book_list_tv_title_view)
    public TitleView tv_title_view;
    private MultiQuickAdapter<ThemeBookListModel> mThemeBookListAdapter;
    private ThemeBookListPresenter mThemeBookListPresenter;
    /**
     * Next page to request, starting at 1; it is advanced only after a non-null result, so a
     * failed load-more asks for the same page again.
     */
    private int mPage = 1;
    private final int mPageSize = 10;//一次加载多少条数据

    /**
     * 初始化presenter对象
     */
    private void getPresenter() {
        // The activity serves as both the view callback target and the weakly held activity used
        // for lifecycle checks and loading dialog context.
        mThemeBookListPresenter = new ThemeBookListPresenter(this, this);
        setSubscribePresenter(mThemeBookListPresenter);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        //下拉刷新控件
        pcfl_refresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the recycler view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rv_recycler_view, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Stays disabled until a result or failure callback re-enables it, blocking a
                // second pull while this request is pending.
                pcfl_refresh.setEnabled(false);
                // A refresh always restarts from the first page; onResultThemeBookList then clears
                // the old rows.
                mPage = 1;
                loadFromServer();
            }
        });
        rv_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mThemeBookListAdapter = new MultiQuickAdapter<ThemeBookListModel>(getApplicationContext(), R.layout.adapter_theme_book_list) {
            @Override
            public void convert(BaseAdapterHelper helper, final ThemeBookListModel theme_book_list_model) {
                initThemeBookList(helper, theme_book_list_model);
            }
        };
        mThemeBookListAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean can_load_more) {
                // The flag is the one passed to addAll in onResultThemeBookList, so a short page
                // stops further requests.
                if (!can_load_more) {
                    return;
                }
                loadFromServer();
            }
        });
        rv_recycler_view.setAdapter(mThemeBookListAdapter);
    }

    /**
     * 初始化书单适配器
     */
    private void initThemeBookList(BaseAdapterHelper helper, final ThemeBookListModel item) {
        if (item != null) {
            // The divider line is hidden only on the first row.
            if (helper.getAdapterPosition() == 0) {
                helper.setVisible(R.id.adapter_theme_book_list_view_line, false);
            } else {
                helper.setVisible(R.id.adapter_theme_book_list_view_line, true);
            }
            String study_number;//学习人数
            // Below 100000 the raw count is shown; otherwise it is shown in units of ten thousand
            // using integer division, e.g. 99999 stays 99999 while 254321 becomes 25 followed by
            // the ten_thousand string.
            if (100000 > item.clickCount) {
                study_number = "" + item.clickCount;
            } else {
                study_number = item.clickCount / 10000 + getString(R.string.ten_thousand);
            }
            TextView tv_book_name = (AppCompatTextView) helper.getView(R.id.adapter_theme_book_list_tv_book_name);
            SpannableStringBuilder spanStrBuilderBookName = new SpannableStringBuilder("");
            //是否是试读课
            if (1 == item.freeFlag) {
                // The leading 1 is a placeholder character that the image span on range 0 to 1
                // covers as the free badge; flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                spanStrBuilderBookName.append("1  ");
                spanStrBuilderBookName.setSpan(new CustomImageSpan(getActivityContext(), R.mipmap.ic_adapter_theme_book_free_flag, 2), 0, 1, 33);
            }
            spanStrBuilderBookName.append(item.resListTitle);
            tv_book_name.setText(spanStrBuilderBookName);
            helper.setText(R.id.adapter_theme_book_list_tv_study_number, study_number + getString(R.string.book_friend_studyed))
                    .setText(R.id.adapter_theme_book_list_tv_book_list_second_name, item.resListSubtitle)
                    .setText(R.id.adapter_theme_book_list_tv_book_number, item.bookCount + getString(R.string.volume))
                    .setOnClickListener(R.id.adapter_theme_book_list_ll_all_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Sends a click event carrying the book list id before navigating.
                            CustomEventSender.findClickEvent("1", "", "", "", "", "" + item.id, "", "-5", "");
                            // Opens the detail route with the id as a string and a fixed source
                            // marker.
                            ARouter.getInstance()
                                    .build("/find/ReadingFreeDetailActivity")
                                    .withString("booklistid", item.id + "")
                                    .withString("FROM", "FROM_BOOK_REC_MAIN")
                                    .navigation();
                        }
                    });
            // The cover falls back to the same placeholder drawable when the URL is empty, while
            // it loads, and when loading fails.
            if (StringUtil.isNotEmpty(item.resListCoverImg)) {
                Picasso.get().load(item.resListCoverImg).error(R.drawable.background_item_book_fragment_horizontal_img).placeholder(R.drawable.background_item_book_fragment_horizontal_img).into(helper.<ImageView>getImageView(R.id.adapter_theme_book_list_iv_book_list_img));
            } else {
                helper.getImageView(R.id.adapter_theme_book_list_iv_book_list_img).setImageResource(R.drawable.background_item_book_fragment_horizontal_img);
            }
        }
    }

    private void initTitleView() {
        tv_title_view.setTitleText(getResources().getString(R.string.theme_book_list));
        tv_title_view.showBackButton();
        tv_title_view.showBottomLine(false);
    }

    public void autoRefresh() {
        // Triggers the layout's refresh after a 150 ms delay, which runs the same onRefreshBegin
        // path as a manual pull.
        pcfl_refresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                pcfl_refresh.autoRefresh();
            }
        }, 150);
    }

    @Override
    public void loadFromServer(boolean isShowLoadingDialog) {
        // The superclass call runs first; the request uses the current mPage, so callers set mPage
        // before calling.
        super.loadFromServer(isShowLoadingDialog);
        mThemeBookListPresenter.onRequestThemeBookList(mPage, mPageSize, isShowLoadingDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_book_list);
        // unbinder holds the ButterKnife binding; views must be bound before initAdapter and
        // initTitleView touch them.
        unbinder = ButterKnife.bind(this);
        initAdapter();
        initTitleView();
        // Created before the first load, since loadFromServer calls into the presenter.
        getPresenter();
        loadFromServer(true);
    }

    @Override
    public void onResultThemeBookList(List<ThemeBookListModel> bean) {
        if (bean != null) {
            // Page 1 means a fresh or refreshed load, so old rows are replaced rather than
            // appended.
            if (mPage == 1) {
                mThemeBookListAdapter.clear();
            }
            // A full page implies more may follow: with mPageSize 10, a page of 10 items keeps
            // load-more on and a page of 7 ends it.
            boolean are_there_more = bean.size() >= mPageSize;//根据返回size判断是否还有更多
            mThemeBookListAdapter.addAll(bean, are_there_more);
            mPage++;
        }
        // This field is set to null once unbind clears the bindings, so a late callback skips the
        // layout.
        if (pcfl_refresh != null) {
            pcfl_refresh.refreshComplete();
            pcfl_refresh.setEnabled(true);
        }
        //神策埋点
        SensorDataWrapper.blistListShow();
    }

    @Override
    public void onResultThemeBookListFail(Throwable throwable) {
        // mPage is left unchanged, so the next load-more requests the same page again.
        if (pcfl_refresh != null) {
            pcfl_refresh.refreshComplete();
            pcfl_refresh.setEnabled(true);
        }
    }
}
