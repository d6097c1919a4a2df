/*
 * An empty Serializable type that declares no fields or methods of its own.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class FindIdeaModel implements Serializable {
}
