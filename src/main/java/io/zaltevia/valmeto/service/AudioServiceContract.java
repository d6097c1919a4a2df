/*
 * Holds the presenter and view interfaces of the audio player's MVP contract; the view declares
 * nothing.
 */
package io.zaltevia.valmeto.service;

/**
 * 播放器契约类（MVP模式）
 */
public class AudioServiceContract {

    public interface AudioServicePresenter {
        void onRequestResourceMediaPlayCount(String resourceId);
    }

    public interface AudioServiceView {


    }
}
