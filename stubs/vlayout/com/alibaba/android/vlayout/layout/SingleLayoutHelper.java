// Stand-in for vlayout (layout.SingleLayoutHelper): a block of one full-width row.
package com.alibaba.android.vlayout.layout;

public class SingleLayoutHelper extends LinearLayoutHelper {
    public SingleLayoutHelper() {
        setItemCount(1);
    }
}
