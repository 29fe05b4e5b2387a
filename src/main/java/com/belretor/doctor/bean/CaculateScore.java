/*
 * Holds three float scores and their sum. The sum is computed once in the constructor; for
 * example, 1.5, 2.0 and 0.5 give 4.0. No setter exists to change it.
 */
package com.belretor.doctor.bean;

public class CaculateScore {

    float totalPrescrScore;
    float totalConsulateScore;
    float totalInviteScore;
    /**
     * Package-private like the other fields; writing a part directly from this package does not
     * update this total.
     */
    float totalScore;

    public CaculateScore(float totalPrescrScore, float totalConsulateScore, float totalInviteScore) {
        this.totalPrescrScore = totalPrescrScore;
        this.totalConsulateScore = totalConsulateScore;
        this.totalInviteScore = totalInviteScore;
        this.totalScore = totalPrescrScore + totalConsulateScore + totalInviteScore;
    }

    public float getTotalPrescrScore() {
        return totalPrescrScore;
    }

    public float getTotalConsulateScore() {
        return totalConsulateScore;
    }

    public float getTotalInviteScore() {
        return totalInviteScore;
    }

    public float getTotalScore() {
        return totalScore;
    }
}
