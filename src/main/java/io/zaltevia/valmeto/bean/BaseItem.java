/*
 * Abstract base that requires each subclass to answer isParent; it holds no state.
 */
package io.zaltevia.valmeto.bean;

public abstract class BaseItem {

    public abstract boolean isParent();

}
