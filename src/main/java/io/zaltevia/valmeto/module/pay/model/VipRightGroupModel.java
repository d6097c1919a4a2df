/*
 * Groups VIP rights under a type code, a type name and a text, and each group owns a list of
 * VipRightDetailModel entries. The getters do not return null: strings fall back to an empty
 * string and the list to a new empty list.
 */
package io.zaltevia.valmeto.module.pay.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VipRightGroupModel  implements Serializable {
    private List<VipRightDetailModel> rightList;

    private int type;

    private String typeName;

    private String typeText;

    /**
     * When unset, this returns a new list on each call, so changes to it are lost; setRightList is
     * needed to store one.
     */
    public List<VipRightDetailModel> getRightList() {
        return rightList==null?new ArrayList<>():rightList;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName==null?"":typeName;
    }

    public String getTypeText() {
        return typeText==null?"":typeText;
    }

    public void setRightList(List<VipRightDetailModel> rightList) {
        this.rightList = rightList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

}
