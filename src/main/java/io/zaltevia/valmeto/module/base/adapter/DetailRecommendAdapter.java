/*
 * Binds recommendation items into a multi-type list, with the view type supplied by the
 * MultiItemTypeSupport passed to the constructor. convert routes each row to one of four binders
 * by view type. Every binder first calls setRecommentTitle, which shows a category header only at
 * the start of each run of same-category items. It then fills text fields and loads cover images
 * through GlideLoadUtil, using the shared 4dp rounded-corner transform. The header check reads the
 * adapter's own data list at the previous position, so the list order decides where headers
 * appear.
 */
package io.zaltevia.valmeto.module.base.adapter;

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
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DetailRecommendModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description:课程书籍推荐适配器
 * <p>
 * 1、3 相关推荐
 * 4 专辑列表
 * 5 飞翻专辑
 * 其他 普通专辑;
 *
 */

public class DetailRecommendAdapter extends QuickAdapter<DetailRecommendModel> {

    /**
     * The context passed to the constructor is kept and given to every image load.
     */
    private final Context mContext;

    /**
     * Built once per adapter from the application context: a 4dp radius converted to pixels for
     * the current screen density, then reused for every image this adapter loads.
     */
    private final RoundedCorners mCorners = new RoundedCorners(DensityUtil.dpToPx(MainApplication.getApplication(),4));

    public DetailRecommendAdapter(Context context, MultiItemTypeSupport<DetailRecommendModel> multiItemTypeSupport) {
        super(context, multiItemTypeSupport);
        mContext = context;
    }

    @NotNull
    public List<DetailRecommendModel> getDetailRecommendModels(Object pageDetailModel) {
        return new ArrayList<>();
    }


    @Override
    protected void convert(BaseAdapterHelper helper, DetailRecommendModel item) {
        // A view type of -1 is skipped along with null arguments, so such a row is left unbound.
        if (helper == null || item == null || helper.getItemViewType() == -1) {
            return;
        }
        // Types 1 and 3 fall through to the same related-recommendation binder. Although default
        // is written before cases 4 and 5, Java still matches 4 and 5 exactly, so only other types
        // reach the plain album binder.
        switch (helper.getItemViewType()) {
            case 1://相关推荐;
            case 3: {
                bindRelatedRecommendData(helper, item);
            }
            break;
            /**
             * 普通专辑;
             */
            default://普通专辑;
                bindAlbumRecommendData(helper, item);
                break;
            case 4: {//专辑列表;
                bindBookListRecommendData(helper, item);
            }
            break;
            case 5: {//飞翻专辑;
                bindFeifanAlbumRecommendData(helper, item);
            }
            break;
        }
    }

    private void bindAlbumRecommendData(BaseAdapterHelper helper, DetailRecommendModel item) {
        setRecommentTitle(helper, item);
        AppCompatImageView albumImg = helper.getImageView(R.id.iv_album_img);
        String imgUrl = item.getUrl();
        GlideLoadUtil.getInstance().loadImg(mContext
                , imgUrl
                , albumImg, mCorners);
        helper.setText(R.id.tv_album_name, item.getName());
        helper.setText(R.id.tv_album_desc, item.getSummary());
        int playNum = item.getPlayNum();
        // The count text is set even when it is hidden. A play count of zero or less only hides
        // the view.
        helper.setVisible(R.id.tv_album_paly_account, playNum > 0);
        helper.setText(R.id.tv_album_paly_account, TextUtils.formatPlayCount(playNum));
    }

    private void bindBookListRecommendData(BaseAdapterHelper helper, DetailRecommendModel item) {
        setRecommentTitle(helper, item);
        AppCompatImageView bookListImg = helper.getImageView(R.id.iv_book_list_img);
        String imgUrl = item.getUrl();
        GlideLoadUtil.getInstance().loadImg(mContext
                , imgUrl
                , bookListImg, mCorners);
        helper.setText(R.id.tv_book_list_name, item.getName());
        helper.setText(R.id.tv_book_list_desc, item.getSummary());
    }

