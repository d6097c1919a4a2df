package io.zaltevia.valmeto.api;

import java.util.List;

/**
 * Recommendation section whose containInfo holds news entries, alongside the fields inherited from
 * BaseRecDataModel.
 */
public class RecNewsListModel extends BaseRecDataModel{
    public List<NewsListModel> containInfo;
}
