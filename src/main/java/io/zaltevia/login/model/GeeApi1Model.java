/*
 * Serializable holder for an int success value and two private string fields.
 */
package io.zaltevia.login.model;

import java.io.Serializable;

public class GeeApi1Model implements Serializable {

    private int success;
    private String gt;
    private String challenge;

}
