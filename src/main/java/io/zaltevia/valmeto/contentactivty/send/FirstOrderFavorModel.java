/*
 * Serializable holder for the offer hint: one flag plus three display text fields.
 */
package io.zaltevia.valmeto.contentactivty.send;

import java.io.Serializable;

public class FirstOrderFavorModel implements Serializable {
    public boolean firstFlag;
    public String firstTip;
    public String buttonTip;
    public String descTip;
}
