package com.norronex.business.bean;

import java.io.Serializable;

/**
 * TODO 电子书开始滑动停止
 */
public class ScrollFinish implements Serializable {
}
