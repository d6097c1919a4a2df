/*
 * Forwards a WebView's file-chooser requests and page titles to one OpenFileChooserCallBack given
 * at construction. Every path calls that callback without a null check, so it must not be null.
 * onShowFileChooser hands over the multi-file ValueCallback and returns true. The openFileChooser
 * overloads carry no @Override, and each of them ends in the two-argument form that passes a
 * single-Uri callback.
 */
package io.zaltevia.baselibrary.view.webview;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class FileChooserWebChromeClient extends WebChromeClient {
    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public FileChooserWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack){
        this.mOpenFileChooserCallBack = openFileChooserCallBack;
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if(title!=null&&!title.contains("://")) {
            mOpenFileChooserCallBack.onReceivedTitle(view, title);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.showFileChooserCallBack(uploadFile);
        // Returning true claims the request, so the callback owner must deliver the result through
        // uploadFile.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
       mOpenFileChooserCallBack.openFileChooserCallBack(uploadFile,acceptType);
    }
    public void openFileChooser(ValueCallback<Uri> uploadFile)
    {
        // An empty accept type is passed when the caller gives none.
        openFileChooser(uploadFile, "");
    }
    public void openFileChooser(ValueCallback<Uri> uploadFile,String acceptType, String capture) {
        // The capture argument is ignored; only the accept type is forwarded.
        openFileChooser(uploadFile,acceptType);
    }


    public interface OpenFileChooserCallBack {
        public void showFileChooserCallBack(ValueCallback<Uri[]> uploadFile);
        public void openFileChooserCallBack(ValueCallback<Uri> uploadFiles, String acceptType);
        public void onReceivedTitle(WebView view, String title);
    }
}
