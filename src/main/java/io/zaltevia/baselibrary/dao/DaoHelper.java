package io.zaltevia.baselibrary.dao;

import java.util.List;

/**
 * The operations every table helper offers over its greenDAO DAO, keyed by the row's id as text.
 */
public interface DaoHelper {

    <T> void addData(T data);

    void deleteData(String id);

    <T> T getDataById(String id);

    List getAllData();

    boolean hasKey(String id);

    long getTotalCount();

    void deleteAll();
}
