/*
 * Wraps an int total and a list of doctor entries, each entry a bean of String and int fields with
 * plain accessors. The total and the list are set separately, so nothing here keeps total equal to
 * list.size(), and the two can differ. Both classes implement Serializable without a
 * serialVersionUID, so the JVM derives one from the class shape.
 */
package com.belretor.doctor.model.res;

import java.io.Serializable;
import java.util.List;

public class RecommendDoctorRes implements Serializable {
    /**
     * Reads 0 when never set.
     */
    private int total;
    /**
     * Null until set; the getter returns and the setter stores the reference without copying.
     */
    private List<RecommendDoctorList> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RecommendDoctorList> getList() {
        return list;
    }

    public void setList(List<RecommendDoctorList> list) {
        this.list = list;
    }

    /**
     * Declared without static, so each instance holds a hidden reference to an enclosing
     * RecommendDoctorRes. One can only be created through such an object, for example outer.new
     * RecommendDoctorList(). Java serialization of an entry also writes that enclosing object.
     */
    public class RecommendDoctorList implements Serializable {
        private String doctor_id;   //医生ID
        private String username;  //用户名
        private String mobile;   //手机号
        private String real_name;   //真实姓名
        private String avatar;   //头像
        private String expert;  //专家
        private int doctor_type;   //医生类型
        private String title_name;   //职称名称
        private String depart_name;   //科室名称
        private String hos_name;   //医院名称
        /**
         * The token is held and returned exactly as given; nothing in this class checks or masks
         * it.
         */
        private String talk_token;  //聊天token
        /**
         * consultnum, presentednum and commentsnum are ints that read 0 until set.
         */
        private int consultnum;   //会诊次数
        private int presentednum;   //成功开具处方数
        private int commentsnum;   //累计评论数

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getExpert() {
            return expert;
        }

        public void setExpert(String expert) {
            this.expert = expert;
        }

        public int getDoctor_type() {
            return doctor_type;
        }

        public void setDoctor_type(int doctor_type) {
            this.doctor_type = doctor_type;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getDepart_name() {
            return depart_name;
        }

        public void setDepart_name(String depart_name) {
            this.depart_name = depart_name;
        }

        public String getHos_name() {
            return hos_name;
        }

        public void setHos_name(String hos_name) {
            this.hos_name = hos_name;
        }

        public String getTalk_token() {
            return talk_token;
        }

        public void setTalk_token(String talk_token) {
            this.talk_token = talk_token;
        }

        public int getConsultnum() {
            return consultnum;
        }

        public void setConsultnum(int consultnum) {
            this.consultnum = consultnum;
        }

        public int getPresentednum() {
            return presentednum;
        }

        public void setPresentednum(int presentednum) {
            this.presentednum = presentednum;
        }

        public int getCommentsnum() {
            return commentsnum;
        }

        public void setCommentsnum(int commentsnum) {
            this.commentsnum = commentsnum;
        }
    }
}
