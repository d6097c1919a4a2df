/*
 * Serves web pages from gzip-compressed tar bundles unpacked under the app's files directory in
 * tmp/group/name. doUnTarGz extracts a downloaded bundle there, indexHtmlFileExists and
 * getIndexHtmlContent find and read its entry HTML file, and getLocalWebResource maps a request
 * URL under URL_START to a file in that tree as a WebResourceResponse. A bundle's metadata model
 * is saved through CacheHelper under a group_name key. Extraction and lookup both resolve
 * canonical paths and refuse any path that lands outside their root folder.
 */
package io.zaltevia.lib.basic.util;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;

import io.zaltevia.baselibrary.helper.CacheHelper;
import io.zaltevia.baselibrary.utils.BlankJUtils;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.lib.basic.model.WebStaticResourceModel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

public class WebStaticResourceLoadUtils {
    public static final String FOLDER_NAME = "tmp";
    /**
     * Prefix of URLs served locally; the text after it, starting from its trailing "/@", becomes a
     * path under getParentPath().
     */
    public static final String URL_START = "https://static-card.example/@";

    /**
     * Dispatches on type: a null file gives false, a directory is removed recursively, and
     * anything else goes to deleteFile.
     */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDir(file);
        } else {
            return deleteFile(file);
        }
    }

    /**
     * 递归删除文件夹
     *
     * @param dir 将要删除的文件目录
     * @return boolean Returns "true" if all deletions were successful.
     * If a deletion fails, the method stops attempting to delete and returns "false".
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // A missing directory counts as already deleted.
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        // listFiles returns null on an I/O error; then only the directory itself is deleted, which
        // fails if it still has contents.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File item : files) {
                if (item.isFile()) {
                    if (!item.delete()) {
                        return false;
                    }
                } else if (item.isDirectory()) {
                    if (!deleteDir(item)) {
                        return false;
                    }
                }
            }
        }

        return dir.delete();
    }

    /**
     * 删除文件
     *
     * @param file 将要删除的文件
     * @return boolean Returns "true" if the file does not exist or was deleted successfully.
     */
    private static boolean deleteFile(File file) {
        // An existing directory returns false here, since isFile is checked before delete.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * Output goes to filesDir/tmp/group/name/<entry name>. Streams are opened here and closed when
     * extraction ends.
     */
    public static void doUnTarGz(File file, String group, String name) throws IOException {
        // Extraction root, e.g. group "cards" and name "home" give filesDir/tmp/cards/home.
        String parentPath = getParentPath() + "/" + group + "/" + name;
        File parentFolder = new File(parentPath, name);
        if (parentFolder.exists()) {
            //删除前面下载的文件
            delete(parentFolder);
        }
        // Canonical form of the root, compared below with each entry's canonical path so that
        // names such as "../x" that resolve outside it are skipped.
        String rootPath = new File(parentPath).getCanonicalPath();
        // One 1 KB buffer is reused for every entry.
        byte buf[] = new byte[1024];
        FileInputStream fin = new FileInputStream(file);
        TarArchiveInputStream tarIn = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(fin);
            GzipCompressorInputStream gzIn = new GzipCompressorInputStream(bis);
            tarIn = new TarArchiveInputStream(gzIn);
            TarArchiveEntry entry;
            while ((entry = tarIn.getNextTarEntry()) != null) {
                File parent = new File(parentPath + "/" + entry.getName());
                // skip entries that would be written outside the target folder
                String entryPath = parent.getCanonicalPath();
                // The equality lets an entry naming the root itself, such as "./", through; the
                // separator stops a sibling folder such as home2 from matching the prefix home.
                if (!entryPath.equals(rootPath) && !entryPath.startsWith(rootPath + File.separator)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    parent.mkdirs();
                } else {
                    // Tar archives need not list parent directories before their files, so they
                    // are created on demand.
                    File pfile = parent.getParentFile();
                    if (!pfile.exists()) {
                        pfile.mkdirs();
                    }

                    FileOutputStream fos = new FileOutputStream(parent);
                    BufferedOutputStream dest = new BufferedOutputStream(fos);
                    try {
                        int len;
                        // tarIn.read returns -1 at the end of the current entry, not of the
                        // archive, so this copies exactly one file.
                        while ((len = tarIn.read(buf)) != -1) {
                            dest.write(buf, 0, len);
                        }
                        dest.flush();
                    } finally {
                        dest.close();
                    }
                }
            }
        } finally {
            // Closing tarIn closes the gzip, buffer and file streams it wraps; if a wrapper failed
            // to build, e.g. on input that is not gzip, only the file stream is open and it is
            // closed directly.
            if (tarIn != null) {
                tarIn.close();
            } else {
                fin.close();
            }
        }
    }

    /**
     * Matches by case-sensitive suffix on only .png, .js and .css; any other type, including
     * .html, gives null, which getLocalWebResource treats as not served locally.
     */
    public static String getFileMimeType(String jsPath) {
        if (TextUtils.isEmpty(jsPath)) {
            return null;
        }
        if (jsPath.endsWith(".png")) {
            return "image/png";
        } else if(jsPath.endsWith(".js")) {
            return "application/x-javascript";
        } else if(jsPath.endsWith(".css")){
            return "text/css";
        }
        return null;
    }

    public static String getIndexHtmlContent(WebStaticResourceModel staticResourceModel) {
        //解压文件名
        String fileDir = String.format("/%s/%s/%s", staticResourceModel.getGroup(), staticResourceModel.getName(),
                staticResourceModel.getEnter());
        // Reads filesDir/tmp/group/name/enter; a missing file yields an empty string from
        // readHtmlFileContent rather than null.
        String parentPath = getParentPath();
        File file = new File(parentPath, fileDir);
        return readHtmlFileContent(file);
    }

    public static WebResourceResponse getLocalWebResource(String jsPath) {
        if (TextUtils.isEmpty(jsPath) || !jsPath.startsWith(URL_START)) {
            return null;
        }
        try {
            //解压文件名
            String parentPath = getParentPath();
            // keep the leading "/@" of the path
            jsPath = jsPath.substring(URL_START.length() - 2);
            String mimeType = getFileMimeType(jsPath);
            if (TextUtils.isEmpty(mimeType)) {
                return null;
            }
            File resourceFile = new File(parentPath, jsPath);
            String rootPath = new File(parentPath).getCanonicalPath();
            // Paths containing ".." that resolve outside tmp fail this prefix check and get null.
            if (!resourceFile.getCanonicalPath().startsWith(rootPath + File.separator)) {
                return null;
            }
            // The open stream is handed to the response; a missing file throws
            // FileNotFoundException, which is caught below, and null is returned.
            FileInputStream fis = new FileInputStream(resourceFile);
            return new WebResourceResponse(mimeType, "utf-8", fis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getParentPath() {
        // Every bundle path in this class is built on this root: the app's internal files
        // directory plus tmp.
        return BlankJUtils.getApp().getFilesDir().getAbsolutePath() + "/" + FOLDER_NAME;
    }

    public static String getUrlKeyValue(String url, String key){

        if(TextUtils.isEmpty(url)){
            return "";
        }

        // Splits on & and takes the first segment that contains both "=" and the key anywhere in
        // it, so key "id" also matches "uid=5"; the value is the text between the first and second
        // "=".
        String[] stringArray = url.split("&");
        String value = "";
        try {
            for(int index = 0; index < stringArray.length; index++){

                String itemValue = stringArray[index];
                if(StringUtil.isNotEmpty(itemValue) && itemValue.contains(key) && itemValue.contains("=")){
                    String[] itemInfoArray = itemValue.split("=");
                    if(itemInfoArray.length > 1){
                        value = itemInfoArray[1];
                        // e.g. "a=1&token=x%20y" with key "token" gives "x y"; if decoding throws,
                        // the catch leaves the raw, undecoded value to be returned.
                        return URLDecoder.decode(value, "UTF-8");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Empty string when the url is empty or no segment matched, including a segment such as
        // "token=" with nothing after the "=".
        return value;
    }

    public static WebStaticResourceModel getWebStaticResourceCacheModel(String name, String group, String cacheRoot) {
        // Its one caller passes the group first, so this key is group_name, as saved below.
        return (WebStaticResourceModel) CacheHelper.getCache(cacheRoot, String.format("%s_%s", name, group), WebStaticResourceModel.class);
    }

    public static boolean indexHtmlFileExists(WebStaticResourceModel staticResourceModel) {
        if (staticResourceModel == null) {
            return false;
        }
        //解压文件名
        String parentPathString = getParentPath() + "/" + staticResourceModel.getGroup() + "/" + staticResourceModel.getName();
        // Checks the same filesDir/tmp/group/name/enter path that getIndexHtmlContent reads, so
        // true here means that read will find the file unless reading fails.
        File parent = new File(parentPathString, staticResourceModel.getEnter());
        return parent.exists();

    }

    /**
     * Rebuilds the text line by line with "\n" after each line, so CRLF endings become LF and a
     * final newline is always added; any read error discards the partial text and returns an empty
     * string. The reader uses the platform default charset.
     */
    private static String readHtmlFileContent(File fileName) {
        String result = "";
        if (fileName != null && fileName.exists() && !fileName.isDirectory()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(fileName);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);
                String str;
                while ((str = br.readLine()) != null) {
                    result = result + str + "\n";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "";
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        return result;
    }

    public static void saveWebStaticResourceCacheModel(WebStaticResourceModel staticResourceModel) {
        if (staticResourceModel == null) {
            return;
        }
        // The key is group_name, e.g. cards_home; the model's version is passed to CacheHelper
        // along with it.
        String key = String.format("%s_%s", staticResourceModel.getGroup(), staticResourceModel.getName());
        CacheHelper.setCache(staticResourceModel, staticResourceModel.getVersion(), key);

    }
}
