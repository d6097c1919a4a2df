/*
 * Shows a dialog that reports a small-goal result together with the VIP gift cards tied to it.
 * launch passes a status int as an argument. onCreateView reads that status, binds views, builds
 * the card list, sets the header from the status, then fetches the cards. Status 1 means
 * completed: cards show without the get marker, and the button opens the owned-gift-card page. Any
 * other value shows the unfinished state, and the button broadcasts a request to scroll to books.
 * The fetch subscription is disposed with the view, and each dismissal reports a close event.
 */
package io.zaltevia.valmeto.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseArrayModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.valmeto.api.SmallTargetGiftCardModel;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.valmeto.sdk.ubt.collect.CustomEventSender;
import io.valmeto.sdk.ubt.utils.TUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class SmallTargetGiftCardFragment extends SkeletonBaseDialogFragment {
    @BindView(R.id.ivLeftSuccess)
    public AppCompatImageView mIvLeftSuccess;
    @BindView(R.id.ivDone)
    public AppCompatImageView mIvDone;
    @BindView(R.id.tvDoContent)
    public AppCompatTextView mTvDoContent;
    @BindView(R.id.RightSuccess)
    public AppCompatImageView mRightSuccess;
    @BindView(R.id.tvCardNum)
    public AppCompatTextView mTvCardNum;
    @BindView(R.id.rl_gift_card)
    public RecyclerView mRlGiftCard;
    @BindView(R.id.tvUseGiftCard)
    public AppCompatTextView mTvUseGiftCard;
    @BindView(R.id.btn_close)
    public AppCompatImageView mBtnClose;

    private Unbinder unbinder;
    private Disposable mGiftCardDisposable;
    /**
     * Read from the arguments in onCreateView; 1 is the completed state and every other value is
     * treated alike. The adapter also reads it each time a row is bound.
     */
    public int smallTargetStatus = 0;
    private QuickAdapter<SmallTargetGiftCardModel> mGiftCardAdapter;

    /**
     * Each row shows a name and a cover. With status 1 the ivGet marker is hidden and the name
     * uses default_text; otherwise the marker shows and the name uses color_B0B0B0. The cover
     * loads through PicassoHandler, with color_F5F6F7 passed to the loader.
     */
    private void initView() {
        mRlGiftCard.setLayoutManager(new LinearLayoutManager(getActivity()));
        //关闭 RecyclerView 回弹效果
        mRlGiftCard.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mGiftCardAdapter = new QuickAdapter<SmallTargetGiftCardModel>(getActivity(), R.layout.item_small_target_gift_card) {
            @Override
            public void convert(BaseAdapterHelper helper, SmallTargetGiftCardModel item) {
                helper.setText(R.id.tvName, item.getName());
                if (smallTargetStatus == 1) {
                    helper.getImageView(R.id.ivGet).setVisibility(View.GONE);
                    helper.getTextView(R.id.tvName).setTextColor(getResources().getColor(R.color.default_text));
                } else {
                    helper.getImageView(R.id.ivGet).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tvName).setTextColor(getResources().getColor(R.color.color_B0B0B0));
                }
                PicassoHandler.getInstance().load(getContext(), item.getImgUrl(), R.color.color_F5F6F7).into(helper.<ImageView>getImageView(R.id.ivCover));
            }
        };
        mRlGiftCard.setAdapter(mGiftCardAdapter);
    }


    /**
     * Stores gameStatus under intent_key1, the key onCreateView reads, and shows the dialog with
     * this class's simple name as its tag.
     */
    public static void launch(AppCompatActivity activity
            , int gameStatus) {
        SmallTargetGiftCardFragment largessFragment = new SmallTargetGiftCardFragment();
        Bundle b1 = new Bundle();
        b1.putInt("intent_key1", gameStatus);
        largessFragment.setArguments(b1);
        largessFragment.show(activity.getSupportFragmentManager(), "SmallTargetGiftCardFragment");
    }

    /**
     * The request runs on the io scheduler inside flatMap, and results arrive on the main thread.
     * A null model, or null or empty data, leaves the list and the count text unchanged. addAll
     * appends, so a second call adds rows instead of replacing them. Example: three cards set
     * tvCardNum to 送您3张VIP礼品卡. Errors only show a toast.
     */
    public void getSmallTargetGiftCard() {
        mGiftCardDisposable = Observable.just(1).subscribeOn(Schedulers.io()).flatMap(new Function<Integer, ObservableSource<BaseJavaResponseArrayModel<SmallTargetGiftCardModel>>>() {
            @Override
            public ObservableSource<BaseJavaResponseArrayModel<SmallTargetGiftCardModel>> apply(@NonNull Integer integer) throws Exception {
                return AppJavaApi.getSmallTargetGiftCard(getContext());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseJavaResponseArrayModel<SmallTargetGiftCardModel>>() {
            @Override
            public void accept(@NonNull BaseJavaResponseArrayModel<SmallTargetGiftCardModel> model) throws Exception {
                if (model != null) {
                    ArrayList<SmallTargetGiftCardModel> data = model.getData();
                    if (data != null && data.size() > 0) {
                        mGiftCardAdapter.addAll(data);
                        mTvCardNum.setText("送您" + data.size() + "张VIP礼品卡");
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                TUtils.showShort(getContext(), "列表加载失败");
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Status 1 routes to the gift card page with TAB_TYPE 1, type 0 and this class name as from,
     * then sends an analytics event. Otherwise a BROADCAST_RECEIVE_SCROLL_TO_BOOK intent is sent
     * through the activity. Neither path closes the dialog; only btn_close does.
     */
    @OnClick({R.id.tvUseGiftCard, R.id.btn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvUseGiftCard:
                if (smallTargetStatus == 1) {//前往使用
                    ARouter.getInstance().build("/app/GiftCardUnitPageActivity").withInt("TAB_TYPE", 1).withInt("type", 0).withString("from", SmallTargetGiftCardFragment.class.getName()).navigation();
                    CustomEventSender.enterOwnedGiftCardEvent("7", "", "", "");
                } else {
                    if (view.getId() == R.id.tvUseGiftCard) {
                        Intent intent = new Intent("BROADCAST_RECEIVE_SCROLL_TO_BOOK");
                        getActivity().sendBroadcast(intent);
                    }
                }
                break;
            case R.id.btn_close:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so inflate does not apply the root layout params from the
        // XML.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.layout_small_target_gift_card_popup, null);
        unbinder = ButterKnife.bind(this, view);
        // getArguments() must be non-null, which launch ensures; a missing key gives 2, the
        // unfinished state.
        smallTargetStatus = getArguments().getInt("intent_key1", 2);
        // initView must run before getSmallTargetGiftCard so the adapter exists when results
        // arrive; setViewState needs the views bound above.
        initView();
        setViewState();
        getSmallTargetGiftCard();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbind stops a late result from touching view fields that unbind is
        // about to null.
        if (mGiftCardDisposable != null) {
            mGiftCardDisposable.dispose();
            mGiftCardDisposable = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Reports the close event on every dismissal, not only those from btn_close.
        CustomEventSender.closeDialog("6", "");
    }

    /**
     * Switches the success images, the header text, the progress icon and the button label between
     * the completed state (status 1) and the unfinished state.
     */
    public void setViewState() {
        if (smallTargetStatus == 1) {
            mIvLeftSuccess.setVisibility(View.VISIBLE);
            mRightSuccess.setVisibility(View.VISIBLE);
            mTvDoContent.setText("恭喜你完成小目标");
            mIvDone.setImageResource(R.drawable.icon_smalltarget_progress);
            mTvUseGiftCard.setText("使用礼品卡");
        } else {
            mIvLeftSuccess.setVisibility(View.GONE);
            mRightSuccess.setVisibility(View.GONE);
            mTvDoContent.setText("小目标尚未完成");
            mIvDone.setImageResource(R.drawable.icon_smalltarget_undo);
            mTvUseGiftCard.setText("实现小目标");
        }
    }
}
