/*
 * Shows one collection of books. On create and on every resume it asks the presenter for the
 * collection's details, and the presenter answers through onResponseCollectionDetailSuccess. That
 * callback tags each book with a project type, then fills the header and the list, or adds a
 * footer when the collection holds no books. Click and scroll listeners are attached only after
 * data arrives, because they read mCollectionDetailModel. The cover URL is fetched as bytes
 * through BitmapUtils and mHandler, and handlerCallback blurs the decoded image into the header
 * background. Tapping a published book, or the listen-all button, builds a playlist from the
 * collection's books and opens the content detail screen with autoplay.
 */
package io.zaltevia.valmeto.club.collect;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.BlurUtil;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ModelUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.baselibrary.view.textview.CollectionTextView;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.ContentDetailMultiIntent;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.dao.PlayRateTBDaoHelper;
import io.zaltevia.lib.basic.model.CreateBookListModel;
import io.zaltevia.lib.basic.playlist.base.PlayListCreator;
import io.zaltevia.lib.basic.playlist.base.model.AggregateBookPlayListItemModel;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.sensors.SensorDataWrapper;
import io.zaltevia.valmeto.helper.ProjectResourceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CollectionDetailActivity extends SkeletonUMBaseActivity implements CollectionDetailContract.CollectionDetailView {

    /**
     * Holds the book rows plus the hand-inflated header and, for an empty collection, the footer.
     */
    private MultiQuickAdapter<CollectionDetailModel.Book> mBookListAdapter;

    /**
     * Latest model from the presenter; it stays null until the first successful response and is
     * replaced by each later one.
     */
    private CollectionDetailModel mCollectionDetailModel;

    /**
     * Falls back to 0 when the launching intent carries no id.
     */
    private Long mCollectionId;
    /**
     * When true, the header is view-only and detail screens are opened with the my-like source
     * tag.
     */
    private boolean mIsMyLike;

    private CollectionDetailPresenter mCollectionDetailPresenter;

    @BindView(R.id.activity_collection_detail_iv_back)
    public AppCompatImageView mIvBack;
    @BindView(R.id.activity_collection_detail_rcv_book_list)
    public RecyclerView mRcvBookList;

    /**
     * The header views are found by hand in initHeaderView, not bound, because they live in the
     * adapter's header rather than in the activity layout.
     */
    public View mHeaderView;
    public AppCompatImageView mIvBg;
    public AppCompatImageView mIvImg;
    public AppCompatTextView mTvName;
    public CollectionTextView mEtvEdit;
    public AppCompatTextView mTvNumber;
    public LinearLayoutCompat mLlBatchOperation;

    @BindView(R.id.activity_collection_detail_tv_title)
    public AppCompatTextView mTvTitle;
    @BindView(R.id.activity_collection_detail_tv_listen_all)
    public AppCompatTextView mTvListenAll;
    @BindView(R.id.activity_collection_detail_view_bg_title)
    public View mViewBgTitle;

    /**
     * Running sum of vertical scroll in pixels; it drives the title bar's alpha.
     */
    private float mScrolledDostance = 0;
    /**
     * True when the latest response had no books; the listen-all button then sends the user to the
     * main tab instead of playing.
     */
    private boolean mIsAddFooter;
    /**
     * Kept so that a later response can refresh an intro pop that is already open.
     */
    private CollectionBookListTroductionPop mPop;
    /**
     * Kept so setClickListener can remove the previous listener before adding a new one, since
     * setData runs after every response.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * True when the collection has an intro; a header tap then shows the intro pop instead of
     * opening the edit page.
     */
    private boolean mIsEdit;

    public static final String COLLECTION_ID = "COLLECTION_ID";  // 收藏夹ID
    public static final String IS_MY_LIKE = "IS_MY_LIKE";  // 是不是我喜欢收藏夹


    /**
     * Both extras are read back in getIntentData.
     */
    public static void showActivity(AppCompatActivity activity, Long collectionId, boolean isMyLike) {
        Intent intent = new Intent(activity, CollectionDetailActivity.class);
        intent.putExtra(COLLECTION_ID, collectionId);
        intent.putExtra(IS_MY_LIKE, isMyLike);
        activity.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail);
        // Order matters: binding must come before initAdapter uses mRcvBookList, the adapter must
        // exist before the header is added to it, and the presenter must exist before the request.
        unbinder = ButterKnife.bind(this);
        getIntentData();
        initAdapter();
        initHeaderView();
        initPresenter();
        // onResume also requests, so a fresh launch issues two requests; each success clears the
        // adapter before refilling it, so rows are not doubled.
        mCollectionDetailPresenter.onRequestCollectionDetail(mCollectionId);
    }

    /**
     * 获取Intent数据
     */
    private void getIntentData() {
        mCollectionId = getIntent().getLongExtra(COLLECTION_ID, 0);
        mIsMyLike = getIntent().getBooleanExtra(IS_MY_LIKE, false);
    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        mRcvBookList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Binds one book row; position-independent, so the same code runs for recycled rows.
        mBookListAdapter = new MultiQuickAdapter<CollectionDetailModel.Book>(getApplicationContext(), R.layout.adapter_collection_detail_book) {
            @Override
            public void convert(BaseAdapterHelper helper, final CollectionDetailModel.Book item) {

                if (item == null) return;

                // dataType 1 shows the sign label and 2 hides it; any other value leaves whatever
                // visibility the recycled row already had.
                if (1 == item.dataType) {
                    helper.setVisible(R.id.item_book_cover_tv_sign_type, true);
                } else if (2 == item.dataType) {
                    helper.setVisible(R.id.item_book_cover_tv_sign_type, false);
                }

                helper.setText(R.id.adapter_collection_detail_book_tv_name, item.bookName)
                        .setText(R.id.adapter_collection_detail_book_tv_des, item.summary)
                        .setText(R.id.adapter_collection_detail_book_tv_speaker, getResources().getString(R.string.speaker) + item.speakerName)
                        .setText(R.id.adapter_collection_detail_book_tv_study_progress, getReadPercentText(item.dataType,item.readCompleteCount,item.bookId));

                // With no cover URL a plain colour is loaded, so a recycled row does not keep a
                // previous book's cover.
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get()
                            .load(item.coverUrl)
                            .into(helper.getImageView(R.id.adapter_collection_detail_book_iv_img));
                } else {
                    Picasso.get()
                            .load(R.color.color_EEEEEE)
                            .into(helper.getImageView(R.id.adapter_collection_detail_book_iv_img));
                }


                View viewBg = helper.getConvertView().findViewById(R.id.adapter_collection_detail_book_view_grey_bg);
                ViewGroup llListenBook = (LinearLayoutCompat) helper.itemView.findViewById(R.id.adapter_collection_detail_book_ll_listen_book);
                AppCompatImageView ivPlay = helper.getImageView(R.id.adapter_collection_detail_book_iv_play);
                TextView tvDropStatus = helper.getTextView(R.id.adapter_collection_detail_book_tv_drop_status);

                // Unpublished books get a grey overlay, a grey play icon and a drop status; their
                // clicks are still wired, but startDetail ignores them.
                if (item.published) {
                    viewBg.setVisibility(View.GONE);
                    ivPlay.setImageResource(R.mipmap.ic_play_icon_small);
                    tvDropStatus.setVisibility(View.GONE);
                } else {
                    viewBg.setVisibility(View.VISIBLE);
                    ivPlay.setImageResource(R.mipmap.ic_play_icon_grey_small);
                    tvDropStatus.setVisibility(View.VISIBLE);
                }

                // The whole row and its listen button both open the detail screen with autoplay
                // on.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       startDetail(true,item);
                    }
                });

                llListenBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDetail(true,item);
                    }
                });
            }
        };

        mRcvBookList.setAdapter(mBookListAdapter);
        mBookListAdapter.setLoadingLayoutShowStatus(1);

    }

    /**
     * Picks one progress text in priority order: completed count, then play count, then highest
     * play percent. For example, readCompleteCount 0 with playCount 3 gives the studied-3-times
     * text. The result is empty when logged out or when all three are zero. The project type
     * passed to the DAO is 3 for dataType 2 and 0 otherwise, the same mapping
     * onResponseCollectionDetailSuccess stores on each book.
     */
    private String getReadPercentText(int dataType, int readCompleteCount, long bookId) {
        String playText = "";
        if (UserService.getInstance().isLoggedIn()) {
            Long userId = UserService.getInstance().getUserBean().getUid();
            int playCount = 0;
            //1 代表365图书 ;2 代表飞凡电子书
            int projectType = 0;
            if (2 == dataType) {
                projectType = 3;
            }
            playCount = PlayRateTBDaoHelper.getInstance().getPlayCountByBookId(bookId, userId,projectType);
            int maxPlayPercent = PlayRateTBDaoHelper.getInstance().getMaxPlayPercentByBookId(bookId,userId,projectType);
            if (readCompleteCount > 0) {
                //已完成多少次
                playText = getResources().getString(R.string.studyed)+readCompleteCount+getResources().getString(R.string.times);
            } else if (playCount > 0){
                //收听了多少次
                playText = getResources().getString(R.string.studyed)+playCount+getResources().getString(R.string.times);
            }else if (maxPlayPercent > 0){
                //学习多少百分比
                playText = getResources().getString(R.string.studyed)+maxPlayPercent+"%";
            }
        }
        return playText;
    }

    /**
     * 初始化尾部View
     */
    private void initFooterView() {
        // Passing the list with attachToRoot false gives the footer proper layout params; the
        // adapter does the attaching.
        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.footer_collection_detail, mRcvBookList, false);
        mBookListAdapter.addFooterView(footerView);
    }

    /**
     * 初始化头部View
     */
    private void initHeaderView() {
        // Inflated without a parent because the adapter, not the activity, owns the header.
        mHeaderView = getLayoutInflater().inflate(R.layout.header_collection_detail, null);
        mIvBg = (AppCompatImageView) mHeaderView.findViewById(R.id.header_collection_detail_iv_bg);
        mIvImg = (AppCompatImageView) mHeaderView.findViewById(R.id.header_collection_detail_iv_img);
        mTvName = (AppCompatTextView) mHeaderView.findViewById(R.id.header_collection_detail_tv_name);
        mEtvEdit = (CollectionTextView) mHeaderView.findViewById(R.id.header_collection_detail_etv_edit);
        mTvNumber = (AppCompatTextView) mHeaderView.findViewById(R.id.header_collection_detail_tv_number);
        mLlBatchOperation = (LinearLayoutCompat) mHeaderView.findViewById(R.id.header_collection_detail_ll_batch_operation);

        mBookListAdapter.addHeaderView(mHeaderView);
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        mCollectionDetailPresenter = new CollectionDetailPresenter(this,this);
    }

    /**
     * 设置监听器
     */
    private void setClickListener() {
        // Runs after every response; the click setters simply replace earlier listeners, while the
        // scroll listener is explicitly swapped below so only one stays active.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvListenAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For an empty collection the button reads go_see. It closes this screen, posts
                // GoListenBookEvent and routes to the main activity on tab 0.
                if (mIsAddFooter) {
                    finish();
                    EventBus.getDefault().post(new GoListenBookEvent());
                    ARouter.getInstance().build("/app/MainActivity")
                            .withInt("tab",0)
                            .navigation();
                } else {
                    SensorDataWrapper.myCollectionDetailClick("立即收听全部好书");
                    clickListenAllBook();
                }
            }
        });

        mLlBatchOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SensorDataWrapper.myCollectionDetailClick("批量操作");
                BatchOperationCollectionActivity.showActivity(getActivityContext(), mCollectionId);
            }
        });
        mIvBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickHeader();
            }
        });
        mEtvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickHeader();
            }
        });


        // Pixel distance over which the title bar fades in.
        int dp64 = DensityUtil.dpToPx(getActivityContext(), 65);
        if (mScrollListener != null) {
            mRcvBookList.removeOnScrollListener(mScrollListener);
        }
        mRcvBookList.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling before any data has loaded leaves the title bar untouched.
                if (mCollectionDetailModel == null || mCollectionDetailModel.folderInfo == null) {
                    return;
                }

                mScrolledDostance += dy;

                float ratio;

                // The ratio is clamped at 1. For example, with dp64 = 195 px, a sum of 97.5 px
                // gives alpha 0.5 and anything past 195 px gives 1.
                if (mScrolledDostance / dp64 > 1) {
                    ratio = 1.0f;
                } else {
                    ratio = mScrolledDostance / dp64;
                }

                mViewBgTitle.setAlpha(ratio);

                // Equals exactly 1.0 only in the clamped branch, so the title and dark back icon
                // appear only once the bar is fully opaque.
                if (ratio == 1.0f) {
                    mTvTitle.setText(mCollectionDetailModel.folderInfo.title);
                    mIvBack.setImageResource(R.mipmap.ic_collection_detail_black_back);
                } else {
                    mIvBack.setImageResource(R.mipmap.ic_collection_detail_back);
                    mTvTitle.setText("");
                }
            }
        });


    }

    /**
     * 头部点击事件
     */
    private void clickHeader() {
        // A my-like collection always gets a read-only pop that is not stored. Otherwise, an
        // existing intro opens a pop kept in mPop, and an empty intro opens the edit page. Header
        // listeners exist only after data loads, so folderInfo is read after a response.
        if (mIsMyLike) {
            //如果是我喜欢，则只查看，不允许编辑
            CollectionBookListTroductionPop collectionBookListTroductionPop = new CollectionBookListTroductionPop(getActivityContext(), mCollectionDetailModel.folderInfo, mIsMyLike);
            collectionBookListTroductionPop.showPop();
            return;
        }

        if (mIsEdit) {
            //编辑
            mPop = new CollectionBookListTroductionPop(getActivityContext(), mCollectionDetailModel.folderInfo,mIsMyLike);
            mPop.showPop();
        } else {
            //跳转到编辑页
            EditCollectionActivity.showActivity(getActivityContext(), mCollectionDetailModel.folderInfo);
            SensorDataWrapper.myCollectionDetailClick("编辑收藏夹");
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // Header first, then either the empty-state footer or the book rows, and listeners last
        // because they need the loaded model.
        setHeaderData();
        if (mIsAddFooter) {
            initFooterView();
            mTvListenAll.setText(getResources().getString(R.string.go_see));
            mLlBatchOperation.setVisibility(View.GONE);
        } else {
            mTvListenAll.setText(getResources().getString(R.string.now_listen_all_book_collect));
            mLlBatchOperation.setVisibility(View.VISIBLE);
            // Hides any footer before adding the books for a non-empty collection.
            mBookListAdapter.setVisibleFooterView(false);
            mBookListAdapter.addAll(mCollectionDetailModel.books, false);
        }
        setClickListener();
    }

    /**
     * 设置头部数据
     */
    private void setHeaderData() {
        if (mCollectionDetailModel != null && mCollectionDetailModel.folderInfo != null) {
            CreateBookListModel createBookListModel = mCollectionDetailModel.folderInfo;

            if (StringUtil.isNotEmpty(createBookListModel.coverImage)) {
                Picasso.get().load(createBookListModel.coverImage).into(mIvImg);
            }
            mTvName.setText(createBookListModel.title);

            // With no intro, the header shows the edit label, except for my-like, where the text
            // is left as it was. mIsEdit then routes header taps to the edit page.
            if (StringUtil.isNullOrEmpty(createBookListModel.intro)) {
                mIsEdit = false;
                if (!mIsMyLike) {
                    mEtvEdit.setText(getResources().getString(R.string.edit));
                }
            } else {
                mIsEdit = true;
                mEtvEdit.setText(createBookListModel.intro);
            }
            // The text view is sized to the screen width minus 124 dp, capped at two lines, and
            // its current text is set as collapsed text.
            mEtvEdit.initWidth(getResources().getDisplayMetrics().widthPixels - DensityUtil.dpToPx(getActivityContext(), 124));
            mEtvEdit.setMaxLines(2);
            mEtvEdit.setCloseText(mEtvEdit.getText().toString(), true);
            mTvNumber.setText(getResources().getString(R.string.all_total) + createBookListModel.num + getResources().getString(R.string.volume));

            if (StringUtil.isNotEmpty(createBookListModel.coverImage)){
                // The bytes come back through mHandler to handlerCallback, which sets the blurred
                // header background.
                BitmapUtils.getBitmap(createBookListModel.coverImage, mHandler);
            }
        }
    }


    /**
     * 立即收听全部书籍
     */
    private void clickListenAllBook() {
        // Does nothing until data has loaded or when the collection is empty.
        if (mCollectionDetailModel == null) {
            return;
        }
        if (mCollectionDetailModel.books == null || mCollectionDetailModel.books.size() == 0) {
            return;
        }

        // Every book in the collection becomes a playlist item, keyed by the collection id and
        // titled with its name.
        List<AggregateBookPlayListItemModel> list = ModelUtils.convertListA2ListB(mCollectionDetailModel.books,AggregateBookPlayListItemModel.class);

        PlayListCreator<AggregateBookPlayListItemModel> musicPlayListCreator = new PlayListCreator<>();
        musicPlayListCreator.DEFAULT(4, String.valueOf(mCollectionId),mCollectionDetailModel.folderInfo.title, list);

        // Playback starts from the first book; its projectType was set when the response was
        // processed.
        CollectionDetailModel.Book book = mCollectionDetailModel.books.get(0);

        String source;

        if (mIsMyLike) {
            source = "FROM_PAGE_MY_LIKE_COLLECTION";
        } else {
            source = "FROM_PAGE_CREATE_COLLECTION";
        }

        ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(getActivityContext());
        builder.putProjectType(book.projectType)
                .putFragmentId(book.fragmentId)
                .putAutoPlay(true)
                .putSource(source)
                .putPreId(StringUtil.makeSafe(mCollectionId))
                .putPreName(mCollectionDetailModel.folderInfo.title);
        startActivity(builder.createIntent());
    }

    /**
     * Acts only for published books. Like clickListenAllBook, it loads the whole collection as the
     * playlist, then opens the chosen book's fragment.
     */
    private void startDetail(boolean autoPlay,CollectionDetailModel.Book book ) {

        if (book.published){

            List<AggregateBookPlayListItemModel> list = ModelUtils.convertListA2ListB(mCollectionDetailModel.books,AggregateBookPlayListItemModel.class);

            PlayListCreator<AggregateBookPlayListItemModel> musicPlayListCreator = new PlayListCreator<>();
            musicPlayListCreator.DEFAULT(3, String.valueOf(mCollectionId),mCollectionDetailModel.folderInfo.title, list);

            ContentDetailMultiIntent.Builder builder = new ContentDetailMultiIntent.Builder(getApplicationContext());
            // fragmentId is an int and is widened to the long the builder takes.
            builder.putFragmentId(Long.parseLong(book.fragmentId + ""));

            // dataType 1 and 2 map to the two project types; any other value leaves the project
            // type unset.
            if (1 == book.dataType) {
                builder.putProjectType(ProjectResourceHelper.ProjectTypeValue.BOOK_365);
            } else if (2 == book.dataType) {
                builder.putProjectType(ProjectResourceHelper.ProjectTypeValue.FEIFAN);
            }

            if (mIsMyLike){
                builder.putSource("FROM_PAGE_MY_LIKE_COLLECTION");
            }else {
                builder.putSource("FROM_PAGE_CREATE_COLLECTION");
            }

            builder.putPreId(mCollectionId + "");

            builder.putAutoPlay(autoPlay);
            // Checked here although folderInfo.title was already read a few lines above when
            // building the playlist.
            if(mCollectionDetailModel!=null &&mCollectionDetailModel.folderInfo!=null){
                builder.putPreName(mCollectionDetailModel.folderInfo.title);
            }
            startActivity(builder.createIntent());
        }
    }


    @Override
    public boolean onNeedShowFloatView() {
        // This screen never shows the floating player view.
        return false;
    }

    @Override
    public void onResponseCollectionDetailSuccess(CollectionDetailModel collectionDetailModel) {
        // A null model is ignored, so the previous content stays on screen.
        if (collectionDetailModel == null) {
            return;
        }
        mBookListAdapter.clear();
        mCollectionDetailModel = collectionDetailModel;

        if (mCollectionDetailModel.books != null && mCollectionDetailModel.books.size() != 0) {
            //为收藏夹添加projectType
            List<CollectionDetailModel.Book> list = new ArrayList<>();
            // Each book gets projectType 3 when dataType is 2 and 0 for any other value.
            for (CollectionDetailModel.Book book: mCollectionDetailModel.books) {
                int projectType = 0;
                if (2 == book.dataType) {
                    projectType = 3;
                }
                book.projectType = projectType;
                list.add(book);
            }

            // The list is refilled with the same book objects, now carrying their project types.
            mCollectionDetailModel.books.clear();
            mCollectionDetailModel.books.addAll(list);
            mIsAddFooter = false;
            setData();
        } else {
            //list为空，添加尾部
            mIsAddFooter = true;
            setData();
        }

        // Updates an intro pop opened earlier so it reflects the reloaded folder.
        if (mPop != null && mCollectionDetailModel.folderInfo != null) {
            mPop.refreshData(mCollectionDetailModel.folderInfo);
        }

        if (mCollectionDetailModel.folderInfo!=null) {
            // Logs a page view on each successful load, and so on each resume.
            SensorDataWrapper.myCollectionDetailPv(mCollectionId+"",mCollectionDetailModel.folderInfo.title);
        }
    }

    /**
     * Decodes the cover bytes stored under BYTE_ARRAY, blurs them with radius 20 and shows the
     * result as the header background. Any failure is only printed, and the message is always
     * reported as handled.
     */
    @Override
    public boolean handlerCallback(Message msg) {
        try{
            Bundle bundle = msg.getData();
            if (bundle != null) {
                byte[] b = bundle.getByteArray("BYTE_ARRAY");
                if (b != null) {
                    Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                    if (bitmap != null) {
                        bitmap = BlurUtil.fastblur(this, bitmap, 20);
                        if (bitmap != null) {
                            mIvBg.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Failures are ignored; the screen keeps whatever it last showed.
     */
    @Override
    public void onResponseCollectionDetailFailed(Throwable e) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return, so changes made on the edit or batch-operation pages show when
        // the user comes back.
        mCollectionDetailPresenter.onRequestCollectionDetail(mCollectionId);
    }
}
