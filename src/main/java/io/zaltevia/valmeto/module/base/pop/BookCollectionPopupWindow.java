/*
 * Shows a full-screen popup listing the user's book collections and moves the given favourite ids
 * into the one the user picks. The constructor inflates and binds the views, then asks
 * CreateBookListPresenter for the collections. onResponseCreateBookListSuccess stores them and
 * preselects one before handing them to the adapter. Row taps move the selection, tracked by each
 * model's isSelected flag together with mSelectedPosition. Finish sends the selected collection's
 * id to MoveCollectionPresenter. On success the popup dismisses itself, then either toasts and
 * posts MoveCollectionSuccessEvent (batch mode) or posts a CollectionSuccessHintEvent.
 */
package io.zaltevia.valmeto.module.base.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.club.collect.CollectionSuccessHintEvent;
import io.zaltevia.valmeto.club.collect.CreateBookListContract;
import io.zaltevia.valmeto.club.collect.CreateBookListModel;
import io.zaltevia.valmeto.club.collect.CreateBookListPresenter;
import io.zaltevia.valmeto.club.collect.CreateCollectionEvent;
import io.zaltevia.valmeto.club.collect.MoveCollectionContract;
import io.zaltevia.valmeto.club.collect.MoveCollectionPresenter;
import io.zaltevia.valmeto.club.collect.MoveCollectionSuccessEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 书籍收藏
 */
