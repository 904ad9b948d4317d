/*
 * Pairs a uid with a nickname, both given to the single constructor.
 */
package com.eldatro.imsdk.bean;

public class LMPersonBean {

    public String uid;
    public String nickname;

    public LMPersonBean(String uid, String nickname) {
        this.uid = uid;
        this.nickname = nickname;
    }
}
