package com.norronex.business.bean;

import java.io.Serializable;

/**
 * TODO 取消划线弹窗
 */
public class CancelLineAlert implements Serializable {
}
