/*
 * Copies media from a content Uri into app-specific external directories, or from a file out to a
 * destination Uri, through Okio buffered streams. The directory is chosen by MIME prefix: Movies
 * for video, Music for audio, and Pictures for anything else. copyPathToAndroidQ hashes the source
 * string and size into a stable name, builds the path with createFilePath, and reuses an existing
 * file, or copies one in through bufferCopy. Both bufferCopy overloads close the streams they are
 * given, and close swallows any error.
 */
package io.zaltevia.baselibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Objects;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class AndroidQTransformUtils {

    private final static String MIME_TYPE_PREFIX_VIDEO = "video";
    private final static String MIME_TYPE_PREFIX_AUDIO = "audio";
    private final static String MIME_TYPE_PREFIX_IMAGE = "image";

    private final static String PNG = ".png";

    /**
     * A non-empty lastName replaces the generated name entirely. Otherwise a non-empty vid gives a
     * fixed, upper-cased name, and an empty vid gives a timestamp name. Example: mimeType
     * "video/mp4", vid "ab1" and empty lastName give <Movies dir>/VID_AB1.mp4. If the directory is
     * unavailable it is "", so the path starts with the separator alone.
     */
    public static String createFilePath(Context pContext, String vid, String mimeType, String lastName) {
        String lastImgSuffix = getLastImgSuffix(mimeType);
        if (isHasVideo(mimeType)) {
            String pathFrontSuffix = getVideoDiskCacheDir(pContext) + File.separator;
            if (!TextUtils.isEmpty(vid)) {
                return pathFrontSuffix + (TextUtils.isEmpty(lastName) ? "VID_" + (vid.toUpperCase()) + lastImgSuffix : lastName);
            }
            return pathFrontSuffix + (TextUtils.isEmpty(lastName) ? getCreateFileName("VID_") + lastImgSuffix : lastName);
        } else if (isHasAudio(mimeType)) {
            String pathFrontSuffix = getAudioDiskCacheDir(pContext) + File.separator;
            if (!TextUtils.isEmpty(vid)) {
                return pathFrontSuffix + (TextUtils.isEmpty(lastName) ? "AUD_" + (vid.toUpperCase()) + lastImgSuffix : lastName);
            }
            return pathFrontSuffix + (TextUtils.isEmpty(lastName) ? getCreateFileName("AUD_") + lastImgSuffix : lastName);
        } else {
            String pathFrontSuffix = getDiskCacheDir(pContext) + File.separator;
            if (!TextUtils.isEmpty(vid)) {
                return pathFrontSuffix + (TextUtils.isEmpty(lastName) ? "IMG_" + (vid.toUpperCase()) + lastImgSuffix : lastName);
            }
            return pathFrontSuffix + (TextUtils.isEmpty(lastName) ? getCreateFileName("IMG_") + lastImgSuffix : lastName);
        }
    }

    // 由mimeType取文件后缀，如 video/mp4 -> .mp4
    public static String getLastImgSuffix(String mimeType) {
        try {
            String mMime = "";
            // With no slash, lastIndexOf gives -1, so i is 0 and the suffix is .png. A null
            // mimeType throws and is caught, which also gives .png. "image/jpeg" gives ".jpeg".
            int i = mimeType.lastIndexOf("/") + 1;
            if (i > 0) {
                mMime = "." + mimeType.substring(i);
            } else {
                mMime = PNG;
            }
            return mMime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PNG;
    }


    public static boolean isHasVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith(MIME_TYPE_PREFIX_VIDEO);
    }

    public static boolean isUrlHasVideo(String fileUrl) {
        // The check is case-sensitive, so ".MP4" does not match.
        return fileUrl.endsWith(".mp4");
    }

    public static boolean isHasAudio(String mimeType) {
        return mimeType != null && mimeType.startsWith(MIME_TYPE_PREFIX_AUDIO);
    }

    public static boolean isHasImage(String mimeType) {
        return mimeType != null && mimeType.startsWith(MIME_TYPE_PREFIX_IMAGE);
    }

    public static String getVideoDiskCacheDir(Context pContext) {
        // getExternalFilesDir returns null when shared storage is unavailable; that case yields
        // "".
        File file = pContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        String path = "";
        if (file == null) {
            return path;
        }
        path = file.getPath();
        return path;
    }

    /**
     * 以前缀加当前时间生成文件名
     */
    public static String getCreateFileName(String prefix) {
        // SS formats the milliseconds with at least two digits, so 5 ms gives "05". Two calls
        // within the same millisecond produce the same name.
        return prefix + new SimpleDateFormat("yyyyMMdd_HHmmssSS").format(Long.valueOf(System.currentTimeMillis()));
    }


    public static String getDiskCacheDir(Context pContext) {
        File file = pContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        String path = "";
        if (file == null) {
            return path;
        }
        path = file.getPath();
        return path;
    }

    public static String getAudioDiskCacheDir(Context pContext) {
        File file = pContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        String path = "";
        if (file == null) {
            return path;
        }
        path = file.getPath();
        return path;
    }

    public static boolean bufferCopy(BufferedSource pSource, File pDestFile) {
        BufferedSink lSink = null;
        try {
            // Closes pSource as well as the sink, so the caller's source is consumed and closed in
            // every case. After a failure, a partly written file stays on disk for the caller to
            // handle.
            lSink = Okio.buffer(Okio.sink(pDestFile));
            lSink.writeAll(pSource);
            lSink.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(pSource);
            close(lSink);
        }
        return true;
    }

    public static boolean bufferCopy(File pSrcFile, OutputStream outputStream) {
        BufferedSource lSource = null;
        BufferedSink lSink = null;
        try {
            lSource = Okio.buffer(Okio.source(pSrcFile));
            lSink = Okio.buffer(Okio.sink(outputStream));
            lSink.writeAll(lSource);
            lSink.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(lSource);
            // The caller's outputStream is closed here too, and closing it again through the sink
            // is harmless because close ignores errors.
            close(outputStream);
            close(lSink);
        }
        return true;
    }

    /**
     * 由地址和宽高生成缓存文件名所用的哈希值
     */
    public static String getEncryptionValue(String url, int pWidth, int pHeight) {
        // The string url_WxH, for example "u_100x50", is hashed. Objects.hash of that single int
        // gives 31 plus the hash, and its absolute value goes to ValueOf.toString. The same url
        // and size always map to the same name, which lets copyPathToAndroidQ find an earlier
        // copy.
        return ValueOf.toString(Math.abs(Objects.hash((url + "_" + pWidth + "x" + pHeight).hashCode())));
    }


    // 把文件复制到目标uri
    public static boolean copyPathToDCIM(Context pContext, File pSrcFile, Uri pDestUri) {
        try {
            // A Uri that cannot be opened throws, is caught, and gives false; bufferCopy closes
            // the opened stream.
            return bufferCopy(pSrcFile, pContext.getContentResolver().openOutputStream(pDestUri));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String copyPathToAndroidQ(Context pContext,
                                            String vid,
                                            int pWidth, int pHeight, String mimeType, String lastName) {
        BufferedSource lSource = null;
        String encryption = "";
        try {

            // vid is parsed as the source Uri and is also hashed for the cache name, so each
            // source and size pair maps to one file.
            Uri lUrl = Uri.parse(vid);
            encryption = getEncryptionValue(vid, pWidth, pHeight);
            String createFilePath = createFilePath(pContext, encryption, mimeType, lastName);
            File lDestFile = new File(createFilePath);
            // Any existing file is reused as it is, without checking its size or contents.
            if (lDestFile.exists()) {
                return createFilePath;
            }
            boolean lCopyStatus = false;
            InputStream lInputStream = pContext.getContentResolver().openInputStream(lUrl);
            // openInputStream can return null; this turns that into an exception, so the method
            // returns null.
            Objects.requireNonNull(lInputStream);
            lSource = Okio.buffer(Okio.source(lInputStream));
            lCopyStatus = bufferCopy(lSource, lDestFile);
            if (lCopyStatus) {
                if (lSource != null && lSource.isOpen()) {
                    close(lSource);
                }
                return createFilePath;
            } else {
                // Deleting the partial file keeps the exists check above from later reusing a
                // broken copy.
                lDestFile.delete();
                if (lSource != null && lSource.isOpen()) {
                    close(lSource);
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (lSource != null && lSource.isOpen()) {
                close(lSource);
            }
            return null;
        } finally {
            // bufferCopy has usually closed lSource already; the isOpen check skips a second
            // close.
            if (lSource != null && lSource.isOpen()) {
                close(lSource);
            }
        }
    }

    public static void close(@Nullable Closeable closeable) {
        if (closeable != null) {
            if (closeable instanceof Closeable) {
                try {
                    // Errors while closing are ignored, so cleanup never throws.
                    closeable.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
