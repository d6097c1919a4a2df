/*
 * Shows the albums that include the current detail item as a horizontal strip of cards, and hides
 * the strip when there are none. init builds the adapter and spacing decoration, and
 * updateFragment later passes in a FeifanDetailModel whose album price list fills the adapter.
 * updateFragment depends on init having run, because initData uses mAdapter and mClLayout. Each
 * card picks its width from the item count, shows owned, free or paid pricing, and draws either
 * one cover or up to three book covers; tapping a card opens the album detail.
 */
package io.zaltevia.valmeto.fragment;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.view.picasso.RoundTransform;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.activity.feifan.FeiFanUtil;
import io.zaltevia.valmeto.activity.feifan.FeifanAlbumDetailActivity;
import io.zaltevia.valmeto.api.feifan.FeifanAlbumListItemModel;
import io.zaltevia.valmeto.handler.PicassoHandler;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.valmeto.module.feifan.model.FeifanDetailModel;

public class FeifanDetailIncludeAlbumFragment extends DetailModuleBaseFragment {

    @InjectView(R.id.rv_recycler)
    RecyclerView                         mRvRecycler;
    @InjectView(R.id.cl_layout)
    ConstraintLayout                     mClLayout;

    /**
     * Created once in initView and refilled by initData on each update.
     */
    private QuickAdapter<FeifanAlbumListItemModel> mAdapter;
    private FeifanDetailModel mModel;

    public static FeifanDetailIncludeAlbumFragment newInstance() {
        return new FeifanDetailIncludeAlbumFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.layout_feifan_include_albums;
    }

    @Override
    public void init(Bundle savedInstanceState, View view) {
        initView();
    }

    @Override
    public void updateFragment(Object model, DetailMultiIntentModel info, int requestCode) {
        // Throws ClassCastException for a model of any other type; a null model passes the cast
        // and hides the section.
        mModel = (FeifanDetailModel) model;
        initData();
    }

    private void initData() {
        // A null model, null list or empty list all hide the whole section and leave the adapter's
        // previous rows untouched.
        if (null == mModel || mModel.getAlbumPriceList() == null || mModel.getAlbumPriceList().isEmpty()) {
            mClLayout.setVisibility(View.GONE);
            return;
        }
        mClLayout.setVisibility(View.VISIBLE);
        mAdapter.replaceAll(mModel.getAlbumPriceList());
    }

