/*
 * Serializable row of the course ranking list, the element type of the response from
 * ProgramApiService.getCourseRankingList.
 */
package io.zaltevia.app.program.api;

import java.io.Serializable;

public class CourseRankingModel implements Serializable {
    public int sort;
    public long id;//专辑id
    public int courseNo;//完结课程数
    public int totalPublishNo;//总课程数
    public String imgUrl;
    public String title;
    public String subTitle;
    public long playCount;
    public String author;
}
