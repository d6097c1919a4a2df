package io.zaltevia.valmeto.api;

import java.util.List;

/**
 * Recommendation section whose containInfo holds picture-and-article entries, alongside the fields
 * inherited from BaseRecDataModel.
 */
public class RecPictureAndArticleModel extends BaseRecDataModel{
    public List<PicturesAndArticleModel> containInfo;
}
