package com.belretor.doctor.bean;

/**
 * A question and answer of the e-signature help.
 */
public class YWQQuestions {

    private String questions;
    private String answer;

    public YWQQuestions(String questions, String answer) {
        this.questions = questions;
        this.answer = answer;
    }

    public String getQuestions() {
        return questions;
    }

    public String getAnswer() {
        return answer;
    }
}
