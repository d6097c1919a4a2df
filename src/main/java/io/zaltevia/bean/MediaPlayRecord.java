/*
 * Holds one play position: which fragment, where in it, when it was last played, and the resource
 * it belongs to. It implements Serializable, and every field is boxed or a String, so unset fields
 * are null.
 */
package io.zaltevia.bean;

import java.io.Serializable;

/**
 * 媒体播放记录
 */
public class MediaPlayRecord implements Serializable{
    private String fragment_id;  //片段id
    /**
     * Integer, so a record with no position returns null from getPosition, and unboxing that to
     * int throws NullPointerException.
     */
    private Integer position;    //播放位置
    private Long last_play_time; //更新时间
    private String resource_id;  //资源id，如（听单或专辑id）

    public MediaPlayRecord() {
    }

    public String getFragment_id() {
        return this.fragment_id;
    }

    public Long getLast_play_time() {
        return this.last_play_time;
    }

    public Integer getPosition() {
        return this.position;
    }

    public String getResource_id() {
        return this.resource_id;
    }

    public void setFragment_id(String fragment_id) {
        this.fragment_id = fragment_id;
    }

    public void setLast_play_time(Long last_play_time) {
        this.last_play_time = last_play_time;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public void setResource_id(String resource_id) {
        this.resource_id = resource_id;
    }

    /**
     * Sets only fragment_id; the position, time and resource stay null.
     */
    public MediaPlayRecord(String fragment_id) {
        this.fragment_id = fragment_id;
    }

    public MediaPlayRecord(String fragment_id, Integer position, Long last_play_time, String resource_id) {
        this.fragment_id = fragment_id;
        this.position = position;
        this.last_play_time = last_play_time;
        this.resource_id = resource_id;
    }
}
