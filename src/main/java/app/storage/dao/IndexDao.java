/*
 * Declares the Room operations on index_info: a replace-insert of one index record, a read of at
 * most one row, and a delete of every row that returns the count.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eldatro.imsdk.bean.LMIndexBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface IndexDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertIndex(@NotNull LMIndexBean bean);

    @Query("select * from index_info limit 0, 1")
    @Nullable
    LMIndexBean getIndex();

    @Query("DELETE FROM index_info")
    int deleteAll();
}
