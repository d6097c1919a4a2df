package io.zaltevia.valmeto.invoice.data;

/**
 * The data of a request whose answer is only its status (cancelling an invoice).
 */
public class SimpleResultModel {
}
