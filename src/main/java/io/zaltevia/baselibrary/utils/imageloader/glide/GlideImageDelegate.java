/*
 * Loads images through Glide for the base image-loader interface. loadImage checks the context and
 * config, then sends type 2 to a GIF request and other types to a bitmap or drawable request that
 * is built from the config's cache, transform, placeholder and size settings. For String models, a
 * progress callback is registered with ILoaderProgressInterceptor under the URL and removed when
 * the request succeeds or fails; progress is posted to the main thread. preLoad and downloadImage
 * start requests that have no view. downloadImage decodes the fetched file on an io thread, writes
 * it as JPEG into the target folder and reports the saved path on the main thread.
 */
package io.zaltevia.baselibrary.utils.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.baselibrary.utils.imageloader.base.BaseImageDelegate;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoaderConfig;
import io.zaltevia.baselibrary.utils.imageloader.base.FdImageLoaderLog;
import io.zaltevia.baselibrary.utils.imageloader.base.FdRequestListener;
import io.zaltevia.baselibrary.utils.imageloader.base.ImageDownloadListener;
import io.zaltevia.baselibrary.utils.imageloader.base.ImageLoaderConfiguration;
import io.zaltevia.baselibrary.utils.imageloader.gif.GifListener;
import io.zaltevia.baselibrary.utils.imageloader.progress.ILoadListener;
import io.zaltevia.baselibrary.utils.imageloader.progress.ILoaderProgressInterceptor;
import io.zaltevia.baselibrary.utils.imageloader.transform.glide.BlurTransformation;
import io.zaltevia.baselibrary.utils.imageloader.utils.ImageTypeUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Keeps no fields, so each call builds its own request from the context and config passed in.
 */
public class GlideImageDelegate implements BaseImageDelegate<FdImageLoaderConfig> {

    /**
     * Progress is posted to the main looper, so the listener runs on the UI thread whatever thread
     * reports the progress; a null listener posts nothing.
     */
    private void notifyDownloadProgress(final ImageDownloadListener downloadListener, final int progress) {
        if (downloadListener != null) {
            postMain(() -> downloadListener.onDownloadProgress(progress));
        }
    }

