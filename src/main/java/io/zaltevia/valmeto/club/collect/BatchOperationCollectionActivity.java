/*
 * Shows the books of one collection as a selectable list that can be reordered by dragging, and
 * lets the user delete the selected books or move the published ones to another collection.
 * onCreate reads the collection id from the Intent, builds the adapter and listeners, then asks
 * CollectionDetailPresenter for the detail. The success callback stores the model, fills the
 * adapter and only then attaches the drag helper. mCollectionDetailModel.books is the shared
 * state: taps and "choose all" change isSelected on it and refill the adapter from it, and
 * isEnableClick rebuilds the id arrays from it before each delete or move. EventBus events open
 * the create-collection popup, send the new order after a drag, and close the screen after a move.
 */
package io.zaltevia.valmeto.club.collect;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.DragItemCallback;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;
import io.zaltevia.lib.basic.detail.base.pop.BookCollectionPopupWindow;
import io.zaltevia.lib.basic.detail.base.pop.CreateBookCollectionPopupWindow;
import io.zaltevia.lib.basic.event.ChangeCollectionEvent;
import io.zaltevia.lib.basic.event.CreateCollectionEvent;
import io.zaltevia.lib.basic.event.DeleteBookFromCollectionSuccessEvent;
import io.zaltevia.lib.basic.event.MoveCollectionSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both the detail and delete presenters receive this activity twice in their constructors and
 * report results through the onResponse callbacks below.
 */
public class BatchOperationCollectionActivity extends SkeletonUMBaseActivity implements CollectionDetailContract.CollectionDetailView, DeleteBookFromCollectionContract.DeleteBookFromCollectionView {

    @BindView(R.id.activity_batch_operation_collection_rl_delete)
    public RelativeLayout mRlDelete;

    @BindView(R.id.activity_batch_operation_collection_rl_move)
    public RelativeLayout mRlMove;

    @BindView(R.id.activity_batch_operation_collection_rcv_book_list)
    public RecyclerView mRcvBookList;

    @BindView(R.id.activity_batch_operation_collection_tv_close)
    public AppCompatTextView mTvClose;

    @BindView(R.id.activity_batch_operation_collection_tv_choose_all)
    public AppCompatTextView mTvChooseAll;

    /**
     * Intent extra key that showActivity writes the collection id under and getIntentData reads it
     * back from.
     */
    public static final String COLLECTION_ID = "COLLECTION_ID";
    public static final int DOWNLOAD_PERMISSION_REQUEST = 0b0000;
    private MultiQuickAdapter<CollectionDetailModel.Book> mBookListAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private CollectionDetailPresenter mCollectionDetailPresenter;
    private DeleteBookFromCollectionPresenter mDeleteBookFromCollectionPresenter;
    private CollectionDetailModel mCollectionDetailModel;
    /**
     * Id of the collection being edited. It is 0 when the extra is absent, because that is the
     * default passed to getLongExtra.
     */
    private Long mCollectionId;
    /**
     * Favorite ids of every selected book, published or not. isEnableClick rebuilds it, the delete
     * request sends it, and onChangeCollectionEvent overwrites it.
     */
    private Integer[] mFavoriteIds;
    /**
     * Favorite ids of only the selected books whose published flag is set. These are the only ids
     * offered for a move.
     */
    private  Integer[] mNormalFavoriteIds;
    private final List<Integer> mFavoriteIdList = new ArrayList<>();
    private final List<Integer> mNormalFavoriteIdList = new ArrayList<>();
    private CollectionBookSortPresenter mCollectionBookSortPresenter;
    /**
     * True when none of the selected books is published. isEnableClick recomputes it on every
     * call.
     */
    private boolean mIsAllDrop = true;
    private void getIntentData() {
        mCollectionId = getIntent().getLongExtra(COLLECTION_ID, 0);
    }

