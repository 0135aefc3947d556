/*
 * Holds an applied wallpaper's id for greenDAO. The row key in id is kept separate from appiedId,
 * the applied wallpaper's id.
 */
package com.prisanex.wplibrary.entities;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An applied wallpaper's id, stored in APPIED_ENTITY.
 */
@Entity
public class AppiedEntity {
    @Id
    private long id;
    private long appiedId;

    public AppiedEntity(long id, long appiedId) {
        this.id = id;
        this.appiedId = appiedId;
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAppiedId() {
        return this.appiedId;
    }

    public void setAppiedId(long appiedId) {
        this.appiedId = appiedId;
    }
}
