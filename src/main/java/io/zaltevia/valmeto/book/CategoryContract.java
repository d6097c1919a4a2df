/*
 * Pairs the category view's success and failure callbacks with the presenter's single request
 * method for loading book categories.
 */
package io.zaltevia.valmeto.book;

import io.zaltevia.lib.basic.model.CategoryModel;

public interface CategoryContract {

    public interface CategoryView{

        void onResponseCategorySuccess(CategoryModel categoryModel);

        void onResponseCategoryFailed(Throwable throwable);
    }


    public interface CategoryPresenter{

        void onRequestCategory() ;
    }

}
