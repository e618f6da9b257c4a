/*
 * Provider that gets a SqlBrite from BriteDatabaseProvider on each get call, and since
 * createBriteDatabase builds a new one each time, every call yields a fresh instance.
 */
package com.fenrolor.cacao.datasync.provider;

import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class BriteDatabaseFactory implements Provider {
  private final BriteDatabaseProvider provider;

  public BriteDatabaseFactory(BriteDatabaseProvider provider) {
    this.provider = provider;
  }

  @Override
  public SqlBrite get() {
    return  provideBriteDatabase(provider);
  }

  public static BriteDatabaseFactory create(BriteDatabaseProvider provider) {
    return new BriteDatabaseFactory(provider);
  }

  public static SqlBrite provideBriteDatabase(BriteDatabaseProvider provider) {
    // A null result from createBriteDatabase is rejected with an exception instead of being
    // returned.
    return  Preconditions.checkNotNullFromProvides(
        provider.createBriteDatabase());
  }
}
