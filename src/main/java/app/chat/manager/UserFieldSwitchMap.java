/*
 * Builds a lookup from each LMUserBean.Field ordinal to a case number from 1 to 6 for six named
 * fields; any field not assigned here stays at 0, Java's default for int arrays.
 */
package app.chat.manager;

import com.eldatro.imsdk.bean.LMUserBean;

/**
 * Switch table mapping each LMUserBean.Field ordinal to its case index.
 */
public final class UserFieldSwitchMap {
    /**
     * Sized from the enum's constant count so that every ordinal is a valid index.
     */
    public static final int[] userFieldIndex = new int[LMUserBean.Field.values().length];

    static {
        userFieldIndex[LMUserBean.Field.username.ordinal()] = 1;
        userFieldIndex[LMUserBean.Field.nickname.ordinal()] = 2;
        userFieldIndex[LMUserBean.Field.password.ordinal()] = 3;
        userFieldIndex[LMUserBean.Field.gender.ordinal()] = 4;
        userFieldIndex[LMUserBean.Field.avatar.ordinal()] = 5;
        userFieldIndex[LMUserBean.Field.country.ordinal()] = 6;
    }
}
