package io.zaltevia.lib.basic.event;

import java.io.Serializable;

/**
 * 切换电子书上下滚动
 */
public class SwitchEBookScrollEvent implements Serializable {
}
