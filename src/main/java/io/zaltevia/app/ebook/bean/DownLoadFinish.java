/*
 * Serializable class that declares no fields or methods.
 */
package io.zaltevia.app.ebook.bean;

import java.io.Serializable;

public class DownLoadFinish implements Serializable {
}
