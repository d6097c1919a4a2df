/*
 * Shows the pictures handed to launch in a pager with an "n/total" counter and lets the user crop
 * any page with the Crop library. It then returns the list, with crop flags and paths updated, to
 * the caller. launch must run first: it stores the listener in a static field and puts the list in
 * the intent that onCreate reads. onCut remembers the page in mCutPosition so that
 * onActivityResult knows which LocalMedia to mark as cut. The adapter shows the same list object
 * that is edited after a crop and returned.
 */
package io.zaltevia.valmeto.find.note.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.soundcloud.android.crop.Crop;

import io.zaltevia.baselibrary.utils.FileUtil;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.LocalMedia;
import io.zaltevia.valmeto.find.note.adapter.PictureReviewAdapter;
import io.zaltevia.valmeto.find.note.listener.OnPictureRelationSensorListener;
import io.zaltevia.lib.basic.base.activity.SkeletonUMBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Reviews the pictures picked for a note, one page each, with a crop button per picture. "下一步"
 * returns them as "PICTURE_LIST"; closing returns RESULT_CANCELED.
 */
public class PictureReviewActivity extends SkeletonUMBaseActivity implements PictureReviewAdapter.OnCutClickListener {

    private static final String KEY_PICTURE_LIST = "PICTURE_LIST";

    public ViewPager mViewPager;
    public AppCompatTextView mTvNextStep;
    public FrameLayout mFlBottom;
    public AppCompatImageView mIvClose;
    public AppCompatTextView mTvIndex;

    /**
     * Static so that launch can hand it over without the intent. It outlives the activity and is
     * replaced only by the next launch.
     */
    private static OnPictureRelationSensorListener sOnPictureRelationSensorListener;

    private ArrayList<LocalMedia> mPictureList;
    private PictureReviewAdapter mAdapter;
    /**
     * The page whose picture is being cropped.
     */
    private int mCutPosition;

    public static void launch(Activity activity, int requestCode, ArrayList<LocalMedia> pictureList, OnPictureRelationSensorListener listener) {
        // For a missing or empty list nothing is started, so the caller never gets
        // onActivityResult for this request.
        if (activity == null || pictureList == null || pictureList.isEmpty()) {
            return;
        }
        sOnPictureRelationSensorListener = listener;
        Intent intent = new Intent(activity, PictureReviewActivity.class);
        intent.putExtra(KEY_PICTURE_LIST, pictureList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onNeedShowFloatView() {
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_review);
        unbinder = ButterKnife.bind(this);
        mPictureList = (ArrayList<LocalMedia>) getIntent().getSerializableExtra(KEY_PICTURE_LIST);
        // With an empty list the pager has no pages, and updateIndex(0) still shows "1/0", since
        // it adds one to the position.
        if (mPictureList == null) {
            mPictureList = new ArrayList<>();
        }
        mAdapter = new PictureReviewAdapter(this, mPictureList);
        mAdapter.setOnCutClickListener(this);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        // The page listener is not called for the first page, so the counter is set here: with
        // three pictures it reads "1/3".
        updateIndex(0);
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        mTvNextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sOnPictureRelationSensorListener != null) {
                    sOnPictureRelationSensorListener.appPostPhotoClick("下一步");
                }
                Intent data = new Intent();
                // Hands back the same list, crops included, under the key launch used, so the
                // caller reads it as PICTURE_LIST.
                data.putExtra(KEY_PICTURE_LIST, mPictureList);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        if (sOnPictureRelationSensorListener != null) {
            sOnPictureRelationSensorListener.appPostPhotoView();
        }
    }

    private void updateIndex(int position) {
        mTvIndex.setText(String.format(Locale.getDefault(), "%d/%d", position + 1, mPictureList.size()));
    }

    /**
     * Crops the picture as it is now (the earlier crop, if any) into a new file in the disk cache.
     */
    @Override
    public void onCut(int position) {
        LocalMedia media = mPictureList.get(position);
        // A picture that was already cropped is cropped again from its last result, so crops build
        // on each other.
        String path = media.isCut() ? media.getCutPath() : media.getPath();
        mCutPosition = position;
        // The timestamp gives each crop its own output file, so an earlier crop's file is not
        // overwritten.
        File output = new File(FileUtil.getDiskCacheDir(this), "IMG_CROP_" + System.currentTimeMillis());
        Crop.of(Uri.fromFile(new File(path)), Uri.fromFile(output)).start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop does not come back as RESULT_OK, so it is ignored and the picture keeps
        // its old path.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Uri output = Crop.getOutput(data);
            if (output == null || mCutPosition >= mPictureList.size()) {
                return;
            }
            LocalMedia media = mPictureList.get(mCutPosition);
            media.setCut(true);
            media.setCutPath(output.getPath());
            // Redraws the pages from the list, which now holds the new cut path for the cropped
            // page.
            mAdapter.notifyDataSetChanged();
        }
    }
}
