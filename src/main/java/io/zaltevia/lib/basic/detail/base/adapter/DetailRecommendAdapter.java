/*
 * Binds DetailRecommendModel items into a multi-type list and picks one of four binders by the
 * helper's item view type. Every binder first calls setRecommentTitle, which shows a category
 * header only on the first row of each run of equal category titles. It then loads cover images
 * through GlideLoadUtil with one shared rounded-corner transform and fills the name and summary
 * text. The adapter's data list must be indexed the same way as layout positions, because the
 * header decision looks up the previous row by position.
 */
package io.zaltevia.lib.basic.detail.base.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import io.zaltevia.baselibrary.recycle.BaseAdapterHelper;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.baselibrary.recycle.QuickAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.TextUtils;
import io.zaltevia.baselibrary.utils.glide.GlideLoadUtil;
import io.zaltevia.lib.basic.R;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.DetailRecommendModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DetailRecommendAdapter extends QuickAdapter<DetailRecommendModel> {

    private final Context mContext;
    /**
     * The 4 dp corner radius is converted to pixels once, from the application context, and reused
     * for every image load.
     */
    private final RoundedCorners mCorners = new RoundedCorners(DensityUtil.dpToPx(BaseLibApplication.getApplication(), 4));

    public DetailRecommendAdapter(Context context, MultiItemTypeSupport<DetailRecommendModel> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
        mContext = context;
    }

    @Override
    public void convert(final BaseAdapterHelper helper, final DetailRecommendModel data) {
        // A null helper or null data leaves the row untouched, and view type -1 also returns
        // before any binding.
        if (helper == null || data == null) {
            return;
        }
        if (helper.getItemViewType() == -1) {
            return;
        }
        // Types 1 and 3 share the related binder, 4 uses the book-list binder, 5 the Feifan
        // binder, and any other type falls back to the album binder.
        switch (helper.getItemViewType()) {
            case 1:
            case 3:
                bindRelatedRecommendData(helper, data);
                break;
            case 4:
                bindBookListRecommendData(helper, data);
                break;
            case 5:
                bindFeifanAlbumRecommendData(helper, data);
                break;
            default:
                bindAlbumRecommendData(helper, data);
                break;
        }
    }


    /**
     * 长条专辑类型推荐
     */
    private void bindAlbumRecommendData(final BaseAdapterHelper helper, final DetailRecommendModel detailRecommendModel) {
        setRecommentTitle(helper, detailRecommendModel);
        final AppCompatImageView header = helper.getImageView(R.id.iv_album_img);

        //专辑封面
        final String coverUrl = detailRecommendModel.getUrl();
        GlideLoadUtil.getInstance().loadImg(mContext, coverUrl, header, mCorners);

        //专辑名
        helper.setText(R.id.tv_album_name, detailRecommendModel.getName());

        //专辑描述
        helper.setText(R.id.tv_album_desc, detailRecommendModel.getSummary());

        //专辑播放量
        final int playCount = detailRecommendModel.getPlayNum();
        // The play-count label is hidden when the count is zero or negative, but its text is set
        // in both cases.
        helper.setVisible(R.id.tv_album_paly_account, playCount > 0);
        helper.setText(R.id.tv_album_paly_account, TextUtils.formatPlayCount(playCount));
    }

    /**
     * 书单推荐
     */
    private void bindBookListRecommendData(final BaseAdapterHelper helper, final DetailRecommendModel detailRecommendModel) {
        setRecommentTitle(helper, detailRecommendModel);
        final AppCompatImageView header = helper.getImageView(R.id.iv_book_list_img);

        //书单封面
        final String coverUrl = detailRecommendModel.getUrl();
        GlideLoadUtil.getInstance().loadImg(mContext, coverUrl, header, mCorners);

        //书单名
        helper.setText(R.id.tv_book_list_name, detailRecommendModel.getName());

        //书单描述
        helper.setText(R.id.tv_book_list_desc, detailRecommendModel.getSummary());
    }

    /**
     * 非凡ip推荐
     */
    private void bindFeifanAlbumRecommendData(BaseAdapterHelper helper, final DetailRecommendModel detailRecommendModel) {
        setRecommentTitle(helper, detailRecommendModel);
        helper.setText(R.id.tv_feifan_album_name, detailRecommendModel.getName());
        helper.setText(R.id.tv_feifan_album_desc, detailRecommendModel.getSummary());

        AppCompatImageView header = helper.getImageView(R.id.iv_feifan_album_img);
        AppCompatImageView imgLeft = helper.getImageView(R.id.iv_feifan_album_bg_left);
        AppCompatImageView imgRight = helper.getImageView(R.id.iv_feifan_album_bg_right);

        //专辑封面
        final String coverUrl = detailRecommendModel.getUrl();
        // With no book covers, the item's own url fills all three images, and with one cover that
        // cover fills all three. With two covers, the first goes to the center and the second to
        // both sides. With three or more, covers 0, 1 and 2 fill center, left and right, and later
        // entries are ignored.
        final List<String> bookCovers = detailRecommendModel.getBookCovers();
        if (bookCovers == null || bookCovers.isEmpty()) {
            GlideLoadUtil.getInstance().loadImg(mContext, coverUrl, header, mCorners);
            GlideLoadUtil.getInstance().loadImg(mContext, coverUrl, imgLeft, mCorners);
            GlideLoadUtil.getInstance().loadImg(mContext, coverUrl, imgRight, mCorners);
        } else {
            switch (bookCovers.size()) {
                case 1:
                    GlideLoadUtil.getInstance().loadImg(mContext, bookCovers.get(0), header, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext, bookCovers.get(0), imgLeft, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext, bookCovers.get(0), imgRight, mCorners);
                    break;
                case 2:
                    GlideLoadUtil.getInstance().loadImg(mContext, bookCovers.get(0), header, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext, bookCovers.get(1), imgLeft, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext, bookCovers.get(1), imgRight, mCorners);
                    break;
                default:
                    GlideLoadUtil.getInstance().loadImg(mContext, bookCovers.get(0), header, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext, bookCovers.get(1), imgLeft, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext, bookCovers.get(2), imgRight, mCorners);
                    break;
            }
        }
    }

    private void bindRelatedRecommendData(BaseAdapterHelper helper, final DetailRecommendModel detailRecommendModel) {
        setRecommentTitle(helper, detailRecommendModel);
        final AppCompatImageView header = helper.getImageView(R.id.iv_related_img);

        //封面
        final String coverUrl = detailRecommendModel.getUrl();
        GlideLoadUtil.getInstance().loadImg(mContext, coverUrl, header, mCorners);

        helper.setText(R.id.tv_related_name, detailRecommendModel.getName());
        //专辑描述
        helper.setText(R.id.tv_related_desc, detailRecommendModel.getSummary());
        // The prefix 播放量 is three characters long, so the enlarged span starts at index 3; if the
        // formatted count contains 万, its last character stays normal size. For a count formatted
        // as 1.2万, the text 播放量1.2万 has length 7, and only 1.2 (indices 3 to 6) is drawn at 1.3
        // times.
        String countText = "播放量" + TextUtils.formatCountText(detailRecommendModel.getPlayNum());
        SpannableString styledText = new SpannableString(countText);
        boolean hasWord = countText.contains("万");
        styledText.setSpan(new RelativeSizeSpan(1.3f), 3, hasWord ? styledText.length() - 1 : styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        helper.setText(R.id.tv_play_account, styledText);
        helper.setOnClickListener(R.id.tv_listen_book, v -> {
        });
    }

    private void setRecommentTitle(BaseAdapterHelper helper, final DetailRecommendModel detailRecommendModel) {
        // The header shows at position 0, or when this item's category title differs from the
        // previous item's. android TextUtils.equals treats two null titles as equal, so they share
        // one header. For titles A, A, B, headers appear on rows 0 and 2.
        final int position = helper.getLayoutPosition();
        boolean showHeader;
        if (position == 0) {
            showHeader = true;
        } else {
            final DetailRecommendModel previousData = getDataList().get(position - 1);
            showHeader = !android.text.TextUtils.equals(detailRecommendModel.getCategoryTitle(), previousData.getCategoryTitle());
        }
        if (showHeader) {
            helper.setText(R.id.tv_recommend_title, detailRecommendModel.getCategoryTitle());
        }
        // Visibility is set on every bind, so a reused row does not keep an earlier header state.
        helper.setVisible(R.id.tv_recommend_title, showHeader);
    }

    @NotNull
    public List<DetailRecommendModel> getDetailRecommendModels(Object obj) {
        return new ArrayList<>();
    }
}
