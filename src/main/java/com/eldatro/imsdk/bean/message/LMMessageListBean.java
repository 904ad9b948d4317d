/*
 * One page of messages, whether another page follows, and the total.
 */
package com.eldatro.imsdk.bean.message;

import java.util.ArrayList;
import java.util.List;

public class LMMessageListBean {
    public List<LMMessageBean> list = new ArrayList<>();
    public boolean have_next;
    public int total;
}
