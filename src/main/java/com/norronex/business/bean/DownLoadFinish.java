package com.norronex.business.bean;

import java.io.Serializable;

/**
 * TODO 下载成功
 */
public class DownLoadFinish implements Serializable {


}
