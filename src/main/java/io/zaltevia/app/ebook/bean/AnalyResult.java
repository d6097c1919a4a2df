/*
 * Serializable object carrying only the boolean isAnalySuccess flag.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;

public class AnalyResult implements Serializable{
    public boolean isAnalySuccess;
}
