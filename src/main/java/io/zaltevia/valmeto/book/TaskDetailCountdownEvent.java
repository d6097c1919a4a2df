/*
 * Empty serializable marker event with no fields; its type alone is the message.
 */
package io.zaltevia.valmeto.book;

import java.io.Serializable;

public class TaskDetailCountdownEvent implements Serializable {     //任务详情页倒计时
}
