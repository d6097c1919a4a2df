package io.zaltevia.app.camp.expose.data;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * @describe：训练营相关有关的Provider
 */
public interface ICampDataProvider extends IProvider {

    /**
     * 获取训练营SKU fragment
     *
     * @param goodsIds 商品ID
     */
    Fragment getSkuCampFragment(int[] goodsIds, String pageUrl, String pageName, boolean isDesirePricing, String pid, int payPercent);
}
