/*
 * Carries every option of one image request, adding to the base settings a corner radius, blur, a
 * transformation, crop or circle flags, cache clearing, a GIF play count and listeners for
 * progress, download and request results. Instances are made only by the nested Builder, which
 * FdImageLoader.withClean obtains through builder; a caller chains option setters and ends with
 * into, intoGif, preLoad or download. Each ending call snapshots the Builder into a new config and
 * passes it to the matching FdImageLoader method, and does nothing when the Builder has no loader.
 */
package io.zaltevia.baselibrary.utils.imageloader.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import io.zaltevia.baselibrary.utils.DensityUtil;
import io.zaltevia.baselibrary.utils.imageloader.gif.GifListener;
import io.zaltevia.baselibrary.utils.imageloader.progress.ILoadListener;

/**
 * @Description : 图片加载的配置类
 */

public class FdImageLoaderConfig extends BaseImageConfig {

    /**
     * These -1 and 1 initializers do not survive construction: the only constructor copies each
     * field from the Builder, so unset radius, blur value and blurType arrive as 0, while
     * blurScale arrives as 1.0 from the Builder.
     */
    private int imageRadius = -1;
    private int blurValue = -1;
    private int blurType = 1;
    private float blurScale;
    private BitmapTransformation transformation;
    private boolean isCenterCrop;
    private boolean isCircle;
    private boolean isClearMemory;
    private boolean isClearDiskCache;

    //    GIF使用
    private int gifPlayTimes = -1;
    private GifListener gifListener;
    //保存的路径
    private String targetDownloadPath;
    private ImageDownloadListener downloadListener;



    //图片的读取进度
    private ILoadListener loadListener;
    //获取进度
    public ILoadListener getProgressListener() {
        // Same field as getLoadListener, so either getter returns the listener given to
        // Builder.loadListener.
        return loadListener;
    }


    /**
     * Copies the Builder field by field, so later changes to the Builder do not reach this config;
     * listener and transformation objects are shared by reference.
     */
    private FdImageLoaderConfig(FdImageLoaderConfig.Builder builder) {
        //基础的
        this.loader = builder.loader;
        this.model = builder.model;
        this.context = builder.context;
        this.imageView = builder.imageView;
        this.imageType = builder.imageType;
        this.placeholder = builder.placeholder;
        this.errorPic = builder.errorPic;
        //蓝图Builder可以使用的
        this.cacheType = builder.cacheStrategy;
        this.imageRadius = builder.imageRadius;
        this.blurValue = builder.blurValue;
        this.blurType = builder.blurType;
        this.blurScale = builder.blurScale;
        this.transformation = builder.transformation;
        this.isCenterCrop = builder.isCenterCrop;
        this.isCircle = builder.isCircle;
        this.isClearMemory = builder.isClearMemory;
        this.isClearDiskCache = builder.isClearDiskCache;

        //图片的尺寸处理
        this.overrideWidth = builder.overrideWidth;
        this.overrideHeight = builder.overrideHeight;
        this.overrideSize = builder.overrideSize;

        //跳过内存缓存
        this.isSkipMemoryCache = builder.isSkipMemoryCache;

        //GIF
        this.gifPlayTimes = builder.gifPlayTimes;
        this.gifListener = builder.gifListener;
        //加载监听
        this.loadListener = builder.loadListener;

        //下载文件路径
        this.targetDownloadPath = builder.targetDownloadPath;
        //下载的监听
        this.downloadListener = builder.downloadListener;
        // requestListener is declared further down the class; Java allows assigning it here
        // regardless of declaration order.
        this.requestListener = builder.requestListener;
    }

    //返回图片的圆角大小，圆形时为0
    public int getImageRadius() {
        // The getter writes the field: once called on a circle config, imageRadius stays 0, so a
        // radius of 24 set earlier is gone for every later read, including toString.
        if (isCircle) {
            this.imageRadius = 0;
        }
        return imageRadius;
    }

    //返回模糊值
    public int getBlurValue() {
        return blurValue;
    }

    //返回模糊按类型
    public int getBlurType() {
        return blurType;
    }

    //返回模糊转换尺寸
    public float getBlurScale() {
        return blurScale;
    }

    //返回transformation
    public BitmapTransformation getTransformation() {
        return transformation;
    }

    //返回 IsCenterCrop
    public boolean isCenterCrop() {
        return isCenterCrop;
    }

    //返回 IsCircle
    public boolean isCircle() {
        return isCircle;
    }

    //返回 是否清除内存
    public boolean isClearMemory() {
        return isClearMemory;
    }

    //返回 是否清除磁盘缓存
    public boolean isClearDiskCache() {
        return isClearDiskCache;
    }

