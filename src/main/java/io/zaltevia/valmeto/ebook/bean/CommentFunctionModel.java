/*
 * Pairs an int function type with a display name; the constructor sets both, and both stay public
 * and writable.
 */
package io.zaltevia.valmeto.ebook.bean;

public class CommentFunctionModel{
    public int functionType;
    public String functionName;

    public CommentFunctionModel(int functionType, String functionName){
        this.functionType = functionType;
        this.functionName = functionName;
    }
}
