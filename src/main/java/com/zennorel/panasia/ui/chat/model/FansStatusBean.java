/*
 * Holds one boolean status flag, false until assigned.
 */
package com.zennorel.panasia.ui.chat.model;

public class FansStatusBean {
    public boolean status;
}
