/*
 * Serializable event with no fields, so only its type carries meaning.
 */
package io.zaltevia.valmeto.event;

import java.io.Serializable;

/**
 * 开发票成功 eventbus
 */

public class CreateInvoiceSuccessEvent implements Serializable {

    public CreateInvoiceSuccessEvent() {

    }

}
