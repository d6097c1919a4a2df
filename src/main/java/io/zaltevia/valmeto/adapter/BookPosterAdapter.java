/*
 * Builds one poster page per image in a PosterCodeModel: each page shows that image with the
 * model's share titles and a QR code made from its share link. getView inflates a page, fills it
 * through initView and tags it with its position. setPrimaryItem remembers the page now shown so
 * getCurrentPosterBitmap can snapshot it, and a long press on a page hands a snapshot of that page
 * to the ClickListener.
 */
package io.zaltevia.valmeto.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.QRCodeUtils;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.model.PosterCodeModel;
import io.zaltevia.lib.basic.util.PicassoHandler;

import java.util.ArrayList;
import java.util.List;

public class BookPosterAdapter extends BasePagerAdapter<PosterCodeModel.PosterImageModel> {

    private Context mContext;
    private List<PosterCodeModel.PosterImageModel> mImgs;
    private PosterCodeModel mModel;
    private ClickListener mClickListener;
    /**
     * Set only in setPrimaryItem, so it stays null until the pager picks a primary page.
     */
    private View mCurrentView;

    public BookPosterAdapter(Context context, PosterCodeModel model, ClickListener listener) {
        // The image list goes to the superclass and is also kept in mImgs, which initView indexes
        // by position.
        super(context, model.getPosterImageUrl());
        this.mContext = context;
        this.mModel = model;
        this.mImgs = model.getPosterImageUrl();
        this.mClickListener = listener;
    }

    @Override
    public View getView(int position) {
        View view = View.inflate(mContext, R.layout.item_book_poster, null);
        initView(position, view);
        view.setTag(position);
        return view;
    }

    private void initView(int position, View view) {
        ConstraintLayout clPoster = view.findViewById(R.id.item_book_poster_cl_poster);
        AppCompatImageView ivImg = view.findViewById(R.id.item_book_poster_iv_img);
        AppCompatTextView tvName = view.findViewById(R.id.item_book_poster_tv_name);
        AppCompatImageView ivCode = view.findViewById(R.id.item_book_poster_iv_code);
        AppCompatTextView tvRemind = view.findViewById(R.id.item_book_poster_tv_remind);
        AppCompatTextView tvContent = view.findViewById(R.id.item_book_poster_tv_content);

        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = ivImg.getLayoutParams();
        // On a 1080 px wide screen at density 3, one image gets 1080 - 120 = 960 by 960*451/335 =
        // 1292 px, while several get 840 by 1127 px; multiplying before dividing keeps integer
        // rounding small.
        if (mImgs.size() == 1) {
            layoutParams.width = widthPixels - DensityUtil.dpToPx(mContext, 40);
            layoutParams.height = layoutParams.width * 451 / 335;
        } else {
            layoutParams.width = widthPixels - DensityUtil.dpToPx(mContext, 80);
            layoutParams.height = layoutParams.width * 400 / 298;

        }
        ivImg.setLayoutParams(layoutParams);
        tvName.setText(mModel.getShareTitles().getMainTitle());
        tvContent.setText(mModel.getShareTitles().getSubTitle());
        tvRemind.setText(mModel.getShareTitles().getSubHeading());
        // The QR bitmap is rebuilt for every page from the same share link.
        ivCode.setImageBitmap(QRCodeUtils.createQRCode(mModel.getShareLink()));

        PicassoHandler.getInstance().load(mContext, mImgs.get(position).getImgUrl(), R.color.color_F5F6F7).into(ivImg);
        clPoster.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Snapshots the whole poster layout at press time, so the bitmap includes the
                // titles and QR code, not only the image.
                Bitmap viewBitmap = ViewUtil.getViewBitmap(clPoster);
                mClickListener.onLongClickImg(viewBitmap);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        mCurrentView = (View) object;
    }

    /**
     * Returns null until setPrimaryItem has run.
     */
    public Bitmap getCurrentPosterBitmap() {
        if (mCurrentView == null) {
            return null;
        }
        return ViewUtil.getViewBitmap((ConstraintLayout) mCurrentView.findViewById(R.id.item_book_poster_cl_poster));
    }

    public List<PosterCodeModel.PosterImageModel> getImgs() {
        // Gives an empty list rather than null.
        return mImgs == null ? new ArrayList<>() : mImgs;
    }

    public interface ClickListener {
        void onLongClickImg(Bitmap bitmap);
    }
}
