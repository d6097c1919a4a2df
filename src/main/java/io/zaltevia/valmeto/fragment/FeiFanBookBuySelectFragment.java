/*
 * Shows a dialog where a logged-in user chooses what to buy for a book: the book on its own, or
 * one entry from its album price list that is neither owned nor free. launch checks login and
 * passes the AudioViewModel as an argument. onCreateView injects the views, then initView builds
 * SelectItem rows (book, title header, albums) for a QuickAdapter whose convert dispatches to
 * initBook or initAlbum. The shared selectPos holds the chosen row: row clicks move it and update
 * the total price, and the pay button opens the order activity for that row.
 */
package io.zaltevia.valmeto.fragment;

import android.content.Context;
import android.content.Intent;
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.RegisterGuideActivity;
import io.zaltevia.valmeto.activity.feifan.FeiFanPayOrderActivity;
import io.zaltevia.valmeto.activity.feifan.FeiFanUtil;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;
import io.zaltevia.valmeto.base.SkeletonBaseDialogFragment;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.valmeto.module.base.model.AudioViewModel;
import io.zaltevia.valmeto.service.user.UserService;
import io.zaltevia.sensors.SensorDataWrapper;

import java.util.ArrayList;
import java.util.List;

public class FeiFanBookBuySelectFragment extends SkeletonBaseDialogFragment {

    /**
     * Row kinds; each value is also the RecyclerView view type returned by getItemViewType, so
     * getLayoutId and convert branch on the same numbers.
     */
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_ALBUM = 3;

    public static final String KEY_DATA = "data";

    @InjectView(R.id.rv_recycler)
    RecyclerView mRvRecycler;
    @InjectView(R.id.tv_price)
    TextView mTvPrice;
    @InjectView(R.id.tv_button_pay)
    TextView mTvButtonPay;

    /**
     * Adapter position of the chosen row, read and written by the binders, the row click listeners
     * and the pay button. It starts at 0, so the first row is selected on open; when that row is
     * the title header, no price is set and the pay button only dismisses until a row is tapped.
     */
    private int selectPos = 0;

    /**
     * Created in initView; row clicks use it to refresh rows, and the pay button reads the
     * selected item from it.
     */
    QuickAdapter<SelectItem> mAdapter;

    /**
     * Guests are sent to RegisterGuideActivity with request code 999 and no dialog is shown.
     * Otherwise the model travels as a Serializable argument, which initView reads back.
     */
    public static void launch(AppCompatActivity activity, AudioViewModel audioViewModel) {
        if (!UserService.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, RegisterGuideActivity.class);
            activity.startActivityForResult(intent, 999);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_DATA, audioViewModel);

