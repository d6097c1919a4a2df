package io.zaltevia.app.ebook.bean;

/**
 * One filter choice of the e-book shelf: its id (-1 for a blank placeholder cell), the text it
 * shows, whether it is the checked one, and the name the click is tracked under.
 */
public class SelectionData {

    private final int id;
    private final String text;
    private boolean check;
    private final String clickType;

    public SelectionData(int id, String text) {
        this(id, text, false, text);
    }

    public SelectionData(int id, String text, String clickType) {
        this(id, text, false, clickType);
    }

    public SelectionData(int id, String text, boolean check, String clickType) {
        this.id = id;
        this.text = text;
        this.check = check;
        this.clickType = clickType;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getClickType() {
        return clickType;
    }
}
