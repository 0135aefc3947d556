/*
 * Adapts the module's getDaoSession method to Dagger's Factory interface. Each get call asks the
 * module again and throws a NullPointerException with the given message if the result is null. The
 * static create method binds a new factory to one module instance.
 */
package com.prisanex.wplibrary.datastore;

import com.prisanex.wplibrary.dao.DataBaseTools;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WallPaperDataStoreModule_GetDaoSessionFactory implements Factory<DataBaseTools> {
  private final WallPaperDataStoreModule module;

  public WallPaperDataStoreModule_GetDaoSessionFactory(WallPaperDataStoreModule module) {
    this.module = module;
  }

  @Override
  public DataBaseTools get() {
    return Preconditions.checkNotNull(
        module.getDaoSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DataBaseTools> create(WallPaperDataStoreModule module) {
    return new WallPaperDataStoreModule_GetDaoSessionFactory(module);
  }
}
