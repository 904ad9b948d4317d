/*
 * Room data-access interface for friend_info rows. It inserts or replaces one or many friends,
 * fetches one friend by uid or lists of friends by owner and status, and updates or deletes a row.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.eldatro.imsdk.bean.friend.LMFriendBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface FriendDao {

    /**
     * Returns the new row id; a conflicting row is replaced rather than causing a failure.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertFriend(@NotNull LMFriendBean friendBean);

    /**
     * Row ids come back one per input friend, in list order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    @NotNull
    List<Long> insertFriends(@NotNull List<? extends LMFriendBean> friendBean);

    @Nullable
    @Query("select * from friend_info where uid = :uid")
    LMFriendBean getFriendByUid(@NotNull String uid);

    /**
     * Only rows owned by my_uid with status 1 are returned; the result is an empty list, not null,
     * when none match.
     */
    @NotNull
    @Query("select * from friend_info where my_uid = :my_uid  and status == 1 ")
    List<LMFriendBean> getFriendsByStatusOne(@NotNull String my_uid);

    @NotNull
    @Query("select * from friend_info where my_uid = :my_uid  and status == 2 ")
    List<LMFriendBean> getFriendsByStatusTwo(@NotNull String my_uid);

    @Update
    void updateFriend(@NotNull LMFriendBean friendBean);

    /**
     * Matches the row by the bean's primary key and returns how many rows were removed, 0 if none.
     */
    @Delete
    int deleteFriend(@NotNull LMFriendBean friendBean);

}
