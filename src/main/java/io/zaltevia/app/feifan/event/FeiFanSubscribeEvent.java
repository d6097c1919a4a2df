/*
 * Carries no fields, so receivers can react only to its type.
 */
package io.zaltevia.app.feifan.event;

/**
 * 飞凡书籍订阅通知事件
 */
public class FeiFanSubscribeEvent {

    public FeiFanSubscribeEvent() {

    }
}
