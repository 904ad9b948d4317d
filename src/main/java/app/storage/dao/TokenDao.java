/*
 * Room data-access interface for the token_info table: it reads one token row, inserts or replaces
 * one, or deletes all of them.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eldatro.imsdk.bean.LMTokenBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface TokenDao {
    /**
     * limit 0, 1 means offset 0 and at most one row; with no ORDER BY, which row comes back is not
     * fixed when several exist.
     */
    @Nullable
    @Query("select * from token_info limit 0, 1")
    LMTokenBean getToken();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertToken(@NotNull LMTokenBean token);

    /**
     * Returns the number of rows deleted.
     */
    @Query("DELETE FROM token_info")
    int deleteAllTokens();
}
