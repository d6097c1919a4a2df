/*
 * Serializable holder for an abTest flag and a list of head category models.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;
import java.util.List;

public class CategoryModel implements Serializable {
    public boolean abTest;
    public List<BookHeadCategoryModel> headCategories;
}
