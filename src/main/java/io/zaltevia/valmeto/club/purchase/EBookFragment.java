/*
 * Shows the user's purchased theme packages and e-books in one pull-to-refresh list, and opens a
 * tapped e-book in the reader. Loading always asks for theme packages first. When that request
 * ends, whether it succeeds or fails, the fragment requests one page of purchased e-books, and
 * that page is appended after the package rows in the shared list. Tapping an e-book builds its
 * reader data and starts a position request and a reading-record request. Their four callbacks
 * track completion in two flags and call openBook. openBook checks the storage write permission
 * and then either asks for it or starts the download through SkipFBReaderUtils. EventBus events
 * close the loading dialog or reopen the book.
 */
package io.zaltevia.valmeto.club.purchase;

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
import com.norronex.business.bean.DownLoadFinish;
import io.zaltevia.app.ebook.expose.entity.EBookData;
import com.norronex.business.bean.EBookLocationStr;
import com.norronex.business.bean.EBookScheduleStr;
import com.norronex.business.bean.ReloadEBook;
import io.zaltevia.app.ebook.utils.SkipFBReaderUtils;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.permission.PermissionUtils;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.bean.PurchaseEBook;
import io.zaltevia.valmeto.ebook.bean.PurchasedThemePackageModel;
import io.zaltevia.valmeto.ebook.contract.EBookPositionScheduleContract;
import io.zaltevia.app.ebook.fragment.EbookBaseFragment;
import io.zaltevia.valmeto.ebook.presenter.EBookPositionSchedulePresenter;
import io.zaltevia.valmeto.ebook.utils.MergeEBookDataUtils;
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
 * 已购电子书 fragment
 */
public class EBookFragment extends EbookBaseFragment implements EBookContract.EBookView, EBookPositionScheduleContract.EBookPositionScheduleView
{
    /**
     * Assigned by ButterKnife in onCreateView through EBookFragment_ViewBinding and set back to
     * null on unbind, which is why the response callbacks null-check mEvEmptyView and
     * mPcflRefresh.
     */
    @BindView(R.id.fragment_ebook_lfv_load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.fragment_ebook_ev_empty_view)
    public EmptyView mEvEmptyView;
    @BindView(R.id.fragment_ebook_rv_recycler_view)
    public RecyclerView mRvRecyclerView;
    private MultiQuickAdapter<PurchaseEBook> mPurchaseEBookAdapter;
    /**
     * Connection to the book collection service, created once in bookInit and unbound in
     * onDestroyView; it is handed to SkipFBReaderUtils.downLoadGet whenever a book is opened.
     */
    private BookCollectionShadow mBs;
    @BindView(R.id.fragment_ebook_pcfl_refresh)
    public PtrClassicFrameLayout mPcflRefresh;

    /**
     * Next page of purchased e-books to request; it is reset to 1 on view creation and on
     * pull-to-refresh and is advanced after each non-null page, so a response while it is 1
     * rebuilds the list.
     */
    private int mPage = 1;
    /**
     * A page holding at least this many items (10) is taken to mean that more pages may follow.
     */
    private final int mPageSize = 10;

    /**
     * Reader data for the last tapped e-book, built by getEBookData from mPurchaseEBook; openBook
     * and the granted-permission path both download from it.
     */
    private EBookData mEBookData;
    private PurchaseEBook mPurchaseEBook;

    private EBookPresenter mEBookPresenter;
    private EBookPositionSchedulePresenter mEBookPositionSchedulePresenter;
    /**
     * Record whether the position and reading-record requests for the tapped book have returned,
     * by success or failure; each failure callback opens the book only if the other flag is
     * already set, and openBook resets both.
     */
    private boolean mLoadPositionFinish = false;
    private boolean mLoadScheduleFinish = false;

    private MyPurchasedActivity mActivity;

    /**
     * Shared row list: theme-package rows rebuilt by onResponseThemePackageListSuccess, followed
     * by every purchased e-book page appended since; the whole list is handed to the adapter after
     * each page.
     */
    private final List<PurchaseEBook> mPurchaseEBookList = new ArrayList<>();

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to openBook's permission
     * request.
     */
    private final int REQUEST_CODE_PERMISSION_WRITER = 50004;

