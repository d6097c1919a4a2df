/*
 * Serializable payload holding a list of Integer ids and a list of EBookDrawLine objects.
 */
package io.zaltevia.app.ebook.bean;

import io.zaltevia.bean.EBookDrawLine;

import java.io.Serializable;
import java.util.List;

public class CancelDrawLine implements Serializable {
    public List<Integer> ids;
    public List<EBookDrawLine> eBookDrawLineList;
}
