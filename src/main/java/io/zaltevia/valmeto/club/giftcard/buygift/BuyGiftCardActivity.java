/*
 * Loads one gift card through BuyGiftCardPresenter and lets the user fill a cart from its covers.
 * The count stored on each cover object is the cart itself, so the pager, the thumbnail strip, the
 * cart list and the order page all read the same objects held in mCovers. Every count change goes
 * through changeCount, which enforces the limits. updateShopping then refreshes the badge, the buy
 * button, the limit notice and the cart list. On create the views are bound, then built, and only
 * then is the card requested, so the adapters exist when the result arrives.
 */
package io.zaltevia.valmeto.club.giftcard.buygift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.view.TitleView;
import io.zaltevia.lib.basic.base.activity.SkeletonBaseActivity;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.lib.basic.widget.LoadFailedView;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.GiftCardInfoModel;
import io.zaltevia.valmeto.club.giftcard.buygift.weight.MoveImageView;
import io.zaltevia.valmeto.club.giftcard.buygift.weight.PointFTypeEvaluator;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One gift card style (route /app/BuyGiftCardActivity, extras GIFT_CARD_ID and FROM): its covers
 * in a pager with a strip of thumbnails, a cart of covers with counts, and the order page
 * (BuyGiftCardOrderFragment), which reads the cart through getShoppingCovers and getPrice.
 */
