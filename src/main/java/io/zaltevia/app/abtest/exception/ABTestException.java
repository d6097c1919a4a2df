/*
 * Unchecked exception that can carry an experiment group or a list of results alongside its
 * message. Each constructor sets the message and at most one of these; the rest stay null, and the
 * setters can attach either later. msg mirrors the message, so getMsg() returns null for the
 * no-argument form.
 */
package io.zaltevia.app.abtest.exception;

import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.app.base.expose.data.bean.ExperimentResultVO;

import java.util.List;

public class ABTestException extends RuntimeException {
    private String msg;
    private ExperimentGroupVO vo;
    private List<ExperimentResultVO> list;

    public ABTestException() {
    }
    public List<ExperimentResultVO> getList() {
        return list;
    }

    public String getMsg() {
        return msg;
    }

    public ExperimentGroupVO getVo() {
        return vo;
    }
    public void setList(List<ExperimentResultVO> list) {
        this.list = list;
    }

    public void setVo(ExperimentGroupVO vo) {
        this.vo = vo;
    }
    public ABTestException(String detailMessage) {
        super(detailMessage);
        this.msg=detailMessage;
    }
    public ABTestException(String detailMessage, ExperimentGroupVO list) {
        super(detailMessage);
        this.msg=detailMessage;
        this.vo=list;
    }

    public ABTestException(String detailMessage, List<ExperimentResultVO> list) {
        super(detailMessage);
        this.msg=detailMessage;
        this.list=list;
    }
}
