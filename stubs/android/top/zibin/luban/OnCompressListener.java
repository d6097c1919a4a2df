// Stand-in for top.zibin:Luban 1.1.x (not served here): the callbacks of an asynchronous compression.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
