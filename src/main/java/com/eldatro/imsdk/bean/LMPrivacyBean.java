/*
 * Three integer privacy settings for a user, keyed by uid.
 */
package com.eldatro.imsdk.bean;

public class LMPrivacyBean {
    public String uid;

    public int typing_status;
    public int reading_status;
    public int online_status;

}
