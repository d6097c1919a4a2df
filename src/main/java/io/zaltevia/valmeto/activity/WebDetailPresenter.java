/*
 * Finds the web static resource package for a group and name, and gives the view either a cached
 * copy or a freshly downloaded one. getWebStaticResourceInfo requests the metadata and checks the
 * local cache on the IO scheduler, then on the main thread reports the cached model or calls
 * downloadWebResource. The download callbacks unpack the archive, record the cache entry and read
 * index.html, then post success or failure to the UI thread through the activity. The activity is
 * held weakly, and results are dropped once it is gone or finishing.
 */
package io.zaltevia.valmeto.activity;

import android.app.Activity;
import android.text.TextUtils;

import io.zaltevia.baselibrary.http.bean.BaseJavaResponseModel;
import io.zaltevia.valmeto.api.AppJavaApi;
import io.zaltevia.lib.basic.base.app.BaseLibApplication;
import io.zaltevia.lib.basic.model.WebStaticResourceModel;
import io.zaltevia.lib.basic.util.DownloadUtil;
import io.zaltevia.lib.basic.util.WebStaticResourceLoadUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class WebDetailPresenter implements WebDetailContract.WebDetailPresenter {
    /**
     * Weak so a pending request or download does not keep the activity alive; checked before each
     * view callback.
     */
    private final WeakReference<Activity> mRef;
    private final WebDetailContract.WebDetailView mView;

    public WebDetailPresenter(Activity activity, WebDetailContract.WebDetailView view) {
        mRef = new WeakReference<Activity>(activity);
        mView = view;
    }

    /**
     * 下载网页静态资源
     */
    private void downloadWebResource(WebStaticResourceModel model) {
        // A null model returns without reporting anything to the view.
        if (model == null) {
            return;
        }
        String tarball = model.getTarball();
        String group = model.getGroup();
        String name = model.getName();
        BaseLibApplication context = BaseLibApplication.getApplication();
        String localPath = WebStaticResourceLoadUtils.getParentPath() + "/" + group + "/" + name;
        // For group "a" and name "b" the archive is saved as "a_b.tgz" in the folder parent/a/b.
        String fileName = String.format("%s_%s.tgz", group, name);
        DownloadUtil.get().download(context, tarball, localPath, fileName, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file, String ext) {
                // Unpacking comes before the cache record is saved, so an IOException while
                // unpacking skips the save and the next check does not treat this version as
                // cached.
                try {
                    //解压
                    WebStaticResourceLoadUtils.doUnTarGz(file,group,name);
                    //保存静态资源缓存信息
                    WebStaticResourceLoadUtils.saveWebStaticResourceCacheModel(model);
                    //删除.tgz文件
                    WebStaticResourceLoadUtils.delete(file);
                    String indexHtmlContent = WebStaticResourceLoadUtils.getIndexHtmlContent(model);
                    model.setIndexHtmlContent(indexHtmlContent);
                    // The model is reported on the UI thread, and only if the activity is still
                    // alive and not finishing.
                    if (mRef.get() == null || mRef.get().isFinishing()) {
                        return;
                    }
                    mRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView == null) {
                                return;
                            }
                            mView.onResultWebStaticResourceSuccess(model);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mRef.get() == null || mRef.get().isFinishing()) {
                        return;
                    }
                    mRef.get().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mView == null) {
                                return;
                            }
                            mView.onResultWebStaticResourceFail();
                        }
                    });
                }
            }

            // Download progress is ignored.
            @Override
            public void onDownloading(int progress) {

            }

            @Override
            public void onDownloadFailed(Exception e) {
                if (mRef.get() == null || mRef.get().isFinishing()) {
                    return;
                }
                mRef.get().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mView == null) {
                            return;
                        }
                        mView.onResultWebStaticResourceFail();
                    }
                });
            }
        });
    }


    @Override
    public void getWebStaticResourceInfo(final String group,final String name) {
        // just(1) only triggers the chain, so the network call runs on the IO scheduler.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<BaseJavaResponseModel<WebStaticResourceModel>>>() {
                    @Override
                    public Observable<BaseJavaResponseModel<WebStaticResourceModel>> apply(@NonNull Integer integer) throws Exception {
                        return AppJavaApi.getWebStaticResource(group,name);
                    }
                })
                .map(new Function<BaseJavaResponseModel<WebStaticResourceModel>, WebStaticResourceModel>() {
                    @Override
                    public WebStaticResourceModel apply(BaseJavaResponseModel<WebStaticResourceModel> camel) throws Exception {
                        WebStaticResourceModel webStaticResourceModel = camel.getData();
                        String version = webStaticResourceModel.getVersion();
                        WebStaticResourceModel cache = WebStaticResourceLoadUtils.getWebStaticResourceCacheModel(webStaticResourceModel.getGroup(),
                                webStaticResourceModel.getName(), version);
                        // Cached only when a record exists, its version equals the server's and
                        // index.html is on disk; server version "3" with cached "2" means a
                        // download.
                        if (cache != null && TextUtils.equals(version, cache.getVersion()) && WebStaticResourceLoadUtils.indexHtmlFileExists(webStaticResourceModel)) {
                            webStaticResourceModel.setHasCacheResource(true);
                            webStaticResourceModel.setIndexHtmlContent(WebStaticResourceLoadUtils.getIndexHtmlContent(webStaticResourceModel));
                        } else {
                            webStaticResourceModel.setHasCacheResource(false);
                        }
                        return webStaticResourceModel;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WebStaticResourceModel>() {
                    @Override
                    public void accept(@NonNull WebStaticResourceModel webStaticResourceModel) throws Exception {
                        // Results that arrive after the activity is gone or finishing are dropped.
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        if (webStaticResourceModel == null) {
                            mView.onResultWebStaticResourceFail();
                            return;
                        }
                        if (webStaticResourceModel.isHasCacheResource()) {
                            //加载缓存
                            mView.onResultWebStaticResourceSuccess(webStaticResourceModel);
                        } else {
                            downloadWebResource(webStaticResourceModel);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        if (mRef.get() == null || mRef.get().isFinishing()) {
                            return;
                        }
                        // Any error in the request or the cache check, such as a response without
                        // data, is reported as a failure.
                        mView.onResultWebStaticResourceFail();

                    }
                });
    }
}
