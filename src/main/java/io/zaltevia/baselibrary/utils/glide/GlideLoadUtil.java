package io.zaltevia.baselibrary.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import io.zaltevia.baselibrary.R;

/**
 * @Description : Glide加载的封装
 */
public class GlideLoadUtil {
    /**
     * Shared by every load here that does not build its own options. The loadImg overloads that
     * take a holder or corners set them on a copy of this object, so later calls through the
     * singleton, including loadFullHeightImg and loadImgAsDrawable, keep the defaults.
     */
    private RequestOptions requestOptions;

    /**
     * url 的特殊字符与转义交给 Glide 处理
     * @param url
     * @return 原地址，地址为空时返回null
     */
    @Nullable
    private String decodeUrl(String url) {
        // Glide escapes spaces and non-ASCII characters itself and keeps the escapes already in
        // the url, so "a b", "a%20b" and raw or escaped Chinese load as before. The url is not
        // form-decoded: that turned "+" into a space and "%2F" into "/", and threw on a "%"
        // without two hex digits after it.
        String newUrl = null;
        if (!TextUtils.isEmpty(url)) {
            newUrl = url;
        }
        return newUrl;
    }

    /**
     * 获取实例
     *
     * @return 返回Glide 管理类
     */
    public static final GlideLoadUtil getInstance() {
        // Holder delays creating the instance until the first call. Class initialization makes
        // that creation happen once across threads.
        return Holder.INSTANCE;
    }

