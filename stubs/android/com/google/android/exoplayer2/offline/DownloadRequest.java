/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): offline.DownloadRequest, what to download: an id, the stream type and URI, and the app's data.
 */
package com.google.android.exoplayer2.offline;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Collections;
import java.util.List;

public final class DownloadRequest implements Parcelable {
    public static final String TYPE_PROGRESSIVE = "progressive";
    public static final String TYPE_DASH = "dash";
    public static final String TYPE_HLS = "hls";
    public static final String TYPE_SS = "ss";

    public final String id;
    public final String type;
    public final Uri uri;
    /** The stream parts to fetch; a stand-in download always fetches the whole URI. */
    public final List<?> streamKeys;
    public final String customCacheKey;
    public final byte[] data;

    public DownloadRequest(String id, String type, Uri uri, List<?> streamKeys, String customCacheKey, byte[] data) {
        this.id = id;
        this.type = type;
        this.uri = uri;
        this.streamKeys = streamKeys != null ? streamKeys : Collections.emptyList();
        this.customCacheKey = customCacheKey;
        this.data = data != null ? data : new byte[0];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        // Stream keys are not written, so they come back empty after a parcel round trip; the
        // library parcels them too.
        dest.writeString(uri.toString());
        dest.writeString(customCacheKey);
        dest.writeByteArray(data);
    }

    public static final Creator<DownloadRequest> CREATOR = new Creator<DownloadRequest>() {
        @Override
        public DownloadRequest createFromParcel(Parcel in) {
            return new DownloadRequest(in.readString(), in.readString(), Uri.parse(in.readString()),
                    Collections.emptyList(), in.readString(), in.createByteArray());
        }

        @Override
        public DownloadRequest[] newArray(int size) {
            return new DownloadRequest[size];
        }
    };
}
