/*
 * Intent subclass with a fluent builder that fills playback extras for an audio service under
 * fixed string keys. A builder starts either from an action or from an explicit target class, each
 * setter writes one key and returns the same builder for chaining, and createIntent hands back the
 * instance the setters have been filling.
 */
package io.zaltevia.lib.basic;

import android.content.Context;
import android.content.Intent;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public class AudioServiceMultiIntent extends Intent {
    public static class Builder {
        /**
         * The single intent every setter writes into; createIntent returns this same object, so
         * setter calls made afterwards still change it.
         */
        private AudioServiceMultiIntent mIntent;

        public Builder(String action) {
            mIntent = new AudioServiceMultiIntent();
            mIntent.setAction(action);
        }

        public Builder(Context context, Class<?> cls) {
            mIntent = new AudioServiceMultiIntent();
            mIntent.setClass(context, cls);
        }

        public AudioServiceMultiIntent createIntent() {
            return mIntent;
        }

        public Builder putAudioName(String audioName) {
            mIntent.putExtra("audioName", audioName);
            return this;
        }

        public Builder putAudioUrl(String audioUrl) {
            mIntent.putExtra("audioUrl", audioUrl);
            return this;
        }

        /**
         * Position is stored as an int and duration as a long, so the reader must use getIntExtra
         * and getLongExtra respectively; a getter of the wrong type returns its default value.
         */
        public Builder putStartPosition(int position) {
            mIntent.putExtra("position",position);
            return this;
        }

        public Builder putDuration(long duration) {
            mIntent.putExtra("duration",duration);
            return this;
        }

        public Builder putTrial(boolean trial) {
            mIntent.putExtra("trial",trial);
            return this;
        }

        public Builder putPlayerCoverUrl(String playerCoverUrl) {
            mIntent.putExtra("playerCoverUrl",playerCoverUrl);
            return this;
        }

        public Builder putParentClassifyName(String parentClassifyName) {
            mIntent.putExtra("parentClassifyName",parentClassifyName);
            return this;
        }

        public Builder putProjectResourceIdModel(ProjectResourceIdModel projectResourceIdModel){
            mIntent.putExtra("projectResourceIdModel",projectResourceIdModel);
            return this;
        }

        public Builder putOneClass(String oneClass) {
            mIntent.putExtra("oneClass",oneClass);
            return this;
        }

        public Builder putTwoClass(String twoClass) {
            mIntent.putExtra("twoClass" ,twoClass);
            return this;
        }
        /**
         * Generic int setter for keys with no named method; reusing a key such as "position"
         * overwrites the value set earlier.
         */
        public Builder putExtra(String key,int value){
            mIntent.putExtra(key,value);
            return this;
        }

    }
}
