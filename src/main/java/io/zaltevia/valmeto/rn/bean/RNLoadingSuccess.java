package io.zaltevia.valmeto.rn.bean;

import java.io.Serializable;

/**
 * 在rn里面加载数据时，
 * 如果数据加载出来，才去隐藏加载界面
 */
public class RNLoadingSuccess implements Serializable {
}
