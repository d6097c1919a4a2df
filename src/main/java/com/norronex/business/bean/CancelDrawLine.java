/*
 * Serializable payload pairing a list of integer ids with the EBookDrawLine entries to cancel.
 */
package com.norronex.business.bean;

import io.zaltevia.bean.EBookDrawLine;

import java.io.Serializable;
import java.util.List;

/**
 * TODO 取消划线
 */
public class CancelDrawLine implements Serializable {

    public List<Integer> ids;
    public List<EBookDrawLine> eBookDrawLineList;

}
