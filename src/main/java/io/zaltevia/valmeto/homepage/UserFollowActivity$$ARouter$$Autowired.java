/*
 * Copies four intent extras into the matching public fields of a UserFollowActivity. Each read
 * passes the field's current value as the default, so a missing extra leaves that field as it was.
 */
package io.zaltevia.valmeto.homepage;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserFollowActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if target is any other type.
    UserFollowActivity substitute = (UserFollowActivity)target;
    substitute.mSelf = substitute.getIntent().getBooleanExtra("key_self", substitute.mSelf);
    substitute.mFollowing = substitute.getIntent().getBooleanExtra("key_following", substitute.mFollowing);
    substitute.mUserId = substitute.getIntent().getLongExtra("key_user_id", substitute.mUserId);
    substitute.mGender = substitute.getIntent().getIntExtra("key_gender", substitute.mGender);
  }
}
