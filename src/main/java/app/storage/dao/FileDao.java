/*
 * Room data-access interface for the upload_file table, which stores a file path under an md5_name
 * key and looks it up by that key.
 */
package app.storage.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.eldatro.imsdk.bean.message.LMFileDbBean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface FileDao {

    /**
     * REPLACE makes an insert that clashes with an existing row's key overwrite that row instead
     * of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertFile(@NotNull LMFileDbBean file);

    /**
     * Returns null when no row has the given name.
     */
    @Nullable
    @Query("select * from upload_file where md5_name = :md5_name")
    LMFileDbBean getFileByMd5(@Nullable String md5_name);
}