        FeiFanBookBuySelectFragment fragment = new FeiFanBookBuySelectFragment();
        fragment.setArguments(bundle);
        fragment.show(activity.getSupportFragmentManager(), "FeiFanBookBuySelectFragment");
    }

    /**
     * Taps on the root view, outside the panel, close the dialog.
     */
    @OnClick(R.id.root_view)
    protected void onClickBg() {
        dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // injection has to run before initView, because initView writes to the injected views.
        View view = inflater.inflate(R.layout.layout_dialog_feifan_book_buy, null);
        ButterKnife.inject(this, view);

        initView();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the injected view fields, so they don't outlive the destroyed view.
        ButterKnife.reset(this);
    }

    private void initView() {
        // Without the argument model the dialog stays empty: no rows, no price and no pay
        // listener.
        AudioViewModel audioViewModel = (AudioViewModel) getArguments().getSerializable(KEY_DATA);
        if (audioViewModel == null) {
            return;
        }

        List<SelectItem> dataList = new ArrayList<>();

        if (audioViewModel.isCanBuySingle()) {
            dataList.add(new SelectItem(audioViewModel, TYPE_BOOK, true));
        }

        List<FeifanAlbumListItemModel> albumList = audioViewModel.getAlbumPriceList();
        if (albumList != null && !albumList.isEmpty()) {
            boolean hasAlbum = false;
            for (FeifanAlbumListItemModel bean : albumList) {
                // Owned or free albums are skipped, so only purchasable albums become rows.
                if (!bean.isHasOwned() && !bean.isFree()) {
                    dataList.add(new SelectItem(bean, TYPE_ALBUM, false));
                    hasAlbum = true;
                }
            }

            // A title row goes in front of the first album. For example, [BOOK, ALBUM, ALBUM]
            // becomes [BOOK, TITLE, ALBUM, ALBUM], while [ALBUM, ALBUM] becomes [TITLE, ALBUM,
            // ALBUM]. The list is non-empty here because hasAlbum means at least one row was
            // added.
            if (hasAlbum) {
                if (dataList.get(0).getType() == TYPE_BOOK) {
                    dataList.add(1, new SelectItem(null, TYPE_TITLE, false));
                } else if (dataList.get(0).getType() == TYPE_ALBUM) {
                    dataList.add(0, new SelectItem(null, TYPE_TITLE, false));
                }
            }
        }

        // Sets the initial total from the row at selectPos (0). A title row in that position
        // matches neither branch, so the price text is left as the layout set it.
        if (!dataList.isEmpty()) {
            SelectItem selectItem = dataList.get(selectPos);
            if (selectItem.getType() == TYPE_BOOK) {
                AudioViewModel model = (AudioViewModel) selectItem.getData();
                mTvPrice.setText("合计：￥" + model.getActivePrice());
            } else if (selectItem.getType() == TYPE_ALBUM) {
                FeifanAlbumListItemModel model = (FeifanAlbumListItemModel) selectItem.getData();
                mTvPrice.setText("合计：￥" + model.getActivePrice());
            }
        }

        MultiItemTypeSupport multiItemTypeSupport = new MultiItemTypeSupport<SelectItem>() {
            @Override
            public int getItemViewType(int position, SelectItem item) {
                return item.getType();
            }

            @Override
            public int getLayoutId(int viewType) {
                // Any view type other than book or title gets the album layout.
                if (viewType == TYPE_BOOK) {
                    return R.layout.item_feifan_buy_list_book;
                } else if (viewType == TYPE_TITLE) {
                    return R.layout.item_feifan_buy_list_title;
                } else {
                    return R.layout.item_feifan_buy_list_album;
                }
            }
        };

        mAdapter = new QuickAdapter<SelectItem>(getContext(), multiItemTypeSupport) {
            @Override
            protected void convert(BaseAdapterHelper helper, SelectItem item) {
                switch (item.getType()) {
                    case TYPE_BOOK:
                        initBook(item, helper);
                        break;
                    // Title rows have a fixed layout, so nothing is bound.
                    case TYPE_TITLE:
                        break;
                    case TYPE_ALBUM:
                        initAlbum(item, helper);
                        break;
                }
            }
        };

        // Uses the height-capped layout manager so a long list scrolls inside the dialog.
        mRvRecycler.setLayoutManager(new SelectLayoutManager(getContext()));
        mRvRecycler.setAdapter(mAdapter);
        mAdapter.replaceAll(dataList);
        mTvButtonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay action depends on the selected row's type, with 21 for a book and 22 for
                // an album. A title row launches nothing, and the dialog is dismissed in every
                // case.
                if (mAdapter.getItemViewType(selectPos) == TYPE_BOOK) {
                    FeiFanPayOrderActivity.launch((AppCompatActivity) getActivity(), 1, 21, (AudioViewModel) mAdapter.getItem(selectPos).getData());
                } else if (mAdapter.getItemViewType(selectPos) == TYPE_ALBUM) {
                    FeiFanPayOrderActivity.launch((AppCompatActivity) getActivity(), 1, 22, (FeifanAlbumListItemModel) mAdapter.getItem(selectPos).getData());
                }
                dismiss();
            }
        });
    }

    /**
     * Binds a book row from its AudioViewModel and makes the row selectable. Returns without
     * binding when the item or its data is null.
     */
    private void initBook(SelectItem selectItem, BaseAdapterHelper helper) {
        if (selectItem == null || selectItem.getData() == null) {
            return;
        }

        AudioViewModel audioViewModel = (AudioViewModel) selectItem.getData();
        helper.setText(R.id.tv_title, audioViewModel.getBookName())
                .setText(R.id.tv_author, "主讲人：" + audioViewModel.getAuthorName())
                .setText(R.id.tv_active_price, FeiFanUtil.getOriginPrice(audioViewModel.getActivePrice()))
                .setText(R.id.tv_origin_price, FeiFanUtil.getOriginPrice(audioViewModel.getOriginPrice()));
        // Adds strike-through to the origin price and keeps the paint's other flags by OR-ing them
        // in.
        helper.getTextView(R.id.tv_origin_price).getPaint().setFlags(helper.getTextView(R.id.tv_origin_price).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The icon is chosen by comparing selectPos with this binding's position, so the
        // notifyItemChanged calls in the click listeners redraw both icons.
        helper.setImageResource(R.id.iv_selector, selectPos == helper.getPosition() ? R.mipmap.icon_select : R.drawable.btn_stroke_color_999999_radius_22);

        PicassoHandler.getInstance()
                .load(getContext(), audioViewModel.getBookCoverUrl(), R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                .into(helper.getImageView(R.id.iv_book_cover));

        // The listener is reattached on each bind and captures this row's model, so a recycled
        // view always reports the item it currently shows.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the old position so its icon goes back to unselected, and the new
                // position so its icon shows as selected.
                int oldPos = selectPos;
                selectPos = helper.getPosition();
                mAdapter.notifyItemChanged(oldPos);
                mAdapter.notifyItemChanged(selectPos);

                mTvPrice.setText("合计：￥" + audioViewModel.getActivePrice());
                // Reports the selection to analytics, passing the book name twice and the id
                // through StringUtil.makeSafe.
                SensorDataWrapper.FFBookDetailClick("购买项选择", audioViewModel.getBookName(), audioViewModel.getBookName(), StringUtil.makeSafe(audioViewModel.getBookId()), null, null);
            }
        });
    }

    /**
     * Binds an album row: name, book count, discounted and origin prices, cover art and the
     * discount note. Row clicks work the same way as for book rows.
     */
    private void initAlbum(SelectItem selectItem, BaseAdapterHelper helper) {
        if (selectItem == null || selectItem.getData() == null) {
            return;
        }

        FeifanAlbumListItemModel feifanAlbumListItemModel = (FeifanAlbumListItemModel) selectItem.getData();
        helper.setText(R.id.tv_album_name, feifanAlbumListItemModel.getTitle())
                .setText(R.id.tv_books_count, String.format(getString(R.string.book_count_default), String.valueOf(feifanAlbumListItemModel.getBookCount())))
                .setText(R.id.tv_discount_price, FeiFanUtil.getOriginPrice(feifanAlbumListItemModel.getActivePrice()))
                .setText(R.id.tv_origin_price, FeiFanUtil.getOriginPrice(feifanAlbumListItemModel.getOriginPrice()));

        helper.getTextView(R.id.tv_origin_price).getPaint().setFlags(helper.getTextView(R.id.tv_origin_price).getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        helper.setImageResource(R.id.iv_selector, selectPos == helper.getPosition() ? R.mipmap.icon_select : R.drawable.btn_stroke_color_999999_radius_22);

        // All cover views are hidden first, because a recycled view may still have the visibility
        // set by an earlier album.
        helper.setVisible(R.id.iv_custom, false)
                .setVisible(R.id.iv_book_left, false)
                .setVisible(R.id.iv_book_right, false)
                .setVisible(R.id.iv_book_middle, false);

        // A single album cover takes priority. Without one, up to three book covers are stacked on
        // placeholders.
        String cover = feifanAlbumListItemModel.getCover();
        if (StringUtil.isNotEmpty(cover)) {
            helper.setVisible(R.id.iv_custom, true);

            PicassoHandler.getInstance().load(getContext(), cover, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .into(helper.getImageView(R.id.iv_custom));
        } else {
            helper.setVisible(R.id.iv_book_left, true)
                    .setVisible(R.id.iv_book_right, true)
                    .setVisible(R.id.iv_book_middle, true)
                    .setImageResource(R.id.iv_book_left, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .setImageResource(R.id.iv_book_right, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                    .setImageResource(R.id.iv_book_middle, R.drawable.gradient_fcfaf4_to_efece1_radius_4);

            // Cover 0 goes to the middle slot, 1 to the left and 2 to the right; any further
            // covers are ignored. With two covers, for example, the right slot keeps its
            // placeholder.
            for (int i = 0; i < feifanAlbumListItemModel.getBookCovers().size(); i++) {
                AppCompatImageView imageView = null;
                if (i == 0) {
                    imageView = (AppCompatImageView) helper.getView(R.id.iv_book_middle);
                } else if (i == 1) {
                    imageView = (AppCompatImageView) helper.getView(R.id.iv_book_left);
                } else if (i == 2) {
                    imageView = (AppCompatImageView) helper.getView(R.id.iv_book_right);
                }

                if (imageView != null) {
                    PicassoHandler.getInstance()
                            .load(getContext(), feifanAlbumListItemModel.getBookCovers().get(i), R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .into(imageView);
                }
            }
        }

        // The note appears only when the user already owns some books of the album and a deduction
        // amount is present; for example, buyCount 3 and disPrice 12 give "已购买3本，自动抵扣12元".
        // Otherwise both the note and its container are hidden.
        if (feifanAlbumListItemModel.getBuyCount() > 0 && feifanAlbumListItemModel.getDisPrice() != null) {
            helper.setVisible(R.id.rl_own_word, true)
                    .setVisible(R.id.tv_own_word, true)
                    .setText(R.id.tv_own_word, "已购买" + feifanAlbumListItemModel.getBuyCount() + "本，自动抵扣" + feifanAlbumListItemModel.getDisPrice() + "元");
        } else {
            helper.setVisible(R.id.tv_own_word, false)
                    .setVisible(R.id.rl_own_word, false);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int oldPos = selectPos;
                selectPos = helper.getPosition();
                mAdapter.notifyItemChanged(oldPos);
                mAdapter.notifyItemChanged(selectPos);

                // Shows the album's active price as the new total.
                mTvPrice.setText("合计：￥" + feifanAlbumListItemModel.getActivePrice());
                SensorDataWrapper.FFBookDetailClick("购买项选择", feifanAlbumListItemModel.getTitle(), feifanAlbumListItemModel.getTitle(), StringUtil.makeSafe(feifanAlbumListItemModel.getId()), null, null);
            }
        });
    }

    /**
     * Because bg_dialog has a click listener it is clickable, so taps inside the panel are
     * consumed there and never reach root_view, which dismisses the dialog.
     */
    @OnClick(R.id.bg_dialog)
    protected void onClickDialogBg() {

    }

    /**
     * Linear layout manager that limits the list's measured height.
     */
    protected class SelectLayoutManager extends LinearLayoutManager {

        public SelectLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
            // Replaces the height spec with AT_MOST DensityUtil.dpToPx(300), ignoring the incoming
            // one. A shorter list keeps its own height; a taller one is capped and scrolls.
            super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(DensityUtil.dpToPx(getContext(), 300), View.MeasureSpec.AT_MOST));
        }
    }

    /**
     * Pairs a row's model with its type: an AudioViewModel for a book row, a
     * FeifanAlbumListItemModel for an album row and null for the title. Code reading data casts it
     * according to the type.
     */
    protected class SelectItem {

        private Object data;

        private int type;

        public SelectItem(Object data, int type, boolean isCanBuySingle) {
            this.data = data;
            this.type = type;
        }

        public Object getData() {
            return data;
        }

        public int getType() {
            return type;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
