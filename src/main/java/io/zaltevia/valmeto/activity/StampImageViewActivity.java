/*
 * Shows one stamp image, given by URL as an intent extra, in a zoomable PhotoView; a missing or
 * empty URL closes the screen at once. Picasso loads the URL into an inner Target. That target
 * shows the placeholder shrunk and not zoomable, then either swaps in the bitmap at full scale
 * with a PhotoViewAttacher for pinch zoom and tap-to-close, or shows the error drawable shrunk
 * like the placeholder. The same entry and exit animation pair runs when the screen is started and
 * when it is finished.
 */
package io.zaltevia.valmeto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;

import java.util.Map;

import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class StampImageViewActivity extends SkeletonBaseActivity {
    @InjectView(R.id.photo_view)
    PhotoView mPhotoView;
    private PhotoViewAttacher photoViewAttacher;
    private static final String IMAGE_URL_EXTRA = "imageUrl";
    private static final int ENTRY_ANIM = R.anim.stamp_image_entry;
    private static final int EXIT_ANIM = R.anim.stamp_image_exit;
    /**
     * INITIAL_SCALE equals MIN_SCALE, so the placeholder and error images are drawn at 68% of the
     * view, the same as the smallest zoom level.
     */
    private static final float INITIAL_SCALE = 0.68f;
    private static final float MIN_SCALE = 0.68f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 4.0f;
    /**
     * Picasso holds a Target only weakly, so this field keeps the inner target reachable until the
     * load reports back.
     */
    private Target imageTarget;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_image_view);
        ButterKnife.inject(this);
        String imageUrl = getIntent().getStringExtra(IMAGE_URL_EXTRA);
        // The check runs before the transition and the load, so an empty URL never starts a
        // Picasso request.
        if(imageUrl == null || imageUrl.length() == 0) {
            finish();
            return;
        }
        overridePendingTransition(ENTRY_ANIM, EXIT_ANIM);
        imageTarget = new PhotoLoadTarget();
        Picasso.get().load(imageUrl).placeholder(R.mipmap.stamp_placeholder).error(R.mipmap.stamp_error).into(imageTarget);
    }
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(ENTRY_ANIM, EXIT_ANIM);
    }
    @Override
    protected Map<String, String> getParams(int requestType) {
        return null;
    }
    @Override
    protected void handleResponse(JSONObject response, int requestType) {

    }
    public static void start(Activity activity, String imageUrl){
        // A null or empty URL launches nothing, which matches the early finish in onCreate.
        if(imageUrl==null||imageUrl.length()==0)return;
        Intent intent=new Intent(activity, StampImageViewActivity.class);
        intent.putExtra(IMAGE_URL_EXTRA, imageUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(ENTRY_ANIM, EXIT_ANIM);
    }
    private class PhotoLoadTarget implements Target {
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            mPhotoView.setImageDrawable(placeHolderDrawable);
            mPhotoView.setScaleX(INITIAL_SCALE);
            mPhotoView.setScaleY(INITIAL_SCALE);
            mPhotoView.setZoomable(false);
        }
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            mPhotoView.setImageBitmap(bitmap);
            // Undoes the 0.68 view scale set in onPrepareLoad, so the attacher's own zoom levels
            // start from an unscaled view.
            mPhotoView.setScaleX(1.0f);
            mPhotoView.setScaleY(1.0f);
            photoViewAttacher = new PhotoViewAttacher(mPhotoView);
            photoViewAttacher.setScaleLevels(MIN_SCALE, MID_SCALE, MAX_SCALE);
            photoViewAttacher.setZoomable(true);
            // update() recomputes the attacher's matrix after the new scale levels and zoom flag
            // are applied to the freshly set bitmap.
            photoViewAttacher.update();
            // Taps outside the photo and taps on it both close the viewer, so any single tap
            // dismisses it.
            photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            photoViewAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
        }
        @Override
        public void onBitmapFailed(Exception e, Drawable error) {
            mPhotoView.setImageDrawable(error);
            mPhotoView.setScaleX(INITIAL_SCALE);
            mPhotoView.setScaleY(INITIAL_SCALE);
            mPhotoView.setZoomable(false);
        }
    }
}
