/*
 * Holds one member's profile as plain fields with setters. Getters exist only for uuid, nickname,
 * age, city and zs, which are exactly what MainActivity.showUserInfoResult reads to build a member
 * line. Nothing is validated, so an unset string stays null and an unset number stays 0.
 */
package com.selranix.lpsp.model;

/**
 * 成员信息
 */
public class MemberInfo {

    private String uuid;
    private String nickname;
    /**
     * An age that is never set stays 0, so MainActivity would print it as age 0.
     */
    private int age;
    private int sex;
    private String sexual;
    private String constell;
    private String marital;
    private String country;
    private String province;
    /**
     * MainActivity prints the city as is, so an unset city shows up as null in the text.
     */
    private String city;
    private String signature;
    private String avatar;
    private long zs;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSexual(String sexual) {
        this.sexual = sexual;
    }

    public void setConstell(String constell) {
        this.constell = constell;
    }

    public void setMarital(String marital) {
        this.marital = marital;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public long getZs() {
        return zs;
    }

    public void setZs(long zs) {
        this.zs = zs;
    }
}