    public View mHeaderView;
    public RecyclerView mThemePackageRecyclerview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_ebook, container, false);
        unbinder = ButterKnife.bind(this, root);
        // Paired with the unregister in onDestroyView; the @Subscribe methods below receive events
        // only between the two.
        EventBus.getDefault().register(this);
        mPage = 1;
        // The host must be a MyPurchasedActivity, or this cast throws ClassCastException; openBook
        // uses it for the permission check and request.
        mActivity = (MyPurchasedActivity) getActivity();

        // initAdapter needs the views bound above, and getPresenter must run before
        // loadFromServer, which calls mEBookPresenter.
        bookInit();
        initAdapter();
        setOnClickListenter();
        getPresenter();
        loadFromServer(getUserVisibleHint());
        return root;
    }

    /**
     * 初始化电子书数据库
     */
    private void bookInit()
    {

        // The guard makes the service binding happen once per fragment instance, even if the view
        // is created again.
        if (mBs == null)
        {
            mBs = new BookCollectionShadow();
            mBs.bindToService(getActivity(), null);
        }
    }

    /**
     * 根据选中的已购电子书构建 EBookData
     */
    private void getEBookData()
    {
        mEBookData = new EBookData();
        mEBookData.eBookId = mPurchaseEBook.ebookId;
        mEBookData.path = mPurchaseEBook.ebookUrl;
        // Title plus id keeps file names distinct between books with the same title; for example,
        // title "Sea" with id 42 gives "Sea42.epub".
        mEBookData.fileName = mPurchaseEBook.title + mPurchaseEBook.ebookId + ".epub";
        mEBookData.isBought = true;
        mEBookData.price = "";
        mEBookData.configId = mPurchaseEBook.configId;
        mEBookData.trialReadRate = 100;
        mEBookData.isOffShelf = mPurchaseEBook.isOffShelf;
        // onReloadEBookEvent reopens a book only for fromPage 3, the value set here.
        mEBookData.fromPage = 3;
        mEBookData.title = mPurchaseEBook.title;
    }

    private void getPresenter()
    {
        mEBookPresenter = new EBookPresenter(this, getActivity());
        setSubscribePresenter(mEBookPresenter);
        mEBookPositionSchedulePresenter = new EBookPositionSchedulePresenter(this, getActivity());
    }

    /**
     * 初始化下拉刷新和列表适配器
     */
    private void initAdapter()
    {
        mPcflRefresh.setPtrHandler(new PtrHandler()
        {
            /**
             * 判断是否执行下拉刷新
             */
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Pulling is allowed only when the recycler view cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRvRecyclerView, header);
            }

            /**
             * 下拉刷新，
             */
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {

                // Offline, no request is made. The failure view shows its retry button only if the
                // list is empty, and refreshComplete ends the pull animation at once.
                if (!NetWorkUtils.isNetConnect(getContext()))
                {
                    if (mPurchaseEBookAdapter != null && mPurchaseEBookAdapter.getDataCount() == 0)
                    {
                        mLoadFailedView.setSeeMoreBtnVisible(true);
                    } else
                    {
                        mLoadFailedView.setVisibility(View.GONE);
                    }
                    frame.refreshComplete();

                } else
                {
                    mLoadFailedView.setVisibility(View.GONE);
                    // Pulling stays disabled while the load runs; onResponsePurchasedEbooksSuccess
                    // re-enables it.
                    mPcflRefresh.setEnabled(false);
                    // Resetting to page 1 makes the next e-book response clear the adapter and
                    // rebuild it.
                    mPage = 1;
                    loadFromServer();
                }
            }
        });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvRecyclerView.setLayoutManager(layoutManager);
        (mPurchaseEBookAdapter = new MultiQuickAdapter<PurchaseEBook>(getActivity(), R.layout.adapter_purchase_ebook)
        {
            @Override
            public void convert(BaseAdapterHelper helper, final PurchaseEBook item)
            {
                if (item == null)
                {
                    return;
                }

                //主题包 区域
                LinearLayoutCompat themePackageLinearLayoutCompat = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_ll_theme_package);

                //单品区域
                LinearLayoutCompat singleLinearLayoutCompat = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_ll_single);

                //主题包 文字
                AppCompatTextView themePackageTextView = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_tv_theme_package_text);

                //图片一张 区域
                RelativeLayout oneImgRelativeLayout = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_rl_img1);

                //图片三张 区域
                RelativeLayout threeImgRelativeLayout = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_rl_img2);

                //单品文字布局
                LinearLayoutCompat singleTextViewLinearLayoutCompat = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_ll_single_text);

                View viewLine = helper.getConvertView().findViewById(R.id.adapter_purchase_ebook_view_line);


                // Rows are recycled, so every visibility is reset before it is decided; otherwise
                // a reused view would keep the state of the item it showed before.
                themePackageTextView.setVisibility(View.GONE);
                if (StringUtil.isNotEmpty(item.packageId))
                {
                    themePackageLinearLayoutCompat.setVisibility(View.VISIBLE);
                    singleLinearLayoutCompat.setVisibility(View.GONE);

                    // Packages come first in the list, so the package section label appears only
                    // on the top row.
                    if (helper.getAdapterPosition() == 0)
                    {
                        themePackageTextView.setVisibility(View.VISIBLE);
                    } else
                    {
                        themePackageTextView.setVisibility(View.GONE);
                    }

                } else
                {
                    themePackageLinearLayoutCompat.setVisibility(View.GONE);
                    singleLinearLayoutCompat.setVisibility(View.VISIBLE);
                }

                // isShowSingleText is set only on the first e-book of page 1. Its divider line is
                // hidden when that e-book is the top row, which happens when there are no package
                // rows.
                singleTextViewLinearLayoutCompat.setVisibility(View.GONE);
                if (item.isShowSingleText)
                {
                    singleTextViewLinearLayoutCompat.setVisibility(View.VISIBLE);

                    if (helper.getAdapterPosition() == 0)
                    {
                        viewLine.setVisibility(View.GONE);
                    } else
                    {
                        viewLine.setVisibility(View.VISIBLE);
                    }

                }


                // The count line joins two string resources around the number; for example,
                // totalCount 5 gives all_total + "5" + volume.
                helper.setText(R.id.adapter_purchase_ebook_tv_theme_package_title, item.titleThemePackage)
                        .setText(R.id.adapter_purchase_ebook_tv_theme_package_number, getResources().getString(R.string.all_total) + item.totalCount + getResources().getString(R.string.volume));


                // iconType 1 uses the three-image layout, which is filled only when icons has at
                // least three entries; otherwise the three image views are not set here. Any other
                // iconType shows the single iconSpec image.
                if (1 == item.iconType)
                {
                    oneImgRelativeLayout.setVisibility(View.GONE);
                    threeImgRelativeLayout.setVisibility(View.VISIBLE);

                    if (null != item.icons && 3 <= item.icons.length)
                    {

                        if (StringUtil.isNotEmpty(item.icons[0]))
                        {
                            Picasso.get().load(item.icons[0]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_img1));
                        } else
                        {
                            helper.getImageView(R.id.adapter_purchase_ebook_iv_img1).setImageResource(R.drawable.bg_ebook_empty_img);
                        }

                        if (StringUtil.isNotEmpty(item.icons[1]))
                        {
                            Picasso.get().load(item.icons[1]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_img2));
                        } else
                        {
                            helper.getImageView(R.id.adapter_purchase_ebook_iv_img2).setImageResource(R.drawable.bg_ebook_empty_img);
                        }

                        if (StringUtil.isNotEmpty(item.icons[2]))
                        {
                            Picasso.get().load(item.icons[2]).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_img3));
                        } else
                        {
                            helper.getImageView(R.id.adapter_purchase_ebook_iv_img3).setImageResource(R.drawable.bg_ebook_empty_img);
                        }
                    }

                } else
                {
                    oneImgRelativeLayout.setVisibility(View.VISIBLE);
                    threeImgRelativeLayout.setVisibility(View.GONE);
                    if (StringUtil.isNotEmpty(item.iconSpec))
                    {
                        Picasso.get().load(item.iconSpec).error(R.drawable.bg_ebook_empty_img).placeholder(R.drawable.bg_ebook_empty_img).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_default_img));
                    } else
                    {
                        helper.getImageView(R.id.adapter_purchase_ebook_iv_default_img).setImageResource(R.drawable.bg_ebook_empty_img);
                    }
                }

                helper.setText(R.id.adapter_purchase_ebook_tv_title, item.title)
                        .setText(R.id.adapter_purchase_ebook_tv_author, item.author);
                if (StringUtil.isNotEmpty(item.coverUrl))
                {
                    Picasso.get().load(item.coverUrl).into(helper.getImageView(R.id.adapter_purchase_ebook_iv_ebook_img));
                }

                // A package row opens its detail screen by packageId. An e-book row with a
                // non-empty ebookUrl starts the open sequence, and a row with neither does
                // nothing.
                helper.getConvertView().setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {

                        if (StringUtil.isNotEmpty(item.packageId))
                        {
                            ARouter.getInstance().build("/ebook/ThemeLibraryDetailsActivity").withString("PACKAGE_TID", item.packageId).navigation();
                        } else if (StringUtil.isNotEmpty(item.ebookUrl))
                        {
                            mPurchaseEBook = item;
                            // The dialog is hidden by the DownLoadFinish event or when the storage
                            // permission is denied.
                            showLoadingDialog(getResources().getString(R.string.dialog_loading_hint_ebook));
                            getEBookData();
                            // Both requests run in parallel; the position and record callbacks
                            // below decide when openBook runs.
                            mEBookPositionSchedulePresenter.onRequestEBookGetPosition(item.ebookId);
                            mEBookPositionSchedulePresenter.onRequestEBookGetRecord(item.ebookId);
                        }
                    }
                });
            }
        }).setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener()
        {
            @Override
            public void loadingMore(boolean isReload)
            {

                // Only a reload signal requests the page in mPage; false does nothing here.
                if (isReload)
                {
                    mEBookPresenter.onRequestPurchasedEbooks(mPage, mPageSize);
                }
            }
        });
        mRvRecyclerView.setAdapter(mPurchaseEBookAdapter);
    }

    /**
     * 建立监听
     */
    private void setOnClickListenter()
    {

        // The empty view's action opens the e-book list with an empty category id.
        mEvEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener()
        {
            @Override
            public void onJump()
            {

                /**
                 * 跳转电子书列表页面
                 */
                ARouter.getInstance().build("/ebook/EBookListActivity").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK).withString("CATEGORY_ID", "").navigation();
            }
        });

        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener()
        {
            @Override
            public void onReLoad()
            {
                autoRefresh();
            }
        });
    }

    /**
     * 自动刷新页面
     */
    public void autoRefresh()
    {
        // The 150 ms delay postpones the pull-to-refresh start, and isVisible skips it if the
        // fragment is hidden by then; autoRefresh drives the same onRefreshBegin as a manual pull.
        mPcflRefresh.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (isVisible())
                {
                    mPcflRefresh.autoRefresh();
                }
            }
        }, 150);
    }

    /**
     * 加载数据
     */
    @Override
    public void loadFromServer(boolean refresh)
    {
        super.loadFromServer(refresh);
        // Packages are requested first; both package callbacks then request e-books, which keeps
        // package rows ahead of e-book rows.
        mEBookPresenter.onRequestThemePackageList(refresh);
    }

    public void openBook()
    {

        String[] perms = PermissionUtils.PERMISSION_WRITE;
        // If write access is missing, the download waits for onRequestPermissionsResult; otherwise
        // it starts immediately with mEBookData.
        if (PermissionUtils.lacksPermissions(mActivity, perms))
        {
            //动态申请存储读写权限
            ActivityCompat.requestPermissions(mActivity, perms, REQUEST_CODE_PERMISSION_WRITER);
            OtherPopStatusUtils.setPopStatusTrue();
        } else
        {
            SkipFBReaderUtils.downLoadGet(getActivity(), mBs, mEBookData);
        }
        // Clearing both flags here and in MergeEBookDataUtils means a later tap must wait for both
        // responses again.
        mLoadPositionFinish = false;
        mLoadScheduleFinish = false;

        MergeEBookDataUtils.setLoadScheduleFinish(false);
        MergeEBookDataUtils.setLoadPositionFinish(mLoadPositionFinish);

    }

    @CallSuper
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        // Clears the pop status that openBook set when it asked for permission.
        OtherPopStatusUtils.setPopStatusFalse();

        // Only answers to openBook's request are handled, and only the WRITE_EXTERNAL_STORAGE
        // entry is inspected.
        if (requestCode == REQUEST_CODE_PERMISSION_WRITER && permissions.length > 0)
        {
            for (int i = 0; i < permissions.length; i++)
            {
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i]))
                {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
                    {

                        hideLoadingDialog();

                        // A denial with no rationale to show is handled in two steps: the first
                        // time, only a preference flag is stored and the method returns, and on
                        // later times a dialog is shown whose confirm button opens system Settings
                        // and whose cancel does nothing.
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        {

                            if (!SharePreferencesUtil.getInstance().getBoolean(getContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE"))
                            {

                                SharePreferencesUtil.getInstance().putBoolean(getContext(), "ALL_SETTING", "IS_OPEN_WRITE_EXTERNAL_STORAGE", true);
                                return;
                            } else
                            {

                                DialogUtils.showConfirmDialog(getContext(), getString(R.string.open_limit_hint), "",
                                        getResources().getString(R.string.set_limit), new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {

                                                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                                startActivity(intent);
                                            }
                                        }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which)
                                            {

                                            }
                                        });
                            }
                        }
                    } else
                    {

                        // Permission granted, so the download that openBook deferred resumes with
                        // the same mEBookData.
                        SkipFBReaderUtils.downLoadGet(getActivity(), mBs, mEBookData);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        if (null != mBs)
        {
            // Releases the service connection made in bookInit.
            mBs.unbind();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutColorEvent(DownLoadFinish downLoadFinish)
    {
        // A finished download ends the loading dialog shown when the row was tapped.
        hideLoadingDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReloadEBookEvent(ReloadEBook reloadEBook)
    {
        if (reloadEBook == null)
        {
            return;
        }
        // 3 is the fromPage value getEBookData sets, so only reload requests for books opened from
        // this list reopen here.
        if (3 == reloadEBook.fromPage)
        {
            openBook();
        }
    }

    @Override
    public void onResponsePurchasedEbooksSuccess(List<PurchaseEBook> purchaseEBooks)
    {
        if (purchaseEBooks != null)
        {
            boolean hasMore = false;
            // On page 1 the adapter is cleared and the first e-book is marked to show the
            // single-item label. The empty view appears only when there are no e-books and no
            // package rows either.
            if (mPage == 1)
            {
                mPurchaseEBookAdapter.clear();
                if (purchaseEBooks.size() > 0)
                {
                    purchaseEBooks.get(0).isShowSingleText = true;
                    if (mEvEmptyView != null)
                    {
                        mEvEmptyView.setVisibility(View.GONE);
                    }
                } else
                {
                    if (mPurchaseEBookList != null && mPurchaseEBookList.size() == 0)
                    {
                        if (mEvEmptyView != null)
                        {
                            mEvEmptyView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // For example, 10 items set hasMore and 7 do not.
            if (purchaseEBooks.size() >= mPageSize)
            {
                hasMore = true;
            }


            if (mPurchaseEBookList != null)
            {
                mPurchaseEBookList.addAll(purchaseEBooks);
            }


            // The whole accumulated list, with package rows and every page so far, replaces the
            // adapter contents.
            mPurchaseEBookAdapter.replaceAll(mPurchaseEBookList, hasMore);
            mPage++;

        }
        // Runs even for a null list, so the pull animation always ends and pulling is allowed
        // again.
        if (mPcflRefresh != null)
        {
            mPcflRefresh.refreshComplete();
            mPcflRefresh.setEnabled(true);
        }
    }

    @Override
    public void onResponsePurchasedEbooksFailed(Throwable err)
    {
        // On a failed first page with no rows, the empty view is shown; mPage is not advanced, so
        // a retry asks for the same page.
        if (1 == mPage)
        {

            if (mPurchaseEBookAdapter != null && mPurchaseEBookAdapter.getDataCount() == 0 && mEvEmptyView != null)
            {
                mEvEmptyView.setVisibility(View.VISIBLE);
            }
        }
        if (mPcflRefresh != null)
        {
            mPcflRefresh.refreshComplete();
        }
    }

    @Override
    public void onResponseEBookGetPositionSuccess(EBookLocationStr data)
    {
        // The local flag is mirrored into MergeEBookDataUtils; the book opens only if
        // mergePositionData returns true for the tapped book.
        mLoadPositionFinish = true;

        MergeEBookDataUtils.setLoadPositionFinish(true);

        if (MergeEBookDataUtils.mergePositionData(getContext(), mPurchaseEBook.ebookId, data))
        {
            openBook();

        }
    }

    @Override
    public void onResponseEBookGetPositionFailed(Throwable err)
    {
        // A failed position still counts as finished, and the book opens only if the record
        // request has already ended; if the record request is still pending, its callback decides
        // instead.
        mLoadPositionFinish = true;

        MergeEBookDataUtils.setLoadPositionFinish(true);

        if (mLoadScheduleFinish)
        {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetRecordSuccess(EBookScheduleStr data)
    {
        // Same as the position callback, but it uses mergeScheduleData for the tapped book.
        mLoadScheduleFinish = true;

        MergeEBookDataUtils.setLoadScheduleFinish(true);

        if (MergeEBookDataUtils.mergeScheduleData(getContext(), mPurchaseEBook.ebookId, data))
        {
            openBook();
        }
    }

    @Override
    public void onResponseEBookGetRecordFailed(Throwable err)
    {
        // The book opens on a failed record only once the position request has already ended.
        mLoadScheduleFinish = true;

        MergeEBookDataUtils.setLoadScheduleFinish(true);
        if (mLoadPositionFinish)
        {
            openBook();

        }
    }

    @Override
    public void onResponseThemePackageListSuccess(List<PurchasedThemePackageModel> data)
    {
        // The package rows are rebuilt from scratch. Setting packageId makes convert draw each one
        // as a package row, and null or empty data leaves no package rows.
        mPurchaseEBookList.clear();
        if (null != data && 0 != data.size())
        {
            for (int i = 0; i < data.size(); i++)
            {
                PurchasedThemePackageModel purchasedThemePackageModel = data.get(i);

                PurchaseEBook purchaseEBook = new PurchaseEBook();

                purchaseEBook.titleThemePackage = purchasedThemePackageModel.title;
                purchaseEBook.offShelf = purchasedThemePackageModel.offShelf;
                purchaseEBook.iconSpec = purchasedThemePackageModel.iconSpec;
                purchaseEBook.iconType = purchasedThemePackageModel.iconType;
                purchaseEBook.icons = purchasedThemePackageModel.icons;
                purchaseEBook.packageId = purchasedThemePackageModel.packageId;
                purchaseEBook.totalCount = purchasedThemePackageModel.totalCount;
                mPurchaseEBookList.add(purchaseEBook);
            }
        }

        // E-books are requested only after the package list is in place, so their page appends
        // after the package rows.
        mEBookPresenter.onRequestPurchasedEbooks(mPage, mPageSize);
    }

    @Override
    public void onResponseThemePackageListFailed(Throwable err)
    {
        // A failed package request still loads the e-books, so the purchased books appear without
        // package rows.
        mEBookPresenter.onRequestPurchasedEbooks(mPage, mPageSize);
    }
}
