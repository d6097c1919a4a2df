/*
 * Callbacks that question pages use to talk to their host: the container id to add themselves to,
 * quiz data by position, and one onDone call per page carrying the quiz id and the chosen options.
 * QuestionActivity merges every onDone answer, and onDoneSmallTarget also submits the whole set.
 */
package io.zaltevia.valmeto.book.question;

import io.zaltevia.valmeto.api.QuizeesModel;
import io.zaltevia.valmeto.api.SmallTargetQuizeesModel;

import java.util.List;
import java.util.Map;

public interface QuestionListener {

    int getContainer();

    QuizeesModel getQuizeesModel(int index);

    void onDoneSex(int quizzesId, List<Map<String, Integer>> selectedOptions);

    void onDoneFamilyStatus(int quizzesId, List<Map<String, Integer>> selectedOptions);

    void onDoneJob(int quizzesId, List<Map<String, Integer>> selectedOptions);

    void onDoneReason(int quizzesId, List<Map<String, Integer>> selectedOptions);

    void onDoneSmallTarget(int quizzesId, List<Map<String, Integer>> selectedOptions);

    void onResultQuizzes(SmallTargetQuizeesModel model);

    void onStartSelect();
}
