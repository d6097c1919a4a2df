/*
 * Stand-in for the GrowingIO push SDK (gpush-core): com.growingio.android.sdk.gpush.core.message.GPushCommand,
 * a command result (1 register, 2 unregister) that a vendor channel hands to the app's receiver
 * in an intent extra.
 */
package com.growingio.android.sdk.gpush.core.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.growingio.android.sdk.gpush.core.PushChannel;

import java.util.ArrayList;
import java.util.List;

public class GPushCommand implements Parcelable {
    private final int mCommandType;
    private final PushChannel mPushChannel;
    private final List<Object> mCommandArguments;

    private GPushCommand(Parcel in) {
        mCommandType = in.readInt();
        String channel = in.readString();
        mPushChannel = channel == null ? null : PushChannel.valueOf(channel);
        mCommandArguments = new ArrayList<>();
        in.readList(mCommandArguments, GPushCommand.class.getClassLoader());
    }

    public int getCommandType() {
        return mCommandType;
    }

    public PushChannel getPushChannel() {
        return mPushChannel;
    }

    public List<Object> getCommandArguments() {
        return mCommandArguments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCommandType);
        dest.writeString(mPushChannel == null ? null : mPushChannel.name());
        dest.writeList(mCommandArguments);
    }

    public static final Creator<GPushCommand> CREATOR = new Creator<GPushCommand>() {
        @Override
        public GPushCommand createFromParcel(Parcel in) {
            return new GPushCommand(in);
        }

        @Override
        public GPushCommand[] newArray(int size) {
            return new GPushCommand[size];
        }
    };
}
