/*
 * Shows the user's liked books as a paged list under a header with the list's title, subtitle,
 * icon and a blurred copy of the icon behind it. onCreate reads the FavoriteBookModel from the
 * intent, wires clicks, builds the adapter, header, footer and empty view, creates the presenter,
 * then starts a delayed pull-to-refresh that calls loadFromServer. The presenter answers through
 * onResultMyLikeBookListSuccess or onResultMyLikeBookListFail, which fill mBookList and advance
 * mPageNo while fewer books are loaded than myFavoriteBooksAmount. "Listen to all" keeps fetching
 * pages until every book is held, then builds a playlist and opens the first book. EventBus events
 * refresh the VIP button labels or reload the list after a collect change.
 */
package io.zaltevia.valmeto.find.readingfree;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.recycle.MultipleItemAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.club.collect.BookReadingModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.event.OpenVipEvent;
import io.zaltevia.lib.basic.helper.VipPagerHelper;
import io.zaltevia.lib.basic.model.ChangeCollectStatusEventBus;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.widget.EmptyView;
import io.zaltevia.sensors.SensorDataWrapper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我喜欢的书详情
 */
public class MyLikeBookDetailActivity extends SkeletonBaseActivity implements MyLikeBookDetailContract.MyLikeBookDetailView {

    /**
     * Intent extra key shared by showActivity and getIntentData; its value is read back with
     * getSerializableExtra and cast to FavoriteBookModel.
     */
    public static final String FAVORITE_BOOK_MODEL = "FAVORITE_BOOK_MODEL";

    /**
     * Stays null until setHearViewData finds it in the header; handlerCallback writes the blurred
     * icon into it.
     */
    public AppCompatImageView iv_head_bg;

    private MyLikeBookDetailPresenter mMyLikeBookDetailPresenter;

    @BindView(R.id.activity_my_like_book_detail_ev_empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.activity_my_like_book_detail_tv_now_listen_all_book)
    public AppCompatTextView tv_now_listen_all_book;
    @BindView(R.id.activity_my_like_book_detail_tv_open_vip)
    public AppCompatTextView tv_open_vip;
    @BindView(R.id.activity_my_like_book_detail_rl_openvip)
    public RelativeLayout rl_openvip;
    @BindView(R.id.activity_my_like_book_detail_iv_bg_back)
    public AppCompatImageView iv_bg_back;
    @BindView(R.id.activity_my_like_book_detail_tv_title)
    public AppCompatTextView tv_title;
    @BindView(R.id.activity_my_like_book_detail_view_bg_title)
    public View view_bg_title;
    @BindView(R.id.activity_my_like_book_detail_rv_recycler_view)
    public RecyclerView rcv_recylerview;
    @BindView(R.id.activity_my_like_book_detail_pcfl_refresh)
    public PtrClassicFrameLayout mPtrFrame;

    /**
     * Inflated and attached to the adapter in initHeaderView.
     */
    private View mFooterView;

    /**
     * header移动高度
     */
    private float mScrolledDostance = 0;

    /**
     * 书单详情model
     */
    private BookReadingModel.FavoriteBookModel mFavoriteBookModel;

    /**
     * adapter
     */
    private MultiQuickAdapter<MyLikeBookListModel> mMyLikeBookListAdapter;

    /**
     * 当前页
     */
    private int mPageNo = 1;

    /**
     * 有效课程列表
     */
    private final List<MyLikeBookListModel> mBookList;

    /**
     * 是否刚开通会员
     */
    private boolean isJustOpenVip;

    /**
     * 是否需要全部听
     */
    private boolean isClickListenAll;

    /**
     * 每次加载数量
     */
    private final int mPageSize = 10;

    /**
     * 头部的view
     */
    private View mHeaderView;

    private RecyclerView.OnScrollListener mTitleScrollListener;
    /**
     * Created in initAdapter; onDestroy cancels each timer held here.
     */
    private SparseArray<CountDownTimer> mCountDownMap;