    /**
     * 获取屏幕的真实宽度
     *
     * @param context
     * @return
     */
    private int getScreenWidth(Context context) {
        // getRealSize reports the full display width, including system decorations, not only the
        // app window. Returns -1 when no WindowManager is available.
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return point.x;
        }
    }

    /**
     * 通过 Target 方式 获取图片的宽高然后控件按照等比缩放的效果进行更换位图
     * @param context
     * @param url
     * @param imageView
     */
    public void loadFullHeightImg(final Context context, String url, final AppCompatImageView imageView) {
        if (context == null) {
            return;
        }
        // This target has no view, so Glide does not size the request to one and delivers the
        // bitmap at its original size. The view is resized to match in onResourceReady.
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                // The 0.5f makes this floating-point division and keeps a zero width from dividing
                // by zero. Example: a 1000x500 bitmap gives 500 / 1000.5 ≈ 0.49975, and on a 1080
                // px screen the view becomes 1080 x 539.
                double imageBh = (imageHeight / (imageWidth + 0.5f));
                int screeWidth = getScreenWidth(context);
                // Checked when the bitmap arrives. With a null view the bitmap is decoded but
                // never shown.
                if (imageView != null) {
                    ViewGroup.LayoutParams imageViewParams = imageView.getLayoutParams();
                    imageViewParams.height = (int)(screeWidth * imageBh);
                    imageViewParams.width = screeWidth;
                    imageView.setLayoutParams(imageViewParams);
                    imageView.setImageBitmap(resource);
                }
            }
        };
        String decodeUrl = decodeUrl(url);
        Glide.with(context).asBitmap().load(decodeUrl).apply(requestOptions).into(simpleTarget);
    }

    /**
     * 加载图片 圆角
     *
     * @param context 上下文
     */
    public void loadImg(Context context, String path, AppCompatImageView imageView,
            RoundedCorners roundedCorners) {
        // Writes into a copy of the shared options, so this placeholder and the rounded-corner
        // transform apply to this load only.
        RequestOptions requestOptions = this.requestOptions.clone();
        requestOptions.placeholder(R.drawable.shape_img_holder);
        requestOptions.error(R.drawable.shape_img_holder);
        // 圆角加载
        requestOptions.transform(roundedCorners);
        loadImg(context, path, imageView, requestOptions);
    }

    /**
     * 使用Glide的target 策略进行进图片的加载
     * @param context
     * @param url
     * @param imageView
     */
    public void loadImgAsDrawable(Context context, String url, final AppCompatImageView imageView){
        // Only a non-null drawable is set. Like the bitmap target above, it has no view to size
        // against.
        final SimpleTarget<Drawable> simpleTarget = new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                if (resource != null && imageView != null) {
                    imageView.setImageDrawable(resource);
                }
            }
        };
        String decodeUrl = decodeUrl(url);

        Glide.with(context)
                .load(decodeUrl)
                .apply(requestOptions)
                .into(simpleTarget);
    }

    public void loadImgAsGif(Context mContext, final String imageUrl, AppCompatImageView iv) {
        // This local options object shadows the field, so the shared defaults and any transform
        // set on them do not apply here. RESOURCE caches only the decoded result on disk.
        RequestOptions requestOptions =
                new RequestOptions().error(R.drawable.shape_img_holder).placeholder(R.drawable.shape_img_holder).diskCacheStrategy(
                DiskCacheStrategy.RESOURCE);

        String decodeUrl = decodeUrl(imageUrl);
        Glide.with(mContext)
                .load(decodeUrl)
                .listener(new RequestListener<Drawable>() {
                    // Returning false from both callbacks keeps Glide's normal handling, so the
                    // drawable or the error image still goes into iv.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                            Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(requestOptions).into(iv);
    }

    private GlideLoadUtil() {
        // Defaults for the shared options are no animation, the holder shape as placeholder and
        // error image, and disk caching of both source data and decoded results.
        requestOptions = new RequestOptions().dontAnimate()
                .error(R.drawable.shape_img_holder)
                .placeholder(R.drawable.shape_img_holder).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * 加载圆角图片 指定占位图
     *
     * @param context 上下文
     */
    public void loadImg(Context context, String path, AppCompatImageView imageView, @DrawableRes int holder,
            RoundedCorners roundedCorners) {
        RequestOptions requestOptions = this.requestOptions.clone();
        try {
            // The holder replaces the placeholder and error image on a copy of the shared options,
            // for this load only.
            requestOptions.placeholder(holder);
            requestOptions.error(holder);
            //圆角加载
            requestOptions.transform(roundedCorners);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadImg(context, path, imageView, requestOptions);
    }

    /**
     * 图片加载
     *
     * @param context   上下文
     * @param path      图片路径
     * @param imageView 显示的图片控件
     */
    public void loadImg(Context context, String path, AppCompatImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        try {
          // Placeholder and error are set to the default shape, as the shared options hold them.
          requestOptions.placeholder(R.drawable.shape_img_holder);
            requestOptions.error(R.drawable.shape_img_holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String decodeUrl = decodeUrl(path);
        Glide.with(context).load(decodeUrl).apply(requestOptions).into(imageView);
    }

    /**
     * 加载Gif 图片
     *
     * @param mContext
     * @param imageUrl
     * @param imageView
     * @param gifSrc
     */
    public void loadImgAsGif(Context mContext, final String imageUrl, AppCompatImageView imageView, @DrawableRes int gifSrc) {
        // gifSrc serves as both placeholder and error image. The shared requestOptions field is
        // not touched.
        RequestOptions requestOptions =
                new RequestOptions().error(gifSrc).placeholder(gifSrc).diskCacheStrategy(
                DiskCacheStrategy.RESOURCE);
        String decodeUrl = decodeUrl(imageUrl);
        Glide.with(mContext)
                .load(decodeUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model,
                            Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                            Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .apply(requestOptions).into(imageView);
    }

    /**
     * 加载图片 (指定占位资源)
     *
     * @param context 上下文
     */
    public void loadImg(final Context context, final String path, AppCompatImageView imageView, @DrawableRes int holder) {
        RequestOptions requestOptions = this.requestOptions.clone();
        try {
            requestOptions.placeholder(holder);
            requestOptions.error(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadImg(context, path, imageView, requestOptions);
    }

    /**
     * 图片加载  (自定义配置)
     *
     * @param context        上下文
     * @param path           图片路径
     * @param imageView      显示的图片控件
     * @param requestOptions 自定义配置
     */
    public void loadImg(final Context context, final String path, final AppCompatImageView imageView, RequestOptions requestOptions) {
        // A null context or view skips the load without any callback. A null or empty path reaches
        // Glide as a null model.
        if (context == null || imageView == null) {
            return;
        }
        String decodeUrl = decodeUrl(path);
        Glide.with(context).load(decodeUrl).apply(requestOptions).into(imageView);
    }

    public static final class Holder {
        private static final GlideLoadUtil INSTANCE = new GlideLoadUtil();

        private Holder() {
        }
    }
}
