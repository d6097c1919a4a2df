/*
 * Turns a path string into a Picasso request, then applies placeholders, a transformation or
 * thumbnail sizing before loading it into an ImageView. load picks the source: blank input, an
 * absolute file path, or any other URI string.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;

/**
 * 图片加载（Picasso）。网络地址、content:// 等 URI 与本地文件路径都可加载
 */
public class ImageLoadUtils {
    /** 相册列表缩略图边长（px） */
    private static final int THUMBNAIL_SIZE = 200;
    private static final ImageLoadUtils INSTANCE = new ImageLoadUtils();

    public static ImageLoadUtils getInstance() {
        return INSTANCE;
    }

    private RequestCreator load(String path) {
        if (StringUtil.isNullOrBlank(path)) {
            // With a null path, Picasso cancels the view's pending request and shows only the
            // placeholder, if one is set, rather than failing.
            return Picasso.get().load((String) null);
        }
        if (path.startsWith("/")) {
            // Picasso chooses a request handler by URI scheme, and a bare path has none, so the
            // path is wrapped in a File.
            return Picasso.get().load(new File(path));
        }
        return Picasso.get().load(path);
    }

    public void loadImage(ImageView imageView, String url) {
        load(url).into(imageView);
    }

    /**
     * 加载中与失败时显示 placeholderRes
     */
    public void loadImage(ImageView imageView, String url, int placeholderRes) {
        load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public void loadImage(Context context, String path, ImageView imageView) {
        load(path).into(imageView);
    }

    public void loadImageWithTransform(ImageView imageView, String url, Transformation transformation, int placeholderRes) {
        // The transformation is applied to the loaded bitmap. Picasso caches results under the
        // transformation's key(), so different transformations must return different keys.
        load(url).transform(transformation).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    /**
     * 相册目录封面：缩略图居中裁剪
     */
    public void loadFolderImage(Context context, String path, ImageView imageView) {
        // resize with centerCrop scales the image to cover 200 by 200 px, keeping its aspect
        // ratio, and cuts off the overflow.
        load(path).resize(THUMBNAIL_SIZE, THUMBNAIL_SIZE).centerCrop().into(imageView);
    }

    /**
     * 相册网格图片：缩略图居中裁剪
     */
    public void loadGridImage(Context context, String path, ImageView imageView) {
        load(path).resize(THUMBNAIL_SIZE, THUMBNAIL_SIZE).centerCrop().into(imageView);
    }
}
