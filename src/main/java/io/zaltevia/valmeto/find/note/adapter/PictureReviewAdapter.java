/*
 * Builds preview pages for picked media in a pager, one freshly inflated view per page from
 * getView. Each page sizes its image to the screen width, capping the height at 4:3, then loads it
 * with Glide. Once the image is shown, the page places and reveals a cut button near the image's
 * bottom edge. It also saves a capture of the displayed image to the disk cache, marks the media
 * as cut and stores that file's path. A later page for the same media then loads the cached file
 * instead of the source path. Cut taps are forwarded by page position to an optional listener.
 */
package io.zaltevia.valmeto.find.note.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hpplay.common.utils.ScreenUtil;
import com.jakewharton.rxbinding3.view.RxView;

import io.zaltevia.baselibrary.adapter.BasePagerAdapter;
import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.ShowToast;
import io.zaltevia.baselibrary.utils.ViewUtil;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LocalMedia;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public class PictureReviewAdapter extends BasePagerAdapter<LocalMedia> {

    /**
     * Optional; a cut tap with no listener set does nothing.
     */
    private OnCutClickListener mOnCutClickListener;

    public PictureReviewAdapter(Context context, List<LocalMedia> data) {
        super(context, data);
    }

    /**
     * Binds one page. Layout size is set before Glide loads, so the capture in onResourceReady
     * matches the computed height.
     */
    private void initView(final int position, View view) {
        final LocalMedia mediaBean = mDataList.get(position);
        AppCompatImageView ivImg = view.findViewById(R.id.iv_img);
        final AppCompatTextView tvCut = view.findViewById(R.id.tv_cut);
        // Kept hidden until the image is ready, because its top margin depends on the final image
        // height.
        tvCut.setVisibility(View.GONE);
        RxView.clicks(tvCut)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        if (mOnCutClickListener != null) {
                            mOnCutClickListener.onCut(position);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ShowToast.Short(mContext, "不支持裁剪，请选择其他图片");
                    }
                });
        int bitmapWidth = mediaBean.getWidth();
        int bitmapHeight = mediaBean.getHeight();
        float scale = 0.5f;
        //按照 4：3 的比例限制图片高度
        final ViewGroup.LayoutParams params = ivImg.getLayoutParams();
        final int layoutWidth = ScreenUtil.getScreenWidth(mContext);
        int realWidth = layoutWidth;
        // Height follows the media's aspect ratio scaled to the screen width. For example,
        // 1000x750 media on a 1080 px screen gives 750 / 1000.5 * 1080, about 809 px. The 0.5
        // added to the width means a zero width does not divide by zero.
        int realHeight = (int) ((double) (bitmapHeight / (bitmapWidth + scale)) * layoutWidth);
        // Caps the height at width / 0.75. For a 1080 px screen that is 1440 px, so very tall
        // images are clipped to 3:4.
        realHeight = Math.min(realHeight, (int) (layoutWidth / 0.75f));
        final int imageHeight = realHeight;
        params.height = realHeight;
        params.width = realWidth;
        ivImg.setLayoutParams(params);
        // Read once at bind time; a page bound after a successful capture loads getCutPath
        // instead.
        final boolean isCut = mediaBean.isCut();
        String path = isCut ? mediaBean.getCutPath() : mediaBean.getPath();
        Glide.with(mContext)
                .load(path)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide fall back to its normal failure handling; the
                        // cut button then stays hidden.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (ivImg == null) {
                            return false;
                        }
                        // Glide puts the drawable into ivImg only after this listener returns
                        // false. Posting defers the work until the image is actually in the view,
                        // which the bitmap capture needs.
                        ivImg.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ivImg != null && tvCut != null) {
                                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvCut.getLayoutParams();
                                    // Places the button 45 dp above the image's bottom edge,
                                    // measured from the top of the layout.
                                    params.topMargin = (imageHeight - DensityUtil.dpToPx(mContext, 45));
                                    tvCut.setLayoutParams(params);
                                    tvCut.setVisibility(View.VISIBLE);
                                    //生成缓存文件
                                    if (isCut) {
                                        // Media that already has a cut file is not captured again.
                                        return;
                                    }
                                    Bitmap viewBitmap = ViewUtil.viewConversionBitmap(ivImg, Bitmap.Config.ARGB_4444);
                                    String imgFileName = "IMG_CROP_" + System.currentTimeMillis();
                                    File file = new File(FileUtil.getDiskCacheDir(mContext), imgFileName);
                                    // The file name has a millisecond timestamp, so each capture
                                    // writes a new file. The media is marked as cut only when the
                                    // write returns a path.
                                    String filepath = BitmapUtils.convertBitmapToFilePath(mContext, viewBitmap, file.getAbsolutePath());
                                    if (filepath != null) {
                                        mediaBean.setCut(true);
                                        mediaBean.setCutPath(filepath);
                                    }
                                }
                            }
                        });
                        // False again so Glide still sets the drawable on ivImg.
                        return false;
                    }
                })
                .into(ivImg);
    }

    @Override
    public View getView(int position) {
        // Inflated without a parent, so a new view is built and bound every time the pager asks
        // for a page.
        View inflate = View.inflate(mContext, R.layout.item_review_picture, null);
        initView(position, inflate);
        return inflate;
    }

    public interface OnCutClickListener {
        void onCut(int position);
    }

    public void setOnCutClickListener(OnCutClickListener cutClickListener) {
        this.mOnCutClickListener = cutClickListener;
    }
}
