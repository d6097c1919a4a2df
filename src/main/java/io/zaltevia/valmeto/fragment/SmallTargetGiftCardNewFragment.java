/*
 * Shows a dialog that lists VIP gift cards and styles itself by a task status passed to launch: 1
 * means completed, and any other value means not completed. onCreateView binds the views, reads
 * the status, builds the list adapter, applies the header state and then fetches the cards off the
 * main thread. Rows read smallTargetStatus each time they are bound, so the field must be set
 * before data arrives. The main button either opens a gift card page or broadcasts a scroll
 * request, and both buttons dismiss the dialog. The request and the view bindings are released in
 * onDestroyView, and each dismissal records a close event.
 */
package io.zaltevia.valmeto.fragment;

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
import io.zaltevia.sensors.SensorDataWrapper;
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

/**
 * 新的 小目标礼品卡 弹窗
 */
public class SmallTargetGiftCardNewFragment extends SkeletonBaseDialogFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls
     * every bound view field.
     */
    private Unbinder unbinder;
    /**
     * Holds the card-list request so onDestroyView can cancel it before the bound views are
     * cleared; it is null when no request has started or after disposal.
     */
    private Disposable mGiftCardDisposable;
    @BindView(R.id.rl_gift_card)
    public RecyclerView mRlGiftCard; // 礼品卡列表
    @BindView(R.id.iv_target_status)
    public AppCompatImageView mIvTargetStatus;
    @BindView(R.id.tvDoContent)
    public AppCompatTextView mTvDoContent; // 做什么
    @BindView(R.id.RightSuccess)
    public AppCompatImageView mRightSuccess; // 完成任务的图标
    @BindView(R.id.tvCardNum)
    public AppCompatTextView mTvCardNum; // 卡的张数
    @BindView(R.id.tvUseGiftCard)
    public AppCompatTextView mTvUseGiftCard;// 使用礼品卡
    @BindView(R.id.btn_close)
    public AppCompatImageView mBtnClose;
    private QuickAdapter<SmallTargetGiftCardModel> mGiftCardAdapter;
    /**
     * The default 0 is replaced in onCreateView by the argument, which falls back to 2 when
     * absent. Every check compares against 1 only, so 0, 2 or any other value gives the
     * not-completed look.
     */
    public int smallTargetStatus = 0; // 根据任务完成状态，显示不同的ui 1、完成任务 2、未完成任务

    /**
     * Must run after ButterKnife.bind, since mRlGiftCard is a bound view. The list starts empty,
     * and getSmallTargetGiftCard fills the adapter later.
     */
    private void initView() {
        mRlGiftCard.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRlGiftCard.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mGiftCardAdapter = new QuickAdapter<SmallTargetGiftCardModel>(getActivity(), R.layout.item_small_target_gift_card) {
            @Override
            public void convert(BaseAdapterHelper helper, final SmallTargetGiftCardModel model) {
                helper.setText(R.id.tvName, model.getName());
                // The completed status hides the ivGet image and uses the default text colour; any
                // other status shows ivGet and greys the name. The field is read at each bind, so
                // rows follow its value at that moment.
                if (smallTargetStatus == 1) {
                    helper.getImageView(R.id.ivGet).setVisibility(View.GONE);
                    helper.getTextView(R.id.tvName).setTextColor(SmallTargetGiftCardNewFragment.this.getResources().getColor(R.color.default_text));
                } else {
                    helper.getImageView(R.id.ivGet).setVisibility(View.VISIBLE);
                    helper.getTextView(R.id.tvName).setTextColor(SmallTargetGiftCardNewFragment.this.getResources().getColor(R.color.color_B0B0B0));
                }
                // The cover loads with a flat colour placeholder that shows until the image URL
                // resolves.
                PicassoHandler.getInstance().load(SmallTargetGiftCardNewFragment.this.getContext(), model.getImgUrl(), R.color.color_F5F6F7).into(helper.<ImageView>getImageView(R.id.ivCover));
            }
        };
        mRlGiftCard.setAdapter(mGiftCardAdapter);
    }

    /**
     * The status travels in the arguments Bundle under "intent_key1", so a fragment recreated by
     * the system still has it; onCreateView reads it back.
     */
    public static void launch(final AppCompatActivity activity, int smallTargetStatus) {
        SmallTargetGiftCardNewFragment fragment = new SmallTargetGiftCardNewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_key1", smallTargetStatus);
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "SmallTargetGiftCardNewFragment");
    }

    /**
     * 获取小目标的 礼品卡列表
     */
    public void getSmallTargetGiftCard() {
        // Observable.just(1) only seeds the chain. flatMap calls the API on the io scheduler, and
        // results are delivered on the main thread, where adapter and view updates are allowed.
        mGiftCardDisposable = Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, ObservableSource<BaseJavaResponseArrayModel<SmallTargetGiftCardModel>>>() {
                    @Override
                    public ObservableSource<BaseJavaResponseArrayModel<SmallTargetGiftCardModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getSmallTargetGiftCard(getContext());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseJavaResponseArrayModel<SmallTargetGiftCardModel>>() {
                    @Override
                    public void accept(@NonNull BaseJavaResponseArrayModel<SmallTargetGiftCardModel> model) throws Exception {
                        if (model != null) {
                            ArrayList<SmallTargetGiftCardModel> dataList = model.getData();
                            // A null model, null list or empty list leaves the list empty and
                            // mTvCardNum with its layout text. For 3 cards the label reads
                            // "送您3张VIP礼品卡". addAll appends, so calling this method again adds the
                            // same cards a second time.
                            if (dataList != null && dataList.size() > 0) {
                                mGiftCardAdapter.addAll(dataList);
                                mTvCardNum.setText("送您" + dataList.size() + "张VIP礼品卡");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Any failure in the request shows a short toast and leaves the list as it
                        // was.
                        TUtils.showShort(getContext(), "列表加载失败");
                    }
                });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @OnClick({R.id.tvUseGiftCard, R.id.btn_close})
    public void onClick(View view) {
        // Both branches end in dismissAllowingStateLoss, which, unlike dismiss, does not throw if
        // the activity has already saved its state.
        if (view.getId() == R.id.tvUseGiftCard) { //使用礼品卡
            if (smallTargetStatus == 1) { // 跳去礼品卡list页面
                // Opens the routed page with TAB_TYPE 1, type 0 and the given class name as
                // "from", then reports event "7".
                ARouter.getInstance().build("/app/GiftCardUnitPageActivity").withInt("TAB_TYPE", 1).withInt("type", 0).withString("from", SmallTargetGiftCardFragment.class.getName()).navigation();
                CustomEventSender.enterOwnedGiftCardEvent("7", "", "", "");
            } else { //通知滚动到书籍位置
                // In the not-completed case, sends a broadcast with this action so that a
                // registered receiver can scroll to the book position; nothing here waits for a
                // reply.
                Intent intent = new Intent("BROADCAST_RECEIVE_SCROLL_TO_BOOK");
                getActivity().sendBroadcast(intent);
            }
            dismissAllowingStateLoss();
        } else if (view.getId() == R.id.btn_close) {
            dismissAllowingStateLoss();
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. Views are bound first, then the status is read before initView and
        // setViewState, which both depend on it, and the fetch starts last, once the adapter
        // exists.
        View View = inflater.inflate(R.layout.layout_small_target_new_gift_card_popup, null);
        unbinder = ButterKnife.bind(this, View);
        smallTargetStatus = getArguments().getInt("intent_key1", 2);
        // Logs the popup display each time the view is created.
        SensorDataWrapper.appPopWindowShow("新用户", "礼品卡");
        initView();
        setViewState();
        getSmallTargetGiftCard();
        return View;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing before unbind ensures that no late result reaches mGiftCardAdapter or
        // mTvCardNum after their references are nulled.
        if (mGiftCardDisposable != null) {
            mGiftCardDisposable.dispose();
            mGiftCardDisposable = null;
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    /**
     * Runs on every dismissal, whether by a button or otherwise, so close event "6" is sent once
     * per dismiss.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        CustomEventSender.closeDialog("6", "");
    }

    /**
     * Sets the header text, the success tick, the button label and the background image from
     * smallTargetStatus; only 1 counts as completed.
     */
    public void setViewState() {
        if (smallTargetStatus == 1) { // 完成任务
            mRightSuccess.setVisibility(View.VISIBLE);
            mTvDoContent.setText("恭喜你完成任务");
            mTvUseGiftCard.setText("使用礼品卡");
            mIvTargetStatus.setImageResource(R.mipmap.bg_target_new_completed);
        } else {
            mRightSuccess.setVisibility(View.GONE);
            mTvDoContent.setText("任务尚未完成");
            mTvUseGiftCard.setText("去完成任务");
            mIvTargetStatus.setImageResource(R.mipmap.bg_target_new_not_completed);
        }
    }
}
