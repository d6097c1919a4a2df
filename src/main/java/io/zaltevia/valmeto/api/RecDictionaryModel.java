/*
 * Recommendation section whose containInfo holds dictionary entries, alongside the fields
 * inherited from BaseRecDataModel.
 */
package io.zaltevia.valmeto.api;

import java.util.List;

public class RecDictionaryModel extends BaseRecDataModel{
    public List<DictionaryModel> containInfo;
}
