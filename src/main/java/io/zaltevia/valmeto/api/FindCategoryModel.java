/*
 * Plain category record with public id, name, type and description fields.
 */
package io.zaltevia.valmeto.api;

public class FindCategoryModel {
    public int id;
    public String name;
    public String type;
    public String descript;

}
