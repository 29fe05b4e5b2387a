/*
 * Holds a status code and a list of Data patients, each with id, name, photo, age, gender, mobile
 * and role; none of the fields has a setter.
 */
package com.belretor.doctor.model.res;

import java.util.List;

/**
 * Patients looked up by id.
 */
public class GetPatientByPatientIdRst {

    private int code;
    /**
     * data is null, not empty, when it was never filled, so callers must check it for null before
     * iterating.
     */
    private List<Data> data;

    public int getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * A patient (also an entry of the pharmacist's friend list).
     */
    public static class Data {

        private String userid;
        private String nickname;
        private String photopath;
        /**
         * age, gender and role are ints, so an entry without them reads 0, which cannot be told
         * apart from a real 0.
         */
        private int age;
        private int gender;
        private String mobile;
        private int role;

        public String getUserid() {
            return userid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhotopath() {
            return photopath;
        }

        public int getAge() {
            return age;
        }

        public int getGender() {
            return gender;
        }

        public String getMobile() {
            return mobile;
        }

        public int getRole() {
            return role;
        }
    }
}
