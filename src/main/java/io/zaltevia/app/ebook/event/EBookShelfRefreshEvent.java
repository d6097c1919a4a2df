/*
 * Serializable refresh event with no state; the private constructor makes callers use the shared
 * INSTANCE.
 */
package io.zaltevia.app.ebook.event;

import java.io.Serializable;

/**
 * 电子书书架刷新
 */
public class EBookShelfRefreshEvent implements Serializable {

    public static final EBookShelfRefreshEvent INSTANCE = new EBookShelfRefreshEvent();

    private EBookShelfRefreshEvent() {
    }
}
