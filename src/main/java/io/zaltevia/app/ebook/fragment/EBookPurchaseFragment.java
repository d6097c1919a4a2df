/*
 * Shows the user's purchased theme packages and e-books in a pull-to-refresh list and opens a
 * tapped single book in the reader. Loading is a chain: loadFromServer asks the purchase presenter
 * for theme packages, and either answer then requests a page of purchased books; package rows sit
 * at the front of mPurchaseEBookList, followed by each page of books. Tapping a single book fills
 * mEBookData and requests the saved reading position and the reading record together, and their
 * callbacks decide when openBook runs. openBook checks write-storage permission before handing
 * mEBookData to SkipFBReaderUtils.downLoadGet, or leaves that to onRequestPermissionsResult. A
 * DownLoadFinish event hides the loading dialog, and a ReloadEBook event from page 3 reopens the
 * last book.
 */
package io.zaltevia.app.ebook.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.app.ebook.bean.DownLoadFinish;
import io.zaltevia.app.ebook.bean.EBookLocationStr;
import io.zaltevia.app.ebook.bean.EBookScheduleStr;
import io.zaltevia.app.ebook.bean.PurchasedThemePackageModel;
import io.zaltevia.app.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.contract.EBookPurchaseContract;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import io.zaltevia.app.ebook.expose.entity.PurchaseEBook;
import io.zaltevia.app.ebook.expose.entity.ReloadEBook;
import io.zaltevia.app.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.app.ebook.presenter.EBookPurchasePresenter;
import io.zaltevia.app.ebook.utils.MergeEBookDataUtils;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.ebook.app.R;
import io.zaltevia.lib.basic.util.OtherPopStatusUtils;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.android.fbreader.libraryService.BookCollectionShadow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for both presenters: each request made through them comes back through one of
 * the onResponse callbacks below, on which the list and the book-opening sequence depend.
 */
public class EBookPurchaseFragment extends EbookBaseFragment implements EBookPurchaseContract.EBookPurchaseView, EBookPositionScheduleContract.EBookPositionScheduleView {

    @BindView(R.id.pcfl_refresh)
    public PtrClassicFrameLayout mPcflRefresh;
    @BindView(R.id.rv_recyclerView)
    public RecyclerView mRvRecyclerView;
    public RecyclerView mThemePackageRecyclerview;
    @BindView(R.id.ev_empty_view)
    public EmptyView mEvEmptyView;
    @BindView(R.id.lfv)
    public LoadFailedView mLoadFailedView;

    /**
     * Built by getEBookData from the tapped row and passed to downLoadGet from openBook or from
     * the permission result, so it always describes the most recently tapped single book.
     */
    private EBookData mEBookData;
    /**
     * Last tapped single book; the merge callbacks read its ebookId, so it must be set before the
     * position and record requests go out.
     */
    private PurchaseEBook mPurchaseEBook;
    /**
     * Created and bound once in bookInit and unbound in onDestroyView; passed to downLoadGet
     * together with mEBookData.
     */
    private BookCollectionShadow mBs;

    /**
     * One-based number of the next page to request; reset to 1 on create and on pull-to-refresh,
     * and incremented after every non-null page response.
     */
    private int mPage = 1;
    /**
     * A response holding at least this many items counts as having a next page, which keeps
     * load-more active.
     */
    private final int mPageSize = 10;
    public View mHeaderView;
    private MultiQuickAdapter<PurchaseEBook> mPurchaseEBookAdapter;
    /**
     * Set by either position callback, read by the record-failure callback and cleared by
     * openBook; mirrored in MergeEBookDataUtils.
     */
    private boolean mLoadPositionFinish = false;
    /**
     * Set by either record callback, read by the position-failure callback and cleared by
     * openBook; mirrored in MergeEBookDataUtils.
     */
    private boolean mLoadScheduleFinish = false;
    /**
     * Passed to requestPermissions in openBook and matched in onRequestPermissionsResult.
     */
    private final int REQUEST_CODE_PERMISSION_WRITER = 50004;

    /**
     * Rows the adapter is rebuilt from through replaceAll; cleared only when the theme-package
     * request succeeds, then filled with package rows and appended to by each book page.
     */
    private final List<PurchaseEBook> mPurchaseEBookList = new ArrayList<>();

