/*
 * Pairs an id with a display name for a person choice, filled from a uid and a nickname.
 */
package com.eldatro.imsdk.bean.chat;

public class LMPersonChoiceBean {

    public String choice_id;
    public String choice_name;

    public LMPersonChoiceBean(String uid, String nickname) {
        this.choice_id = uid;
        this.choice_name = nickname;
    }
}
