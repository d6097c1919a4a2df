/*
 * Holds the sku list parsed from an experiment parameter.
 */
package io.zaltevia.valmeto.fragment.sku;

import io.zaltevia.lib.basic.skuhome.SkuModel;

import java.io.Serializable;
import java.util.List;

public class SkuExperimentV0 implements Serializable {
    public List<SkuModel> skus;
}