    /**
     * Fills the two background images and the front image from up to three book covers, falling
     * back to the item's main url when there are no covers.
     */
    private void bindFeifanAlbumRecommendData(BaseAdapterHelper helper, DetailRecommendModel item) {
        setRecommentTitle(helper, item);
        helper.setText(R.id.tv_feifan_album_name, item.getName());
        helper.setText(R.id.tv_feifan_album_desc, item.getSummary());
        AppCompatImageView feifanImgRight = helper.getImageView(R.id.iv_feifan_album_img);
        AppCompatImageView feifanImgLeftBg = helper.getImageView(R.id.iv_feifan_album_bg_left);
        AppCompatImageView feifanImgRightBg = helper.getImageView(R.id.iv_feifan_album_bg_right);
        String imgUrl = item.getUrl();
        List<String> bookCovers = item.getBookCovers();
        // A null or empty cover list loads the same main url into all three image views.
        if (bookCovers == null || bookCovers.isEmpty()) {
            GlideLoadUtil.getInstance().loadImg(mContext
                    , imgUrl
                    , feifanImgRight, mCorners);
            GlideLoadUtil.getInstance().loadImg(mContext
                    , imgUrl
                    , feifanImgLeftBg, mCorners);
            GlideLoadUtil.getInstance().loadImg(mContext
                    , imgUrl
                    , feifanImgRightBg, mCorners);
        } else {
            // With one cover, all three views show it. With two, the front view shows the first
            // cover and both background views show the second. With three or more, the first three
            // covers go to front, left and right in that order, and any further covers are
            // ignored.
            int size = bookCovers.size();
            switch (size) {
                case 1: {
                    GlideLoadUtil.getInstance().loadImg(mContext
                            , bookCovers.get(0)
                            , feifanImgRight, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext
                            , bookCovers.get(0)
                            , feifanImgLeftBg, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext
                            , bookCovers.get(0)
                            , feifanImgRightBg, mCorners);
                }
                break;
                case 2: {
                    GlideLoadUtil.getInstance().loadImg(mContext
                            , bookCovers.get(0)
                            , feifanImgRight, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext
                            , bookCovers.get(1)
                            , feifanImgLeftBg, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext
                            , bookCovers.get(1)
                            , feifanImgRightBg, mCorners);
                }
                break;
                default: {
                    GlideLoadUtil.getInstance().loadImg(mContext
                            , bookCovers.get(0)
                            , feifanImgRight, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext
                            , bookCovers.get(1)
                            , feifanImgLeftBg, mCorners);
                    GlideLoadUtil.getInstance().loadImg(mContext
                            , bookCovers.get(2)
                            , feifanImgRightBg, mCorners);
                }
                break;
            }
        }
    }


    /**
     * Besides the shared title and the image, this binder also formats a play-count label with its
     * number enlarged.
     */
    private void bindRelatedRecommendData(BaseAdapterHelper helper, DetailRecommendModel item) {
        setRecommentTitle(helper, item);
        AppCompatImageView relationImg = helper.getImageView(R.id.iv_related_img);
        GlideLoadUtil.getInstance().loadImg(mContext
                , item.getUrl()
                , relationImg, mCorners);
        helper.setText(R.id.tv_related_name, item.getName());
        helper.setText(R.id.tv_related_desc, item.getSummary());
        // The prefix "播放量" is exactly three characters, which is why the enlarged span below
        // starts at index 3.
        String sourceStr = "播放量" + TextUtils.formatCountText(item.getPlayNum());
        final SpannableString spannableString = new SpannableString(sourceStr);
        // If the formatted count ends in the unit "万", the span stops one character early so the
        // unit stays at normal size. For example, "播放量1.2万" has length 7, so the span runs from 3
        // to 6 and enlarges only "1.2". Without the unit, the span runs to the end of the string.
        boolean contains = sourceStr.contains("万");
        int length = sourceStr.length();
        if (contains) {
            length -= 1;
        }
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 3
                , length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_play_account, spannableString);
        helper.setOnClickListener(R.id.tv_listen_book, v -> {

        });
    }

    /**
     * Decides whether this row starts a new category by comparing its category title with that of
     * the previous item in the data list.
     */
    private void setRecommentTitle(BaseAdapterHelper helper, DetailRecommendModel currentModel) {
        final int layoutPosition = helper.getLayoutPosition();
        boolean showRecommentTitle = true;
        // Position 0 always shows its title. For later positions, the layout position is used
        // directly as an index into getDataList, so the layout positions must match the data
        // indices.
        if (layoutPosition != 0) {
            final DetailRecommendModel detailRecommendModel = getDataList().get(layoutPosition - 1);
            final String previousCategory = detailRecommendModel.getCategoryTitle();
            final String currentCategory = currentModel.getCategoryTitle();
            // android.text.TextUtils.equals treats two null titles as equal, so a row with a null
            // category after another null-category row also hides its header.
            if (android.text.TextUtils.equals(currentCategory, previousCategory)) {
                showRecommentTitle = false;
            }
        }
        if (showRecommentTitle) {
            helper.setText(R.id.tv_recommend_title, currentModel.getCategoryTitle());
        }
        // Visibility is set in both directions because rows are recycled, and a view hidden for
        // one item must be shown again for the next.
        helper.setVisible(R.id.tv_recommend_title, showRecommentTitle);
    }


}
