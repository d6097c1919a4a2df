/*
 * Presents a dialog listing purchase options for an audio item, lets the user pick one, and opens
 * the order screen. The options are the single book when it can be bought alone, then a title row
 * and each unowned, priced album. initView builds the SelectItem list from the AudioViewModel in
 * the arguments, shows the default price, and wires a multi-type QuickAdapter whose bind methods
 * attach row click handlers. Those handlers update the shared selectPos, the price text, the pay
 * label and, for albums, bestCoupon, which the pay button then reads. When the best coupon is not
 * yet held, payment waits for the coupon presenter's callback.
 */
package io.zaltevia.app.feifan.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import io.zaltevia.app.base.expose.detail.AudioViewModel;
import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.pay.FeiFanPayOrderActivity;
import io.zaltevia.app.feifan.utils.FeiFanUIHelper;
import io.zaltevia.app.login.expose.manager.LoginCompManager;
import io.zaltevia.baselibrary.base.activity.BaseActivity;
import io.zaltevia.baselibrary.bean.coupom.CouponModel;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.user.HDUserManager.UserRoleEnum;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.ToastUtils;
import io.zaltevia.lib.basic.base.fragment.SkeletonBaseDialogFragment;
import io.zaltevia.lib.basic.interfaces.CouponContract;
import io.zaltevia.lib.basic.presenter.CouponGetPresenter;
import io.zaltevia.lib.basic.service.UserService;
import io.zaltevia.lib.basic.util.CouponUtils;
import io.zaltevia.lib.basic.util.PicassoHandler;
import io.zaltevia.sensors.SensorDataWrapper;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FeiFanBookBuySelectFragment extends SkeletonBaseDialogFragment implements CouponContract.CouponGetView {

    //type=1 是单本音色，type=3是专辑音色，type=2是标题栏
    public static final int TYPE_BOOK = 1;
    /**
     * These values also serve as the adapter's view types through getItemViewType, so they must
     * stay distinct.
     */
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_ALBUM = 3;

    /**
     * Argument key under which launch stores the AudioViewModel and initView reads it back.
     */
    public static final String KEY_DATA = "data";
    @BindView(R2.id.rv_recycler)
    public RecyclerView mRvRecycler;
    @BindView(R2.id.tv_price)
    public TextView mTvPrice;
    @BindView(R2.id.tv_button_pay)
    public TextView mTvButtonPay;
    /**
     * Holds every row, including the title row, so adapter positions and selectPos count the title
     * too.
     */
    public QuickAdapter<SelectItem> mAdapter;
    private Unbinder unbinder;
    /**
     * Adapter position of the chosen row. initView sets it to 1 when the list starts with the
     * title row, the row handlers move it, and the pay button reads it.
     */
    private int selectPos = 0;
    /**
     * 最佳优惠券，专辑选项卡更改时重新赋值
     */
    private CouponModel bestCoupon;
    /**
     * Created in initPresenter and used only when a coupon must be claimed before paying; it
     * answers through the onResponseGetCoupon callbacks.
     */
    private CouponContract.CouponGetPresenter couponGetPresenter;

    /**
     * A logged-out user is sent to the register guide with request code 999 and no dialog is
     * shown. Otherwise the AudioViewModel goes into the arguments as a Serializable under
     * KEY_DATA.
     */
    @Deprecated
    public static void launch(AppCompatActivity activity, AudioViewModel audioViewModel) {
        if (!UserService.getInstance().isLoggedIn()) {
            LoginCompManager.getLoginJumpProvider().jumpRegisterGuideActivity(activity, 999);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, audioViewModel);
        FeiFanBookBuySelectFragment fragment = new FeiFanBookBuySelectFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "FeiFanBookBuySelectFragment");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout attributes are not resolved against
        // container.
        View view = inflater.inflate(R.layout.layout_dialog_feifan_book_buy, null);
        // Binding must come before initView, which reads the bound views; the Unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        initPresenter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view fields and the two click listeners set by the binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    private void initPresenter() {
        // The host activity must be a BaseActivity, or this cast throws.
        couponGetPresenter = new CouponGetPresenter(this, (BaseActivity) getActivity());
    }


    /**
     * Pairs a row payload with its type: an AudioViewModel for TYPE_BOOK, an AlbumListItemModel
     * for TYPE_ALBUM, and null for TYPE_TITLE.
     */
    public class SelectItem {
        private Object data;
        private int type;

        public SelectItem(Object data, int type, boolean isSelected) {
            this.data = data;
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private void initView() {
        // Arguments must be set, as launch does. A missing AudioViewModel returns early, leaving
        // the list empty and the pay button with no listener.
        AudioViewModel audioViewModel = (AudioViewModel) getArguments().getSerializable(KEY_DATA);
        if (audioViewModel == null) {
            return;
        }
        List<SelectItem> list = new ArrayList<>();
        if (audioViewModel.isCanBuySingle()) {
            SelectItem single = new SelectItem(audioViewModel, TYPE_BOOK, true);
            list.add(single);
        }
        List<AlbumListItemModel> albumList = audioViewModel.getAlbumPriceList();
        boolean hasAlbum = false;
        if (albumList != null && !albumList.isEmpty()) {
            for (AlbumListItemModel albumListItemModel : albumList) {
                // Albums already owned or without an active price are left out.
                if (!albumListItemModel.isHasOwned() && albumListItemModel.getActivePrice() != null) {
                    list.add(new SelectItem(albumListItemModel, TYPE_ALBUM, false));
                    hasAlbum = true;
                }
            }
            // The title goes just above the first album. With the single book and two albums the
            // list is [BOOK, TITLE, ALBUM, ALBUM] and selectPos stays 0. With only one album it is
            // [TITLE, ALBUM] and selectPos becomes 1, so the first album starts selected.
            if (hasAlbum) {
                if (list.get(0).getType() == TYPE_BOOK) {
                    list.add(1, new SelectItem(null, TYPE_TITLE, false));
                } else if (list.get(0).getType() == TYPE_ALBUM) {
                    list.add(0, new SelectItem(null, TYPE_TITLE, false));
                    selectPos = 1;
                }
            }
        }

        // Shows the price of the default row. The VIP flag, both prices and the "¥{0}" pattern go
        // to FeiFanUIHelper, which picks what to display.
        if (!list.isEmpty()) {    //设置默认选中的价格
            SelectItem data = list.get(selectPos);
            if (data.getType() == TYPE_BOOK) {
                AudioViewModel audioViewModelTem = (AudioViewModel) data.getData();
                FeiFanUIHelper.changeSinglePriceView(UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()), audioViewModelTem.getActivePrice(), audioViewModelTem.getVipDiscountPrice(), mTvPrice, "¥{0}");
            } else if (data.getType() == TYPE_ALBUM) {
                AlbumListItemModel albumListItemModelTemp = (AlbumListItemModel) data.getData();
                FeiFanUIHelper.changeSinglePriceView(UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()), albumListItemModelTemp.getActivePrice(), albumListItemModelTemp.getVipDiscountPrice(), mTvPrice, "¥{0}");
            }
        }


        // Any type other than book or title gets the album layout.
        MultiItemTypeSupport<SelectItem> multiItemTypeSupport = new MultiItemTypeSupport<SelectItem>() {
            @Override
            public int getLayoutId(int viewType) {
                if (viewType == TYPE_BOOK) {
                    return R.layout.item_feifan_buy_list_book;
                } else if (viewType == TYPE_TITLE) {
                    return R.layout.item_feifan_buy_list_title;
                } else {
                    return R.layout.item_feifan_buy_list_album;
                }
            }

            @Override
            public int getItemViewType(int position, SelectItem selectItem) {
                return selectItem.getType();
            }
        };

        // Only book and album rows are bound; the title row needs no data, so it falls through the
        // switch.
        mAdapter = new QuickAdapter<SelectItem>(getContext(), multiItemTypeSupport) {
            @Override
            public void convert(BaseAdapterHelper helper, SelectItem selectItem) {

                switch (selectItem.getType()) {
                    case TYPE_BOOK:
                        initBook(selectItem, helper);
                        break;
                    case TYPE_ALBUM:
                        initAlbum(selectItem, helper);
                        break;
                    default:
                }
            }
        };


        // SelectLayoutManager caps the list height; replaceAll then fills the adapter with the
        // built list.
        mRvRecycler.setLayoutManager(new SelectLayoutManager(getContext()));
        mRvRecycler.setAdapter(mAdapter);
        mAdapter.replaceAll(list);


        mTvButtonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the selected row's type; a selection of any other type does
                // nothing.
                if (mAdapter.getItemViewType(selectPos) == TYPE_BOOK) {
                    // The book id is sent as a string along with the fixed codes 1 and 21, and the
                    // dialog closes once the order screen is launched.
                    FeiFanPayOrderActivity.launch((AppCompatActivity) getActivity(), 1, 21, String.valueOf(((AudioViewModel) mAdapter.getItem(selectPos).getData()).getBookId()));
                    dismiss();
                } else if (mAdapter.getItemViewType(selectPos) == TYPE_ALBUM) {
                    AlbumListItemModel albumListItemModel = (AlbumListItemModel) mAdapter.getItem(selectPos).getData();
                    // An active price of exactly "0" skips coupons and launches with a null
                    // coupon.
                    if ("0".equals(albumListItemModel.getActivePrice())) {
                        FeiFanPayOrderActivity.launch((AppCompatActivity) getActivity(), 1, 22, albumListItemModel.getId(), null);
                        dismiss();
                        return;
                    }
                    // A best coupon the user holds none of (count null or 0) is claimed first, and
                    // onResponseGetCouponSuccess then opens the order. Otherwise the order opens
                    // at once with bestCoupon, which may be null. bestCoupon is set only in
                    // onAlbumSelected, so an album selected by default and never tapped pays with
                    // no coupon.
                    if (albumListItemModel != null && bestCoupon != null && (bestCoupon.getCountHold() == null || bestCoupon.getCountHold().intValue() == 0)) {
                        couponGetPresenter.onRequestGetCoupon(bestCoupon.getId(), 22, albumListItemModel.getId(), albumListItemModel.getActivePrice(), 1);
                    } else {
                        FeiFanPayOrderActivity.launch((AppCompatActivity) getActivity(), 1, 22, albumListItemModel.getId(), bestCoupon);
                        dismiss();
                    }
                }
            }
        });
    }


    /**
     * Binds an album row: title and count text, prices, selector icon, cover images, the
     * owned-books note, and a click handler that selects the row.
     */
    private void initAlbum(SelectItem item, BaseAdapterHelper helper) {
        if (item != null && item.getData() != null) {
            AlbumListItemModel data = (AlbumListItemModel) item.getData();
            // The count string is filled with the book count and then the count, both as strings.
            helper.setText(R.id.tv_album_name, data.getTitle()).setText(R.id.tv_books_count, MessageFormat.format(getString(R.string.book_detail_count_default), String.valueOf(data.getBookCount()), String.valueOf(data.getCount())));
            FeiFanUIHelper.FeiFanPriceKV priceKV=new FeiFanUIHelper.FeiFanPriceKV();
            priceKV.setBought(data.isHasOwned())
                    .setVip(UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()))
                    .setOriginPrice(data.getOriginPrice())
                    .setDiscountPrice(data.getActivePrice())
                    .setVipDiscountPrice(data.getVipDiscountPrice())
                    .setOriginPriceView(helper.getTextView(R.id.tv_origin_price))
                    .setDisplayPriceView(helper.getTextView(R.id.tv_discount_price))
                    .setOriginPriceUseGone(true);
            // The helper renders origin and display prices from the bought flag, VIP status and
            // the three prices; the origin view uses GONE when hidden.
            FeiFanUIHelper.changeFeiFanAlbumPrice(priceKV
            );

            // Strike-through is added to the paint's existing flags.
            helper.getTextView(R.id.tv_origin_price).getPaint().setFlags(helper.getTextView(R.id.tv_origin_price).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The selected row shows the check icon; every other row shows the outline drawable.
            helper.setImageResource(R.id.iv_selector, selectPos == helper.getAdapterPosition() ? R.mipmap.icon_select : R.drawable.btn_stroke_color_999999_radius_22);
            // Rows are recycled, so all cover views are hidden first and only the ones needed are
            // shown again.
            helper.setVisible(R.id.iv_custom, false)
                    .setVisible(R.id.iv_book_left, false)
                    .setVisible(R.id.iv_book_right, false)
                    .setVisible(R.id.iv_book_middle, false);

            //有自定义封面专辑加载自定义封面
            String cover = data.getCover();
            // A custom cover replaces the three-book collage entirely.
            if (StringUtil.isNotEmpty(cover)) {
                helper.setVisible(R.id.iv_custom, true);
                PicassoHandler.getInstance().load(getContext(), cover, R.drawable.gradient_fcfaf4_to_efece1_radius_4).into(helper.getImageView(R.id.iv_custom));
            } else {
                helper.setVisible(R.id.iv_book_left, true)
                        .setVisible(R.id.iv_book_right, true)
                        .setVisible(R.id.iv_book_middle, true)
                        .setImageResource(R.id.iv_book_left, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                        .setImageResource(R.id.iv_book_right, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                        .setImageResource(R.id.iv_book_middle, R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                // Covers fill middle, left and right in that order; more than three are ignored.
                // With two covers the middle and left load, and the right keeps the gradient
                // placeholder set just above.
                for (int i = 0; i < data.getBookCovers().size(); i++) {
                    AppCompatImageView bookImageView = null;
                    if (i == 0) {
                        bookImageView = (AppCompatImageView) helper.getView(R.id.iv_book_middle);
                    } else if (i == 1) {
                        bookImageView = (AppCompatImageView) helper.getView(R.id.iv_book_left);
                    } else if (i == 2) {
                        bookImageView = (AppCompatImageView) helper.getView(R.id.iv_book_right);
                    }
                    if (bookImageView != null) {
                        PicassoHandler.getInstance().load(getContext(), data.getBookCovers().get(i), R.drawable.gradient_fcfaf4_to_efece1_radius_4).into(bookImageView);
                    }
                }
            }
            //已拥有
            if (data.getBuyCount() > 0 && data.getDisPrice() != null) {
                // Shown only when some books were already bought and a deduction price exists; the
                // deduction shown is picked by VIP status through getActualPrice.
                helper.setVisible(R.id.rl_own_word, true).setVisible(R.id.tv_own_word, true).setText(R.id.tv_own_word, MessageFormat.format("已购{0}本，抵扣{1}元", data.getBuyCount(), FeiFanUIHelper.getActualPrice(UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()), data.getDisPrice(), data.getVipDisPrice())));
            } else {
                // Hidden again so a recycled row does not keep another album's note.
                helper.setVisible(R.id.tv_own_word, false).setVisible(R.id.rl_own_word, false);
            }
            // The lambda captures this row's helper and album, so a tap selects that exact row.
            helper.getConvertView().setOnClickListener(v -> onAlbumSelected(helper, data, v));
        }
    }

    /**
     * Makes the tapped album the selection, shows its price, sets bestCoupon from its coupon list,
     * relabels the pay button, and records an analytics click.
     */
    private void onAlbumSelected(BaseAdapterHelper helper, AlbumListItemModel data, View v) {
        int oldPos = selectPos;
        selectPos = helper.getPosition();
        // Both the old and the new rows are rebound so convert redraws their selector icons.
        mAdapter.notifyItemChanged(oldPos);
        mAdapter.notifyItemChanged(selectPos);
        //重置专辑选项卡 价格和数据
        FeiFanUIHelper.changeSinglePriceView(UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()), data.getActivePrice(), data.getVipDiscountPrice(), mTvPrice, "¥{0}");
        //计算最佳优惠券
        bestCoupon = getBestCoupon(data.getCouponList());
        //重置购买按钮文案
        if ("0".equals(data.getActivePrice())) {
            // A free album gets the free label whatever coupons it has.
            mTvButtonPay.setText(R.string.free_buy);
        } else {
            // Without a coupon the plain buy label is used. Otherwise the label shows the coupon's
            // after-price, styled as buy-with-coupon when the coupon is held and as claim-and-buy
            // when it is not.
            if (bestCoupon == null) {
                mTvButtonPay.setText(R.string.now_buy);
            } else {
                if (CouponUtils.isCouponOwned(bestCoupon)) {
                    mTvButtonPay.setText(CouponUtils.getFormatTvCouponBuyTextStyle(getActivity(), String.format(getResources().getString(R.string.coupon_buy), bestCoupon.getAfterMoney())));
                } else {
                    mTvButtonPay.setText(CouponUtils.getFormatTvGetCouponBuyTextStyle(getActivity(), String.format(getResources().getString(R.string.get_coupon_buy), bestCoupon.getAfterMoney())));
                }
            }
        }
        // The album title is passed twice, and the id is passed through makeSafe.
        SensorDataWrapper.FFBookDetailClick("购买项选择", data.getTitle(), data.getTitle(), StringUtil.makeSafe(data.getId()), null, null);

    }

    /**
     * Binds the single-book row: title, speaker, prices, selector icon, cover, and a click handler
     * that selects the row.
     */
    private void initBook(SelectItem item, BaseAdapterHelper helper) {
        if (item != null && item.getData() != null) {
            AudioViewModel data = (AudioViewModel) item.getData();
            helper.setText(R.id.tv_title, data.getBookName()).setText(R.id.tv_author, "主讲人：" + data.getBookAuthorName());
            FeiFanUIHelper.FeiFanPriceKV priceKV=new FeiFanUIHelper.FeiFanPriceKV();
            priceKV.setBought(data.isHasOwned())
                    .setVip(UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()))
                    .setOriginPrice(data.getOriginPrice())
                    .setDiscountPrice(data.getActivePrice())
                    .setVipDiscountPrice(data.getVipDiscountPrice())
                    .setOriginPriceView(helper.getTextView(R.id.tv_origin_price))
                    .setDisplayPriceView(helper.getTextView(R.id.tv_active_price))
                    .setOriginPriceUseGone(true);
            FeiFanUIHelper.changeFeiFanAlbumPrice(priceKV
            );
            // Adds strike-through to the paint's existing flags, keeping the others.
            helper.getTextView(R.id.tv_origin_price).getPaint().setFlags(helper.getTextView(R.id.tv_origin_price).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            helper.setImageResource(R.id.iv_selector, selectPos == helper.getAdapterPosition() ? R.mipmap.icon_select : R.drawable.btn_stroke_color_999999_radius_22);
            PicassoHandler.getInstance().load(getContext(), data.getBookCoverUrl(), R.drawable.gradient_fcfaf4_to_efece1_radius_4).into(helper.getImageView(R.id.iv_book_cover));
            // The lambda captures this row's helper and book so a tap selects it.
            helper.getConvertView().setOnClickListener(v -> onBookSelected(helper, data, v));
        }
    }

    /**
     * Book rows carry no coupon. bestCoupon keeps any value from an earlier album tap, but the
     * book pay path never reads it.
     */
    private void onBookSelected(BaseAdapterHelper helper, AudioViewModel data, View v) {
        int oldPos = selectPos;
        selectPos = helper.getAdapterPosition();
        mAdapter.notifyItemChanged(oldPos);
        mAdapter.notifyItemChanged(selectPos);
        FeiFanUIHelper.changeSinglePriceView(UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()), data.getActivePrice(), data.getVipDiscountPrice(), mTvPrice, "¥{0}");
        // Always the plain buy label, replacing any coupon or free label left by an album tap.
        mTvButtonPay.setText(R.string.now_buy);
        // The book id is a number, so it is boxed to Long for makeSafe.
        SensorDataWrapper.FFBookDetailClick("购买项选择", data.getBookName(), data.getBookName(), StringUtil.makeSafe(Long.valueOf(data.getBookId())), null, null);

    }

    /**
     * Treats the first coupon in the list as the best, so the result depends on the list's order;
     * returns null for a null or empty list.
     */
    private CouponModel getBestCoupon(List<CouponModel> couponList) {
        if (couponList != null && couponList.size() != 0) {
            return couponList.get(0);
        }
        return null;
    }

    @Override
    public void onResponseGetCouponFailed(Throwable errorThrowable) {
        // Shows the error message when there is one, and closes the dialog either way.
        if (errorThrowable != null) {
            ToastUtils.showShort(errorThrowable.getMessage());
        }
        dismiss();
    }

    @Override
    public void onResponseGetCouponSuccess(CouponModel resultModel) {
        // Ignored unless both a best coupon and a result exist. A different toast appears when the
        // returned coupon's id differs from bestCoupon's, and the order launches with the returned
        // coupon.
        if (bestCoupon != null && resultModel != null) {
            if (bestCoupon.getId().equals(resultModel.getId())) {
                ToastUtils.showShort(getString(R.string.get_coupon_succeed));
            } else {
                ToastUtils.showShort(getString(R.string.get_best_coupon));
            }
            AlbumListItemModel albumListItemModel = (AlbumListItemModel) mAdapter.getItem(selectPos).getData();
            if (albumListItemModel == null) {
                return;
            }
            FeiFanPayOrderActivity.launch((AppCompatActivity) getActivity(), 1, 22, albumListItemModel.getId(), resultModel);
            dismiss();
        }
    }

    /**
     * The empty handler still makes bg_dialog clickable, so it consumes its own taps instead of
     * passing them to views behind it.
     */
    @OnClick(R2.id.bg_dialog)
    public void onClickDialogBg() {

    }
    /**
     * Tapping the root area closes the dialog.
     */
    @OnClick(R2.id.root_view)
    public void onClickBg() {
        dismiss();
    }



    /**
     * Replaces the incoming height spec with AT_MOST 300dp, so the list wraps its rows up to 300dp
     * and scrolls past that.
     */
    public class SelectLayoutManager extends LinearLayoutManager {

        public SelectLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
            super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(FeiFanBookBuySelectFragment.this.getContext(), 300), View.MeasureSpec.AT_MOST));
        }

    }

}
