/*
 * An image message's full picture and its thumbnail, each a separate file.
 */
package com.eldatro.imsdk.bean.message;

public class LMImageBean {
    public LMContentInfoBean src;
    public LMContentInfoBean thumb;
}
