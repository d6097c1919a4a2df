/*
 * Splits the audio playlist screen into a view and a presenter: each presenter request, keyed by
 * fragment id and project type where it needs them, is answered through the view callback of the
 * same kind.
 */
package io.zaltevia.valmeto.activity.audioplaylist;

import io.zaltevia.valmeto.api.AudioResponseModel;

import java.util.List;

public interface AudioListManagerContract {
    public interface AudioListManagerView {
        // 获取音频url
        public void onResultAudio(AudioResponseModel model);
        //获取播放列表
        public void onResultAudioList(List<AudioResponseModel> audioResponseModelList);
        // 获取下载音频
        public void onResultDownloadAudioStart(AudioResponseModel audioResponseModel);
    }

    public interface AudioListManagerPresenter {
        // 获取音频url
        public void onRequestAudioUrl(long fragmentId, int projectType);
        /**
         * Requests the current play queue as a list.
         */
        public void onRequestAudioList();
        // 获取下载音频
        public void onRequestDownLoadAudio(long fragmentId, int projectType);
    }
}
