/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.message.OriginalPushMessage,
 * a vendor push message (type 3: its notification was clicked) handed to the app's receiver in an
 * intent extra.
 */
package com.growingio.android.sdk.gpush.core.message;

import android.os.Parcel;
import android.os.Parcelable;

public class OriginalPushMessage implements Parcelable {
    private final int mMessageType;

    private OriginalPushMessage(Parcel in) {
        mMessageType = in.readInt();
    }

    public int getMessageType() {
        return mMessageType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMessageType);
    }

    public static final Creator<OriginalPushMessage> CREATOR = new Creator<OriginalPushMessage>() {
        @Override
        public OriginalPushMessage createFromParcel(Parcel in) {
            return new OriginalPushMessage(in);
        }

        @Override
        public OriginalPushMessage[] newArray(int size) {
            return new OriginalPushMessage[size];
        }
    };
}
