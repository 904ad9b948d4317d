/*
 * Declares the Room operations on user_info: replace-inserting one user or a list of users, and
 * looking up a single user by uid.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eldatro.imsdk.bean.LMUserBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface UserDao {

    /**
     * Returns one row id for each list element, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @NotNull
    List<Long> insertUsers(@NotNull List<? extends LMUserBean> list);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertUser(@NotNull LMUserBean userBean);

    /**
     * Returns at most one row, or null when no user has that uid.
     */
    @Query("select * from user_info where uid = :uid limit 0, 1")
    @Nullable
    LMUserBean getUser(@NotNull String uid);
}
