/*
 * Callback fired once a GIF has played its set number of loops.
 */
package io.zaltevia.baselibrary.utils.imageloader.gif;

/**
 * GIF 播放完指定次数后的回调
 */
public interface GifListener {
    void gifPlayComplete();
}
