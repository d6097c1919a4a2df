/*
 * Shows a paged, pull-to-refresh list of sign-in activities and opens an item's jump link when it
 * is tapped. onCreate requests page 1 through a SignPresenter, which fetches on an IO thread and
 * reports back on the main thread through onGetMoreSignActivity or its failure counterpart.
 * Refresh resets pageNo to 1 and load-more increments it. The success callback clears mData only
 * when pageNo is 1, so this shared counter decides whether results replace or extend the list. The
 * adapter holds the same mData list the activity mutates, so notifyDataSetChanged is all a
 * callback needs to update the rows.
 */
package io.zaltevia.valmeto.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.squareup.picasso.Picasso;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreContainer;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreContainerBase;
import io.zaltevia.baselibrary.view.loadmore.LoadMoreHandler;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppApi;
import io.zaltevia.valmeto.api.SignInActivitiesModel;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.jump.JumpManager;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.ubt.UBT;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the screen under this router path so it can be opened by path rather than by class.
 */
@Route(path = "/app/SignInActivityActivity")
public class SignInActivityActivity extends SkeletonBaseActivity implements SignInContract.SignInActivityView {

    private PtrClassicFrameLayout mPtrFrame;
    private ListView mListView;
    private SignActivityAdapter mAdapter;
    /**
     * Handed by reference to the adapter, which reads it directly; callbacks change it on the main
     * thread and then call notifyDataSetChanged.
     */
    private List<SignInActivitiesModel.SignInContentActivity> mData = new ArrayList<>();
    /**
     * Page last requested; the success callback compares it with 1 to decide between replacing and
     * appending.
     */
    private int pageNo = 1;
    private LoadMoreContainerBase loadMoreContainer;
    /**
     * Only the latest load-more presenter is kept, so a refresh can cancel its pending request;
     * page-1 presenters are not stored and cannot be cancelled.
     */
    private SignPresenter mLoadMorePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_activity);
        TitleView titlebar = (TitleView) findViewById(R.id.title_view);
        titlebar.setTitleText("精彩活动");
        titlebar.showBackButton();

        mListView = findViewById(R.id.list_view);
        loadMoreContainer = findViewById(R.id.load_more_container);

        mAdapter = new SignActivityAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        // The token is read once here and captured by both listeners below, so later requests on
        // this screen reuse it.
        String token = UserService.getInstance().getUserBean().getToken();
        new SignPresenter(this, this).getSignInActivities(token, pageNo);

        mPtrFrame = findViewById(R.id.ptr_frame);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the ListView itself is scrolled to its top, not when
                // the wrapping content view is.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Cancelling an in-flight load-more keeps a late page from being appended after
                // the list is reset to page 1.
                if (mLoadMorePresenter != null && mLoadMorePresenter.mDisposable != null) {
                    mLoadMorePresenter.mDisposable.dispose();
                }
                // Reset before requesting so the reply, seeing pageNo 1, clears mData instead of
                // appending to it.
                pageNo = 1;
                new SignPresenter(SignInActivityActivity.this, SignInActivityActivity.this).getSignInActivities(token, pageNo);
            }
        });

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Incremented before the request: after page 1 the first load-more asks for page
                // 2, and the next asks for page 3.
                pageNo++;
                mLoadMorePresenter = new SignPresenter(SignInActivityActivity.this, SignInActivityActivity.this);
                mLoadMorePresenter.getSignInActivities(token, pageNo);
            }
        });
    }

    @Override
    public void onGetMoreSignActivity(List<SignInActivitiesModel.SignInContentActivity> signInContentHistoryPointList) {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }

        // A page-1 reply, from either the first load or a refresh, replaces the list; any later
        // page is appended.
        if (pageNo == 1) {
            mData.clear();
        }

        // A null or empty page tells the footer there is nothing more to load; for example, an
        // empty page 3 stops further load-more calls. A non-empty page keeps load-more enabled.
        if (signInContentHistoryPointList == null || signInContentHistoryPointList.isEmpty()) {
            loadMoreContainer.loadMoreFinish(false, false);
        } else {
            loadMoreContainer.loadMoreFinish(false, true);
        }

        // A null list only ends paging and adds nothing, so earlier items stay unless page 1
        // cleared them.
        if (signInContentHistoryPointList != null) {
            mData.addAll(signInContentHistoryPointList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMoreSignActivityFailure(Throwable e) {
        // On failure both the refresh header and the load-more footer are stopped, the footer
        // reporting no more data, and the error message is shown as a toast.
        mPtrFrame.refreshComplete();
        loadMoreContainer.loadMoreFinish(false, false);
        ShowToast.Short(getApplicationContext(), e.getMessage());
    }

    /**
     * A RecyclerView holder used here only as a ListView row tag; it caches the three child views
     * so getView avoids repeated lookups.
     */
    public static class SignActivityViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatImageView mImage;
        private final AppCompatTextView mDate;
        private final AppCompatTextView mName;

        public SignActivityViewHolder(View itemView) {
            super(itemView);
            mImage = itemView.findViewById(R.id.image);
            mDate = itemView.findViewById(R.id.date);
            mName = itemView.findViewById(R.id.name);
        }
    }

    public static class SignActivityAdapter extends BaseAdapter {
        /**
         * Weak so the adapter does not keep the activity alive; a tap after the activity is gone
         * does nothing.
         */
        private final WeakReference<FragmentActivity> mActivity;
        private final List<SignInActivitiesModel.SignInContentActivity> mData;

        public SignActivityAdapter(FragmentActivity activity, List<SignInActivitiesModel.SignInContentActivity> data) {
            this.mActivity = new WeakReference<>(activity);
            this.mData = data;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when its tag is this holder type; otherwise a fresh
            // row is inflated and tagged.
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof SignActivityViewHolder)) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_activity_signin_activity, parent, false);
                convertView.setTag(new SignActivityViewHolder(convertView));
            }

            final SignActivityViewHolder holder = (SignActivityViewHolder) convertView.getTag();
            final SignInActivitiesModel.SignInContentActivity activity = mData.get(position);
            // With no cover URL, any pending load for this reused image view is cancelled and the
            // image cleared, so a recycled row does not show another item's cover.
            if (StringUtil.isNotEmpty(activity.getCoverImgUrl())){
                Picasso.get()
                        .load(activity.getCoverImgUrl())
                        .into(holder.mImage);
            } else {
                Picasso.get().cancelRequest(holder.mImage);
                holder.mImage.setImageDrawable(null);
            }
            holder.mName.setText(activity.getTitle());
            holder.mDate.setText(activity.getActivityTime());
            // A new listener is set on every bind so a tap uses the item at this position, not the
            // one the recycled row showed before.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomEventSender.saveCheckinBusinessActivityClickEvent(StringUtil.makeSafe(activity.getTitle()));
                    UBT.signInActivityClick();
                    // Analytics events are sent first, and the jump runs only if the activity is
                    // still reachable.
                    if (mActivity.get() != null) {
                        JumpManager.getInstance().jump((AppCompatActivity) mActivity.get(), activity.getJumpUrl());
                    }
                }
            });

            final ViewGroup.LayoutParams layoutParams = holder.mImage.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                final ViewGroup.MarginLayoutParams mParams = (ViewGroup.MarginLayoutParams) layoutParams;
                // The last row gets no bottom margin and every other row gets 15dp, so spacing
                // falls only between cards; with 4 items, positions 0 to 2 get 15dp and position 3
                // gets 0.
                mParams.setMargins(mParams.leftMargin, mParams.topMargin, mParams.rightMargin, position == getCount() - 1 ? 0 : DensityUtil.dpToPx(BaseLibApplication.getApplication(), 15));
                holder.mImage.setLayoutParams(mParams);
            }
            return convertView;
        }
    }

    /**
     * Holds its context and view weakly so an in-flight request does not keep the screen alive;
     * results for a view that has been collected are dropped.
     */
    public static class SignPresenter implements SignInContract.SignInActivityPresenter {
        private final WeakReference<Context> mContext;
        private final WeakReference<SignInContract.SignInActivityView> mView;
        /**
         * Handle of the latest request; the activity disposes it on refresh to cancel a pending
         * load-more.
         */
        private Disposable mDisposable;

        public SignPresenter(Context context, SignInContract.SignInActivityView view) {
            this.mContext = new WeakReference<>(context);
            this.mView = new WeakReference<>(view);
        }

        @Override
        public void getSignInActivities(final String token, final int pageNo) {
            // Starting from a single dummy item and switching to the IO scheduler first makes the
            // API call inside flatMap run off the main thread. The second observeOn then delivers
            // the result on the main thread for UI updates.
            mDisposable = Observable.just(1)
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<Integer, ObservableSource<List<SignInActivitiesModel.SignInContentActivity>>>() {
                        @Override
                        public ObservableSource<List<SignInActivitiesModel.SignInContentActivity>> apply(Integer integer) throws Exception {
                            return AppApi.getSignInActivities(mContext.get(), token, pageNo);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<SignInActivitiesModel.SignInContentActivity>>() {
                        @Override
                        public void accept(List<SignInActivitiesModel.SignInContentActivity> signInContentHistoryPointList) throws Exception {
                            // Checked because the view is weakly held and may already be collected
                            // when the response arrives.
                            if (mView.get() != null) {
                                mView.get().onGetMoreSignActivity(signInContentHistoryPointList);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            if (mView.get() != null) {
                                mView.get().onGetMoreSignActivityFailure(e);
                            }
                        }
                    });
        }
    }
}
