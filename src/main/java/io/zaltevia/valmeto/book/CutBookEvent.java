/*
 * Empty serializable type that holds no state of its own.
 */
package io.zaltevia.valmeto.book;

import java.io.Serializable;

public class CutBookEvent implements Serializable {
}
