/*
 * Guide screen that writes the note guide flag to 0 in the shared config, then sizes four images
 * from the screen size so each keeps its reference aspect ratio. The title, photo and background
 * are sized once, and the photo is placed below the title. The text image is centred in the gap
 * between the bottom of the photo and a band above the bottom of the background. It is laid out
 * twice at once and again on every global layout pass, because the background's real bottom is
 * only known after layout. Tapping the background closes the guide and opens NotesDriftActivity.
 */
package io.zaltevia.valmeto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import io.zaltevia.bean.Config;
import io.zaltevia.baselibrary.utils.ScreenUtils;
import io.zaltevia.valmeto.MainApplication;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.base.SkeletonBaseActivity;

import java.util.Map;

import org.json.JSONObject;

public class NoteGuideActivity extends SkeletonBaseActivity {

    @InjectView(R.id.note_title)
    ImageView noteTitle;
    @InjectView(R.id.note_photo)
    ImageView notePhoto;
    @InjectView(R.id.note_text)
    ImageView noteText;
    @InjectView(R.id.note_bg)
    ImageView noteBg;

    private static final int TITLE_REF_WIDTH = 578;
    private static final int TITLE_REF_HEIGHT = 104;

    private static final int PHOTO_REF_WIDTH = 710;
    private static final int PHOTO_REF_HEIGHT = 494;

    private static final int BG_REF_WIDTH = 548;
    private static final int BG_REF_HEIGHT = 996;

    private int screenWidth;
    private int screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_guide);

        ButterKnife.inject(this);

        // The flag is written and saved as soon as the screen is created, before any tap.
        Config config = MainApplication.getConfig();
        config.setNote_is_guide(0);
        MainApplication.getInstance().saveConfig(config);

        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);

        // Order matters: layoutPhoto reads the title's topMargin and height set by layoutTitle,
        // and layoutText reads the params of the photo and the background.
        layoutTitle();
        layoutPhoto();
        layoutBg();

        // Before the first layout noteBg.getBottom() is 0, so layoutText falls back to
        // screenHeight; the listener below reruns it once real positions exist.
        layoutText();
        layoutText();//硬性layout两次
        noteText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                layoutText();
            }
        });
    }

    private void layoutTitle() {
        // Example: a 1080 px wide screen gives a width of 832 and a height of 832*104/578 = 149
        // after truncation.
        int noteTextWidth = (int) (screenWidth * 0.7707);
        FrameLayout.LayoutParams noteTextLayoutParams = (FrameLayout.LayoutParams) noteTitle.getLayoutParams();
        noteTextLayoutParams.width = noteTextWidth;
        noteTextLayoutParams.height = (int) (noteTextWidth * TITLE_REF_HEIGHT / (double) TITLE_REF_WIDTH);
        noteTitle.setLayoutParams(noteTextLayoutParams);
    }

    private void layoutPhoto() {
        // Example: a 1080 px width gives 1022 by 1022*494/710 = 711; on a 1920 px high screen the
        // gap below the title is 86.
        int eyeWidth = (int) (screenWidth * 0.9467);
        // These are the title's params, read only to find where the photo starts; the variable is
        // then reused for the photo.
        FrameLayout.LayoutParams eyeLayoutParams = (FrameLayout.LayoutParams) noteTitle.getLayoutParams();
        int distanceFromTop = eyeLayoutParams.topMargin + eyeLayoutParams.height + (int) (screenHeight * 0.045);
        eyeLayoutParams = (FrameLayout.LayoutParams) notePhoto.getLayoutParams();
        eyeLayoutParams.width = eyeWidth;
        eyeLayoutParams.height = (int) (eyeWidth * PHOTO_REF_HEIGHT / (double) PHOTO_REF_WIDTH);
        eyeLayoutParams.setMargins(0, distanceFromTop, 0, 0);
        notePhoto.setLayoutParams(eyeLayoutParams);
    }

    private void layoutBg() {
        // Example: a 1080 px width gives 789 by 789*996/548 = 1434.
        int tipsWidth = (int) (screenWidth * 0.7307);
        FrameLayout.LayoutParams tipsLayoutParams = (FrameLayout.LayoutParams) noteBg.getLayoutParams();
        tipsLayoutParams.width = tipsWidth;
        tipsLayoutParams.height = (int) (tipsWidth * BG_REF_HEIGHT / (double) BG_REF_WIDTH);
        noteBg.setLayoutParams(tipsLayoutParams);
    }

    private static final int NOTE_REF_HEIGHT = 891;

    private static final int TEXT_REF_WIDTH = 390;
    private static final int TEXT_REF_HEIGHT = 258;

    private void layoutText() {
        FrameLayout.LayoutParams photoLayoutParams = (FrameLayout.LayoutParams) notePhoto.getLayoutParams();
        FrameLayout.LayoutParams backgroundLayoutParams = (FrameLayout.LayoutParams) noteBg.getLayoutParams();

        // Falls back to the screen height while the background has not been laid out yet.
        int distanceFromBottom = noteBg.getBottom() != 0 ? noteBg.getBottom() : screenHeight;
        int distanceFromTop = photoLayoutParams.topMargin + photoLayoutParams.height;
        // Removes a band of 105 of the background's 548 reference units, scaled to its real width:
        // 789*105/548 = 151 px.
        distanceFromBottom -= (int) (backgroundLayoutParams.width * 105.0 / BG_REF_WIDTH);
        int containerHeight = distanceFromBottom - distanceFromTop;
        //布局指示文字
        int textWidth = (int) (screenWidth * 0.52);
        int textHeight = (int) (textWidth * TEXT_REF_HEIGHT / ((double) TEXT_REF_WIDTH));
        // If the gap is too short, the height shrinks to fit it and the width is recomputed to
        // keep 390:258. Example: a 1080 px width gives 561 by 371; with a 300 px gap this becomes
        // 453 by 300.
        if (containerHeight < textHeight) {
            textHeight = containerHeight;
            textWidth = (int) (textHeight * TEXT_REF_WIDTH / ((double) TEXT_REF_HEIGHT));
        }
        // The top margin is the gap's start plus half of the space left over, which centres the
        // text vertically in the gap.
        int textTopMargin = (int) ((distanceFromBottom - distanceFromTop - textHeight) / 2) + distanceFromTop;
        FrameLayout.LayoutParams textLayoutParams = (FrameLayout.LayoutParams) noteText.getLayoutParams();
        textLayoutParams.width = textWidth;
        textLayoutParams.height = textHeight;
        textLayoutParams.setMargins(0, textTopMargin, 0, 0);
        noteText.setLayoutParams(textLayoutParams);
    }

    @OnClick(R.id.note_bg)
    public void noteClick() {
        // Finishing first keeps the guide off the back stack, so Back from the notes screen does
        // not return here.
        finish();
        startActivity(new Intent(getActivity(), NotesDriftActivity.class));
    }

    @Override
    protected void onDataLoaded(final JSONObject jsonObject, final int requestId) {

    }

    @Override
    protected Map<String, String> getRequestParams(int requestId) {
        return null;
    }
}