    private void initAdapter() {
        mRcvBookList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mBookListAdapter = new MultiQuickAdapter<CollectionDetailModel.Book>(getApplicationContext(), R.layout.adapter_batch_operation_collection) {
            @Override
            public void convert(final BaseAdapterHelper helper, final CollectionDetailModel.Book item) {
                // convert runs each time a row is bound, so every branch below must set both
                // states of a view, because rows are recycled.
                if (item == null) {
                    return;
                }
                helper.setText(R.id.adapter_batch_operation_collection_tv_name, item.bookName).
                        setText(R.id.adapter_batch_operation_collection_tv_des, item.summary);

                // 书封面
                if (StringUtil.isNotEmpty(item.coverUrl)) {
                    Picasso.get().load(item.coverUrl).into(helper.getImageView(R.id.adapter_batch_operation_collection_iv_img));
                } else {
                    // With no cover, any pending Picasso load is cancelled first so that an image
                    // requested for the row's previous book cannot land in the reused ImageView.
                    Picasso.get().cancelRequest(helper.getImageView(R.id.adapter_batch_operation_collection_iv_img));
                    helper.getImageView(R.id.adapter_batch_operation_collection_iv_img).setImageDrawable(null);
                }

                // 未上架的书显示灰色背景和状态文字
                View view = helper.getConvertView().findViewById(R.id.adapter_batch_operation_collection_view_grey_bg);
                TextView textView = helper.getTextView(R.id.adapter_batch_operation_collection_tv_drop_status);
                // Unpublished books get the grey overlay and the status text. Published ones hide
                // both again, because a recycled row may still show them.
                if (item.published) {
                    view.setVisibility(View.GONE);
                    textView.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.VISIBLE);
                }

                helper.getImageView(R.id.adapter_batch_operation_collection_iv_drag_btn).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The drag helper exists only once onResponseCollectionDetailSuccess has
                        // run, so before that a long press on the handle does nothing.
                        if (mItemTouchHelper != null) {
                            mItemTouchHelper.startDrag(helper);
                        }
                        return false;
                    }
                });

                AppCompatImageView imageView = helper.getImageView(R.id.adapter_batch_operation_collection_iv_select);
                if (item.isSelected) {
                    imageView.setImageResource(R.mipmap.ic_selected);
                } else {
                    imageView.setImageResource(R.mipmap.ic_unselected);
                }

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured during binding,
                        // so it follows rows that were dragged. It indexes
                        // mCollectionDetailModel.books, so the adapter rows must stay in the same
                        // order as that list.
                        int layoutPosition = helper.getAdapterPosition();
                        mCollectionDetailModel.books.get(layoutPosition).isSelected = !item.isSelected;
                        // Clearing and re-adding the whole list redraws every row with its current
                        // select icon.
                        mBookListAdapter.clear();
                        mBookListAdapter.addAll(mCollectionDetailModel.books, false);
                    }
                });
            }
        };

        mRcvBookList.setAdapter(mBookListAdapter);
        ((SimpleItemAnimator) mRcvBookList.getItemAnimator()).setSupportsChangeAnimations(false);
        mBookListAdapter.setLoadingLayoutShowStatus(1);
    }

    private void initPresenter() {
        mCollectionDetailPresenter = new CollectionDetailPresenter(this, this);
        mDeleteBookFromCollectionPresenter = new DeleteBookFromCollectionPresenter(this, this);
        // Unlike the other two presenters, the sort presenter gets no reference to this activity.
        mCollectionBookSortPresenter = new CollectionBookSortPresenter();
    }

    private void createDownload() {

    }

    /**
     * Sorts the current selection into the id arrays and reports whether anything is selected.
     * Example: with A selected and published (id 5), B selected but unpublished (id 7) and C
     * unselected, mFavoriteIds becomes [5, 7], mNormalFavoriteIds becomes [5], mIsAllDrop becomes
     * false, and the method returns true. Each array is replaced only when its list is non-empty,
     * so callers must check the return value and mIsAllDrop before using the arrays.
     */
    private boolean isEnableClick() {
        // The model is null until a non-empty detail arrives, so delete and move stay inert until
        // then.
        if (mCollectionDetailModel == null) {
            return false;
        }
        // The flag and both lists are reset on every call so that earlier selections do not leak
        // into this one.
        mIsAllDrop = true;
        mFavoriteIdList.clear();
        mNormalFavoriteIdList.clear();
        for (int i = 0; i < mCollectionDetailModel.books.size(); i++) {
            CollectionDetailModel.Book book = mCollectionDetailModel.books.get(i);
            if (book.isSelected) {
                mFavoriteIdList.add(book.favoriteId);

                if (book.published) {
                    mIsAllDrop = false;
                    mNormalFavoriteIdList.add(book.favoriteId);
                }
            }
        }

        if (mFavoriteIdList.size() != 0) {
            mFavoriteIds = new Integer[mFavoriteIdList.size()];
            for (int i = 0; i < mFavoriteIdList.size(); i++) {
                mFavoriteIds[i] = mFavoriteIdList.get(i);
            }
        }

        if (mNormalFavoriteIdList.size() != 0) {
            mNormalFavoriteIds = new Integer[mNormalFavoriteIdList.size()];
            for (int i = 0; i < mNormalFavoriteIdList.size(); i++) {
                mNormalFavoriteIds[i] = mNormalFavoriteIdList.get(i);
            }
        }

        return mFavoriteIdList.size() != 0;
    }

    /**
     * Adopts the event's ids as mFavoriteIds and opens the collection chooser at the bottom of the
     * window that holds mTvChooseAll. A null event is ignored.
     */
    private void onChangeCollectionEvent(ChangeCollectionEvent changeCollectionEvent) {
        if (changeCollectionEvent == null) {
            return;
        }
        mFavoriteIds = changeCollectionEvent.favoriteIds;
        BookCollectionPopupWindow bookCollectionPopupWindow = new BookCollectionPopupWindow(getActivityContext(), changeCollectionEvent.favoriteIds, changeCollectionEvent.collectionId, true);
        bookCollectionPopupWindow.showAtLocation(mTvChooseAll, Gravity.BOTTOM, 0, 0);
        bookCollectionPopupWindow.show();
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    private void setClickListener() {
        mTvChooseAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choose-all only ever sets isSelected to true. Taps on single rows are the only
                // way to clear a selection.
                if (mCollectionDetailModel == null || mCollectionDetailModel.books == null || mCollectionDetailModel.books.size() == 0) {
                    return;
                }

                for (int i = 0; i < mCollectionDetailModel.books.size(); i++) {
                    mCollectionDetailModel.books.get(i).isSelected = true;
                }

                mBookListAdapter.clear();
                mBookListAdapter.addAll(mCollectionDetailModel.books, false);
            }
        });

        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRlMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnableClick()) {
                    return;
                }

                // Only published books can be moved, so a selection made up entirely of
                // unpublished books gets a failure toast and no popup.
                if (mIsAllDrop) {
                    ShowToast.Short(getApplicationContext(), getResources().getString(R.string.operation_failed_hint));
                    return;
                }

                // The chooser receives only the published ids, together with the current
                // collection id.
                BookCollectionPopupWindow bookCollectionPopupWindow = new BookCollectionPopupWindow(BatchOperationCollectionActivity.this, mNormalFavoriteIds, mCollectionId, true);
                bookCollectionPopupWindow.showAtLocation(mTvChooseAll, Gravity.BOTTOM, 0, 0);
                bookCollectionPopupWindow.show();
            }
        });

        mRlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEnableClick()) {
                    return;
                }

                // If every selected book is unpublished, the delete is sent at once without
                // asking. Otherwise the user must confirm it first. Both paths send all selected
                // ids, published or not.
                if (mIsAllDrop) {
                    mDeleteBookFromCollectionPresenter.onRequestDeleteBookFromCollection(mFavoriteIds);
                    return;
                }

                DialogUtils.showConfirmDialog(getActivityContext(), getString(R.string.is_sure_delete_book), getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDeleteBookFromCollectionPresenter.onRequestDeleteBookFromCollection(mFavoriteIds);
                    }
                }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        });
    }

    /**
     * Starts this screen for the given collection. The id travels as the COLLECTION_ID extra.
     */
    public static void showActivity(AppCompatActivity appCompatActivity, Long collectionId) {
        Intent intent = new Intent(appCompatActivity, BatchOperationCollectionActivity.class);
        intent.putExtra(COLLECTION_ID, collectionId);
        appCompatActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_operation_collection);
        // Binding has to come first, because initAdapter and setClickListener use the bound views.
        unbinder = ButterKnife.bind(this);
        getIntentData();
        initAdapter();
        setClickListener();
        initPresenter();
        // The request comes last, because it needs both mCollectionId and the presenter created
        // just above.
        mCollectionDetailPresenter.onRequestCollectionDetail(mCollectionId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCollectionEvent(CreateCollectionEvent createCollectionEvent) {
        CreateBookCollectionPopupWindow createBookCollectionPopupWindow = new CreateBookCollectionPopupWindow(getActivityContext());
        createBookCollectionPopupWindow.showAtLocation(mTvChooseAll, Gravity.BOTTOM, 0, 0);
        createBookCollectionPopupWindow.show();
        createBookCollectionPopupWindow.setListener(new CreateBookCollectionPopupWindow.AddCollectionSuccessListener() {
            @Override
            public void addCollectionSuccess(Long collectionId) {
                ChangeCollectionEvent changeCollectionEvent = new ChangeCollectionEvent();
                changeCollectionEvent.collectionId = collectionId;
                changeCollectionEvent.favoriteIds = mNormalFavoriteIds;
                onChangeCollectionEvent(changeCollectionEvent);
                super.addCollectionSuccess(collectionId);
            }

            @Override
            public void cancelAddCollection() {
                ChangeCollectionEvent changeCollectionEvent = new ChangeCollectionEvent();
                changeCollectionEvent.collectionId = mCollectionId;
                changeCollectionEvent.favoriteIds = mNormalFavoriteIds;
                onChangeCollectionEvent(changeCollectionEvent);
                super.cancelAddCollection();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestDragBookFinshEvent(DragBookFinshEvent dragBookFinshEvent) {
        try {
            List<CollectionDetailModel.Book> books = mCollectionDetailModel.books;
            Integer[] favoriteIds = new Integer[books.size()];
            for (int i = 0; i < books.size(); i++) {
                favoriteIds[i] = books.get(i).favoriteId;
            }

            mCollectionBookSortPresenter.onRequestCollectionBookSort(favoriteIds);
            if (dragBookFinshEvent == null) {
                return;
            }

            if (mCollectionDetailModel == null || mCollectionDetailModel.books == null || mCollectionDetailModel.books.size() == 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestMoveCollectionSuccessEvent(MoveCollectionSuccessEvent moveCollectionSuccessEvent) {
        finish();
    }

    @Override
    public void onResponseCollectionDetailSuccess(CollectionDetailModel collectionDetailModel) {
        if (collectionDetailModel == null) {
            return;
        }

        // 收藏为空时不处理
        if (collectionDetailModel.books == null || collectionDetailModel.books.size() == 0) {
            return;
        }

        this.mCollectionDetailModel = collectionDetailModel;
        mBookListAdapter.addAll(mCollectionDetailModel.books, false);
        // The drag helper is built here because DragItemCallback needs both the adapter and the
        // loaded books list.
        mItemTouchHelper = new ItemTouchHelper(new DragItemCallback(mBookListAdapter, mCollectionDetailModel.books));
        mItemTouchHelper.attachToRecyclerView(mRcvBookList);
    }

    @Override
    public void onResponseCollectionDetailFailed(Throwable throwable) {

    }

    @Override
    public void onResponseDeleteBookFromCollectionFailed(Throwable throwable) {
        // Shows the failure's message as a toast and leaves the screen open.
        ShowToast.Short(getApplicationContext(), throwable.getMessage());
    }

    @Override
    public void onResponseDeleteBookFromCollectionSuccess() {
        // The count comes from mFavoriteIdList as it was last filled by isEnableClick. For
        // example, deleting three books produces the "deleted" string, then 3, then the
        // "book_number" string. finish only schedules the close, so the event is still posted
        // afterwards.
        ShowToast.Short(getApplicationContext(), getResources().getString(R.string.deleted) + mFavoriteIdList.size() + getResources().getString(R.string.book_number));
        finish();
        EventBus.getDefault().post(new DeleteBookFromCollectionSuccessEvent());
    }
}
