/*
 * Shows one stamp image centred at 54% of the screen width, and for a stamp that passes an
 * availability check shows a new-stamp marker and plays a star animation. The stamp id and image
 * URL come from intent extras set by start, which launches nothing unless both are valid. The
 * check reads the cached note list and counts the reply notes that carry this stamp. The marker
 * flag set in onCreate is consumed by onWindowFocusChanged, and a tap anywhere on the root layout
 * closes the screen.
 */
package io.zaltevia.valmeto.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import io.zaltevia.bean.Json;
import io.zaltevia.bean.Stamp;
import io.zaltevia.bean.StampGroup;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;
import io.zaltevia.valmeto.bean.Note;
import io.zaltevia.valmeto.bean.NoteDetails;
import io.zaltevia.valmeto.config.PreferenceManager;
import io.zaltevia.valmeto.cache.JsonCacheManager;
import io.zaltevia.valmeto.data.StampGroupDao;
import io.zaltevia.valmeto.data.StampManager;

import java.util.Map;

import org.json.JSONObject;

public class StampShowActivity extends SkeletonBaseActivity{
    @InjectView(R.id.stamp_show)
    ImageView mStampShow;
    @InjectView(R.id.star_image)
    ImageView mStarImage;
    @InjectView(R.id.new_stamp_marker)
    View mNewStampMarker;
    @InjectView(R.id.root_layout)
    RelativeLayout mRootLayout;
    private static final String STAMP_ID_EXTRA = "stampId";
    private static final String IMAGE_URL_EXTRA = "imageUrl";
    private static final int ENTRY_ANIM = R.anim.stamp_image_entry;
    private static final int EXIT_ANIM = R.anim.stamp_image_exit;
    /**
     * Set by showNewStampMarker and cleared the first time the window gains focus, so the star
     * animation starts once per time the flag is set.
     */
    private boolean shouldShowMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stamp_show);
        ButterKnife.inject(this);
        // Forces the window to match its parent in both directions, overriding any size the theme
        // or layout would give it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        //get stamp id and marker status
       int stampId = getIntent().getIntExtra(STAMP_ID_EXTRA, 0);
        // A missing id extra reads as 0 and skips the marker entirely.
        if(stampId>0&&isStampAvailable(stampId)){
            Stamp stamp= StampManager.getInstance().getStamp(stampId);
            StampGroup stampGroup= stamp!=null ? StampGroupDao.getInstance().getStampGroup(stamp.getStamp_group_id()) : null;
            if(stamp!=null&&stamp.getViewed()==false
                    &&stampGroup.getReward_collected()==false){
                // The preference is set only for a stamp that is not yet viewed and whose group
                // reward is not collected, but the marker on this screen is shown for any stamp
                // that passes the availability check.
                PreferenceManager.getInstance().putBoolean("SHOW_NEW_STAMPS_MARKER", true);
            }
            showNewStampMarker();
        }
        String imageUrl=getIntent().getStringExtra(IMAGE_URL_EXTRA);
        loadStampImage(imageUrl);
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns false when the id is not positive or the "NoteCacheList" cache entry is missing or
     * empty. Otherwise it parses the cached NoteDetails and counts the notes whose reply note
     * carries a stamp with this id. For example, two replies carrying stamp 7 give count 2 and
     * mark it unavailable, while zero or one reply marks it available.
     */
    private boolean isStampAvailable(long stampId){
        boolean useAble = false;
        if(stampId > 0){
            Json json = JsonCacheManager.getInstance().getJson("NoteCacheList");
            if(json != null && !TextUtils.isEmpty(json.getData())){
                int count = 0;
                NoteDetails details = new Gson().fromJson(json.getData(),NoteDetails.class);
                for (Note note : details.getNotes()) {
                    if(note.getReplyNote()!=null
                            &&note.getReplyNote().getStamp()!=null
                            &&note.getReplyNote().getStamp().getId() == stampId){
                        count++;
                    }
                }
                if(count < 2){
                    useAble = true;
                }
            }
        }
        return useAble;
    }

    private void showNewStampMarker() {
        mNewStampMarker.setVisibility(View.VISIBLE);
        shouldShowMarker = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // AnimationDrawable.start needs the view attached to a window, so it waits for focus
        // rather than running in onCreate. The cast assumes star_image holds an AnimationDrawable.
        if(shouldShowMarker && hasFocus) {
            shouldShowMarker = false;
            ((AnimationDrawable)mStarImage.getDrawable()).start();
        }
    }
    private void loadStampImage(String url){
        // With an empty URL, mStampShow keeps the size and image the layout gave it.
        if(!TextUtils.isEmpty(url)) {
            // The size is truncated to int; on a 1080 px wide screen, 1080 × 0.54 = 583.2 gives a
            // 583 px square, which is used for both the layout params and Picasso's resize.
            int size = (int) (ScreenUtils.getScreenWidth(this) * 0.54);
            RelativeLayout.LayoutParams RelativeLayoutParams = new RelativeLayout.LayoutParams(size, size);
            RelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mStampShow.setLayoutParams(RelativeLayoutParams);
            Picasso.get().load(url).resize(size,size).placeholder(R.mipmap.stamp_placeholder).error(R.mipmap.stamp_error).into(mStampShow);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Closing plays the same animation pair that start applies when opening.
        overridePendingTransition(ENTRY_ANIM, EXIT_ANIM);
    }

    public static void start(Activity activity, int stampId, String imageUrl){
        // A non-positive id or an empty URL returns silently without launching anything.
        if(stampId<=0||imageUrl == null||imageUrl.length() == 0){
            return;
        }
        Intent intent = new Intent(activity, StampShowActivity.class);
        intent.putExtra(STAMP_ID_EXTRA,stampId);
        intent.putExtra(IMAGE_URL_EXTRA,imageUrl);
        activity.startActivity(intent);
        activity.overridePendingTransition(ENTRY_ANIM, EXIT_ANIM);
    }
    @Override
    protected void handleResponse(JSONObject response, int requestType) {
    }

    @Override
    protected Map<String, String> getParams(int requestType) {
        // Returns the inherited requestParams unchanged.
        return requestParams;
    }
}
