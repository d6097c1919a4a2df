/*
 * Shows a horizontally scrolling strip of album cards for a detail page, or hides the whole block
 * when the model has no album price list. init builds the adapter, the horizontal layout manager
 * and the edge spacing once. Each updateFragment call stores the model and pushes its album list
 * into that adapter. This relies on init having run before updateFragment, because mAdapter is
 * only created in initView. Each card's width, price labels and cover images are decided per item
 * in the adapter's convert callback.
 */
package io.zaltevia.app.feifan.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.zaltevia.app.base.expose.feifan.AlbumListItemModel;
import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.expose.manager.FeifanProviderManager;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.app.feifan.utils.FeiFanUIHelper;
import io.zaltevia.app.feifan.utils.FeiFanUtil;
import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.user.HDUserManager;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoader;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.service.UserService;

import java.text.MessageFormat;

public class FeifanDetailIncludeAlbumFragment extends DetailModuleBaseFragment<FeifanDetailModel> {

    @BindView(R2.id.rv_recycler)
    public RecyclerView mRvRecycler;
    @BindView(R2.id.cl_layout)
    public ConstraintLayout mClLayout;
    /**
     * Latest model passed to updateFragment; initData reads its album price list.
     */
    private FeifanDetailModel mModel;

    public static FeifanDetailIncludeAlbumFragment newInstance() {
        return new FeifanDetailIncludeAlbumFragment();
    }

    /**
     * Created in initView and reused for every later model, so initData only swaps its data.
     */
    private QuickAdapter<AlbumListItemModel> mAdapter;

    /**
     * Hides the container for a null model, a null list or an empty list, so an empty strip never
     * takes space; otherwise it shows the container and replaces all adapter rows with the new
     * list.
     */
    private void initData() {
        if (mModel == null || mModel.getAlbumPriceList() == null || mModel.getAlbumPriceList().isEmpty()) {
            mClLayout.setVisibility(View.GONE);
            return;
        }

        mClLayout.setVisibility(View.VISIBLE);

        mAdapter.replaceAll(mModel.getAlbumPriceList());
    }

