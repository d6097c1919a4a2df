/*
 * Shares playback state through a process-local broadcast: sendBroadcast posts a state and media
 * type, and the registered receiver copies them into static fields. Other screens read those
 * fields, together with the play details stored by the static setters, through static getters. The
 * values live in the receiver class, not in any instance, so they remain readable after
 * unregistering.
 */
package io.zaltevia.valmeto.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.zaltevia.baselibrary.utils.LogUtil;

public class MediaPlayerNetworkCompat {

    public static final String ACTION = "local_media_player_state";

    // receiver registered by registerReceiver, so that it can be unregistered later
    private static MediaPlayerStateReceiver receiver;

    /**
     * Only the latest receiver is kept, so pair each call with unRegisterReceiver before
     * registering again.
     */
    public static void registerReceiver(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        receiver = new MediaPlayerStateReceiver();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver,intentFilter);
    }

    public static void sendBroadcast(Context context,int state,int mediaType){
        Intent intent = new Intent(ACTION);
        intent.putExtra(MediaPlayerStateReceiver.STATE,state);
        intent.putExtra(MediaPlayerStateReceiver.MEDIA_TYPE,mediaType);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public static class MediaPlayerStateReceiver extends BroadcastReceiver {
        public static final String STATE = "state";
        public static final String MEDIA_TYPE = "media_type";
        public static final int AUDIO = 1;
        public static final int VIDEO = 2;

        /**
         * Static, so every instance and caller shares one copy.
         */
        private static int state;
        private static int mediaType = AUDIO;
        private static long fragmentId;
        private static String resourceId;
        private static int projectType;
        private static long mediaFilesize;
        private static long position;
        private static long duration;

        public MediaPlayerStateReceiver() {

        }

        public static int getState() {
            return state;
        }

        public static void setState(int state) {
            MediaPlayerStateReceiver.state = state;
        }

        public static int getMediaType() {
            return mediaType;
        }

        public static void setMediaType(int mediaType) {
            MediaPlayerStateReceiver.mediaType = mediaType;
        }

        public static long getFragmentId() {
            return fragmentId;
        }

        public static String getResourceId() {
            return resourceId;
        }

        public static int getProjectType() {
            return projectType;
        }

        public static void setFragmentId(String resourceId, long fragmentId,int projectType) {
            MediaPlayerStateReceiver.fragmentId = fragmentId;
            MediaPlayerStateReceiver.resourceId = resourceId;
            MediaPlayerStateReceiver.projectType = projectType;
        }

        /**
         * The older screens' form: the classify id is not kept; a resource id makes the project
         * type 2 (Discover), an album id 1, else 0 (book).
         */
        public static void setPlayInfo(String classifyId, String resourceId, long fragmentId, long albumId) {
            // An empty resource id counts as absent, so ("c", "", 3, 7) stores project type 1.
            setFragmentId(resourceId, fragmentId, resourceId != null && !resourceId.isEmpty() ? 2 : albumId != 0 ? 1 : 0);
        }

        public static long getPosition() {
            return position;
        }

        public static void setPosition(long position) {
            MediaPlayerStateReceiver.position = position;
        }

        public static long getDuration() {
            return duration;
        }

        public static void setDuration(long duration) {
            MediaPlayerStateReceiver.duration = duration;
        }

        public static long getMediaFilesize() {
            return mediaFilesize;
        }

        public static void setMediaFilesize(long mediaFilesize) {
            MediaPlayerStateReceiver.mediaFilesize = mediaFilesize;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to state 0 and AUDIO.
            state = intent.getIntExtra(STATE,0);
            mediaType = intent.getIntExtra(MEDIA_TYPE,AUDIO);
            LogUtil.e("NetworkCompat:", state+"     "+mediaType);

        }
    }


    /**
     * Does nothing when no receiver is held. Clearing the field prevents a second unregister of
     * the same receiver.
     */
    public static void unRegisterReceiver(Context context){
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }

}
