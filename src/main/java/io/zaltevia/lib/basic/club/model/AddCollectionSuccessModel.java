/*
 * Serializable result of adding a collection: the new id, a limit flag and a message.
 */
package io.zaltevia.lib.basic.club.model;

import java.io.Serializable;

public class AddCollectionSuccessModel implements Serializable {

    //-添加成功，返回新添加合集ID
    public Long id;

    //-是否已达合集数量上限
    public boolean max;

    //-如果达到上限，返回提示信息
    public String maxMsg;

}
