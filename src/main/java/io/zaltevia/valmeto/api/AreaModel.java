/*
 * Node of an area tree: name, numeric code and child areas of the same type.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class AreaModel implements Serializable{
    public String           name;
    public long             code;
    public List<AreaModel>  children;

}