public class BookCollectionPopupWindow extends PopupWindow implements CreateBookListContract.CreateBookListView,
        MoveCollectionContract.MoveCollectionView {
    /**
     * These three views are assigned by ButterKnife.inject in the constructor and are null before
     * that call.
     */
    @InjectView(R.id.popup_window_book_collection_rcv_book_collection)
    RecyclerView mRcvBookCollection;
    @InjectView(R.id.popup_window_book_collection_tv_cancel)
    AppCompatTextView mTvCancel;
    @InjectView(R.id.popup_window_book_collection_tv_finish)
    AppCompatTextView mTvFinish;

    private SkeletonBaseActivity mActivity;
    private View mPopupView;
    private MultiQuickAdapter<CreateBookListModel> mBookCollectionAdapter;
    private List<CreateBookListModel> mCreateBookListList;
    private CreateBookListPresenter mCreateBookListPresenter;
    private MoveCollectionPresenter mMoveCollectionPresenter;
    /**
     * The favourite ids sent with the move request. When the operation is not a batch, only
     * element 0 is reported in the success event.
     */
    private Integer[] mFavoriteIds;
    /**
     * The index in mCreateBookListList of the selected row. Row taps, the preselection in the load
     * callback and the Finish handler all write it, and the move-success handler reads it.
     */
    private int mSelectedPosition = 0;
    /**
     * Must not be null: the load callback compares it with 0L, which unboxes it and would throw
     * NullPointerException. A value of 0 means no collection should be preselected.
     */
    private Long mCollectionId;
    private boolean mIsBatchOpeartion;


    /**
     * The context must be a SkeletonBaseActivity, otherwise the cast throws ClassCastException.
     * Injection comes before setPopupWindow and initAdapter because both use the bound views.
     * Presenters are created before the request is made, and the list arrives later through
     * onResponseCreateBookListSuccess.
     */
    public BookCollectionPopupWindow(Context context, Integer[] favoriteIds, Long collectionId, boolean isBatchOpeartion) {
        mActivity = (SkeletonBaseActivity) context;
        mFavoriteIds = favoriteIds;
        mCollectionId = collectionId;
        mIsBatchOpeartion = isBatchOpeartion;
        mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_book_collection, null);
        ButterKnife.inject(this, mPopupView);
        setPopupWindow();
        initAdapter();
        setClickListener();
        initPresenter();
        mCreateBookListPresenter.onRequestCreateBookList();
    }

    public void show() {
    }

    private void initAdapter() {
        mRcvBookCollection.setLayoutManager(new LinearLayoutManager(mActivity));
        mBookCollectionAdapter = new MultiQuickAdapter<CreateBookListModel>(mActivity, R.layout.adapter_book_collection) {
            @Override
            protected void convert(final BaseAdapterHelper helper, CreateBookListModel createBookListModel) {
                // A null model leaves the recycled row showing whatever it was last bound to.
                if (createBookListModel == null) return;
                // The count text joins the "contain" string, the collection's num and the
                // "book_number" string, with no separator added between them.
                helper.setText(R.id.adapter_book_collection_tv_collection_name, createBookListModel.title)
                        .setText(R.id.adapter_book_collection_tv_book_number, mActivity.getResources().getString(R.string.contain) + createBookListModel.num + mActivity.getResources().getString(R.string.book_number));
                // Picasso loads a non-empty cover URL. Without one, a recycled row's pending load is
                // cancelled and its image cleared.
                ImageView ivImg = helper.<ImageView>getImageView(R.id.adapter_book_collection_iv_img);
                if (StringUtil.isNotEmpty(createBookListModel.coverImage)) {
                    Picasso.get().load(createBookListModel.coverImage).into(ivImg);
                } else {
                    Picasso.get().cancelRequest(ivImg);
                    ivImg.setImageDrawable(null);
                }
                AppCompatImageView ivSelected = helper.getImageView(R.id.adapter_book_collection_iv_select);
                if (createBookListModel.isSelected) {
                    ivSelected.setImageResource(R.mipmap.ic_selected);
                } else {
                    ivSelected.setImageResource(R.mipmap.ic_unselected);
                }
                // Tapping a row moves the selection: it clears the old flag, sets the new one, and
                // refreshes just those two rows. Tapping the row that is already selected changes
                // nothing, so a selection can be moved but never cleared; with none selected yet, a
                // tap selects. The position is read when the tap happens, not when the row was bound.
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = helper.getAdapterPosition();
                        if (position != mSelectedPosition || !mCreateBookListList.get(position).isSelected) {
                            mCreateBookListList.get(mSelectedPosition).isSelected = false;
                            mCreateBookListList.get(position).isSelected = true;
                            mBookCollectionAdapter.notifyItemChanged(mSelectedPosition);
                            mBookCollectionAdapter.notifyItemChanged(position);
                            mSelectedPosition = position;
                        }
                    }
                });
                // The create-collection header is shown only on the row at adapter position 0.
                // Visibility is set on every bind because recycled rows would otherwise keep the
                // state from an earlier position.
                RelativeLayout rlCreateBookCollection = helper.getConvertView().findViewById(R.id.adapter_book_collection_rl_create_book_collection);
                if (helper.getAdapterPosition() == 0) {
                    rlCreateBookCollection.setVisibility(View.VISIBLE);
                } else {
                    rlCreateBookCollection.setVisibility(View.GONE);
                }
                // Posts CreateCollectionEvent for some other component to handle, then closes the
                // popup. No move request is made on this path.
                rlCreateBookCollection.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new CreateCollectionEvent());
                        BookCollectionPopupWindow.this.dismiss();
                    }
                });
            }
        };
        mRcvBookCollection.setAdapter(mBookCollectionAdapter);
        mBookCollectionAdapter.inVisibleLoadingText(true);
        ((SimpleItemAnimator) mRcvBookCollection.getItemAnimator()).setSupportsChangeAnimations(false);
        mBookCollectionAdapter.setLoadingLayoutShowStatus(1);
    }

    /**
     * Both presenters get this popup as their view, so their results come back through the on*
     * callbacks below.
     */
    private void initPresenter() {
        mCreateBookListPresenter = new CreateBookListPresenter(this, mActivity);
        mMoveCollectionPresenter = new MoveCollectionPresenter(this, mActivity);
    }

    private void setClickListener() {
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookCollectionPopupWindow.this.dismiss();
            }
        });
        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finish does nothing until a non-empty list has loaded. This also covers a failed
                // load, which leaves the list null.
                if (mCreateBookListList == null || mCreateBookListList.size() == 0) {
                    return;
                }
                // Sends the first selected collection's id. It also records that index in
                // mSelectedPosition, so the success handler reads the row that was actually sent.
                // When no row is selected, nothing is sent.
                for (int i = 0; i < mCreateBookListList.size(); i++) {
                    CreateBookListModel createBookListModel = mCreateBookListList.get(i);
                    if (createBookListModel.isSelected) {
                        mSelectedPosition = i;
                        Long bookListId = createBookListModel.id;
                        mMoveCollectionPresenter.onRequestMoveCollection(mFavoriteIds, bookListId);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Fills the screen in both directions and takes focus. Outside touches are enabled and a
     * background drawable is set, and slide animations come from the select_photo style.
     */
    private void setPopupWindow() {
        setContentView(mPopupView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.select_photo_popup_animation);
    }

    /**
     * Every close goes through here, including cancel, the create row and move success. Each one
     * writes false to IS_LOADED_ONE_TIME_CHANGE in the ALL_SETTING preferences.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        SharePreferencesUtil.getInstance().putBoolean(mActivity, "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", false);
    }

    @Override
    public void onResponseCreateBookListFailed(Throwable e) {
        ShowToast.Short(mActivity, e.getMessage());
    }

    @Override
    public void onResponseCreateBookListSuccess(List<CreateBookListModel> list) {
        // A null or empty result is ignored, leaving mCreateBookListList unset.
        if (list == null || list.size() == 0) return;
        mCreateBookListList = list;
        // With a nonzero collection id and more than one list, the list whose id matches is
        // preselected. Example: id 7 and list ids [3, 7, 9] select index 1 and set
        // mSelectedPosition to 1. If nothing matches, no row is selected and Finish sends nothing
        // until the user taps a row. In every other case, such as id 0 or a single list, the first
        // list is selected.
        if (mCollectionId != 0L && list.size() > 1) {
            for (int i = 0; i < mCreateBookListList.size(); i++) {
                CreateBookListModel collectionModel = mCreateBookListList.get(i);
                if (mCollectionId.equals(collectionModel.id)) {
                    collectionModel.isSelected = true;
                    mSelectedPosition = i;
                }
            }
        } else {
            mCreateBookListList.get(0).isSelected = true;
        }
        mBookCollectionAdapter.addAll(mCreateBookListList, false);
    }

    @Override
    public void onResponseMoveCollectionFailed(Throwable e) {
        ShowToast.Short(mActivity, e.getMessage());
    }

    @Override
    public void onResponseMoveCollectionSuccess() {
        dismiss();
        if (mIsBatchOpeartion) {
            ShowToast.Short(mActivity, mActivity.getResources().getString(R.string.move_success));
            EventBus.getDefault().post(new MoveCollectionSuccessEvent());
        } else {
            // For a single move, the handler returns without posting a hint when the list or the
            // favourite ids are empty.
            if (mCreateBookListList == null || mCreateBookListList.size() == 0) return;
            // mSelectedPosition was set by the Finish handler to the row whose id was sent.
            // Example: if Finish found the selection at index 2, the hint carries that
            // collection's title together with mFavoriteIds[0].
            CreateBookListModel createBookListModel = mCreateBookListList.get(mSelectedPosition);
            if (mFavoriteIds == null || mFavoriteIds.length == 0) return;
            CollectionSuccessHintEvent collectionSuccessHintEvent = new CollectionSuccessHintEvent();
            collectionSuccessHintEvent.title = createBookListModel.title;
            collectionSuccessHintEvent.favoriteId = mFavoriteIds[0];
            EventBus.getDefault().post(collectionSuccessHintEvent);
        }
    }
}
