package com.norronex.business.bean;

import java.io.Serializable;

/**
 * TODO 划线
 */
public class DrawLine implements Serializable {
}
