/*
 * A Serializable greeting entry: greet id, greeting text, book name and QR code URL, all strings
 * exposed through getters only.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class PromoCodeGreetsModel implements Serializable {
    private String greetId;
    private String greet;
    private String bookName;
    private String qrCodeUrl;

    public String getGreetId() {
        return greetId;
    }

    public String getGreet() {
        return greet;
    }

    public String getBookName() {
        return bookName;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
