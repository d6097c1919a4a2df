/*
 * Serializable holder for a list of SKU models in a public field.
 */
package io.zaltevia.valmeto.fragment.sku;

import io.zaltevia.lib.basic.skuhome.SkuModel;

import java.io.Serializable;
import java.util.List;

public class SkuABTestModel implements Serializable {

    public List<SkuModel> skus;

}