public class BuyGiftCardActivity extends SkeletonBaseActivity implements BuyGiftCardContract.BuyGiftCardView,
        BuyGiftCardOrderFragment.ClickListener {

    /**
     * Extra key of the card id; onCreate reads it and hands it to every request, including the
     * retry.
     */
    public static final String GIFT_CARD_ID = "GIFT_CARD_ID";
    public static final String FROM = "FROM";
    /**
     * Most cards in one order.
     */
    public static final int MAX_BUY_COUNT = 99;
    /**
     * Used both as the fragment tag and as the back-stack name; closeShoppingFragment looks the
     * order page up by it.
     */
    private static final String ORDER_FRAGMENT_TAG = "BuyGiftCardOrderFragment";

    /**
     * Views filled by ButterKnife.bind in onCreate; they are null until then, so initView may only
     * run after the bind.
     */
    public TitleView mTitle;
    public ConstraintLayout mClParent;
    public ViewPager mViewPager;
    public AppCompatTextView mTxtName;
    public AppCompatImageView mImgAddToBuy;
    public AppCompatTextView mTxtContent;
    public AppCompatImageView imgIconBuy;
    public AppCompatTextView mTxtBuyCount;
    public AppCompatTextView mTxtBuy;
    public AppCompatTextView mTxtPay;
    public RecyclerView mRecycler;
    public ConstraintLayout mClBottom;
    public RelativeLayout mRelLayout;
    public LinearLayoutCompat mLinLayout;
    public RecyclerView mRecyclerShopping;
    public LoadFailedView mLoadFailed;
    public AppCompatTextView mTvBuyMaxCount;

    private String mGiftCardId;
    private GiftCardInfoModel mGiftCardInfoModel;
    /**
     * Cleared and refilled on each successful load; counts live on these objects, and their index
     * is the pager page index.
     */
    private final List<GiftCardInfoModel.Covers> mCovers = new ArrayList<>();
    private BuyGiftCardPresenter mPresenter;
    private QuickAdapter<GiftCardInfoModel.Covers> mCoverAdapter;
    private QuickAdapter<GiftCardInfoModel.Covers> mShoppingAdapter;

    public static void launch(Activity activity, String giftCardId, String from) {
        Intent intent = new Intent(activity, BuyGiftCardActivity.class);
        intent.putExtra(GIFT_CARD_ID, giftCardId);
        intent.putExtra(FROM, from);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_gift_card);
        // Binding must come before initView, which touches every view field.
        unbinder = ButterKnife.bind(this);
        mGiftCardId = getIntent().getStringExtra(GIFT_CARD_ID);
        initView();
        mPresenter = new BuyGiftCardPresenter(this, this);
        // The request comes after initView because the result callbacks use both adapters and the
        // pager.
        mPresenter.onRequestSendGiftCardToSelf(mGiftCardId);
    }

    private void initView() {
        mTitle.setTitleText("礼品卡");
        mTitle.showBackButton();
        mRelLayout.setVisibility(View.GONE);
        // The notice text embeds MAX_BUY_COUNT, so changing the constant changes the message too.
        mTvBuyMaxCount.setText("单次最多购买" + MAX_BUY_COUNT + "张");
        mTvBuyMaxCount.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.GONE);
        mLoadFailed.setOnLoadFailedClickListener(new LoadFailedView.OnLoadFailedClickListener() {
            @Override
            public void onReLoad() {
                // A retry repeats the same request for the same card id.
                mPresenter.onRequestSendGiftCardToSelf(mGiftCardId);
            }
        });

        mRecycler.setLayoutManager(new CenterLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mCoverAdapter = new QuickAdapter<GiftCardInfoModel.Covers>(this, R.layout.item_buy_gift_card_cover) {
            @Override
            public void convert(BaseAdapterHelper helper, GiftCardInfoModel.Covers item) {
                AppCompatImageView imgIcon = helper.getImageView(R.id.img_icon);
                PicassoHandler.getInstance().load(BuyGiftCardActivity.this, item.getCoverImageUrl(), R.mipmap.buy_gift_card_zhanweitu).into(imgIcon);
                // Finds the thumbnail's page by looking the cover up in mCovers; the strip holds a
                // copy of that list in the same order, so the index matches the pager page.
                int position = mCovers.indexOf(item);
                // Only the thumbnail of the current page is marked selected; showCover rebinds the
                // strip after each page change to move the mark.
                helper.getConvertView().setSelected(position == mViewPager.getCurrentItem());
                // The pager's page listener then calls showCover, which updates the text and
                // scrolls the strip.
                helper.getConvertView().setOnClickListener(v -> mViewPager.setCurrentItem(position));
            }
        };
        mRecycler.setAdapter(mCoverAdapter);

        mRecyclerShopping.setLayoutManager(new LinearLayoutManager(this));
        mShoppingAdapter = new QuickAdapter<GiftCardInfoModel.Covers>(this, R.layout.item_buy_gift_card_shopping) {
            @Override
            public void convert(BaseAdapterHelper helper, GiftCardInfoModel.Covers item) {
                helper.setText(R.id.txt_name, item.getCoverTitle())
                        .setText(R.id.txt_count, String.valueOf(item.getCount()));
                // Both buttons go through changeCount, so the floor of 0 and the order limit apply
                // to the cart rows as well; a row whose count reaches 0 drops out when
                // updateShopping replaces the list.
                helper.setOnClickListener(R.id.tv_reduce, v -> changeCount(item, -1));
                helper.setOnClickListener(R.id.tv_add, v -> changeCount(item, 1));
            }
        };
        mRecyclerShopping.setAdapter(mShoppingAdapter);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showCover(position);
            }
        });
        // With no covers yet the total is 0, so the badge is hidden, buy is disabled and the cart
        // panel stays closed.
        updateShopping();
    }

    private void showCover(int position) {
        // Guards the empty case: a card without covers still calls showCover(0), which then does
        // nothing.
        if (position < 0 || position >= mCovers.size()) {
            return;
        }
        mTxtContent.setText(mCovers.get(position).getCoverTitle());
        // Rebinds the whole strip so the selected state moves to the new page.
        mCoverAdapter.notifyDataSetChanged();
        mRecycler.smoothScrollToPosition(position);
    }

    @Override
    public void onResultGiftCardSuccess(GiftCardInfoModel giftCardInfoModel) {
        // A null result is handled as a failure, so the reload view and a toast are shown.
        if (giftCardInfoModel == null) {
            onResultGiftCardFailed(new Exception("礼品卡不存在"));
            return;
        }
        mLoadFailed.setVisibility(View.GONE);
        mGiftCardInfoModel = giftCardInfoModel;
        mCovers.clear();
        if (giftCardInfoModel.getCovers() != null) {
            for (GiftCardInfoModel.Covers covers : giftCardInfoModel.getCovers()) {
                // Counts are reset so every load starts with an empty cart, whatever counts the
                // cover objects arrive with.
                covers.setCount(0);
                mCovers.add(covers);
            }
        }
        mTxtName.setText(giftCardInfoModel.getTitle());
        // getDoubleString prints at most two decimals and no trailing zeros: a price of 12.5 shows
        // as "¥12.5/张" and 10.0 as "¥10/张".
        mTxtPay.setText("¥" + getDoubleString(giftCardInfoModel.getAndroidPrice()) + "/张");
        mViewPager.setAdapter(new BuyGiftCardAdapter(this, mCovers));
        // The strip receives a copy of mCovers rather than the list itself.
        mCoverAdapter.replaceAll(new ArrayList<>(mCovers));
        showCover(0);
        updateShopping();
    }

    @Override
    public void onResultGiftCardFailed(Throwable throwable) {
        // The reload view covers the screen while the last loaded content stays underneath.
        mLoadFailed.setVisibility(View.VISIBLE);
        ShowToast.Short(this, throwable.getMessage());
    }

    /**
     * The cover on the current page goes into the cart; a card flies from the add button to the
     * cart icon.
     */
    public void onClickAddToBuy() {
        int position = mViewPager.getCurrentItem();
        if (position < 0 || position >= mCovers.size()) {
            return;
        }
        // No animation runs when the add is refused, for example when the order limit has been
        // reached.
        if (!changeCount(mCovers.get(position), 1)) {
            return;
        }
        flyToCart();
    }

    private void flyToCart() {
        MoveImageView moveView = new MoveImageView(this);
        moveView.setImageDrawable(mImgAddToBuy.getDrawable());
        // Falls back to 1 pixel when the button has not been laid out yet and its width is 0.
        int size = mImgAddToBuy.getWidth() > 0 ? mImgAddToBuy.getWidth() : 1;
        mClParent.addView(moveView, new ConstraintLayout.LayoutParams(size, size));
        int[] parent = new int[2];
        int[] from = new int[2];
        int[] to = new int[2];
        mClParent.getLocationInWindow(parent);
        mImgAddToBuy.getLocationInWindow(from);
        imgIconBuy.getLocationInWindow(to);
        // Window coordinates are made relative to mClParent, since the flying view is placed
        // inside it; for example, a button at (600, 900) with the parent at (0, 100) starts at
        // (600, 800).
        PointF start = new PointF(from[0] - parent[0], from[1] - parent[1]);
        PointF end = new PointF(to[0] - parent[0], to[1] - parent[1]);
        // The evaluator gets a control point at the cart's x and the button's y: with start (600,
        // 800) and end (80, 1100) it is (80, 800).
        PointF control = new PointF(end.x, start.y);
        ValueAnimator animator = ValueAnimator.ofObject(new PointFTypeEvaluator(control), start, end);
        animator.setDuration(500);
        animator.addUpdateListener(animation -> moveView.setMPointF((PointF) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each animation adds its own view, so removing it at the end stops flown cards
                // from piling up in the layout.
                mClParent.removeView(moveView);
            }
        });
        animator.start();
    }

    /**
     * Changes a cover's count in the cart by delta, keeping the total at most MAX_BUY_COUNT and each
     * count at least 0. Returns whether the count changed.
     */
    private boolean changeCount(GiftCardInfoModel.Covers covers, int delta) {
        int count = covers.getCount() + delta;
        if (count < 0) {
            return false;
        }
        // Only increases are checked against the limit. With a total of 98, adding 1 gives 99 and
        // is allowed; at 99, 99 + 1 > 99, so the notice is shown and the count stays put.
        // Decreases are never blocked except below 0, which is refused without a message.
        if (delta > 0 && totalCount() + delta > MAX_BUY_COUNT) {
            mTvBuyMaxCount.setVisibility(View.VISIBLE);
            return false;
        }
        covers.setCount(count);
        updateShopping();
        return true;
    }

    /**
     * Sums the counts over all covers, so it is 0 before any card has loaded.
     */
    private int totalCount() {
        int count = 0;
        for (GiftCardInfoModel.Covers covers : mCovers) {
            count += covers.getCount();
        }
        return count;
    }

    private void updateShopping() {
        int count = totalCount();
        mTxtBuyCount.setText(String.valueOf(count));
        mTxtBuyCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mTxtBuy.setEnabled(count > 0);
        // The notice stays visible while the total is at the limit, and it is hidden again on the
        // next change that brings the total below 99.
        mTvBuyMaxCount.setVisibility(count >= MAX_BUY_COUNT ? View.VISIBLE : View.GONE);
        mShoppingAdapter.replaceAll(getShoppingCovers());
        // Emptying the cart, by reducing or by clearing, also closes the cart panel.
        if (count == 0) {
            mRelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the cart, or hides it when it is open.
     */
    public void onClickAddToShopping() {
        // The cart only opens when something is in it; tapping while it is open closes it.
        if (mRelLayout.getVisibility() == View.VISIBLE) {
            onClickCancelShopping();
        } else if (totalCount() > 0) {
            mRelLayout.setVisibility(View.VISIBLE);
        }
    }

    public void onClickCancelShopping() {
        mRelLayout.setVisibility(View.GONE);
    }

    public void onClickCleanShopping() {
        for (GiftCardInfoModel.Covers covers : mCovers) {
            covers.setCount(0);
        }
        updateShopping();
    }

    /**
     * Opens the order page for what is in the cart.
     */
    public void onClickBuy() {
        // Also covers a tap before the card has loaded, when getPrice would still return null.
        if (mGiftCardInfoModel == null || totalCount() == 0) {
            ShowToast.Short(this, "请先选择礼品卡");
            return;
        }
        mRelLayout.setVisibility(View.GONE);
        BuyGiftCardOrderFragment fragment = new BuyGiftCardOrderFragment();
        fragment.setOnClickListener(this);
        // The order page is laid over the whole content view and put on the back stack, so Back or
        // closeShoppingFragment removes it. commitAllowingStateLoss lets the commit go ahead even
        // after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, ORDER_FRAGMENT_TAG)
                .addToBackStack(ORDER_FRAGMENT_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void closeShoppingFragment() {
        // Pops the top back-stack entry only while the order page is attached, so a call without
        // an open order page leaves the stack alone.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ORDER_FRAGMENT_TAG);
        if (fragment != null) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The covers in the cart (count above 0), in cover order.
     */
    public List<GiftCardInfoModel.Covers> getShoppingCovers() {
        // Returns a new list each time, but it holds the same cover objects, so changing a count
        // on the order page changes the cart.
        List<GiftCardInfoModel.Covers> list = new ArrayList<>();
        for (GiftCardInfoModel.Covers covers : mCovers) {
            if (covers.getCount() > 0) {
                list.add(covers);
            }
        }
        return list;
    }

    /**
     * The whole card model, from which the order page takes the price; it is null until the first
     * successful load.
     */
    public GiftCardInfoModel getPrice() {
        return mGiftCardInfoModel;
    }

    private String getDoubleString(double a) {
        // Pattern "######0.##": always at least one integer digit, and at most two fraction digits
        // with trailing zeros dropped.
        return new DecimalFormat("######0.##").format(a);
    }
}
