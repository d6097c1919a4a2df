/*
 * Serializable type for the VIP pay dialog that declares no fields or methods.
 */
package io.zaltevia.valmeto.module.book.model;

import java.io.Serializable;

public class VipPayDialogModel implements Serializable {
}
