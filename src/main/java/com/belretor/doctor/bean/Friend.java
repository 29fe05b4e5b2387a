/*
 * Serializable data holder for one contact entry, whose public fields can be read directly or
 * through the getters and setters. Equality compares all ten fields. hashCode folds exactly those
 * fields, so two Friend objects that compare equal always hash alike. This lets them work as
 * HashMap keys or HashSet members, but only while no field changes during storage.
 */
package com.belretor.doctor.bean;

import java.io.Serializable;
import java.util.Objects;

public class Friend implements Serializable {
    public String id;
    public int fuid; //用户id
    public String avatar;//头像地址
    public String name;//用户昵称
    public int gender;//性别
    public String age;//年龄
    public String phone;//电话
    public int role;//类型
    /**
     * Starts at zero for instances built with the no-argument constructor; the full constructor
     * overwrites it with the value passed in.
     */
    public int prescriptionCount =0;
    /**
     * Takes part in equals and hashCode like every other field, so editing it on a stored instance
     * changes that instance's equality and hash.
     */
    public String sortKey;

    /**
     * Leaves object fields null and int fields zero; callers fill them in afterwards through the
     * public fields or the setters.
     */
    public Friend(){}

    public Friend(String id,int fuid, String avatar, String name, int gender, String age, String phone, int role, int prescriptionCount, String sortKey) {
        this.id=id;
        this.fuid = fuid;
        this.avatar = avatar;
        this.name = name;
        this.gender = gender;
        this.age = age;
        this.phone = phone;
        this.role = role;
        this.prescriptionCount = prescriptionCount;
        this.sortKey = sortKey;
    }

    @Override
    public boolean equals(Object obj) {
        // A reference match returns at once and skips all field comparisons.
        if (this == obj) {
            return true;
        }

        // getClass instead of instanceof means a subclass instance never equals a plain Friend,
        // which keeps the relation symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Friend other = (Friend) obj;
        // Objects.equals treats two null strings as equal, so two fresh no-argument instances
        // compare equal.
        return Objects.equals(this.id, other.id) &&
                this.fuid == other.fuid &&
                Objects.equals(this.avatar, other.avatar) &&
                Objects.equals(this.name, other.name) &&
                this.gender == other.gender &&
                Objects.equals(this.age, other.age) &&//比较年龄
                this.role == other.role &&
                Objects.equals(this.phone, other.phone) &&
                this.gender == other.gender &&
                this.prescriptionCount == other.prescriptionCount &&
                Objects.equals(this.sortKey, other.sortKey);
    }

    /**
     * Folds each field with the usual 31 multiplier in a fixed order; for example, id null gives
     * 0, then fuid 5 gives 31*0+5 = 5 before avatar is folded in. int overflow simply wraps
     * around, which does not matter for hashing.
     */
    @Override
    public int hashCode() {
        int result = Objects.hashCode(id);
        result = 31 * result + fuid;
        result = 31 * result + Objects.hashCode(avatar);
        result = 31 * result + Objects.hashCode(name);
        result = 31 * result + gender;
        result = 31 * result + role;
        result = 31 * result + Objects.hashCode(age);
        result = 31 * result + Objects.hashCode(phone);
        result = 31 * result + prescriptionCount;
        result = 31 * result + Objects.hashCode(sortKey);
        return result;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getPrescriptionCount() {
        return prescriptionCount;
    }

    public void setPrescriptionCount(int prescriptionCount) {
        this.prescriptionCount = prescriptionCount;
    }

    public int getFuid() {
        return fuid;
    }

    public void setFuid(int fuid) {
        this.fuid = fuid;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
