/*
 * Pairs an integer functionType with a functionName, both passed to the constructor and left
 * public.
 */
package io.zaltevia.app.ebook.bean;

public class CommentFunctionModel {
    public int functionType;
    public String functionName;

    public CommentFunctionModel(int functionType, String functionName) {
        this.functionType = functionType;
        this.functionName = functionName;
    }
}
