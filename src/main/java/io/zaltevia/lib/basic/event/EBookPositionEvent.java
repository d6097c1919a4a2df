/*
 * A Serializable holder for one position word string, fixed at construction because the class has
 * no setter.
 */
package io.zaltevia.lib.basic.event;

import java.io.Serializable;

/**
 * EBook阅读位置的event
 */
public class EBookPositionEvent implements Serializable {

    private String positionWord;

    public EBookPositionEvent(String positionWord) {
        this.positionWord = positionWord;
    }

    public String getPositionWord() {
        return positionWord;
    }

}