    @Override
    public String toString() {
        // Prints imageRadius raw rather than through getImageRadius, so a circle config shows its
        // stored radius until that getter has run; requestListener is the only field left out.
        return "FdImageLoaderConfig{" +
                "imageRadius=" + imageRadius +
                ", blurValue=" + blurValue +
                ", blurType=" + blurType +
                ", blurScale=" + blurScale +
                ", transformation=" + transformation +
                ", isCenterCrop=" + isCenterCrop +
                ", isCircle=" + isCircle +
                ", isClearMemory=" + isClearMemory +
                ", isClearDiskCache=" + isClearDiskCache +
                ", targetDownloadPath='" + targetDownloadPath + '\'' +
                ", downloadListener=" + downloadListener +
                ", gifPlayTimes=" + gifPlayTimes +
                ", gifListener=" + gifListener +
                ", loadListener=" + loadListener +
                ", loader=" + loader +
                ", imageType=" + imageType +
                ", model=" + model +
                ", context=" + context +
                ", imageView=" + imageView +
                ", placeholder=" + placeholder +
                ", errorPic=" + errorPic +
                ", cacheType=" + cacheType +
                ", overrideWidth=" + overrideWidth +
                ", overrideHeight=" + overrideHeight +
                ", overrideSize=" + overrideSize +
                ", isSkipMemoryCache=" + isSkipMemoryCache +
                '}';
    }

    /**
     * Used by FdImageLoader.withClean; the Builder constructor takes the context first and the
     * loader second.
     */
    public static Builder builder(FdImageLoader loader, Context context) {
        return new Builder(context, loader);
    }

    private FdRequestListener requestListener;

    public ImageDownloadListener getDownloadListener() {
        return downloadListener;
    }

    /**
     * 获取 图片加载的目标路径
     *
     * @return
     */
    public String getTargetDownloadPath() {
        // For configs from Builder.download an empty path has already been replaced by
        // ImageLoaderConfiguration.getDownloadPath; for other ending calls it is whatever the
        // Builder held, null if never set.
        return targetDownloadPath;
    }

    @Override
    public int getCacheType() {
        return cacheType;
    }

    public int getGifPlayTimes() {
        return gifPlayTimes;
    }

    public GifListener getGifListener() {
        return gifListener;
    }

    public ILoadListener getLoadListener() {
        return loadListener;
    }

    /**
     * 获取图片加载的请求监听
     *
     * @return 请求监听
     */
    public FdRequestListener getRequestListener() {
        return requestListener;
    }

    //------------------------------------------------------------------------------------------------------
    //builder mode
    public static final class Builder {

        //基础 type
        private FdImageLoader loader;
        /**
         * Apart from gifPlayTimes and blurScale these fields have no initializers, so any option
         * never set reaches the config as 0, false or null, not the base class's -1.
         */
        private Object model;
        private Context context;
        private ImageView imageView;
        private int imageType;

        private int placeholder;
        private int errorPic;


        //蓝图builder 可以使用
        private int cacheStrategy;

        //圆角
        private int imageRadius;
        //模糊度
        private int blurValue;
        private int blurType;
        private boolean isCircle;
        private boolean isCenterCrop;
        private boolean isClearMemory;
        private boolean isClearDiskCache;

        //模糊转换大小
        private float blurScale = 1.0f;
        private BitmapTransformation transformation;

        //加载图片的尺寸
        public int overrideWidth;
        /** 图片的尺寸 */
        public int overrideHeight;
        /** 压缩大小*/
        public int overrideSize;
        /** 跳过内存缓存 */
        public boolean isSkipMemoryCache;

        //GIF播放次数
        private int gifPlayTimes = -1;
        private GifListener gifListener;
        //图片的加载监听
        private ILoadListener loadListener;

        // 图片的下载的目标路径
        private String targetDownloadPath;
        // 图片的 下载监听器
        private ImageDownloadListener downloadListener;
        // 图片加载的 请求监听器
        private FdRequestListener requestListener;

        public Builder errorPic(int errorPic) {
            this.errorPic = errorPic;
            return this;
        }

        /**
         * 设置 图片的加载的目标路径
         * @param targetDownloadPath
         * @return
         */
        public Builder targetDownloadPath(String targetDownloadPath) {
            this.targetDownloadPath = targetDownloadPath;
            return this;
        }
        /**
         * 设置 图片的下载监听器
         *
         * @param listener
         * @return
         */
        public Builder downloadListener(ImageDownloadListener listener) {
            this.downloadListener = listener;
            return this;
        }

        /**
         * 图片加载的 请求监听器
         * @param listener
         * @return
         */
        public Builder requestListener(FdRequestListener listener){
            this.requestListener = listener;
            return this;
        }

        public Builder imageType(int imageType) {
            this.imageType = imageType;
            return this;
        }

        /**
         * The stored value becomes the config's cacheType; download overwrites it with 0 whatever
         * was set here.
         */
        public Builder cacheStrategy(int memoryCacheStrategy) {
            this.cacheStrategy = memoryCacheStrategy;
            return this;
        }

        public Builder overrideWidth(int overrideWidth) {
            this.overrideWidth = overrideWidth;
            return this;
        }

        public Builder overrideHeight(int overrideHeight) {
            this.overrideHeight = overrideHeight;
            return this;
        }

        public Builder overrideSize(int overrideSize) {
            this.overrideSize = overrideSize;
            return this;
        }

