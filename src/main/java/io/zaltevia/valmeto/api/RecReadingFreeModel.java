package io.zaltevia.valmeto.api;

import java.util.List;

/**
 * Recommendation section whose containInfo holds book list entries, alongside the fields inherited
 * from BaseRecDataModel.
 */
public class RecReadingFreeModel extends BaseRecDataModel{
    public List<BookListModel> containInfo;
}
