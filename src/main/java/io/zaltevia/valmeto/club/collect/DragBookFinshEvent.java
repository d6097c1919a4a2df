/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package io.zaltevia.valmeto.club.collect;

public class DragBookFinshEvent  {
}
