/*
 * Pairs a numeric function type with a display name, both set by the constructor.
 */
package io.zaltevia.valmeto.api;

public class IdeaFunctionModel {
    public int functionType; //功能类型
    public String functionName;

    public IdeaFunctionModel(int functionType, String functionName) {
        this.functionType = functionType;
        this.functionName = functionName;
    }
}