    private void notifyLoadProgress(final ILoadListener progressListener, final int progress) {
        if (progressListener != null) {
            postMain(() -> progressListener.onProgress(progress));
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so one call logs each missing
     * piece.
     */
    private boolean hasRequirements(Context pContext, FdImageLoaderConfig pImageConfig) {
        boolean result = true;

        if (pContext == null) {
            FdImageLoaderLog.logError(1);
            result = false;
        }

        if (null == pImageConfig) {
            FdImageLoaderLog.logError(4);
            result = false;
        }

        // The null test on the config comes first so that this check does not throw when the
        // config itself is missing.
        if (pImageConfig != null && null == pImageConfig.getImageView()) {
            FdImageLoaderLog.logError(6);
            result = false;
        }

        // A missing load model is only logged; result stays true, so the load still goes ahead.
        if (pImageConfig != null && pImageConfig.getLoadModel() == null) {
            FdImageLoaderLog.logError(5);
        }

        // A finishing Activity fails the check, so no load starts for a screen that is closing.
        if (pContext instanceof Activity) {
            if (((Activity) pContext).isFinishing()) {
                FdImageLoaderLog.logError(24);
                result = false;
            }
        }

        return result;
    }

    /**
     * Uses the application context, so this GIF request follows the app's lifecycle and not that
     * of the Activity passed in.
     */
    private void loadGifImage(Context pContext, ImageView pImageView, final FdImageLoaderConfig pImageConfig) {

        final GifListener gifListener = pImageConfig.getGifListener();
        final int playTimes = pImageConfig.getGifPlayTimes();
        RequestBuilder<GifDrawable> glideRequest = Glide.with(pContext.getApplicationContext())
                .asGif()
                .skipMemoryCache(false);
        RequestBuilder<GifDrawable> glideGifRequest = glideRequest.load(pImageConfig.getLoadModel());

        glideGifRequest.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                //播放完成回调
                try {
                    // Uses reflection to walk GifDrawable.state.frameLoader.gifDecoder and reach
                    // getDelay(int), because the per-frame delays are not public. Any reflective
                    // failure falls into the catches below. The image is still shown, but no loop
                    // count is set and no completion callback is scheduled.
                    Field stateField = GifDrawable.class.getDeclaredField("state");
                    stateField.setAccessible(true);
                    Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                    frameLoaderField.setAccessible(true);
                    Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                    gifDecoderField.setAccessible(true);
                    Class<?> gifDecoder = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                    Object gifDecoderObj = gifDecoderField.get(frameLoaderField.get(stateField.get(resource)));
                    Method getDelayMethod = gifDecoder.getDeclaredMethod("getDelay", int.class);
                    getDelayMethod.setAccessible(true);
                    // A play count of zero or less leaves Glide's default looping in place.
                    if (playTimes > 0) {
                        resource.setLoopCount(playTimes);
                    }
                    // The completion timer is scheduled only when there is a listener, a view and
                    // a positive play count.
                    if (gifListener != null && pImageView != null && playTimes > 0) {
                        //可以根据回调传递的resource计算一共的播放时间
                        int duration = 0;
                        int frameCount = resource.getFrameCount();
                        // Adds up the delay of every frame in milliseconds. For example, 10 frames
                        // at 100 ms with playTimes 3 give 1000 × 3 = 3000 ms before
                        // gifPlayComplete fires.
                        for (int index = 0; index < frameCount; index++) {
                            duration += (int) getDelayMethod.invoke(gifDecoderObj, index);
                        }
                        // postDelayed on the view runs the callback on the UI thread. The timer
                        // starts when the resource is ready, not when the first frame is drawn.
                        pImageView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gifListener != null) {
                                    gifListener.gifPlayComplete();
                                }
                            }
                        }, duration * playTimes);
                    }
                } catch (NoSuchFieldException e) {
                    FdImageLoaderLog.logError(e);
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    FdImageLoaderLog.logError(e);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    FdImageLoaderLog.logError(e);
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    FdImageLoaderLog.logError(e);
                    e.printStackTrace();
                } catch (Exception e) {
                    FdImageLoaderLog.logError(e);
                    e.printStackTrace();
                }
                // Returning false lets Glide put the drawable into the view itself.
                return false;
            }
        }).into(pImageView);
    }

    /**
     * Image type 1 builds a bitmap request and type 0 builds a drawable request; the options below
     * are applied to whichever was built.
     */
    private void loadNormalImage(Context pContext, final ImageView pImageView, final FdImageLoaderConfig pImageConfig) {
        GlideRequest glideRequest = null;
        GlideRequests glideRequests = GlideApp.with(pContext);
        if (pImageConfig.getImageType() == 1) {
            glideRequest = glideRequests.asBitmap().load(pImageConfig.getLoadModel());

        } else if (pImageConfig.getImageType() == 0) {

            glideRequest = glideRequests.asDrawable().load(pImageConfig.getLoadModel());
        }

        // cacheType 1 selects NONE, 2 selects RESOURCE, 3 selects DATA and 4 selects AUTOMATIC; 0
        // or any other value falls to ALL.
        int type = pImageConfig.getCacheType();
        switch (type) {
            case 1:
                glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case 2:
                glideRequest.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case 3:
                glideRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
                break;
            case 4:
                glideRequest.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
            default:
                glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
        }
        if (pImageConfig.isCenterCrop()) {
            glideRequest.centerCrop();
        }

        if (pImageConfig.isCircle()) {
            glideRequest.circleCrop();
        }

        // Rounded corners, blur and a custom transformation are each added only when their config
        // value is set, and they are applied in this order.
        if (pImageConfig.getImageRadius() > 0) {
            glideRequest.transform(new RoundedCorners(pImageConfig.getImageRadius()));
        }
        if (pImageConfig.getBlurValue() > 0) {
            glideRequest.transform(new BlurTransformation(pContext, pImageConfig.getBlurValue(), pImageConfig.getBlurType(), pImageConfig.getBlurScale()));
        }

        if (pImageConfig.getTransformation() != null) {
            glideRequest.transform(pImageConfig.getTransformation());
        }

        // -1 marks a placeholder or error resource that is not set; any other id is passed to
        // Glide.
        if (pImageConfig.getPlaceholder() != -1) {
            glideRequest.placeholder(pImageConfig.getPlaceholder());
        }

        if (pImageConfig.getErrorPic() != -1) {
            glideRequest.error(pImageConfig.getErrorPic());
        }

        // The explicit width and height are applied first. A positive overrideSize is set after
        // them and replaces them: 200×100 with size 50 ends as 50×50.
        if (pImageConfig.getOverrideWidth() > 0 && pImageConfig.getOverrideHeight() > 0) {
            glideRequest.override(pImageConfig.getOverrideWidth(), pImageConfig.getOverrideHeight());
        }

        if (pImageConfig.getOverrideSize() > 0) {
            glideRequest.override(pImageConfig.getOverrideSize(), pImageConfig.getOverrideSize());
        }

        glideRequest.skipMemoryCache(pImageConfig.isSkipMemoryCache());
        ILoadListener progressListener = pImageConfig.getProgressListener();
        // The progress callback is registered under the URL before the request starts; non-String
        // models get no progress reports.
        if (pImageConfig.getLoadModel() instanceof String) {
            ILoaderProgressInterceptor.addListener((String) pImageConfig.getLoadModel(), progress -> {
                notifyLoadProgress(progressListener, progress);
            });
        }
        // Both callbacks remove the URL's progress entry, so the interceptor does not keep it
        // after the request ends. Both return false, so Glide still shows the result or the error
        // drawable.
        glideRequest.listener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                if (pImageConfig.getLoadModel() instanceof String) {
                    ILoaderProgressInterceptor.removeListener((String) pImageConfig.getLoadModel());
                }
                FdRequestListener requestListener = pImageConfig.getRequestListener();
                if (requestListener != null) {
                    requestListener.onLoadFailed(e, model, target, isFirstResource);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                if (pImageConfig.getLoadModel() instanceof String) {
                    ILoaderProgressInterceptor.removeListener((String) pImageConfig.getLoadModel());
                }
                FdRequestListener requestListener = pImageConfig.getRequestListener();
                if (requestListener != null) {
                    requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                }
                return false;
            }
        }).load(pImageConfig.getLoadModel()).into(pImageView);
    }


    /**
     * Warms Glide's caches without a view. It does nothing for null inputs or a missing model, and
     * for any type other than 0 or 1, so GIFs are not preloaded.
     */
    @Override
    public void preLoad(Context pContext, FdImageLoaderConfig pImageConfig) {
        if (pContext == null || pImageConfig == null || pImageConfig.getLoadModel() == null) {
            return;
        }
        GlideRequest mGlideRequest = null;
        GlideRequests glideRequests = GlideApp.with(pContext);
        boolean isBitmap = pImageConfig.getImageType() == 1;
        boolean isDrawable = pImageConfig.getImageType() == 0;
        if (isBitmap) {
            mGlideRequest = glideRequests.asBitmap().load(pImageConfig.getLoadModel());
        } else if (isDrawable) {
            mGlideRequest = glideRequests.asDrawable().load(pImageConfig.getLoadModel());

        } else {
            return;
        }
        mGlideRequest
                .listener(new RequestListener<Object>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Object> target, boolean isFirstResource) {
                        FdRequestListener requestListener = pImageConfig.getRequestListener();
                        if (requestListener != null) {
                            requestListener.onLoadFailed(e, model, target, isFirstResource);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource dataSource, boolean isFirstResource) {
                        FdRequestListener requestListener = pImageConfig.getRequestListener();
                        if (requestListener != null) {
                            requestListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        }
                        return false;
                    }
                })
                .preload();
    }

    /**
     * Image type 2 goes to the GIF path; every other type goes to the normal path.
     */
    @Override
    public void loadImage(Context pContext, FdImageLoaderConfig pImageConfig) {
        if (!hasRequirements(pContext, pImageConfig)) {
            return;
        }

        final ImageView mImageView = pImageConfig.getImageView();

        // Image type 2 selects the GIF path.
        if(pImageConfig.getImageType() == 2){
            loadGifImage(pContext, mImageView, pImageConfig);
        }else{
            loadNormalImage(pContext, mImageView, pImageConfig);
        }
    }


    /**
     * Glide's clearMemory must run on the main thread, so it is posted there even when called from
     * a worker.
     */
    @Override
    public void clearMemory(final Context pContext) {
        postMain(() -> {
            Glide.get(pContext).clearMemory();
        });
    }

    /**
     * Glide's clearDiskCache must run off the main thread, so it is sent to the io scheduler.
     */
    @Override
    public void clearCache(final Context pContext) {
        postAsyn(() -> Glide.get(pContext).clearDiskCache());
    }

    /**
     * Empties the download folder from ImageLoaderConfiguration on the io scheduler. A null
     * context or a folder that does not exist is only logged.
     */
    @Override
    public void clearDownloads(Context pContext) {
        if (null == pContext) {
            FdImageLoaderLog.logError(1);
            return;
        }
        final File file = new File(ImageLoaderConfiguration.getDownloadPath(pContext));
        if (!file.exists()) {
            FdImageLoaderLog.logError(40);
            return;
        }
        postAsyn(() -> FileUtil.clearDirectory(file));
    }

    /**
     * Runs the task on RxJava's io scheduler without any subscription to cancel it.
     */
    private void postAsyn(Runnable pRunnable) {
        Schedulers.io().scheduleDirect(pRunnable);
    }

    /**
     * Builds a new main-looper Handler for each post; the task runs on the UI thread.
     */
    private void postMain(Runnable pRunnable) {
        new Handler(Looper.getMainLooper()).post(pRunnable);
    }

    /**
     * Returns quietly on a null context, config or model, and when there is no download listener.
     * Only String models start the download, because the progress entry and the file name are both
     * keyed by the URL.
     */
    @Override
    public void downloadImage(Context context, FdImageLoaderConfig pImageConfig) {
        if (context == null || pImageConfig == null) {
            return;
        }
        if (pImageConfig.getLoadModel() == null) {
            return;
        }
        GlideRequests mRequestManager = GlideApp.with(context);
        GlideRequest<File> prefetch = mRequestManager.download(pImageConfig.getLoadModel());
        final ImageDownloadListener downloadListener = pImageConfig.getDownloadListener();
        if (downloadListener == null) {
            return;
        }
        if (pImageConfig.getLoadModel() instanceof String) {
            final String url = (String) pImageConfig.getLoadModel();
            ILoaderProgressInterceptor.addListener(url, progress -> notifyDownloadProgress(downloadListener, progress));
            // On failure, the progress entry is removed and the listener gets false, the target
            // path and an empty type.
            GlideRequest<File> fileTypeGlideRequest = prefetch.listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    ILoaderProgressInterceptor.removeListener(url);
                    if (downloadListener != null && pImageConfig != null) {
                        downloadListener.onDownloadComplete(false, pImageConfig.getTargetDownloadPath(), "");
                    }
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    // The resource is Glide's downloaded file; its MIME type comes from its path,
                    // and the saved file name comes from the download key of the URL.
                    String localPath = resource.getAbsolutePath();
                    final String type = ImageTypeUtils.getMimeTypeByPath(localPath);
                    ILoaderProgressInterceptor.removeListener(url);
                    final String fileName = ImageLoaderConfiguration.getDownloadKey(url);
                    final String targetPath = pImageConfig.getTargetDownloadPath();
                    // Decoding and saving run on the io scheduler, and the result is delivered on
                    // the main thread. A non-empty path reports success and an empty one reports
                    // failure. If the file cannot be decoded, the bitmap is null and saveImage
                    // throws; that error reaches the error consumer and is reported as a failure.
                    Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            Bitmap bitmap;
                            try (FileInputStream in = new FileInputStream(resource)) {
                                bitmap = BitmapFactory.decodeStream(in);
                            }
                            String saveImage = saveImage(bitmap, targetPath, fileName);
                            emitter.onNext(saveImage);
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    if (downloadListener != null) {
                                        if (!TextUtils.isEmpty(s)) {
                                            downloadListener.onDownloadComplete(true, s, type);
                                        } else {
                                            downloadListener.onDownloadComplete(false, "", type);
                                        }

                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    if (downloadListener != null) {
                                        downloadListener.onDownloadComplete(false, "", type);
                                    }
                                }
                            });
                    // Returning false leaves the file to Glide as well; the save step above works
                    // from its own stream.
                    return false;
                }

            });
            fileTypeGlideRequest.preload();
        }
    }


    /**
     * Saves the bitmap only when external storage is mounted; otherwise it returns an empty
     * string. The image is always re-encoded as JPEG at quality 100. The file is written at
     * File(spath, sname), but the returned value joins spath and sname directly, so spath must end
     * with a separator for the two to match, as in "/pics/" + "a.jpg".
     */
    private String saveImage(Bitmap photo, String spath, String sname) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(spath);
            // Creates the target folder and any missing parents before the stream opens.
            if (!file.exists()) {
                file.mkdirs();
            }

            File fileName = new File(spath, sname);

            FileOutputStream b = null;
            try {
                b = new FileOutputStream(fileName);
                photo.compress(Bitmap.CompressFormat.JPEG, 100, b);
                b.flush();
                // The returned path makes the caller report success; each failure path below ends
                // in the empty string.
                return spath + sname;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (b != null) {
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The bitmap is recycled on success and on failure alike, so callers must not use
                // it after this call.
                if (photo != null && !photo.isRecycled()) {
                    photo.recycle();
                }
                System.gc();
            }
        }
        return "";
    }

}
