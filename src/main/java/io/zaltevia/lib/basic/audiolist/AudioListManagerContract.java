/*
 * Pairs a view callback interface with a presenter interface for audio lookups: each presenter
 * request is answered through a matching view callback carrying AudioResponseModel data.
 */
package io.zaltevia.lib.basic.audiolist;

import io.zaltevia.lib.basic.model.AudioResponseModel;

import java.util.List;

public interface AudioListManagerContract {


    interface AudioListManagerView {

        /**
         * 请求结果音频
         */
        void onResultAudio(AudioResponseModel audioResponseModel);

        void onResultDownloadAudioStart(AudioResponseModel audioResponseModel);

        void onResultAudioList(List<AudioResponseModel> result);

    }

    interface AudioListManagerPresenter {

        void onRequestAudioUrl(long fragmentId, int producType);

        void onRequestDownLoadAudio(long fragmentId, int producType);

        void onRequestAudioList();
    }



}
