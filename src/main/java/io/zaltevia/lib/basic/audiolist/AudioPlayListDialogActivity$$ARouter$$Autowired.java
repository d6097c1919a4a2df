/*
 * Copies the launching Intent's extras into the matching public fields of an
 * AudioPlayListDialogActivity, using the same key strings the activity declares on its @Autowired
 * fields. Int, long and boolean reads pass the field's current value as the default, so a missing
 * extra leaves that field unchanged. String reads take no default, so a missing extra sets the
 * field to null.
 */
package io.zaltevia.lib.basic.audiolist;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AudioPlayListDialogActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AudioPlayListDialogActivity substitute = (AudioPlayListDialogActivity)target;
    // If the extra is absent, getIntExtra returns the field's own value, so the field keeps
    // whatever it held before injection.
    substitute.mMediaType = substitute.getIntent().getIntExtra("SOURCE_AUDIO_TYPE", substitute.mMediaType);
    substitute.mFragmentId = substitute.getIntent().getLongExtra("SOURCE_AUDIO_FRAGMENT_ID", substitute.mFragmentId);
    substitute.mBookId = substitute.getIntent().getLongExtra("SOURCE_AUDIO_BOOK_ID", substitute.mBookId);
    // An absent string extra overwrites any earlier value with null.
    substitute.mTitle = substitute.getIntent().getStringExtra("SOURCE_AUDIO_TITLE");
    substitute.mDuration = substitute.getIntent().getLongExtra("SOURCE_AUDIO_DURATION", substitute.mDuration);
    substitute.mSummary = substitute.getIntent().getStringExtra("SOURCE_AUDIO_SUMMARY");
    substitute.mFree = substitute.getIntent().getBooleanExtra("SOURCE_AUDIO_FREE", substitute.mFree);
    substitute.mMediaUrl = substitute.getIntent().getStringExtra("SOURCE_AUDIO_MEDIAURL");
    substitute.mProjectType = substitute.getIntent().getIntExtra("SOURCE_AUDIO_PROJECT_TYPE", substitute.mProjectType);
    substitute.mSpeakerId = substitute.getIntent().getStringExtra("SOURCE_AUDIO_SPEAKER_ID");
    // The activity initialises this field to true, so the window animation stays on unless the
    // caller passes false.
    substitute.mShowWindowAnimations = substitute.getIntent().getBooleanExtra("SHOW_WINDOW_ANIMATIONS", substitute.mShowWindowAnimations);
  }
}