        public Builder isSkipMemoryCache(boolean isSkipMemoryCache) {
            this.isSkipMemoryCache = isSkipMemoryCache;
            return this;
        }

        public Builder placeholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }


        public Builder loadModel(Object model) {
            this.model = model;
            return this;
        }

        /**
         * 设置图片，圆角大小
         *
         * @param dpValue 默认单位是dp
         */
        public Builder imageRadius(int dpValue) {
            // The dp value is converted to pixels with the Builder's context; with a null context
            // the call is ignored and the radius stays 0 or keeps an earlier value.
            if (context != null) {
                this.imageRadius = DensityUtil.dpToPx(context, dpValue);
            }
            return this;
        }

        /**
         * 模糊程度
         *
         * @param blurValue
         */
        public Builder blurValue(int blurValue) {
            this.blurValue = blurValue;
            return this;
        }

        //模糊类型
        public Builder blurType(int blurType) {
            this.blurType = blurType;
            return this;
        }

        //模糊转换尺寸
        public Builder blurScale(float blurScale) {
            this.blurScale = blurScale;
            return this;
        }

        public Builder transformation(BitmapTransformation transformation) {
            this.transformation = transformation;
            return this;
        }
        /**
         * 图片的加载以CenterCrop的方式进行
         *
         * @param isCenterCrop
         * @return
         */
        public Builder isCenterCrop(boolean isCenterCrop) {
            this.isCenterCrop = isCenterCrop;
            return this;
        }

        /**
         * 是否圆形图片
         *
         * @param isCircle
         * @return
         */
        public Builder isCircle(boolean isCircle) {
            // A true value makes getImageRadius return 0 whatever imageRadius was set to.
            this.isCircle = isCircle;
            return this;
        }

        public Builder isClearMemory(boolean isClearMemory) {
            this.isClearMemory = isClearMemory;
            return this;
        }

        public Builder isClearDiskCache(boolean isClearDiskCache) {
            this.isClearDiskCache = isClearDiskCache;
            return this;
        }

        /**
         * 设置GIF的播放次数
         *
         * @param playTimes 播放的次数
         * @return
         */
        public Builder playTimes(int playTimes) {
            // gifPlayTimes starts at -1 in the Builder, and that -1 reaches the config when
            // playTimes is never called.
            this.gifPlayTimes = playTimes;
            return this;
        }

        public Builder gifListener(GifListener listener) {
            this.gifListener = listener;
            return this;
        }

        //设置进度监听
        public Builder loadListener(ILoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        /**
         * 预加载
         */
        public void preLoad() {
            if (loader != null) {
                this.imageView = imageView;
                // The config is built from the Builder as it stands, and FdImageLoader.preLoad
                // logs it and passes it to the delegate with the Builder's context.
                FdImageLoaderConfig loaderConfig = new FdImageLoaderConfig(this);
                loader.preLoad(context, loaderConfig);
            }
        }

        //下载图片
        public void download() {
            if (loader != null) {
                // Forcing cacheStrategy to 0 changes the Builder itself, so a later into or
                // preLoad on the same Builder also carries 0.
                this.cacheStrategy = 0;
                // An empty or null target path is replaced by
                // ImageLoaderConfiguration.getDownloadPath for the same context, and that path
                // also stays on the Builder.
                if (TextUtils.isEmpty(this.targetDownloadPath)) {
                    this.targetDownloadPath = ImageLoaderConfiguration.getDownloadPath(context);
                }
                FdImageLoaderConfig loaderConfig = new FdImageLoaderConfig(this);
                loader.downloadImage(context, loaderConfig);

            }
        }


        public void into(ImageView imageView) {
            if (loader != null) {
                this.imageView = imageView;
                // This config is used to read the model; on the GIF branch intoGif builds another
                // one after setting imageType 2.
                FdImageLoaderConfig loaderConfig = new FdImageLoaderConfig(this);
                //处理Gif
                Object loadModel = loaderConfig.getLoadModel();
                // The check is case-sensitive and looks only at the string's end: "a.gif" goes to
                // intoGif, while "a.GIF", "a.gif?w=100" or any non-String model take the plain
                // loadImage path.
                if (loadModel != null && loadModel instanceof String && ((String)loadModel).endsWith(".gif")) {
                    intoGif(imageView);
                } else {
                    loader.loadImage(context, loaderConfig);
                }

            }
        }

        /**
         * Reached only through FdImageLoaderConfig.builder; the context given here is the one
         * every ending call and imageRadius use.
         */
        private Builder(Context context, FdImageLoader loader) {
            this.loader = loader;
            this.context = context;
        }

        /**
         * 加载GIF图片
         *
         * @param imageView 显示的图片控件
         */
        public void intoGif(ImageView imageView) {
            if (loader != null) {
                this.imageView = imageView;
                // Setting imageType 2 on the Builder also makes any later ending call on this
                // Builder carry 2; FdImageLoader.loadGifImage sets it again on the config before
                // loading.
                this.imageType = 2;
                FdImageLoaderConfig loaderConfig = new FdImageLoaderConfig(this);
                loader.loadGifImage(context, loaderConfig);
            }
        }

    }


}
