package io.zaltevia.baselibrary.bean;

import java.io.Serializable;

/**
 * The data of a response that carries none: calls that only succeed or fail map to INSTANCE.
 */
public class EmptyData implements Serializable {

    public static final EmptyData INSTANCE = new EmptyData();
}
