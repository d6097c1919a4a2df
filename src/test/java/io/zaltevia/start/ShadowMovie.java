/*
 * Replaces android.graphics.Movie under Robolectric. decodeStream reads the whole stream and
 * returns null unless the bytes start with "GIF8" and ImageIO can read them; otherwise the first
 * image ImageIO returns becomes an ARGB_8888 Bitmap held by the new Movie's shadow. width, height
 * and draw all use that bitmap. Time stands still: duration is 0 and setTime ignores its argument,
 * so each draw shows the same frame.
 */
package io.zaltevia.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the device's GIF player (android.graphics.Movie), whose native decoder Robolectric
 * lacks, so that a GifView (the year-report entry) has its picture's size and draws it: a GIF gives
 * a movie of its first frame; anything else gives no movie, as on a device.
 */
@Implements(Movie.class)
public class ShadowMovie {

    /**
     * Set only in decodeStream; every other method reads it, so they rely on the Movie having come
     * from there.
     */
    private Bitmap frame;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        BufferedImage image;
        try {
            // Consumes the stream to its end, so the caller's stream cannot be read again
            // afterwards.
            byte[] bytes = is.readAllBytes();
            // A GIF header is six bytes, "GIF87a" or "GIF89a", so anything shorter is rejected;
            // only the shared first four are compared.
            if (bytes.length < 6 || !new String(bytes, 0, 4, StandardCharsets.US_ASCII).equals("GIF8")) {
                return null;
            }
            // ImageIO.read gives null when no reader accepts the data, which is caught below.
            image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        // Packed ARGB ints, row by row with a scan width equal to the image width, which is the
        // layout createBitmap expects.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        Bitmap frame = Bitmap.createBitmap(pixels, image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        // The Movie is built by reflection, and its shadow is then given the frame for the methods
        // below.
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        ((ShadowMovie) Shadow.extract(movie)).frame = frame;
        return movie;
    }

    @Implementation
    protected int width() {
        return frame.getWidth();
    }

    @Implementation
    protected int height() {
        return frame.getHeight();
    }

    @Implementation
    protected int duration() {
        return 0;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        // Reports success without moving anything, since there is a single frame.
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawBitmap(frame, x, y, paint);
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        canvas.drawBitmap(frame, x, y, null);
    }
}
