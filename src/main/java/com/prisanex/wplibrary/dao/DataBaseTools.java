/*
 * Opens the greenDAO database named by AMBER_DB_NAME and writes wallpaper and applied entities
 * through a single DaoSession created in the constructor.
 */
package com.prisanex.wplibrary.dao;

import android.content.Context;

import com.prisanex.wplibrary.entities.AmberWallpaperEntity;
import com.prisanex.wplibrary.entities.AppiedEntity;

import java.util.List;

import org.greenrobot.greendao.database.Database;

public class DataBaseTools {

    private static final String AMBER_DB_NAME = "amber-wallpaper-db";

    private DaoSession mDaoSession;

    public DataBaseTools(Context pContext) {
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version rises,
        // so stored rows do not survive an upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(pContext, AMBER_DB_NAME);
        Database db = helper.getWritableDb();
        mDaoSession = new DaoMaster(db).newSession();
    }

    public void insertWallPaperEntity(AmberWallpaperEntity pEntity) {
        // insertOrReplace overwrites any row that has the same key instead of failing on a
        // duplicate.
        mDaoSession.getAmberWallpaperEntityDao().insertOrReplace(pEntity);
    }

    public void insertAppiedEntity(AppiedEntity pEntity) {
        mDaoSession.getAppiedEntityDao().insertOrReplace(pEntity);
    }

    public List<AmberWallpaperEntity> queryWallPaperEntities() {
        return null;
    }

    public AmberWallpaperEntity queryWallPaperEntity() {
        return null;
    }


}
