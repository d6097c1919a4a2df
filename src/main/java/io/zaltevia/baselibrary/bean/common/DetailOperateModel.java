/*
 * Serializable description of one operation module: a name, two images, an op string, an int show
 * flag and a nested JumpModel.
 */
package io.zaltevia.baselibrary.bean.common;

import java.io.Serializable;

public class DetailOperateModel implements Serializable {

  /**
   * Static but not final, so it is one value shared by the whole process.
   */
  public static int SHOW_ITEM = 1;
  private JumpModel fields;
  private String moduleImg;
  private String moduleImg1;
  private String moduleName;
  private String op;
  private int showFlag;

  public JumpModel getFields() {
    return this.fields;
  }

  /**
   * The moduleImg, moduleName and op getters return "" for null, while moduleImg1 and fields are
   * returned as stored and may be null.
   */
  public String getModuleImg() {
    String moduleImg = this.moduleImg;
    return moduleImg == null ? "" : moduleImg;
  }

  public String getModuleImg1() {
    return this.moduleImg1;
  }

  public String getModuleName() {
    String moduleName = this.moduleName;
    return moduleName == null ? "" : moduleName;
  }

  public String getOp() {
    String op = this.op;
    return op == null ? "" : op;
  }

  public int getShowFlag() {
    return this.showFlag;
  }

  public void setFields(JumpModel fields) {
    this.fields = fields;
  }

  public void setModuleImg(String moduleImg) {
    this.moduleImg = moduleImg;
  }

  public void setModuleImg1(String moduleImg1) {
    this.moduleImg1 = moduleImg1;
  }

  public void setModuleName(String moduleName) {
    this.moduleName = moduleName;
  }

  public void setOp(String op) {
    this.op = op;
  }

  public void setShowFlag(int showFlag) {
    this.showFlag = showFlag;
  }
}
