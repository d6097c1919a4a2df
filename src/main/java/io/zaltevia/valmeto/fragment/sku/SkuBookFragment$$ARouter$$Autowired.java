/*
 * Fills a SkuBookFragment's fields from its arguments Bundle, reading each value under the same
 * key that the fragment's @Autowired annotation names, and casting the sku_model entry to
 * SkuModel.
 */
package io.zaltevia.valmeto.fragment.sku;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import io.zaltevia.lib.basic.skuhome.SkuModel;

public class SkuBookFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SkuBookFragment substitute = (SkuBookFragment)target;
    // Expects getArguments() to be non-null. Absent keys fall back to Bundle defaults: null for
    // the strings and the serializable, false for the flag and 0 for the id.
    substitute.mSkuModel = (SkuModel)substitute.getArguments().getSerializable("sku_model");
    substitute.mCurrentSkuName = substitute.getArguments().getString("current_sku_name");
    substitute.mNextSkuName = substitute.getArguments().getString("next_sku_name");
    substitute.mAlwaysShowFilter = substitute.getArguments().getBoolean("always_show_filter");
    substitute.mCategoryId = substitute.getArguments().getInt("category_id");
    substitute.mCategoryName = substitute.getArguments().getString("category_name");
  }
}