    /**
     * Builds mBookList here because it is final, so it is never null even before the first page
     * arrives.
     */
    public MyLikeBookDetailActivity() {
        isClickListenAll = false;
        mBookList = new ArrayList<>();
    }

    /**
     * 听全部的书
     */
    private void clickListenAllBook() {
        // When the server total is larger than what is loaded, the flag is set and the next page
        // is fetched; each successful page calls back here while the flag is set, so with a total
        // of 25 and 10 per page, pages 2 and 3 load before playback starts at 25 books.
        if (mFavoriteBookModel.myFavoriteBooksAmount > mBookList.size()) {
            isClickListenAll = true;
            loadFromServer();
        } else {
            isClickListenAll = false;
            // With nothing loaded there is nothing to play, so the request ends silently.
            if (mBookList.isEmpty()) {
                return;
            }
            // Builds the playlist from every loaded book, in list order.
            List<AggregateBookPlayListItemModel> convert = ModelUtils.convertListA2ListB(mBookList, AggregateBookPlayListItemModel.class);
            PlayListCreator playListAdd = new PlayListCreator();
            playListAdd.DEFAULT(3, "", "我喜欢的书", convert);
            // Opens the first book; auto-play is off right after the seven-day VIP grant and on
            // otherwise.
            MyLikeBookListModel currentModel = mBookList.get(0);
            startActivity(new io.zaltevia.lib.basic.ContentDetailMultiIntent.Builder(getActivityContext())
                    .putProjectType(getProjectType(currentModel.dataType))
                    .putFragmentId(currentModel.fragmentId)
                    .putAutoPlay(!isJustOpenVip)
                    .putSource(MyLikeBookDetailActivity.class.getSimpleName())
                    .createIntent());
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // The model can be null if the extra is missing; setHearViewData and the adapter check for
        // that, while clickListenAllBook and the success handler read it directly.
        mFavoriteBookModel = (BookReadingModel.FavoriteBookModel) intent.getSerializableExtra(FAVORITE_BOOK_MODEL);
    }

    private void getPresenter() {
        mMyLikeBookDetailPresenter = new MyLikeBookDetailPresenter(this, this);
    }

    private void initAdapter() {
        mCountDownMap = new SparseArray<>();
        rcv_recylerview.setLayoutManager(new LinearLayoutManager(getActivityContext()));
        // Row layout depends on position: position 0 has no side margins and every other row gets
        // 15dp on both sides; position 1 shows the total count and rounded top corners, or corners
        // all round when the adapter holds a single data item; the row at getItemCount() - 2 gets
        // rounded bottom corners; any other row gets a plain white background.
        mMyLikeBookListAdapter = new MultiQuickAdapter<MyLikeBookListModel>(getActivityContext(), R.layout.adapter_my_like_book_list) {

            @Override
            public void convert(final BaseAdapterHelper helper, final MyLikeBookListModel item) {
                ConstraintLayout cl_background = helper.getView(R.id.adapter_my_like_book_list_cl_background);

                // Both params objects are copied from the view's current params on each bind, so
                // only the margins change.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cl_background.getLayoutParams());
                layoutParams.setMargins(DensityUtil.dpToPx(MyLikeBookDetailActivity.this.getActivityContext(),15), 0, DensityUtil.dpToPx(MyLikeBookDetailActivity.this.getActivityContext(),15), 0);

                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(cl_background.getLayoutParams());
                layoutParams2.setMargins(0, 0, 0, 0);

                if (helper.getPosition() == 0) {
                    cl_background.setLayoutParams(layoutParams2);
                } else {
                    cl_background.setLayoutParams(layoutParams);
                }

                // Hidden first so a recycled row never keeps the count label from position 1.
                helper.setVisible(R.id.adapter_my_like_book_list_tv_number,false);
                if (helper.getPosition() == 1) {
                    if (mFavoriteBookModel != null) {
                        helper.setVisible(R.id.adapter_my_like_book_list_tv_number,true);
                        // Label is the "all" string, the total, then the "volume" string, so a
                        // total of 12 reads as those two strings around 12.
                        helper.setText(R.id.adapter_my_like_book_list_tv_number, MyLikeBookDetailActivity.this.getString(R.string.all) + mFavoriteBookModel.myFavoriteBooksAmount+MyLikeBookDetailActivity.this.getString(R.string.volume));
                    }
                    if (mMyLikeBookListAdapter.getDataCount() == 1) {
                        helper.setBackgroundRes(R.id.adapter_my_like_book_list_cl_background,R.drawable.white_bg_radius_10);
                    } else {
                        helper.setBackgroundRes(R.id.adapter_my_like_book_list_cl_background,R.drawable.white_bg_top_radius_10);
                    }
                } else if (helper.getPosition() == (mMyLikeBookListAdapter.getItemCount() - 2)) {
                    helper.setBackgroundRes(R.id.adapter_my_like_book_list_cl_background,R.drawable.white_bg_bottom_radius_10);
                } else {
                    helper.setBackgroundRes(R.id.adapter_my_like_book_list_cl_background,R.drawable.img_white);
                }

                helper.setText(R.id.adapter_my_like_book_list_tv_name, item.bookName);
                helper.setText(R.id.adapter_my_like_book_list_tv_content,item.summary);

                // Without a cover URL the pending Picasso load is cancelled and the image cleared,
                // so a recycled row does not show another book's cover.
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).into(helper.getImageView(R.id.adapter_my_like_book_list_iv_img_book));
                } else {
                    Picasso.get().cancelRequest(helper.getImageView(R.id.adapter_my_like_book_list_iv_img_book));
                    helper.getImageView(R.id.adapter_my_like_book_list_iv_img_book).setImageDrawable(null);
                }

                // Tapping a row always opens that book with auto-play on.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyLikeBookDetailActivity.this.startActivity(new io.zaltevia.lib.basic.ContentDetailMultiIntent.Builder(MyLikeBookDetailActivity.this.getActivityContext())
                                .putProjectType(getProjectType(item.dataType))
                                .putFragmentId(item.fragmentId)
                                .putAutoPlay(true)
                                .putSource(MyLikeBookDetailActivity.class.getSimpleName())
                                .createIntent());

                    }
                });
            }

        };
        rcv_recylerview.setAdapter(mMyLikeBookListAdapter);
        // Load-more asks for mPageNo, which the success handler has already moved to the next
        // page; the next flag is ignored.
        mMyLikeBookListAdapter.setmLoadingMoreListener(new MultipleItemAdapter.LoadingMoreListener() {
            @Override
            public void loadingMore(boolean next) {
                mMyLikeBookDetailPresenter.onRequestMyLikeBookList(mPageNo, mPageSize);
            }
        });

        // Runs once the VIP and listen-all labels are bound, setting them for the current user
        // role.
        setVipBtnWord();
    }

    /**
     * 获取emptyView
     */
    private void initEmptyView() {
        mEmptyView.setJumpType(8);
        // Tapping the empty view closes this screen.
        mEmptyView.setOnEmptyClickListener(new EmptyView.OnEmptyClickListener() {
            @Override
            public void onJump() {
                finish();
            }
        });
    }

    /**
     * 添加headerview
     */
    private void initHeaderView() {
        mHeaderView = getLayoutInflater().inflate(R.layout.item_header_my_like_book_detail, null);
        // The header and footer are added only after initAdapter has created the adapter, which is
        // why initView calls them in that order.
        mMyLikeBookListAdapter.addHeaderView(mHeaderView);

        mFooterView = getLayoutInflater().inflate(R.layout.item_bottom_reading_free_detail, null);
        mMyLikeBookListAdapter.addFooterView(mFooterView);
    }

    private void initView() {
        initAdapter();
        initHeaderView();
        initEmptyView();

        // Pull-down is allowed only when the list can scroll no further up, and each refresh
        // starts again from page 1.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv_recylerview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mPageNo = 1;
                loadFromServer();
            }
        });
    }

    private void setClickListenter() {
        iv_bg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Users without admission first request the seven-day VIP, whose success callback then
        // plays the list; VIP and trial users play right away; every other role goes to the VIP
        // payment page, with a tracking event when the model is present.
        rl_openvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
                    if (HDUserManager.UserRoleEnum.NO_ADMISSION == userRole) {
                        mMyLikeBookDetailPresenter.onRequestGetSevenDaysVip();
                    } else if (HDUserManager.UserRoleEnum.IS_VIP == userRole || HDUserManager.UserRoleEnum.IS_TRIAL == userRole) {
                        isJustOpenVip = false;
                        clickListenAllBook();
                    } else {
                        VipPagerHelper.launchVipPayPage(getActivityContext(),
                                "MyLikeBookDetailActivity", MyLikeBookDetailActivity.class.getName(), "booklistDetail", 0);
                        if (mFavoriteBookModel != null) {
                            SensorDataWrapper.vipPayView("书单详情", mFavoriteBookModel.myFavoriteBookTitle,null);
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as reading the user role, is only printed and the tap does
                    // nothing more.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置头部的信息
     */
    private void setHearViewData() {
        // Without the model there is no title or icon to show, and the scroll listener is not
        // installed.
        if (mFavoriteBookModel == null) {
            return;
        }

        iv_head_bg = mHeaderView.findViewById(R.id.item_header_my_like_book_detail_iv_head_bg);
        AppCompatImageView iv_book_list_img = mHeaderView.findViewById(R.id.item_header_my_like_book_detail_iv_book_list_img);
        AppCompatTextView tv_favorite_book_title = mHeaderView.findViewById(R.id.item_header_my_like_book_detail_tv_favorite_book_title);
        AppCompatTextView tv_favorite_book_des = mHeaderView.findViewById(R.id.item_header_my_like_book_detail_tv_favorite_book_des);

        tv_favorite_book_title.setText(mFavoriteBookModel.myFavoriteBookTitle);
        tv_favorite_book_des.setText(mFavoriteBookModel.myFavoriteBookSubTitle);
        if (!StringUtil.isNullOrEmpty(mFavoriteBookModel.myFavoriteBookIcon)) {
            Picasso.get().load(mFavoriteBookModel.myFavoriteBookIcon).into(iv_book_list_img);
            // The icon is shown sharp here and also fetched as raw bytes through mHandler; the
            // bytes arrive in handlerCallback, which blurs them into iv_head_bg.
            BitmapUtils.getBitmap(mFavoriteBookModel.myFavoriteBookIcon,mHandler);
        }

        //设置背景渐变色 算法：(当前距离/总距离 = 当前透明值/总透明值)
        final int height = DensityUtil.dpToPx(getActivityContext(), 65);
        // This method runs on every page-1 load, so the previous listener is removed first;
        // otherwise several listeners would each add dy and the fade would run too fast.
        if (mTitleScrollListener != null) {
            rcv_recylerview.removeOnScrollListener(mTitleScrollListener);
        }
        mTitleScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Alpha is the scrolled distance over 65dp, capped at 1; if 65dp is 195px, a
                // distance of 97.5px gives 0.5 and 195px or more gives 1.
                mScrolledDostance += dy;

                float f = 0;
                if (mScrolledDostance / height > 1) {
                    f = 1;
                } else {
                    f = mScrolledDostance / height;
                }

                view_bg_title.setAlpha(f);

                // The title text appears only once the bar is fully opaque.
                if (f == 1) {
                    tv_title.setVisibility(View.VISIBLE);
                    tv_title.setText(mFavoriteBookModel.myFavoriteBookTitle);
                } else {
                    tv_title.setVisibility(View.GONE);
                }
            }
        };
        rcv_recylerview.addOnScrollListener(mTitleScrollListener);
    }

    /**
     * 设置开通vip按钮文字
     */
    private void setVipBtnWord() {
        // Labels follow the role: no admission shows the seven-day offer and the free-listen text,
        // VIP and trial hide the offer and use size 17, every other role shows the open-VIP text
        // at size 14.
        try {
            HDUserManager.UserRoleEnum userRole = UserService.getInstance().getUserRole();
            if (HDUserManager.UserRoleEnum.NO_ADMISSION == userRole) {
                tv_open_vip.setVisibility(View.VISIBLE);
                tv_open_vip.setText(getResources().getString(R.string.get_seven_days_vip));
                tv_now_listen_all_book.setText(getResources().getString(R.string.free_listen_all_book));
                tv_now_listen_all_book.setTextSize(14);
            } else if (HDUserManager.UserRoleEnum.IS_VIP == userRole || HDUserManager.UserRoleEnum.IS_TRIAL == userRole) {
                tv_open_vip.setVisibility(View.GONE);
                tv_now_listen_all_book.setText(getResources().getString(R.string.listen_all_book));
                tv_now_listen_all_book.setTextSize(17);
            } else {
                tv_open_vip.setVisibility(View.VISIBLE);
                tv_open_vip.setText(getResources().getString(R.string.fd_vip_open_fd_teach_vip));
                tv_now_listen_all_book.setText(getResources().getString(R.string.listen_all_book));
                tv_now_listen_all_book.setTextSize(14);
            }
        } catch (Exception e) {
            // A failure leaves the labels as they were.
            e.printStackTrace();
        }
    }

    /**
     * 启动页面
     *
     * @param activity
     */
    public static void showActivity(AppCompatActivity activity, BookReadingModel.FavoriteBookModel bookObject) {
        // Starts this screen with the given list model as the intent extra.
        Intent intent = new Intent(activity, MyLikeBookDetailActivity.class);
        intent.putExtra(FAVORITE_BOOK_MODEL, bookObject);
        activity.startActivity(intent);
    }

    /**
     * 自动刷新
     */
    public void autoRefresh() {
        if (mPtrFrame == null){
            return;
        }
        // The 150ms delay lets the layout settle before the refresh starts; the second null check
        // covers views cleared before the delayed run.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrame != null) {
                    mPtrFrame.autoRefresh();
                }
            }
        }, 150);
    }

    @Override
    public boolean handlerCallback(Message msg) {
        try {
            // Reads the icon bytes under BYTE_ARRAY; a missing array or failed decode throws and
            // is only printed, leaving the background empty.
            byte[] bytes = msg.getData().getByteArray("BYTE_ARRAY");
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Bitmap fastblur = BlurUtil.fastblur(this,decodeByteArray,10);
            iv_head_bg.setImageBitmap(fastblur);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reports the message as handled even when decoding failed.
        return true;
    }

    @Override
    public void loadFromServer() {
        super.loadFromServer();
        // Requests whichever page mPageNo points at, so a refresh gets page 1 and listen-all gets
        // the next one.
        mMyLikeBookDetailPresenter.onRequestMyLikeBookList(mPageNo, mPageSize);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_like_book_detail);

        // Views must be bound before setClickListenter and initView touch them.
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        getIntentData();
        setClickListenter();
        initView();
        // The presenter is created after the views; the delayed autoRefresh is what first uses it.
        getPresenter();

        autoRefresh();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so no event reaches this activity after it is destroyed, then
        // cancels every timer held in mCountDownMap.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mCountDownMap == null){
            return;
        }
        final int size = mCountDownMap.size();
        for (int i = 0; i < size; i++) {
            final CountDownTimer timer = mCountDownMap.get(mCountDownMap.keyAt(i));
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Re-labels the buttons when another screen reports a VIP purchase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenVipEvent(OpenVipEvent object) {
        setVipBtnWord();
    }

    /**
     * 开通七日VIP成功
     */
    @Override
    public void onResultGetSevenDaysVipSuccess() {
        ShowToast.Short(getActivityContext(), getResources().getString(R.string.get_seven_days_vip_success));
        // Setting the flag makes clickListenAllBook open the first book without auto-play.
        isJustOpenVip = true;
        clickListenAllBook();
    }

    @Override
    public void onResultMyLikeBookListFail() {
        // Stops the refresh spinner and shows the empty view, even over rows loaded earlier.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 返回我喜欢的书列表数据 成功
     *
     * @param dataModel
     */
    @Override
    public void onResultMyLikeBookListSuccess(MyLikeBookListDataModel dataModel) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        List<MyLikeBookListModel> reserbationBookList = dataModel.data;

        // A null list is treated as an empty page.
        if (reserbationBookList == null) {
            reserbationBookList = new ArrayList<>();
        }

        int reserbationBookSize = reserbationBookList.size();

        // An empty first page shows the empty view and returns, leaving the list and adapter
        // unchanged.
        if (reserbationBookSize == 0 && mPageNo == 1) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            mEmptyView.setVisibility(View.GONE);
        }

        // Page 1 replaces the held list; later pages append to it.
        if (mPageNo == 1) {
            mBookList.clear();
        }
        mBookList.addAll(reserbationBookList);
        // An empty later page means the server has no more, so the total is pinned to what is
        // loaded; with 20 loaded and a stated total of 25, the total becomes 20 and paging and
        // listen-all stop.
        if (reserbationBookSize == 0) {
            mFavoriteBookModel.myFavoriteBooksAmount = mBookList.size();
        }

        // More pages are expected only while fewer books are held than the total.
        boolean hasMore = mBookList.size() < mFavoriteBookModel.myFavoriteBooksAmount;


        // The first page also redraws the header and replaces the adapter rows; later pages only
        // append.
        if (mPageNo == 1) {
            setHearViewData();
            mMyLikeBookListAdapter.replaceAll(reserbationBookList, hasMore);
        } else {
            mMyLikeBookListAdapter.addAll(reserbationBookList, hasMore);
        }

        // The page number moves on only when more remain, so the next request fetches the
        // following page; after page 1 returns 10 of 25, mPageNo becomes 2.
        if (hasMore) {
            mPageNo++;
        }

        // Continues a pending listen-all, which fetches again or starts playback.
        if (isClickListenAll) {
            clickListenAllBook();
        }
    }

    /**
     * 更改收藏状态的监听回调
     *
     * @param bookObject 消息对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMobileEvent(ChangeCollectStatusEventBus bookObject) {
        try {
            // Reloads from the first page, then adjusts the local total up or down by one.
            mPageNo = 1;
            // The request is sent before the total is changed, but the total is read only when the
            // response arrives in the success handler.
            mMyLikeBookDetailPresenter.onRequestMyLikeBookList(mPageNo, mPageSize);

            if (bookObject.isAddCollect()) {
                mFavoriteBookModel.myFavoriteBooksAmount++;
            } else {
                mFavoriteBookModel.myFavoriteBooksAmount--;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the update fails, the total is reset to zero.
            mFavoriteBookModel.myFavoriteBooksAmount = 0;
        }
    }

    /**
     * Maps KNOWLEDGE to 0 and FIND to 3; any other type also maps to 0.
     */
    private int getProjectType(int projectType) {
        int serProjectType = 0;
        switch (projectType) {
            case ProjectResourceHelper.ProjectTypeValue.KNOWLEDGE:
                serProjectType = 0;
                break;
            case ProjectResourceHelper.ProjectTypeValue.FIND:
                serProjectType = 3;
                break;
        }
        return serProjectType;
    }
}
