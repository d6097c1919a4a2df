/*
 * Gson-annotated sign-in record holding current points, the sign-in day count, a user-status flag
 * and a list of per-day point entries. The nested entry class accepts two spellings for each key,
 * so either capitalisation fills the same field.
 */
package io.zaltevia.valmeto.api;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class SignInRecordResponseModel extends BaseResponseModel {
    /**
     * The field is a boxed Integer, so a missing key leaves null instead of 0. Unboxing it into an
     * int without a null check throws a NullPointerException.
     */
    private Integer currentPoint;
    /**
     * Gson reads and writes this list under the key checkInPoints, not under the field name.
     */
    @SerializedName("checkInPoints")
    private List<NearlySignInPoints> nearlySignInPoints;
    /**
     * Gson reads this from the key checkInDay. Like currentPoint it is boxed, so an absent value
     * can be told apart from zero.
     */
    @SerializedName("checkInDay")
    private Integer signInDay;
    private boolean userStatusChanged;

    public Integer getCurrentPoint() {
        return currentPoint;
    }

    public List<NearlySignInPoints> getNearlySignInPoints() {
        return nearlySignInPoints;
    }

    public Integer getSignInDay() {
        return signInDay;
    }

    public boolean isUserStatusChanged() {
        return userStatusChanged;
    }

    public void setCurrentPoint(final Integer currentPoint) {
        this.currentPoint = currentPoint;
    }

    public void setNearlySignInPoints(final List<NearlySignInPoints> nearlySignInPoints) {
        this.nearlySignInPoints = nearlySignInPoints;
    }

    public void setSignInDay(final Integer signInDay) {
        this.signInDay = signInDay;
    }

    public void setUserStatusChanged(final boolean userStatusChanged) {
        this.userStatusChanged = userStatusChanged;
    }

    public static class NearlySignInPoints implements Serializable {

        /**
         * Gson reads either "CheckIn" or "checkIn" into this field and writes it back out as
         * "CheckIn".
         */
        @SerializedName(
            value = "CheckIn",
            alternate = "checkIn"
        )
        private boolean checkIn;

        @SerializedName(
            value = "checkInDate",
            alternate = "CheckInDate"
        )
        private String checkInDate;

        @SerializedName(
            value = "Point",
            alternate = "point"
        )
        private int point;

        /**
         * This is the only constructor. Because there is no no-argument constructor, Gson creates
         * instances without running any constructor and then sets the fields by reflection.
         */
        public NearlySignInPoints(final int point, final boolean checkIn, final String checkInDate) {
            this.point = point;
            this.checkIn = checkIn;
            this.checkInDate = checkInDate;
        }

        /**
         * The getter is named getCheckIn rather than isCheckIn. It returns the primitive flag,
         * which is false when the key was absent.
         */
        public boolean getCheckIn() {
            return checkIn;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public int getPoint() {
            return point;
        }

        public void setCheckIn(final boolean checkIn) {
            this.checkIn = checkIn;
        }

        public void setCheckInDate(final String checkInDate) {
            this.checkInDate = checkInDate;
        }

        public void setPoint(final int point) {
            this.point = point;
        }
    }
}
