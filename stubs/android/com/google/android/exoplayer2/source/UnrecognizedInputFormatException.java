/*
 * Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2): source.UnrecognizedInputFormatException, a stream whose format no extractor reads.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import java.io.IOException;

public class UnrecognizedInputFormatException extends IOException {
    public final Uri uri;

    public UnrecognizedInputFormatException(String message, Uri uri) {
        super(message);
        this.uri = uri;
    }
}
