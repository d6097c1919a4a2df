/*
 * Downloads a URL into a file in saveDir with OkHttp and reports progress, success or failure to
 * an OnDownloadListener. All requests from an instance share one client whose resolver puts IPv4
 * addresses first. download() starts an asynchronous call, so its callbacks run later on OkHttp
 * worker threads. The call is kept in a field that cancel() uses. Each failure stage deletes the
 * target file and posts a labelled exception to CrashReport.
 */
package io.zaltevia.lib.basic.util;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

import io.valmeto.sdk.ubt.utils.LUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    /**
     * Shared instance handed out by get(); the public constructor can still create separate
     * instances, each with its own client.
     */
    private static DownloadUtil downloadUtil;

    /**
     * Built once per instance with ApiDns, so every download from this instance resolves hosts
     * IPv4-first.
     */
    private final OkHttpClient okHttpClient;

    /**
     * Holds only the most recently started call: each download() overwrites it, so cancel() stops
     * only the latest download and earlier ones keep running.
     */
    private Call call;

    public DownloadUtil() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.dns(new ApiDns());
        okHttpClient = builder.build();
    }


    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * @param url      下载链接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(Context context, final String url, final String saveDir, final String realName, final OnDownloadListener listener) {
        // The target is saveDir plus realName with every '/' removed; the url plays no part in
        // naming. Nothing is written until onResponse, and every listener callback runs on an
        // OkHttp background thread, so UI updates in them must be posted to the main thread.
        Request request = new Request.Builder().url(url).build();
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 下载失败
                listener.onDownloadFailed(e);
                // Any file already at the target path is removed, so a failed request leaves no
                // earlier or partial copy; the listener has already been told before this cleanup
                // runs.
                String fileName = FileUtils.getValidFileName(realName);
                File file = new File(saveDir, fileName);
                if (file.exists()) {
                    file.delete();
                }
                // The labels FIRST here and SECOND and THIRD in onResponse tell which stage
                // failed.
                CrashReport.postCatchedException(new Exception("EXCEPTION_EBOOK_DOWNLOAD_FAILED_FIRST", e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                boolean succeeded = false;

                File file = null;
                // 储存下载文件的目录
                File dir = new File(saveDir);
                // The mkdirs result is not checked; if the directory cannot be made, opening the
                // FileOutputStream throws and the catch block reports the failure.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                String fileName = FileUtils.getValidFileName(realName);
                file = new File(dir, fileName);
                try {
                    is = response.body().byteStream();
                    // The body stream is opened before the status check, so the finally block also
                    // closes it for non-2xx responses; the thrown IOException goes to the catch
                    // below.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // OkHttp returns -1 when the server sends no length. In that case sum >= total
                    // always holds below, and no progress is reported.
                    long total = response.body().contentLength();
                    if (file.exists()) {
                        if (file.length() != total) {
                            file.delete();
                            file.createNewFile();
                        }
                    }
                    // Opened in overwrite mode, so any earlier content is truncated and the file
                    // holds only this response's bytes.
                    fos = new FileOutputStream(file);
                    long sum = 0;

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: with total 4096, one 2048-byte read gives 50 and the second
                        // gives 100. The int cast truncates, so 2047 of 4096 shows 49.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (total > 0) {
                            listener.onDownloading(progress);
                        }
                    }

                    if (sum >= total) {
                        fos.flush();
                        // 下载完成
                        listener.onDownloadSuccess(file, url);
                        succeeded = true;
                    }

                } catch (Exception e) {
                    // file is assigned before the try, so it is never null here; a partly written
                    // file is removed, and the delete result is only logged.
                    if (file != null && file.exists()) {
                        boolean isDelete = file.delete();
                        LUtils.e("entry--->-->", "DownloadUtil" + "---" + "download" + "--" + "Exception" + "->" + "isDelete:" + isDelete);
                    }
                    listener.onDownloadFailed(e);
                    LUtils.e("entry--->-->", "DownloadUtil" + "---" + "download" + "--" + "Exception" + "->" + "11111");
                    CrashReport.postCatchedException(new Exception("EXCEPTION_EBOOK_DOWNLOAD_FAILED_SECOND", e));
                } finally {
                    // Close errors also delete the file and report failure, unless
                    // onDownloadSuccess has already been called for the same file.
                    try {
                        // The nested try/finally closes fos even when closing the input stream
                        // throws; if both throw, the exception from fos replaces the first.
                        try {
                            if (is != null) {
                                is.close();
                            }
                        } finally {
                            if (fos != null) {
                                fos.close();
                            }
                        }
                    } catch (IOException e) {
                        if (!succeeded) {
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                            listener.onDownloadFailed(e);
                        }
                        LUtils.e("entry--->-->", "DownloadUtil" + "---" + "download" + "--" + "Exception" + "->" + "222222");
                        CrashReport.postCatchedException(new Exception("EXCEPTION_EBOOK_DOWNLOAD_FAILED_THIRD", e));
                    }
                }
            }
        });
    }

    /**
     * 取消下载
     */
    public void cancel() {
        // Nulling the field makes repeated cancel() calls no-ops. OkHttp reports cancellation as
        // an IOException, which lands in onFailure, or in the catch block of onResponse if the
        // body is being read.
        if (call != null) {
            call.cancel();
            call = null;
        }
    }


    public static class TrustAllCerts implements X509TrustManager {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * Resolves with the system resolver but reorders the result so IPv4 addresses come before
     * IPv6. Each IPv4 address is inserted at index 0, which reverses their order among themselves:
     * [v6a, v4a, v4b] becomes [v4b, v4a, v6a].
     */
    public static class ApiDns implements Dns {
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            try {
                List<InetAddress> r = new ArrayList<>();
                for (InetAddress inetAddress : InetAddress.getAllByName(hostname)) {
                    if (inetAddress instanceof Inet4Address) {
                        r.add(0, inetAddress);
                    } else {
                        r.add(inetAddress);
                    }
                }
                return r;
            } catch (NullPointerException e) {
                UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
                unknownHostException.initCause(e);
                throw unknownHostException;
            }
        }

    }

    /**
     * onDownloadFailed may receive an IOException from the network or close steps, or any
     * Exception caught while writing the file.
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file, String url);

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(Exception ex);
    }
}
