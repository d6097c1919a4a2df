/*
 * Copies the "cover_url" string extra of the target HelpCenterActivity's launching intent into
 * that activity's coverUrl field.
 */
package io.zaltevia.valmeto.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HelpCenterActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        HelpCenterActivity substitute = (HelpCenterActivity)target;
        // An absent extra yields null here, which HelpCenterActivity treats as a request for its
        // default help page.
        substitute.coverUrl = substitute.getIntent().getStringExtra("cover_url");

    }
}