    private void initView() {
        mAdapter = new QuickAdapter<FeifanAlbumListItemModel>(getActivityContext(), R.layout.item_feifan_include_albums) {
            @Override
            protected void convert(BaseAdapterHelper helper, final FeifanAlbumListItemModel item) {
                ConstraintLayout layout = (ConstraintLayout) helper.getView(R.id.layout_root);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
                // A lone album spans the app screen width; with two or more albums, each card is
                // 290 dp wide.
                if (mAdapter.getDataListCount() == 1) {
                    layoutParams.width = ScreenUtils.getAppScreenWidth();
                    layout.setLayoutParams(layoutParams);
                } else {
                    layoutParams.width = layoutParams.width = DensityUtil.dpToPx(getActivityContext(), 290);
                    layout.setLayoutParams(layoutParams);
                }
                helper.setText(R.id.tv_album_name, item.getTitle())
                        .setText(R.id.tv_books_count, String.format(getString(R.string.book_count_default), String.valueOf(item.getBookCount())));
                TextView originPriceView = helper.getTextView(R.id.tv_origin_price);
                if (originPriceView != null) {
                    // The strike-through is cleared first because a recycled row may still carry
                    // it from a paid item bound earlier.
                    originPriceView.setPaintFlags(originPriceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                // Owned takes priority over free; only the paid branch strikes through the
                // original price and shows the active price next to it.
                if (item.isHasOwned()) {
                    helper.setText(R.id.tv_origin_price, "")
                            .setText(R.id.tv_discount_price, "已购买")
                            .setTextColor(R.id.tv_discount_price, getResources().getColor(R.color.color_999999));
                } else if (item.isFree()) {
                    helper.setText(R.id.tv_origin_price, FeiFanUtil.getOriginPrice(item.getOriginPrice()))
                            .setText(R.id.tv_discount_price, "限时免费")
                            .setTextColor(R.id.tv_discount_price, getResources().getColor(R.color.color_a8672a));
                } else {
                    TextView textView = helper.getTextView(R.id.tv_origin_price);
                    if (textView != null) {
                        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        helper.setText(R.id.tv_origin_price, FeiFanUtil.getOriginPrice(item.getOriginPrice()))
                                .setText(R.id.tv_discount_price, FeiFanUtil.getOriginPrice(item.getActivePrice()))
                                .setTextColor(R.id.tv_discount_price, getResources().getColor(R.color.color_FF3B30));
                    }
                }
                // All four image views are hidden first, so a recycled card keeps no images from
                // the item it showed before.
                helper.setVisible(R.id.iv_custom, false)
                        .setVisible(R.id.iv_book_left, false)
                        .setVisible(R.id.iv_book_right, false)
                        .setVisible(R.id.iv_book_middle, false);
                String strCover = item.getCover();
                // A non-empty cover string gets one rounded image; otherwise three placeholders
                // are shown and filled from the book covers.
                if (StringUtil.isNotEmpty(strCover)) {
                    helper.setVisible(R.id.iv_custom, true);
                    PicassoHandler.getInstance().load(getActivityContext(), strCover, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4)))
                            .into(helper.getImageView(R.id.iv_custom));
                } else {
                    helper.setVisible(R.id.iv_book_left, true)
                            .setVisible(R.id.iv_book_right, true)
                            .setVisible(R.id.iv_book_middle, true)
                            .setImageResource(R.id.iv_book_left, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .setImageResource(R.id.iv_book_right, R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .setImageResource(R.id.iv_book_middle, R.drawable.gradient_fcfaf4_to_efece1_radius_4);
                    // Index 0 fills the middle view, 1 the left and 2 the right, and covers past
                    // the third are skipped. For example, two covers fill the middle and left
                    // views, while the right view keeps its gradient placeholder.
                    for (int i = 0; i < item.getBookCovers().size(); i++) {
                        AppCompatImageView imageView = null;
                        if (i == 0) {
                            imageView = (AppCompatImageView) helper.getView(R.id.iv_book_middle);
                        } else if (i == 1) {
                            imageView = (AppCompatImageView) helper.getView(R.id.iv_book_left);
                        } else if (i == 2) {
                            imageView = (AppCompatImageView) helper.getView(R.id.iv_book_right);
                        }
                        if (null != imageView) {
                            PicassoHandler.getInstance()
                                    .load(getActivityContext(), item.getBookCovers().get(i), R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                    .transform(new RoundTransform(DensityUtil.dpToPx(getActivityContext(), 4)))
                                    .into(imageView);
                        }
                    }
                }
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole card is clickable and opens the album by its id.
                        FeifanAlbumDetailActivity.start(getActivityContext(), Long.valueOf(item.getId()));
                    }
                });
            }
        };
        // Cards scroll horizontally in a single row.
        mRvRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvRecycler.setAdapter(mAdapter);
        mRvRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Both insets are converted from dp to pixels once, when the decoration is created.
            private int count10 = DensityUtil.dpToPx(getActivityContext(), 10);
            private int count20 = DensityUtil.dpToPx(getActivityContext(), 20);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (null == mAdapter) {
                    return;
                }
                int position = parent.getChildAdapterPosition(view);
                // Skips views with no adapter position, such as the value -1 reported for views
                // being removed.
                if (position < 0 || position > mAdapter.getItemCount()) {
                    return;
                }
                // The first card gets a 10 dp left inset and the last a 20 dp right inset. A
                // single card matches position 0 first, so it gets only the left inset.
                if (position == 0) {
                    outRect.left = count10;
                } else if (position == mAdapter.getItemCount() - 1) {
                    outRect.right = count20;
                }
            }
        });
    }
}
