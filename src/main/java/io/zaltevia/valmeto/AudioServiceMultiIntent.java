/*
 * Builds the Intent used to address an audio service, either by explicit class or by action, and
 * fills it with playback metadata as extras through chained setters. Each Builder creates one
 * AudioServiceMultiIntent. Every put method writes into that intent and returns the builder.
 * createIntent hands back that same instance, so calls made after it still change the returned
 * intent.
 */
package io.zaltevia.valmeto;

import android.content.Context;
import android.content.Intent;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

public class AudioServiceMultiIntent extends Intent {

    public static class Builder{    //音频服务Intent构建器
        private AudioServiceMultiIntent mIntent;

        public Builder(Context context, Class<?> cls){
            mIntent = new AudioServiceMultiIntent();
            mIntent.setClass(context, cls);
        }

        public Builder(String action){
            mIntent = new AudioServiceMultiIntent();
            mIntent.setAction(action);
        }

        public Builder putAudioName(String audioName) {
            mIntent.putExtra("audioName", audioName);
            return this;
        }

        public Builder putBookCoverUrl(String bookCoverUrl) {
            mIntent.putExtra("bookCoverUrl", bookCoverUrl);
            return this;
        }

        public Builder putAudioUrl(String audioUrl){
            mIntent.putExtra("audioUrl", audioUrl);
            return this;
        }

        /**
         * Stored as a long, so readers must use getLongExtra with key "duration".
         */
        public Builder putDuration(long duration) {
            mIntent.putExtra("duration", duration);
            return this;
        }

        public Builder putCoverUrl(String coverUrl) {
            mIntent.putExtra("coverUrl", coverUrl);
            return this;
        }

        public Builder putAlbumName(String albumName) {
            mIntent.putExtra("albumName", albumName);
            return this;
        }

        public Builder putOneClass(String oneClass) {
            mIntent.putExtra("oneClass", oneClass);
            return this;
        }

        public Builder putTwoClass(String twoClass) {
            mIntent.putExtra("twoClass", twoClass);
            return this;
        }

        /**
         * Stored as a boolean under "trial".
         */
        public Builder putTrial(boolean trial) {
            mIntent.putExtra("trial", trial);
            return this;
        }

        public Builder putProjectResourceIdModel(ProjectResourceIdModel projectResourceIdModel) {
            mIntent.putExtra("projectResourceIdModel", projectResourceIdModel);
            return this;
        }

        public Builder putStartPosition(int startPosition) {
            // Stored under the key "position", not "startPosition"; readers must use that key with
            // an int getter.
            mIntent.putExtra("position", startPosition);
            return this;
        }

        /**
         * Generic int extra for keys with no dedicated setter; a key that matches one used above
         * overwrites that value.
         */
        public Builder putExtra(String key, int value){
            mIntent.putExtra(key, value);
            return this;
        }

        public AudioServiceMultiIntent createIntent() {
            return mIntent;
        }

    }
}
