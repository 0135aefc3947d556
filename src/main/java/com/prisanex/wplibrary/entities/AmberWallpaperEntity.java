/*
 * Holds a wallpaper's title and description for greenDAO, with plain getters and setters.
 */
package com.prisanex.wplibrary.entities;

import org.greenrobot.greendao.annotation.Entity;

/**
 * A wallpaper's title and description, stored in AMBER_WALLPAPER_ENTITY.
 */
@Entity
public class AmberWallpaperEntity {
    private String title;
    private String desc;

    public AmberWallpaperEntity(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
