/*
 * Queries the MediaStore files table for non-GIF images with a nonzero size, newest id first, and
 * groups them into folders. loadAllMedia reads each row into a LocalMedia, files it under a folder
 * named after its parent directory and counts it. Afterwards it sorts the folders by image count
 * and puts an all-images folder in front. getInstance must be called first, because it stores the
 * Context that loadAllMedia uses to reach the ContentResolver.
 */
package io.zaltevia.valmeto.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import io.zaltevia.baselibrary.utils.LogUtil;
import io.zaltevia.baselibrary.utils.ValueOf;
import io.zaltevia.baselibrary.utils.img.BitmapUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LocalMedia;
import io.zaltevia.valmeto.api.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalMediaPageLoaderUtils {
    private static final String TAG = "LocalMediaPageLoaderUtils";
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");


    private static final int CHOOSE_MODE = 1;
    private static final String ORDER_BY = MediaStore.Files.FileColumns._ID + " DESC";
    private static final String NOT_GIF = "!='image/gif' AND " + MediaStore.MediaColumns.MIME_TYPE + "!='image/*'";
    private static final String NOT_GIF_UNKNOWN = "!='image/*'";
    /**
     * loadAllMedia reads columns back by their index in this array, so reordering it changes which
     * value each getColumnIndexOrThrow call fetches.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DISPLAY_NAME};

    //这里获取图片的全局返回条件：图片的大小不能为空 / 排除gif及未知类型的图片
    private static final String SELECTION_NOT_GIF =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " +
                    MediaStore.MediaColumns.SIZE + ">0" + " AND " +
                    MediaStore.MediaColumns.MIME_TYPE + NOT_GIF;

    //媒体类型为图片类型
    public static final int TYPE_IMAGE = 1;

    /**
     * The field is static and overwritten on every getInstance call, so the singleton uses
     * whichever Context was passed most recently.
     */
    private static Context mContext;

    private String getRealPathAndroid_Q(long id) {
        //通过Uri和ID拼装成完整路径
        String path = "";
        Uri uri = MediaStore.Files.getContentUri("external");
        // For an id of 42, the result is the external files content URI with a /42 path segment
        // appended.
        path = uri.buildUpon().appendPath(ValueOf.toString(id)).build().toString();
        return path;
    }

    /**
     * 查询条件
     *
     * @return
     */
    private String[] getSelectionArgs() {
        return new String[]{String.valueOf(TYPE_IMAGE)};
    }

    private boolean isContent(String uri) {

        if (TextUtils.isEmpty(uri)) {
            return false;

        }

        return uri.startsWith("content://");
    }

    public static final String MIME_TYPE_IMAGE = "image/jpeg";
    public static final String MIME_TYPE_JPEG = "image/jpeg";

    //根据文件后缀推断图片类型
    private static String getImageMimeType(String path) {
        try {
            if (!TextUtils.isEmpty(path)){
                File file = new File(path);
                String fileName = file.getName();
                int lastIndex = fileName.lastIndexOf(".");
                // With no dot, lastIndex is -1 and the whole name becomes the suffix, so photo.png
                // gives image/png but photo gives image/photo.
                String fileSuffix = fileName.substring(lastIndex + 1);
                return "image" + "/" + fileSuffix;
            }else {
                return MIME_TYPE_JPEG;
            }



        } catch (Exception e) {
            e.printStackTrace();
            return MIME_TYPE_JPEG;
        }
    }

    private boolean isGif(String mineType) {
        // Only the exact strings image/gif and image/GIF match; other casings are not treated as
        // GIF.
        return mineType != null && ("image/gif".equals(mineType) || "image/GIF".equals(mineType));
    }

    /**
     * 取出图片所在的文件夹，没有则新建
     *
     * @param path 图片路径
     * @return 图片所在的文件夹
     */
    private LocalMediaFolder getImageFolder(String path, String pictureParentName, List<LocalMediaFolder> imageFolders) {
        // Reuses the first folder whose name equals the parent directory's name, or else adds a
        // new folder that records this path as its first image; matching is by the last directory
        // name only.
        File imageFile = new File(path);
        File folderFile = TextUtils.isEmpty(pictureParentName) ? imageFile.getParentFile() : new File(pictureParentName);

        for (LocalMediaFolder folder : imageFolders) {
            String name = folder.getName();
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (folderFile != null && name.equals(folderFile.getName())) {
                return folder;
            }
        }
        LocalMediaFolder newFolder = new LocalMediaFolder();
        newFolder.setName(folderFile != null ? folderFile.getName() : "");
        newFolder.setFirstImagePath(path);
        imageFolders.add(newFolder);
        return newFolder;
    }

    /**
     * 文件夹按图片数量排序
     *
     * @param imageFolders
     */
    private void sortFolder(List<LocalMediaFolder> imageFolders) {
        // 文件夹按图片数量排序
        Collections.sort(imageFolders, (folder1, folder2) -> {
            // A pair where either folder has null data compares as equal.
            if (folder1.getData() == null || folder2.getData() == null) {
                return 0;
            }
            int firstGemsize = folder1.getImageNum();
            int second = folder2.getImageNum();
            // The arguments are swapped so larger counts sort first: counts 5 and 2 give
            // Integer.compare(2, 5) = -1, which puts the 5-image folder ahead.
            return Integer.compare(second, firstGemsize);
        });
    }

    public static LocalMediaPageLoaderUtils getInstance(Context context) {
        mContext = context;
        // The Holder class is initialized on its first access, which creates the single instance
        // lazily.
        return LocalMediaPageLoaderUtils.Holder.INSTANCE;
    }

    public static class Holder {
        private static LocalMediaPageLoaderUtils INSTANCE = new LocalMediaPageLoaderUtils();
    }


    private LocalMediaPageLoaderUtils() {
    }

    /**
     * 加载图片
     */
    public List<LocalMediaFolder> loadAllMedia() {
        String sortOrder = ORDER_BY;

        ContentResolver contentResolver = mContext.getContentResolver();
        String selection = SELECTION_NOT_GIF;
        String[] selectionArgs = getSelectionArgs();

        Cursor mediaCursor = contentResolver.query(
                QUERY_URI,
                PROJECTION,
                selection,
                selectionArgs,
                sortOrder);


        // A null cursor returns null rather than an empty list, so callers must handle both.
        if (mediaCursor == null) {
            if (mediaCursor != null && !mediaCursor.isClosed()) {
                mediaCursor.close();

            }
            return null;
        }

        try {
            List<LocalMediaFolder> imageFolders = new ArrayList<>();
            //全部图片
            LocalMediaFolder allImageFolder = new LocalMediaFolder();
            List<LocalMedia> allImages = new ArrayList<>();
            int count = mediaCursor.getCount();
            if (count > 0) {
                mediaCursor.moveToFirst();
                do {
                    long id = mediaCursor.getLong(mediaCursor.getColumnIndexOrThrow(PROJECTION[0]));
                    String data = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(PROJECTION[1]));

                    //Android 10 以上使用 content uri 作为图片路径
                    String path = data;
                    // When this holds, path and data diverge: path is the content URI, while data
                    // keeps the DATA column value that the suffix, size and folder steps below
                    // rely on.
                    if (checkedAndroid_Q()) {
                        path = getRealPathAndroid_Q(id);
                    }

                    String mimeType = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(PROJECTION[2]));
                    mimeType = TextUtils.isEmpty(mimeType) ? MIME_TYPE_IMAGE : mimeType;
                    if (mimeType.endsWith("image/*")) {
                        mimeType = isContent(path) ? getImageMimeType(data) : getImageMimeType(path);
                        // A skipped GIF is neither added nor counted; continue in this do-while
                        // jumps to the moveToNext test, so the loop still advances.
                        if (isGif(mimeType)) {
                            //过滤GIF图片
                            continue;
                        }
                    }
                    int width = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow(PROJECTION[3]));
                    int height = mediaCursor.getInt(mediaCursor.getColumnIndexOrThrow(PROJECTION[4]));

                    // Missing dimensions are decoded from the file at data; if that throws, width
                    // and height stay 0.
                    if (width == 0 || height == 0) {
                        try {
                            int imageWidthHeight[] = BitmapUtils.getImageWidthHeight(data);
                            width = imageWidthHeight[0];
                            height = imageWidthHeight[1];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    long size = mediaCursor.getLong(mediaCursor.getColumnIndexOrThrow(PROJECTION[5]));
                    String fileName = mediaCursor.getString(mediaCursor.getColumnIndexOrThrow(PROJECTION[6]));
                    // The folder lookup below uses data's parent directory when path is a content
                    // URI, e.g. data /sdcard/DCIM/Camera/a.jpg files the image under a folder
                    // named Camera.
                    LocalMedia image = new LocalMedia(id, path, data, fileName, null, 0l, CHOOSE_MODE, mimeType, width, height, size, 0L);
                    //get File  Folder
                    LocalMediaFolder folder = getImageFolder(path, isContent(path) && !TextUtils.isEmpty(data) ? new File(data).getParent() : null, imageFolders);

                    folder.setBucketId(image.getBucketId());
                    folder.getData().add(image);
                    // Each kept row is counted both in its own folder and in the all-images
                    // folder, so the latter's count equals the number of rows kept.
                    folder.setImageNum(folder.getImageNum() + 1);

                    folder.setBucketId(image.getBucketId());
                    allImages.add(image);
                    allImageFolder.setImageNum(allImageFolder.getImageNum() + 1);
                } while (mediaCursor.moveToNext());


                if (allImages.size() > 0) {
                    // 相机胶卷
                    sortFolder(imageFolders);
                    imageFolders.add(0, allImageFolder);
                    // The first image is the newest one, because rows are ordered by id
                    // descending.
                    allImageFolder.setFirstImagePath(allImages.get(0).getPath());
                    allImageFolder.setName(mContext.getString(R.string.picture_nearby_album));
                    // A bucket id of -1 sets the aggregate folder apart from real directories.
                    allImageFolder.setBucketId(-1L);
                    allImageFolder.setOfAllType(CHOOSE_MODE);
                    //查询所有的数据，则用此标记。
                    allImageFolder.setCameraFolder(true);
                    //所有图片集合
                    allImageFolder.setData(allImages);
                }
            }
            // An empty cursor yields an empty list, not null.
            return imageFolders;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "loadAllMedia Data Error: " + e.getMessage());
            return null;
        } finally {
            if (mediaCursor != null && !mediaCursor.isClosed()) {
                mediaCursor.close();
            }
        }


    }

    public static boolean checkedAndroid_Q() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }


}
