/*
 * Holds two color strings, fromColor and toColor, as public Serializable fields.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

/**
 * 容器状态背景
 */

public class BgModel implements Serializable{

    public String fromColor;

    public String toColor;
}
