/*
 * Turns an event record into a compact JSON object string with one-letter keys. toJsonString
 * writes the inherited a, b, c, e and f and this class's g through o and r as quoted strings,
 * passing each text value through escape. It then adds dt unquoted, but only when dt is non-empty.
 * ubtID travels with the object but is not written to the output.
 */
package io.valmeto.sdk.ubt.db.bean.format;

public class UBTRecordInfoOutputBean extends BaseInfoOutputBean {
    private  String dt;
    private  String g;
    private  String h;
    private  String i;
    private  String j;
    /**
     * k and n are primitives, so an unset value is 0 and is written as "0".
     */
    private  int k;
    private  String l;
    /**
     * m is boxed; when it is null, append writes the four letters null, giving "m":"null" rather
     * than an empty string.
     */
    private  Integer m;
    private  int n ;
    private  String o;
    private  String r;


    /**
     * transient keeps it out of Java serialization, and toJsonString does not write it either.
     */
    private transient Long ubtID;

    public String  getDt() {
        return dt;
    }


    public String getG() {
        return g;
    }


    public String getH() {
        return h;
    }


    public String getI() {
        return i;
    }


    public String getJ() {
        return j;
    }



    public int getK() {
        return k;
    }


    public String getL() {
        return l;
    }


    public Integer getM() {
        return m;
    }

    public int getN() {
        return n;
    }


    public String getO() {
        return o;
    }

    public String getR() {
        return r;
    }


    public Long getUbtID() {
        return ubtID;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public void setG(String g) {
        this.g = g;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public void setK(int k) {
        this.k = k;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setM(Integer m) {
        this.m = m;
    }

    public void setN(int n) {
        this.n = n;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setUbtID(Long ubtID) {
        this.ubtID = ubtID;
    }

    /**
     * Builds the text by hand in a fixed key order, with r written before o. Every value except dt
     * is quoted, so numeric fields arrive as strings such as "k":"3".
     */
    public String toJsonString() {
        StringBuffer jsonBuffer = new StringBuffer();
        jsonBuffer.append("{");
        jsonBuffer.append("\"a\":\"");
        jsonBuffer.append(a==null?"":escape(a));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"b\":\"");
        jsonBuffer.append(b==null?"":escape(b));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"c\":\"");
        jsonBuffer.append(c==null?"":escape(c));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"e\":\"");
        jsonBuffer.append(e==null?"":escape(e));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"f\":\"");
        jsonBuffer.append(f==null?"":escape(f));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"g\":\"");
        // A g of "-1" is emitted the same as null, as "g":"".
        jsonBuffer.append(g==null||"-1".equals(g)?"":escape(g));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"h\":\"");
        jsonBuffer.append(h==null?"":escape(h));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"i\":\"");
        jsonBuffer.append(i==null?"":escape(i));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"j\":\"");
        jsonBuffer.append(j==null?"":escape(j));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"k\":\"");
        jsonBuffer.append(k);
        jsonBuffer.append("\",");
        jsonBuffer.append("\"l\":\"");
        jsonBuffer.append(l==null?"":escape(l));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"m\":\"");
        jsonBuffer.append(m);
        jsonBuffer.append("\",");
        jsonBuffer.append("\"n\":\"");
        jsonBuffer.append(n);
        jsonBuffer.append("\",");
        jsonBuffer.append("\"r\":\"");
        jsonBuffer.append(r==null?"":escape(r));
        jsonBuffer.append("\",");
        jsonBuffer.append("\"o\":\"");
        jsonBuffer.append(o==null?"":escape(o));
        jsonBuffer.append("\"");
        // dt is appended unquoted as a raw JSON value
        if (dt != null && !"".equals(dt)) {
            jsonBuffer.append(",");
            jsonBuffer.append("\"dt\":");
            jsonBuffer.append(dt);
        }
        jsonBuffer.append("}");
        return jsonBuffer.toString();
    }

    /**
     * Escapes quote, backslash and control characters for use inside a JSON string; for example,
     * a"b becomes a\"b. Because of String.valueOf, a null argument would become "null", though
     * every caller here checks for null first.
     */
    private static String escape(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int idx = 0; idx < s.length(); idx++) {
            char ch = s.charAt(idx);
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20) {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }


}
