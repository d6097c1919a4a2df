package io.zaltevia.valmeto.api;

import java.util.List;

/**
 * Recommendation section whose containInfo holds activity entries, alongside the fields inherited
 * from BaseRecDataModel.
 */
public class RecGoodActivityModel extends BaseRecDataModel{
    public List<WonderfulActivityListModel> containInfo;
}
