package io.valmeto.sdk.ubt.db.bean.format;

/**
 * The base-info half of an uploaded record, under the short keys of the upload format: a system
 * version, b app version, c channel, e device name, f device number.
 */
public class BaseInfoOutputBean {
    protected String a;
    protected String b;
    protected String c;
    protected String e;
    protected String f;

    public void setA(String a) {
        this.a = a;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setE(String e) {
        this.e = e;
    }

    public void setF(String f) {
        this.f = f;
    }
}
