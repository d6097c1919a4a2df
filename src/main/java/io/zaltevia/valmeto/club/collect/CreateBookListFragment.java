/*
 * Shows the user's book collections in a list, where a tap opens a collection, a long press
 * deletes one, and a popup creates a new one. `onCreateView` binds the views, registers with
 * EventBus, builds the adapter and listeners, and then creates the presenters. The first load
 * follows directly, so `getPresenter` must run before it. Each list response replaces the adapter
 * contents in `onResponseCreateBookListSuccess`. Several EventBus events trigger a full reload, so
 * changes made on other screens show up here. The row at adapter position 0 is treated as the
 * default collection: it opens with `isDefault` set to true and cannot be deleted.
 */
package io.zaltevia.valmeto.club.collect;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiQuickAdapter;
import io.zaltevia.baselibrary.utils.DialogUtils;
import io.zaltevia.baselibrary.utils.NetWorkUtils;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseFragment;
import io.zaltevia.lib.basic.club.event.CreateCollectionSuccessEvent;
import io.zaltevia.lib.basic.contract.CreateBookListContract;
import io.zaltevia.lib.basic.detail.base.pop.CreateBookCollectionPopupWindow;
import io.zaltevia.lib.basic.event.DeleteBookFromCollectionSuccessEvent;
import io.zaltevia.lib.basic.event.DeleteCollectionEvent;
import io.zaltevia.lib.basic.event.FavoriteStatusChangeEvent;
import io.zaltevia.lib.basic.event.MoveCollectionSuccessEvent;
import io.zaltevia.lib.basic.fragment.CreateBookListPresenter;
import io.zaltevia.lib.basic.model.CreateBookListModel;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateBookListFragment extends SkeletonBaseFragment implements CreateBookListContract.CreateBookListView, DeleteCollectionContract.DeleteCollectionView {

    @BindView(R.id.fragment_create_book_list_iv_new_create)
    public AppCompatImageView mIvNewCreate;
    @BindView(R.id.fragment_create_book_list_lfv_load_failed_view)
    public LoadFailedView mLoadFailedView;
    @BindView(R.id.fragment_create_book_list_rv_recycler_view)
    public RecyclerView mRvRecyclerView;

    /**
     * This presenter is handed to the base fragment through `setSubscribePresenter` and is used by
     * every reload, so it must be set before `loadFromServer` runs.
     */
    private CreateBookListPresenter mCreateBookListPresenter;
    private MultiQuickAdapter<CreateBookListModel> mCreateBookListAdapter;
    /**
     * This presenter is used only from the long-press delete dialog, and its results come back in
     * `onResponseDeleteCollectionSuccess` or `onResponseDeleteCollectionFailed`.
     */
    private DeleteCollectionPresenter mDeleteCollectionPresenter;


    /**
     * Both presenters receive the current activity for their liveness checks, so this must run
     * while the fragment is attached, as it does from `onCreateView`.
     */
    private void getPresenter() {
        mCreateBookListPresenter = new CreateBookListPresenter(this, getActivity());
        setSubscribePresenter(mCreateBookListPresenter);

        mDeleteCollectionPresenter = new DeleteCollectionPresenter(this, getActivity());
    }

    /**
     * Shows a one-entry menu and then a confirmation dialog. Confirming sends the delete request
     * and removes the row from the adapter at once, without waiting for the server reply.
     * `position` is the adapter position captured when the long press happened.
     */
    private void handlerLongClick(final int position, final Long id) {
        CharSequence[] items = new CharSequence[]{getString(R.string.delete)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogUtils.showPhoneDialog(getActivityContext(), getString(R.string.is_sure_delete),
                        getString(R.string.delete_all_from_collection), getResources().getString(R.string.ensure),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                SensorDataWrapper.myCollectionListClick("确定删除", null);
                                // The request is asynchronous, so the local removal below happens
                                // before any server result. On success a toast is shown and a
                                // `DeleteCollectionEvent` is posted.
                                mDeleteCollectionPresenter.onRequestDeleteCollection(id);
                                mCreateBookListAdapter.remove(position);
                                mCreateBookListAdapter.notifyDataSetChanged();
                            }
                        }, getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
            }
        }).create().show();
    }

    /**
     * The layout manager is set before the adapter so the `RecyclerView` can lay out rows as soon
     * as data is added.
     */
    private void initAdapter() {
        mRvRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mCreateBookListAdapter = new MultiQuickAdapter<CreateBookListModel>(getActivity(), R.layout.adapter_create_book_list) {
            @Override
            public void convert(final BaseAdapterHelper helper, final CreateBookListModel item) {
                // A null item leaves the row exactly as it was last bound, with no text, image or
                // listeners updated.
                if (item == null) {
                    return;
                }
                // The count text is built by concatenation. For example, `num` 3 gives the
                // `contain` string, then "3", then the `book_number` string.
                helper.setText(R.id.adapter_create_book_list_tv_collection_name, item.title).setText(R.id.adapter_create_book_list_tv_book_number, getResources().getString(R.string.contain) + item.num + getResources().getString(R.string.book_number));
                if (StringUtil.isNotEmpty(item.coverImage)) {
                    Picasso.get().load(item.coverImage).into(helper.getImageView(R.id.adapter_create_book_list_iv_img));
                } else {
                    // Cancelling any pending Picasso load stops a recycled row from later
                    // receiving a previous item's cover. The drawable is then cleared so the old
                    // image does not stay visible.
                    Picasso.get().cancelRequest(helper.getImageView(R.id.adapter_create_book_list_iv_img));
                    helper.getImageView(R.id.adapter_create_book_list_iv_img).setImageDrawable(null);
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isDefault = false;
                        // The position is read at click time rather than bind time, so position 0,
                        // the default collection, is judged against the current list.
                        if (helper.getAdapterPosition() == 0) {
                            isDefault = true;
                        }
                        CollectionDetailActivity.showActivity(getActivityContext(), item.id, isDefault);
                    }
                });
                helper.getConvertView().setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View arg0) {
                        // Long presses on row 0 are ignored for deletion. Returning true still
                        // consumes them for every row, so no click follows the long press.
                        if (helper.getAdapterPosition() != 0) {
                            handlerLongClick(helper.getAdapterPosition(), item.id);
                        }
                        return true;
                    }
                });
            }
        };
        mRvRecyclerView.setAdapter(mCreateBookListAdapter);
        mCreateBookListAdapter.setLoadingLayoutShowStatus(1);
    }

    private void setOnClickListenter() {
        mLoadFailedView.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // The retry button in the failure view triggers a fresh load.
                loadFromServer();
            }
        });
        mIvNewCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataWrapper.myCollectionListClick("新建收藏夹", null);
                // A new popup is built on each tap. After a collection is created, the list
                // reloads and the listener base class's own handling runs too.
                CreateBookCollectionPopupWindow menuWindow = new CreateBookCollectionPopupWindow(getActivity());
                menuWindow.showAtLocation(mRvRecyclerView, Gravity.BOTTOM, 0, 0);
                menuWindow.show();
                menuWindow.setListener(new CreateBookCollectionPopupWindow.AddCollectionSuccessListener() {
                    @Override
                    public void addCollectionSuccess(Long collectionId) {
                        loadFromServer();
                        super.addCollectionSuccess(collectionId);
                    }
                });
            }
        });
    }

    /**
     * Runs the base-class load handling first, then requests the collection list, passing the
     * visibility flag on to the presenter.
     */
    @Override
    public void loadFromServer(boolean isVisibleToUser) {
        super.loadFromServer(isVisibleToUser);
        mCreateBookListPresenter.onRequestCreateBookList(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_create_book_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        EventBus.getDefault().register(this);


        initAdapter();
        setOnClickListenter();
        getPresenter();

        // With no network at creation time, no request is sent, the failure view stays visible and
        // its retry button is shown.
        if (NetWorkUtils.isNetConnect(getContext())) {
            mLoadFailedView.setVisibility(View.GONE);
            loadFromServer(getUserVisibleHint());
        } else {
            mLoadFailedView.setSeeMoreBtnVisible(true);
        }
        return view;
    }

    /**
     * Registration happens in each `onCreateView`, so unregistering here keeps the register and
     * unregister calls paired when the view is recreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of these subscribers reloads the whole list on the main thread rather than patching
     * single rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateCollectionSuccessEvent(CreateCollectionSuccessEvent event) {
        loadFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavoriteStatusChangeEvent(FavoriteStatusChangeEvent event) {
        loadFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestDeleteBookFromCollectionSuccessEvent(DeleteBookFromCollectionSuccessEvent event) {
        loadFromServer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestEditCollectionSuccessEvent(EditCollectionSuccessEvent event) {
        loadFromServer();
    }

    /**
     * 移动到别的收藏夹成功后刷新收藏列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestMoveCollectionSuccessEvent(MoveCollectionSuccessEvent event) {
        loadFromServer();
    }

    @Override
    public void onResponseCreateBookListFailed(Throwable throwable) {
        // A response can arrive after `onDestroyView` has unbound the views and set this field to
        // null, so the method returns early.
        if (mLoadFailedView == null) {
            return;
        }
        mLoadFailedView.setSeeMoreBtnVisible(true);
    }

    @Override
    public void onResponseCreateBookListSuccess(List<CreateBookListModel> modelList) {
        // The adapter is cleared first, so a null list leaves it empty.
        mCreateBookListAdapter.clear();
        if (modelList != null) {
            mCreateBookListAdapter.addAll(modelList, false);
        }
    }

    @Override
    public void onResponseDeleteCollectionFailed(Throwable throwable) {
        ShowToast.Short(BaseLibApplication.getApplication(), throwable.getMessage());
    }

    @Override
    public void onResponseDeleteCollectionSuccess() {
        // Posts an event so other screens can react. This fragment has no subscriber for it,
        // because it has already removed the row locally.
        EventBus.getDefault().post(new DeleteCollectionEvent());
        ShowToast.Short(BaseLibApplication.getApplication(), getResources().getString(R.string.delete_success));
    }
}
