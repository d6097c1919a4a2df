/*
 * Copies the two routed string extras from the launching Intent into CampMainActivity's fields;
 * inject must run once the Intent exists and before those fields are read.
 */
package io.zaltevia.valmeto.module.training_camp.main;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CampMainActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast assumes target is a CampMainActivity, and any other object throws
        // ClassCastException.
        CampMainActivity substitute = (CampMainActivity)target;
        substitute.mFrom = substitute.getIntent().getStringExtra("FROM");
        substitute.mPreName = substitute.getIntent().getStringExtra("KEY_PRE_NAME");
    }
}
