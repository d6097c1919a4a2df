/*
 * Full-screen popup that lists the user's book lists, lets one be picked, and moves the given
 * favorites into it. The constructor binds views, builds the adapter, wires the buttons and
 * presenters, then asks CreateBookListPresenter for the lists; the success callback marks a
 * default row and fills the adapter. Row taps keep a single selection in mCreateBookListList and
 * mSelectedPosition. Finish sends the selected list's id to MoveCollectionPresenter, whose success
 * callback dismisses the popup and posts either a batch event or a hint event. Every dismiss
 * clears a shared-preference flag.
 */
package io.zaltevia.lib.basic.detail.base.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.SharePreferencesUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.R2;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.contract.CreateBookListContract;
import io.zaltevia.lib.basic.contract.MoveCollectionContract;
import io.zaltevia.lib.basic.event.CollectionSuccessHintEvent;
import io.zaltevia.lib.basic.event.CreateCollectionEvent;
import io.zaltevia.lib.basic.event.MoveCollectionSuccessEvent;
import io.zaltevia.lib.basic.fragment.CreateBookListPresenter;
import io.zaltevia.lib.basic.model.CreateBookListModel;
import io.zaltevia.lib.basic.presenter.MoveCollectionPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookCollectionPopupWindow extends PopupWindow implements CreateBookListContract.CreateBookListView,
  MoveCollectionContract.MoveCollectionView {
  @BindView(R2.id.popup_window_book_collection_tv_finish) public AppCompatTextView mTvFinish;
  @BindView(R2.id.popup_window_book_collection_rcv_book_collection) public RecyclerView mRcvBookCollection;
  @BindView(R2.id.popup_window_book_collection_tv_cancel) public AppCompatTextView mTvCancel;

  private Unbinder unbinder;
  private View mPopupView;
  private SkeletonBaseActivity mActivity;
  private MultiQuickAdapter<CreateBookListModel> mBookCollectionAdapter;
  private CreateBookListPresenter mCreateBookListPresenter;
  private MoveCollectionPresenter mMoveCollectionPresenter;

  private List<CreateBookListModel> mCreateBookListList;
  /**
   * Index of the currently selected row. It must stay inside mCreateBookListList because the click
   * handler and the move-success path index the list with it.
   */
  private int mSelectedPosition = 0;         // 选中的默认书单position
  private Integer[] mFavoriteIds;            // 将要移动到新书单的收藏ID
  private Long mCollectionId;               // 移动前的书单ID
  private boolean mIsBatchOpeartion;  // 是否是批量操作

  /**
   * The context must be a SkeletonBaseActivity or the cast throws ClassCastException. Views are
   * bound before setPopupWindow and initAdapter because both use the bound fields, and presenters
   * are created before the list request that uses one of them.
   */
  public BookCollectionPopupWindow(Context context, Integer[] favoriteIds, Long collectionId, boolean isBatchOpeartion) {
    mActivity = (SkeletonBaseActivity) context;
    mFavoriteIds = favoriteIds;
    mCollectionId = collectionId;
    mIsBatchOpeartion = isBatchOpeartion;
    mPopupView = LayoutInflater.from(context).inflate(R.layout.popup_window_book_collection, null);
    unbinder = ButterKnife.bind(this, mPopupView);
    setPopupWindow();
    initAdapter();
    setClickListener();
    initPresenter();
    mCreateBookListPresenter.onRequestCreateBookList(false);
  }

  /**
   * Each row shows the list's title, its book count and cover, a selected or unselected icon, and,
   * on row 0 only, a create-new-list area.
   */
  private void initAdapter() {
    mRcvBookCollection.setLayoutManager(new LinearLayoutManager(mActivity));
    mBookCollectionAdapter = new MultiQuickAdapter<CreateBookListModel>(mActivity, R.layout.adapter_book_collection) {
      @Override
      public void convert(BaseAdapterHelper helper, CreateBookListModel model) {
        if (model == null) return;

        helper.setText(R.id.adapter_book_collection_tv_collection_name, model.title)
              .setText(R.id.adapter_book_collection_tv_book_number, "包含" + model.num + "本书");

        // With no cover, the pending Picasso request is cancelled and the image cleared, so a
        // recycled row does not keep showing a previous list's cover.
        if (StringUtil.isNotEmpty(model.coverImage)) {
          Picasso.get().load(model.coverImage).into(helper.<ImageView>getImageView(R.id.adapter_book_collection_iv_img));
        } else {
          ImageView ivImg = helper.<ImageView>getImageView(R.id.adapter_book_collection_iv_img);
          Picasso.get().cancelRequest(ivImg);
          ivImg.setImageDrawable(null);
        }
        AppCompatImageView ivSelect = helper.getImageView(R.id.adapter_book_collection_iv_select);
        if (model.isSelected) {
          ivSelect.setImageResource(R.mipmap.ic_selected);
        } else {
          ivSelect.setImageResource(R.mipmap.ic_unselected);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Example: with row 2 selected, tapping row 4 clears row 2, marks row 4, redraws both
            // rows and sets mSelectedPosition to 4. Tapping the selected row again does nothing,
            // while tapping row 0 when nothing is marked simply selects it.
            int selectedPosition = helper.getAdapterPosition();
            if (selectedPosition != mSelectedPosition || !mCreateBookListList.get(selectedPosition).isSelected) {
              mCreateBookListList.get(mSelectedPosition).isSelected = false;
              mCreateBookListList.get(selectedPosition).isSelected = true;
              mBookCollectionAdapter.notifyItemChanged(mSelectedPosition);
              mBookCollectionAdapter.notifyItemChanged(selectedPosition);
              mSelectedPosition = selectedPosition;
            }
          }
        });

        RelativeLayout rlCreateBookCollection = helper.getConvertView().findViewById(R.id.adapter_book_collection_rl_create_book_collection);
        // Visibility is set on every bind because row views are recycled; without the else branch
        // a reused row-0 view would keep the create area.
        if (helper.getAdapterPosition() == 0) {
          rlCreateBookCollection.setVisibility(View.VISIBLE);
        } else {
          rlCreateBookCollection.setVisibility(View.GONE);
        }
        rlCreateBookCollection.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            // Posts a request for a new list and closes this popup, which also clears the
            // preference flag.
            EventBus.getDefault().post(new CreateCollectionEvent());
            BookCollectionPopupWindow.this.dismiss();
          }
        });
      }
    };
    mRcvBookCollection.setAdapter(mBookCollectionAdapter);
    mBookCollectionAdapter.inVisibleLoadingText(true);
    // Turning off change animations lets the paired notifyItemChanged calls redraw rows without a
    // cross-fade.
    SimpleItemAnimator animator = ((SimpleItemAnimator) mRcvBookCollection.getItemAnimator());
    animator.setSupportsChangeAnimations(false);
    mBookCollectionAdapter.setLoadingLayoutShowStatus(1);
  }

  private void initPresenter() {
    mCreateBookListPresenter = new CreateBookListPresenter(this, mActivity);
    mMoveCollectionPresenter = new MoveCollectionPresenter(this, mActivity);
  }

  private void setClickListener() {
    mTvCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    mTvFinish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Does nothing until the lists have loaded.
        if (mCreateBookListList == null || mCreateBookListList.size() == 0) {
          return;
        }
        // Sends the first marked row's id and records its index, which
        // onResponseMoveCollectionSuccess reads for the hint title. No request goes out when no
        // row is marked.
        for (int i = 0; i < mCreateBookListList.size(); i++) {
          CreateBookListModel model = mCreateBookListList.get(i);
          if (model.isSelected) {
            mSelectedPosition = i;
            // 移动书单
            Long collectionId = model.id;
            mMoveCollectionPresenter.onRequestMoveCollection(mFavoriteIds, collectionId);
            return;
          }
        }
      }
    });
  }



  private void setPopupWindow() {
    setContentView(mPopupView);
    setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    setFocusable(true);
    setTouchable(true);
    setOutsideTouchable(true);
    // PopupWindow needs a non-null background for outside taps and the back key to dismiss it on
    // older Android versions.
    setBackgroundDrawable(new BitmapDrawable());
    setAnimationStyle(R.style.select_photo_popup_animation);
  }

  public void show() {
  }

  @Override public void dismiss() {
    super.dismiss();
    // Runs for every close path, including cancel, the create-list row and a successful move.
    SharePreferencesUtil.getInstance().putBoolean(mActivity, "ALL_SETTING", "IS_LOADED_ONE_TIME_CHANGE", false);
  }
  /**
   * Selection rule: if mCollectionId is 0 or there is at most one list, row 0 is marked; otherwise
   * the row whose id equals mCollectionId is marked. For example, ids [5, 12, 30] with
   * mCollectionId 12 select row 1 and set mSelectedPosition to 1. If no id matches, no row is
   * marked until the user taps one. mCollectionId must be non-null, since comparing it with 0
   * unboxes it.
   */
  @Override public void onResponseCreateBookListSuccess(List<CreateBookListModel> list) {
    if (list == null || list.size() == 0) return;
    mCreateBookListList = list;
    if (mCollectionId == 0 || list.size() <= 1) {
      mCreateBookListList.get(0).isSelected = true;
    } else {
      // 选中移动前所在的书单
      for (int i = 0; i < mCreateBookListList.size(); i ++) {
        CreateBookListModel model = mCreateBookListList.get(i);
        if (mCollectionId.equals(model.id)) {
          model.isSelected = true;
          mSelectedPosition = i;
        }
      }
    }

    mBookCollectionAdapter.addAll(mCreateBookListList, false);
  }

  /**
   * A load failure shows its message, and the list stays empty.
   */
  @Override public void onResponseCreateBookListFailed(Throwable e) {
    ShowToast.Short(mActivity, e.getMessage());
  }

  /**
   * On a move failure the popup stays open, so the user can pick again or cancel.
   */
  @Override public void onResponseMoveCollectionFailed(Throwable e) {
    ShowToast.Short(mActivity, e.getMessage());
  }

  /**
   * Dismisses first, then notifies. A batch move shows a toast and posts
   * MoveCollectionSuccessEvent. A single move posts CollectionSuccessHintEvent with the chosen
   * list's title and the first favorite id, and is skipped if the lists or the ids are empty.
   */
  @Override public void onResponseMoveCollectionSuccess() {
    dismiss();
    if (mIsBatchOpeartion) {
      // 批量操作时
      ShowToast.Short(mActivity, "移动成功");
      // 通知移动成功
      MoveCollectionSuccessEvent event = new MoveCollectionSuccessEvent();
      EventBus.getDefault().post(event);
    } else {
      // 单个移动时
      if (mCreateBookListList == null || mCreateBookListList.size() == 0) return;
      CreateBookListModel model = mCreateBookListList.get(mSelectedPosition);
      if (mFavoriteIds == null || mFavoriteIds.length == 0) return;

      CollectionSuccessHintEvent event = new CollectionSuccessHintEvent();
      event.title = model.title;
      event.favoriteId = mFavoriteIds[0];
      EventBus.getDefault().post(event);
    }
  }
}