    private void initView(){
        // Rows are recycled, so convert must set every view it touches for every item, including
        // resetting visibility and images left over from a previous item.
        mAdapter = new QuickAdapter<AlbumListItemModel>(getActivityContext(), R.layout.item_feifan_include_albums) {
            @Override
            public void convert(BaseAdapterHelper helper, final AlbumListItemModel item) {
                ConstraintLayout layout = (ConstraintLayout) helper.getView(R.id.layout_root);
                ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) layout.getLayoutParams());
                // a single album spans the full screen width
                if (mAdapter.getDataListCount() == 1) {
                    lp.width = ScreenUtils.getAppScreenWidth();
                } else {
                    // With two or more albums each card is a fixed 290dp wide, so the next card
                    // peeks in and the strip can scroll.
                    lp.width = DensityUtil.dpToPx(getActivityContext(), 290);
                }
                layout.setLayoutParams(lp);

                helper.setText(R.id.tv_album_name, item.getTitle())
                        .setText(R.id.tv_books_count, MessageFormat.format(getString(R.string.book_detail_count_default), String.valueOf(item.getBookCount()), String.valueOf(item.getCount())));
                // Price display has three cases checked in order: already owned, free, then a paid
                // price computed from origin, active and VIP prices.
                if (item.isHasOwned()) {
                    // The origin price is blanked so a recycled row does not keep an old price
                    // next to the fixed label.
                    helper.setText(R.id.tv_origin_price, "")
                            .setText(R.id.tv_discount_price, "已购买")
                            .setTextColor(R.id.tv_discount_price, getResources().getColor(R.color.color_999999));
                } else if(item.isFree()){
                    helper.setText(R.id.tv_origin_price, FeiFanUtil.getOriginPrice(item.getOriginPrice()))
                            .setText(R.id.tv_discount_price, "限时免费")
                            .setTextColor(R.id.tv_discount_price, getResources().getColor(R.color.color_a8672a));
                }else {
                    AppCompatTextView tvOriginPrice = helper.getTextView(R.id.tv_origin_price);
                    if(tvOriginPrice != null) {
                        // setBought is always false here, because owned items already took the
                        // first branch; the VIP flag comes from the current user's role.
                        FeiFanUIHelper.FeiFanPriceKV model =  new FeiFanUIHelper.FeiFanPriceKV()
                                .setBought(item.isHasOwned())
                                .setVip(HDUserManager.UserRoleEnum.IS_VIP.equals(UserService.getInstance().getUserRole()))
                                .setOriginPrice(item.getOriginPrice())
                                .setDiscountPrice(item.getActivePrice())
                                .setVipDiscountPrice(item.getVipDiscountPrice())
                                .setOriginPriceView(tvOriginPrice)
                                .setDisplayPriceView(helper.getTextView(R.id.tv_discount_price))
                                .setOriginPriceUseGone(true);

                        FeiFanUIHelper.changeFeiFanAlbumPrice(model);
                        // The text colour is set after the helper call, so the red colour holds
                        // whatever text the helper wrote.
                        helper.setTextColor(R.id.tv_discount_price, getResources().getColor(R.color.color_FF3B30));
                    }
                }

                // All four image slots are hidden first, so a recycled row does not keep the cover
                // layout of the item it showed before.
                helper.setVisible(R.id.iv_custom, false).
                        setVisible(R.id.iv_book_left, false).
                        setVisible(R.id.iv_book_right, false).
                        setVisible(R.id.iv_book_middle, false);
                String bgUrl = item.getCover();
                if(StringUtil.isNotEmpty(bgUrl)){
                    helper.setVisible(R.id.iv_custom, true);
                    FdImageLoader.with(getActivityContext())
                            .loadModel(bgUrl)
                            .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                            .imageRadius(4)
                            .into(helper.getImageView(R.id.iv_custom));
                }else {
                    // no custom cover: show up to three book covers instead
                    helper.setVisible(R.id.iv_book_left, true).
                            setVisible(R.id.iv_book_right, true).
                            setVisible(R.id.iv_book_middle, true);
                    // Placeholders are set on all three slots before loading, so a slot with no
                    // matching cover shows the gradient rather than an old image.
                    helper.setImageResource(R.id.iv_book_left, R.drawable.gradient_fcfaf4_to_efece1_radius_4).
                            setImageResource(R.id.iv_book_right, R.drawable.gradient_fcfaf4_to_efece1_radius_4).
                            setImageResource(R.id.iv_book_middle, R.drawable.gradient_fcfaf4_to_efece1_radius_4);

                    // Covers map by index: 0 to the middle slot, 1 to the left, 2 to the right;
                    // any cover past the third is skipped. For example, two covers fill middle and
                    // left, and right keeps its placeholder.
                    for (int index = 0; index < item.getBookCovers().size(); index++) {
                        AppCompatImageView imageView = null;
                        if (index == 0) {
                            imageView = (AppCompatImageView) helper.getView(R.id.iv_book_middle);
                        } else if (index == 1) {
                            imageView = (AppCompatImageView) helper.getView(R.id.iv_book_left);
                        } else if (index == 2) {
                            imageView = (AppCompatImageView) helper.getView(R.id.iv_book_right);
                        }

                        if (null != imageView) {
                            FdImageLoader.with(getActivityContext())
                                    .loadModel(item.getBookCovers().get(index))
                                    .placeholder(R.drawable.gradient_fcfaf4_to_efece1_radius_4)
                                    .imageRadius(4)
                                    .into(imageView);
                        }
                    }
                }

                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the album detail page with the item id passed as a Long.
                        FeifanProviderManager.getFeifanJumpProvider().jumpFeifanAlbumDetailActivity(Long.valueOf(item.getId()));
                    }
                });
            }
        };
        // The strip scrolls horizontally and is not reversed, so position 0 sits at the left edge.
        mRvRecycler.setLayoutManager(new LinearLayoutManager(getActivityContext(), RecyclerView.HORIZONTAL, false));
        mRvRecycler.setAdapter(mAdapter);
        mRvRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Both paddings are turned from dp into pixels once, when the decoration is created,
            // not on every layout pass.
            private int count10 = DensityUtil.dpToPx(getActivityContext(), 10);
            private int count20 = DensityUtil.dpToPx(getActivityContext(), 20);
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if(mAdapter != null){
                    int position = parent.getChildAdapterPosition(view);
                    // A negative position, such as the -1 that RecyclerView reports for a view
                    // with no adapter position, gets no offsets.
                    if(position < 0 || position > mAdapter.getItemCount()){
                        return;
                    }
                    // Only the first card gets a 10dp left inset and only the last gets a 20dp
                    // right inset. With one card, position 0 matches the first case, so it gets
                    // the left inset only.
                    if(position == 0){
                        outRect.left = count10;
                    }else if(position == mAdapter.getItemCount() -1){
                        outRect.right = count20;
                    }
                }
            }
        });
    }


    @Override
    public int bindLayout() {
        return R.layout.layout_feifan_include_albums;
    }

    @Override
    public void updateFragment(FeifanDetailModel model, DetailMultiIntentModel detailMultiIntentModel, int position) {
        // Stores the model first, because initData reads mModel and not the argument.
        mModel = model;
        initData();
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        // Builds the adapter and the RecyclerView setup once per view.
        initView();
    }
}
