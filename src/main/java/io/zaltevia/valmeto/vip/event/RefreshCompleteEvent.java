/*
 * An empty serializable event type that carries no data of its own.
 */
package io.zaltevia.valmeto.vip.event;

import java.io.Serializable;

public class RefreshCompleteEvent implements Serializable {
}
