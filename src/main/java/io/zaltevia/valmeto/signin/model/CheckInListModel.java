/*
 * Serializable holder for the list of sign-in entries that the check-in list API returns as its
 * data; the list stays null until set.
 */
package io.zaltevia.valmeto.signin.model;

import io.zaltevia.valmeto.api.SignInResponseModel;

import java.io.Serializable;
import java.util.List;

public class CheckInListModel implements Serializable{

    private List<SignInResponseModel.SignInContent> contentList;

    public List<SignInResponseModel.SignInContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<SignInResponseModel.SignInContent> contentList) {
        this.contentList = contentList;
    }
}
