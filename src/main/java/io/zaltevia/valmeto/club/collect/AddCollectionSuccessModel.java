/*
 * Holds the add-collection reply: an id, a max flag and its message.
 */
package io.zaltevia.valmeto.club.collect;

import java.io.Serializable;

public class AddCollectionSuccessModel implements Serializable {
    public Long id;
    public boolean max;
    public String maxMsg;
}
