package com.norronex.business.bean;

import java.io.Serializable;

/**
 * TODO 刷新进度
 */
public class RefreshScheduleClick implements Serializable {


}
