/*
 * Shows the user's bought books as a paged list with pull-to-refresh, load-more, an empty state
 * and a failed-load state. onCreateView binds the views, then builds the presenter, the refresh
 * handler and the adapter, and requests the first page. The presenter answers through
 * onResultBookListSuccess or onResultBookListFailure. The shared mPageNo field drives paging: it
 * is reset to 1 on create and on refresh, and advanced after each successful page. Both the
 * refresh handler and the adapter's load-more listener call back into loadFromServer.
 */
package io.zaltevia.valmeto.club.purchase;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.BoughtBookModel;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.lib.basic.widget.LoadFailedView;

import java.util.List;

/**
 * 已购买书籍列表
 */

public class PurchasedBookFragment extends SkeletonBaseFragment implements PurchasedBookContract.PurchaseBookView {

    /**
     * 来源是365
     */
    public static final int TYPE_365 = 1;
    /**
     * 来源是斐帆听书
     */
    public static final int TYPE_FEIFAN = 2;


    @BindView(R.id.rc_purchase_albums)
    public RecyclerView mRcPurchaseBook;
    @BindView(R.id.ptr_frame)
    public PtrClassicFrameLayout mPtrFrame;
    @BindView(R.id.cl_purchase)
    public ConstraintLayout mClPurchase;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.load_failed_view)
    public LoadFailedView mLoadFailedView;

    /**
     * Page size sent with each request, and also the test for more pages: a reply of exactly 10
     * items keeps load-more on, while 7 items turns it off.
     */
    private final int mPageSize = 10;
    /**
     * Page to request next, starting at 1; after page 1 loads it holds 2, so a load-more call asks
     * for page 2.
     */
    private int mPageNo = 1;
    private MultiQuickAdapter<BoughtBookModel> mQuickAdapter;
    private PurchasedBookPresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchased_book, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Resets paging so that a newly created view starts from the first page.
        mPageNo = 1;
        // Must run before the initial load below, because loadFromServer calls into mPresenter.
        initPresenter();
        initView();
        initAdapter();
        //加载数据
        loadFromServer(getUserVisibleHint());
        return view;
    }

    @Override
    public void loadFromServer(boolean isShowLoadingDialog) {
        super.loadFromServer(isShowLoadingDialog);
        // Sends the current paging state; the reply arrives later through the two result callbacks
        // of the view contract.
        mPresenter.onRequestBookList(mPageSize, mPageNo, isShowLoadingDialog);
    }

    private void initPresenter() {
        mPresenter = new PurchasedBookPresenter(getActivity(), this);
        setSubscribePresenter(mPresenter);
    }

    private void initView() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list itself can't scroll further up, checking
                // mRcPurchaseBook rather than the content view that is passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRcPurchaseBook, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When offline, no request is made, so the refresh has to be completed here or the
                // header would keep spinning.
                if (!NetWorkUtils.isNetConnect(getActivityContext())) {
                    mLoadFailedView.setSeeMoreBtnVisible(true);
                    setVisibility(mClPurchase, View.GONE);
                    setVisibility(mEmptyView, View.GONE);
                    mPtrFrame.refreshComplete();
                } else {
                    // Going back to page 1 makes the success path replace the list instead of
                    // appending to it.
                    mPageNo = 1;
                    loadFromServer();
                    setVisibility(mLoadFailedView, View.GONE);
                }
            }
        });
        //加载失败
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // Retrying through autoRefresh goes through the refresh handler above, so the
                // network check and the page reset still apply.
                autoRefresh();
            }
        });
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {
                // The empty view's action closes the hosting activity.
                getActivity().finish();
            }
        });
    }

    private void initAdapter() {
        mRcPurchaseBook.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        mQuickAdapter = new MultiQuickAdapter<BoughtBookModel>(getActivity(), R.layout.item_fragment_purchased_book) {
            @Override
            public void convert(BaseAdapterHelper helper, final BoughtBookModel item) {
                // Null items leave the recycled row as it was bound before.
                if (item == null) return;
                AppCompatTextView appCompatTextView = helper.getView(R.id.tv_temp_rights_time);
                // Hidden on every bind because rows are reused; it is shown again only for
                // TYPE_365 items that have unlocked text.
                setVisibility(appCompatTextView, View.GONE);
                // TYPE_365 rows clear the author and subtitle, and every other type shows the
                // speaker and the summary. In both branches getBookTime is taken as seconds and
                // multiplied by 1000 for the formatter, so 1600000000 becomes 1600000000000 ms.
                if (item.getType() == TYPE_365) {
                    //书名
                    helper.setText(R.id.txt_author, "")
                            .setText(R.id.txt_name, item.getBookName())
                            //时间
                            .setText(R.id.txt_time, TimeUtils.millsecondsToStr((item.getBookTime() * 1000)))
                            //标签类型
                            .setText(R.id.item_book_cover_tv_sign_type, getString(R.string.fan_deng_talk_book))
                            .setText(R.id.txt_subtitle, "");//副标题为空
                    if (!TextUtils.isEmpty(item.getUnlockedText())) {
                        appCompatTextView.setText(item.getUnlockedText());
                        setVisibility(appCompatTextView, View.VISIBLE);
                    }
                } else {
                    // A missing name is written as "" so that a reused row doesn't keep the title
                    // of an earlier item.
                    if (StringUtil.isNotEmpty(item.getBookName())) {
                        helper.getTextView(R.id.txt_name).setText(item.getBookName());
                    } else {
                        helper.getTextView(R.id.txt_name).setText("");
                    }
                    //主讲人
                    helper.setText(R.id.txt_author, "主讲人：" + item.getSpeakerName())
                            //时间
                            .setText(R.id.txt_time, TimeUtils.millsecondsToStr(item.getBookTime() * 1000))
                            //标签类型
                            .setText(R.id.item_book_cover_tv_sign_type, getString(R.string.feifan_reading))
                            //副标题
                            .setText(R.id.txt_subtitle, item.getSummary());
                }

                // With no URL the gray placeholder is set directly; otherwise the same drawable
                // serves as the placeholder while the image loads.
                if (StringUtil.isNullOrEmpty(item.getImgUrl())) {
                    helper.getImageView(R.id.img_icon).setImageResource(R.drawable.background_gray_round_6);
                } else {
                    PicassoHandler.getInstance().load(
                            getActivity()
                            , item.getImgUrl()
                            , R.drawable.background_gray_round_6)
                            .into(helper.getImageView(R.id.img_icon));
                }

                // The listener is set again on each bind, so the click always refers to the item
                // now shown in the row.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleted content opens a dialog whose button only dismisses it, instead
                        // of opening the detail screen.
                        if (item.isDelFlag()) { // 内容已被删除
                            Dialog dialog = new AlertDialog.Builder(context, io.zaltevia.baselibrary.R.style.DialogCustomColor)
                                    .setMessage("未找到资源，请联系客服")
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .create();
                            dialog.setCanceledOnTouchOutside(true);
                            dialog.show();
                        } else {
                            // Project type is 3 for TYPE_FEIFAN and 0 for any other type, TYPE_365
                            // included.
                            startActivity(new ContentDetailMultiIntent.Builder(getActivityContext())
                                    .putProjectType(item.getType() == TYPE_FEIFAN ? 3 : 0)
                                    .putFragmentId(item.getFragmentId()) //设置内容id
                                    .putGoToReadType(true)
                                    .putSource("FROM_MY_PURCHASE") // 从我的已购买列表进入
                                    .createIntent());
                        }
                    }
                });
            }
        };
        mRcPurchaseBook.setAdapter(mQuickAdapter);
        mQuickAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean isShowLoadingDialog) {
                // Loads only when the adapter passes true; mPageNo was already moved forward by
                // the last successful reply.
                if (isShowLoadingDialog) {
                    loadFromServer();
                }
            }
        });
    }

    @Override
    public void onResultBookListSuccess(List<BoughtBookModel> mBoughtBooks) {
        // Page 1 replaces the adapter contents and shows either the list or the empty view. Later
        // pages append and always show the list.
        if (mPageNo == 1) {
            // More pages are assumed only when a full page came back; a null list counts as the
            // last page.
            boolean loadingMore = mBoughtBooks != null && mBoughtBooks.size() == mPageSize;
            mQuickAdapter.replaceAll(mBoughtBooks, loadingMore);
            setVisibility(mClPurchase, (mBoughtBooks == null || mBoughtBooks.size() == 0) ? View.GONE : View.VISIBLE);
            setVisibility(mEmptyView, (mBoughtBooks == null || mBoughtBooks.size() == 0) ? View.VISIBLE : View.GONE);
        } else {
            boolean loadingMore = mBoughtBooks != null && mBoughtBooks.size() == mPageSize;
            mQuickAdapter.addAll(mBoughtBooks, loadingMore);
            setVisibility(mEmptyView, View.GONE);
            setVisibility(mClPurchase, View.VISIBLE);
        }
        // Advanced in both branches, so the next request asks for the following page.
        mPageNo++;
        // The view fields are null after unbind, which can happen before a late reply arrives.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void onResultBookListFailure(Throwable mErrorMessage) {
        // Shows the throwable's message as a short toast.
        ShowToast.Short(getActivity(), mErrorMessage.getMessage());
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Clears every loaded page, even when a later page failed, and shows the failed view in
        // place of the list.
        mQuickAdapter.clear();
        setVisibility(mClPurchase, View.GONE);
        setVisibility(mLoadFailedView, View.VISIBLE);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        // Starts the refresh after a 150 ms delay instead of at once.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.autoRefresh();
            }
        }, 150);
    }

    /**
     * 避免找不到view空的异常,先判空
     *
     * @param view
     * @param visibility
     */
    private void setVisibility(View view, int visibility) {
        // Bound views become null after unbind, so callbacks that arrive late must check first.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