    private EBookPurchasePresenter mEBookPresenter;
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;

    /**
     * The null check makes repeated calls do nothing while a shadow is held, so the service is
     * bound at most once per instance.
     */
    private void bookInit() {
        if (mBs == null) {
            mBs = new BookCollectionShadow();
            mBs.bindToService(getActivity(), null);
        }
    }

    /**
     * Turns the tapped row into reader data; for example title "Sea" with ebookId "42" gives
     * fileName "Sea42.epub". It is marked bought with a trial rate of 100, and fromPage 3 is the
     * value onReloadEBookEvent checks for.
     */
    private void getEBookData() {
        mEBookData = new EBookData();
        mEBookData.eBookId = mPurchaseEBook.ebookId;
        mEBookData.path = mPurchaseEBook.ebookUrl;
        mEBookData.fileName = mPurchaseEBook.title + mPurchaseEBook.ebookId + ".epub";
        mEBookData.isBought = true;
        mEBookData.price = "";
        mEBookData.configId = mPurchaseEBook.configId;
        mEBookData.trialReadRate = 100;
        mEBookData.isOffShelf = mPurchaseEBook.isOffShelf;
        mEBookData.fromPage = 3;
        mEBookData.title = mPurchaseEBook.title;
    }

    /**
     * Must run before loadFromServer, which uses mEBookPresenter; only the purchase presenter is
     * handed to setSubscribePresenter.
     */
    private void getPresenter() {
        //初始化Presenter
        mEBookPresenter = new EBookPurchasePresenter(this, getActivity());
        setSubscribePresenter(mEBookPresenter);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, getActivity());
    }

    private void initAdapter() {

        mPcflRefresh.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, nothing is loaded: an empty list shows the see-more button on the
                // failure view, otherwise the failure view is hidden, and refreshComplete closes
                // the header.
                if (!NetWorkUtils.isNetConnect(getContext())) {
                    if (mPurchaseEBookAdapter != null && mPurchaseEBookAdapter.getDataCount() == 0) {
                        mLoadFailedView.setSeeMoreBtnVisible(true);
                    } else {
                        mLoadFailedView.setVisibility(View.GONE);
                    }
                    frame.refreshComplete();
                } else {
                    mLoadFailedView.setVisibility(View.GONE);
                    // Pulling is blocked while the reload runs and is enabled again in
                    // onResponsePurchasedEbooksSuccess.
                    mPcflRefresh.setEnabled(false);
                    mPage = 1;
                    // Restarts from page 1 through the inherited no-argument loadFromServer.
                    loadFromServer();
                }
            }
        });

        mRvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row is either a theme package, when packageId is non-empty, or a single purchased
        // book, and its click behaviour follows the same split.
        mPurchaseEBookAdapter = new MultiQuickAdapter<PurchaseEBook>(getActivity(), R.layout.adapter_purchase_ebook) {
            @Override
            public void convert(final BaseAdapterHelper helper, final PurchaseEBook item) {
                if (item == null) {
                    return;
                }
                LinearLayoutCompat llThemePackage = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_ll_theme_package);
                LinearLayoutCompat llSingle = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_ll_single);
                AppCompatTextView tvThemePackageText = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_tv_theme_package_text);
                RelativeLayout rlImg1 = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_rl_img1);
                RelativeLayout rlImg2 = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_rl_img2);
                LinearLayoutCompat llSingleText = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_ll_single_text);
                View lineView  = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_view_line);
                // Rows are recycled, so visibility is reset first; the package heading text shows
                // only on the row at adapter position 0.
                tvThemePackageText.setVisibility(View.GONE);
                //主题package不为空，显示主题封面，为空，显示各自封面
                if (StringUtil.isNotEmpty(item.packageId)) {
                    llThemePackage.setVisibility(View.VISIBLE);
                    llSingle.setVisibility(View.GONE);
                    if (helper.getAdapterPosition() == 0) {
                        tvThemePackageText.setVisibility(View.VISIBLE);
                    }
                } else {
                    llThemePackage.setVisibility(View.GONE);
                    llSingle.setVisibility(View.VISIBLE);
                }

                // isShowSingleText is set only on the first book of page 1, which shows the
                // single-book heading; its divider is hidden at position 0, where no package rows
                // come before it.
                llSingleText.setVisibility(View.GONE);
                if(item.isShowSingleText){
                    llSingleText.setVisibility(View.VISIBLE);
                    if(helper.getAdapterPosition() == 0){
                        lineView.setVisibility(View.GONE);
                    }else{
                        lineView.setVisibility(View.VISIBLE);
                    }
                }

                //主题封面显示
                helper.setText(R.id.adapter_purchase_ebook_tv_theme_package_title,item.titleThemePackage)
                        .setText(R.id.adapter_purchase_ebook_tv_theme_package_number,
                                getResources().getString(R.string.all_total) + item.totalCount + getResources().getString(R.string.volume));

                // iconType 1 uses the three-image layout and loads images only when there are at
                // least three icons, each empty URL falling back to the placeholder; any other
                // type shows the one iconSpec image.
                if(1 == item.iconType){
                    rlImg1.setVisibility(View.GONE);
                    rlImg2.setVisibility(View.VISIBLE);
                    if (item.icons != null && 3 <= item.icons.length) {
                        if (StringUtil.isNotEmpty(item.icons[0])) {
                            Picasso.get().load(item.icons[0]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_img1));
                        } else {
                            helper.getImageView(R.id.adapter_purchase_ebook_iv_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                        }

                        if (StringUtil.isNotEmpty(item.icons[1])) {
                            Picasso.get().load(item.icons[1]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_img2));
                        } else {
                            helper.getImageView(R.id.adapter_purchase_ebook_iv_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                        }

                        if (StringUtil.isNotEmpty(item.icons[2])) {
                            Picasso.get().load(item.icons[2]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_img3));
                        } else {
                            helper.getImageView(R.id.adapter_purchase_ebook_iv_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                    }
                }else{
                    rlImg1.setVisibility(View.VISIBLE);
                    rlImg2.setVisibility(View.GONE);
                    if (StringUtil.isNotEmpty(item.iconSpec)) {
                        Picasso.get().load(item.iconSpec).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_default_img));
                    } else {
                        helper.getImageView(R.id.adapter_purchase_ebook_iv_default_img).setImageResource(R.drawable.bg_ebook_empty_img);
                    }
                }

                helper.setText(R.id.adapter_purchase_ebook_tv_title, item.title)
                        .setText(R.id.adapter_purchase_ebook_tv_author, item.author);
                // The cover is loaded only when a URL is present.
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_ebook_img));
                }
                // A package row opens its details screen with PACKAGE_TID. A book row with a URL
                // shows the loading dialog, builds mEBookData and fires both requests at once;
                // their callbacks then open the book. A book without a URL does nothing.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtil.isNotEmpty(item.packageId)) {
                            ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity")
                                    .withString("PACKAGE_TID", item.packageId)
                                    .navigation();
                        } else {
                            if (StringUtil.isNotEmpty(item.ebookUrl)) {
                                mPurchaseEBook = item;
                                showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                                getEBookData();
                                mEBookPositionSchedulePresenter.onRequestEBookGetPosition(item.ebookId);
                                mEBookPositionSchedulePresenter.onRequestEBookGetRecord(item.ebookId);
                            }
                        }
                    }
                });
            }
        };

        // When the adapter asks for more, the next page is requested with the current mPage, which
        // the success callback has already advanced.
        mPurchaseEBookAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean shouldLoadMore) {
                if (shouldLoadMore) {
                    mEBookPresenter.onRequestPurchasedEbooks(mPage, mPageSize);
                }
            }
        });
        mRvRecyclerView.setAdapter(mPurchaseEBookAdapter);
    }

    private void setOnClickListenter() {
        // The empty view opens the book list with an empty CATEGORY_ID.
        mEvEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {
                ARouter.getInstance().build("/ebook/EBookListActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .withString("CATEGORY_ID", "").navigation();
            }
        });
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying from the failure view goes through the same pull-to-refresh path.
                autoRefresh();
            }
        });
    }

    /**
     * Waits 150 ms and triggers the pull-to-refresh animation only if the fragment is still
     * visible; that animation calls onRefreshBegin, which does the loading.
     */
    public void autoRefresh() {
        mPcflRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isVisible()) {
                    mPcflRefresh.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * Starts the loading chain with the theme-package request; the book pages follow from its
     * callbacks.
     */
    @Override
    public void loadFromServer(boolean dataIsLoaded) {
        super.loadFromServer(dataIsLoaded);
        mEBookPresenter.onRequestThemePackageList(dataIsLoaded);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before initAdapter, which uses them, and EventBus is registered here to
        // match the unregister in onDestroyView. The first load passes getUserVisibleHint as its
        // flag.
        View view = inflater.inflate(R.layout.fragment_purchased_ebook, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        mPage = 1;
        bookInit();
        initAdapter();
        setOnClickListenter();
        getPresenter();
        loadFromServer(getUserVisibleHint());
        return view;
    }

    /**
     * Hides the dialog shown when a book row was tapped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish downLoadFinish) {
        hideLoadingDialog();
    }

    /**
     * Undoes the EventBus registration from onCreateView and releases the bound book service.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mBs != null) {
            mBs.unbind();
        }
    }

    /**
     * Reopens the last tapped book only for events whose fromPage is 3, the value getEBookData
     * sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEBookEvent(ReloadEBook model) {
        if (model != null) {
            if (3 == model.fromPage) {
                openBook();
            }
        }
    }

    /**
     * Clears the pop status set in openBook, then checks the write-storage entry. If granted, the
     * download starts. If denied and no rationale is offered, the first denial only stores a flag
     * and returns quietly, and later denials offer a dialog leading to system settings.
     */
    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        OtherPopStatusUtils.setPopStatusFalse();
        if (requestCode == REQUEST_CODE_PERMISSION_WRITER && permissions.length > 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        hideLoadingDialog();
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (!SharePreferencesUtil.getInstance().getBoolean(getContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE")) {
                                SharePreferencesUtil.getInstance().putBoolean(getContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE", true);
                                return;
                            }
                            //用户选择了"不再提示"选项后的简单提示
                            DialogUtils.showConfirmDialog(getContext(),
                                    getString(R.string.open_limit_hint),
                                    "", getResources().getString(R.string.set_limit), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                                        }
                                    }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });

                        }
                    } else {
                        SkipFBReaderUtils.downLoadGet(getActivity(), mBs, mEBookData);
                    }
                }
            }
        }
    }

    /**
     * A failed position load counts as finished; the book opens here only if the record request
     * has already finished.
     */
    @Override
    public void onResponseEBookGetPositionFailed(Throwable e) {
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(true);
        if (mLoadScheduleFinish) {
            openBook();
        }
    }

    /**
     * Merges the server position for the tapped book and opens it as soon as the merge returns
     * true, without checking the record flag.
     */
    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr eBookLocationStr) {
        mLoadPositionFinish = true;
        MergeEBookDataUtils.setLoadPositionFinish(true);
        boolean isPositionExstts = MergeEBookDataUtils.mergePositionData(getContext(), mPurchaseEBook.ebookId, eBookLocationStr);
        if (isPositionExstts) {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetRecordFailed(Throwable e) {
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(true);
        if (mLoadPositionFinish) {
            openBook();
        }
    }

    /**
     * Merges the server record for the tapped book and opens it as soon as the merge returns true,
     * without checking the position flag.
     */
    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr eBookScheduleStr) {
        mLoadScheduleFinish = true;
        MergeEBookDataUtils.setLoadScheduleFinish(true);
        boolean isScheduleExstts = MergeEBookDataUtils.mergeScheduleData(getContext(), mPurchaseEBook.ebookId, eBookScheduleStr);
        if (isScheduleExstts) {
            openBook();
        }
    }

    /**
     * The empty view appears only when the first page fails and the adapter holds nothing; the
     * header is closed in every case.
     */
    @Override
    public void onResponsePurchasedEbooksFailed(Throwable e) {
        if (1 == mPage && mPurchaseEBookAdapter != null && mPurchaseEBookAdapter.getDataCount() == 0) {
            if (mEvEmptyView != null) {
                mEvEmptyView.setVisibility(View.VISIBLE);
            }
        }
        if (mPcflRefresh != null) {
            mPcflRefresh.refreshComplete();
        }
    }

    /**
     * Page 1 clears the adapter and marks its first book for the single-book heading; an empty
     * page 1 shows the empty view only if no package rows are held. For example, 10 books give
     * hasNext true and mPage goes from 1 to 2, while 7 books give hasNext false. A null list
     * leaves mPage unchanged.
     */
    @Override
    public void onResponsePurchasedEbooksSuccess(List<PurchaseEBook> purchaseEBookList) {
        if (purchaseEBookList != null) {
            boolean hasNext = false;
            if (1 == mPage) {
                mPurchaseEBookAdapter.clear();
                if (purchaseEBookList.size() > 0) {
                    purchaseEBookList.get(0).isShowSingleText = true;
                    if (mEvEmptyView != null) {
                        mEvEmptyView.setVisibility(View.GONE);
                    }
                } else {
                    if(mPurchaseEBookList!= null && mPurchaseEBookList.size() == 0){
                        if (mEvEmptyView != null) {
                            mEvEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
            if (purchaseEBookList.size() >= mPageSize) {
                hasNext = true;
            }
            if(mPurchaseEBookList != null){
                mPurchaseEBookList.addAll(purchaseEBookList);
            }
            mPurchaseEBookAdapter.replaceAll(mPurchaseEBookList, hasNext);
            mPage++;
        }
        if (mPcflRefresh != null) {
            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }
    }

    /**
     * The book list still loads when the package request fails, with mPurchaseEBookList left as it
     * was.
     */
    @Override
    public void onResponseThemePackageListFailed(Throwable e) {
        mEBookPresenter.onRequestPurchasedEbooks(mPage, mPageSize);
    }

    /**
     * Rebuilds the package rows: each package becomes a PurchaseEBook with packageId set, which
     * makes convert choose the package layout and the package click. The first book page is
     * requested afterwards, so books always follow packages.
     */
    @Override
    public void onResponseThemePackageListSuccess(List<PurchasedThemePackageModel> themePackageList) {
        mPurchaseEBookList.clear();
        if (themePackageList != null && themePackageList.size() != 0) {
            for(int i = 0; i < themePackageList.size(); i++){
                PurchasedThemePackageModel model = themePackageList.get(i);
                // This local variable shadows the field of the same name, so the last tapped book
                // is left unchanged.
                PurchaseEBook mPurchaseEBook = new PurchaseEBook();
                mPurchaseEBook.titleThemePackage = model.title;
                mPurchaseEBook.offShelf = model.offShelf;
                mPurchaseEBook.iconSpec = model.iconSpec;
                mPurchaseEBook.iconType = model.iconType;
                mPurchaseEBook.icons = model.icons;
                mPurchaseEBook.packageId = model.packageId;
                mPurchaseEBook.totalCount = model.totalCount;
                mPurchaseEBookList.add(mPurchaseEBook);
            }
        }
        mEBookPresenter.onRequestPurchasedEbooks(mPage, mPageSize);
    }

    /**
     * Returns early if the fragment is detached. Without write permission it requests it and sets
     * the pop status, and the download then waits for onRequestPermissionsResult; otherwise it
     * downloads and opens at once.
     */
    public void openBook() {
        if (getActivity() == null) return;
        //当用户授予过权限以后，以后就可以不需要用户去点击权限点击框
        if (PermissionUtils.lacksPermissions(getActivity(), PermissionUtils.PERMISSION_WRITE)) {
            ActivityCompat.requestPermissions(getActivity(), PermissionUtils.PERMISSION_WRITE,
                    REQUEST_CODE_PERMISSION_WRITER);
            OtherPopStatusUtils.setPopStatusTrue();
        } else {
            SkipFBReaderUtils.downLoadGet(getActivity(), mBs, mEBookData);
        }
        // Both flags are reset in either branch, so the next tapped book again waits for its own
        // two responses.
        mLoadPositionFinish = false;
        mLoadScheduleFinish = false;
        MergeEBookDataUtils.setLoadScheduleFinish(false);
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);
    }
}
