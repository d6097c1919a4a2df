/*
 * Serializable carrier for one list of module strings, null until assigned.
 */
package io.zaltevia.app.abtest.entity;

import java.io.Serializable;
import java.util.List;

public class EBookExperimentVO implements Serializable {

    public List<String> modules;
}
