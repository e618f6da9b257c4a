/*
 * Base repository over a content provider. The constructor wraps the context's ContentResolver
 * with SqlBrite on the given scheduler and packs it into one SqliteAccess. Every
 * specification-based method hands that SqliteAccess to the specification and returns its result.
 * The entity-based insert, update and delete throw UnsupportedOperationException here, so they
 * only work on subclasses that override them.
 */
package com.fenrolor.cacao.model.repository;

import android.content.ContentResolver;
import android.content.Context;

import androidx.annotation.NonNull;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.squareup.sqlbrite.BriteContentResolver;
import com.squareup.sqlbrite.QueryObservable;
import com.squareup.sqlbrite.SqlBrite;

import java.util.List;

import rx.Observable;
import rx.Scheduler;

import query.QueryBuilder;

public abstract class RxSqliteRepository<T> implements RxRepository<T, RxSqliteRepository.SqliteAccess> {

  protected final Context context;

  protected final SqliteAccess sqliteAccess;

  public RxSqliteRepository(Context context, SqlBrite sqlBrite, Scheduler scheduler) {
    this.context = context;
    ContentResolver contentResolver = context.getContentResolver();
    // Built once per repository; every specification call receives this same handle and its
    // wrapped resolver.
    this.sqliteAccess = new SqliteAccess(context, sqlBrite.wrapContentProvider(contentResolver, scheduler));
  }

  @Override
  public long insert(T entity, CacaoContract.SyncStatus syncStatus) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public int insert(Iterable<T> list, CacaoContract.SyncStatus syncStatus) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public int update(T entity) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public int update(@NonNull UpdateSpecification<SqliteAccess> spc) {
    // The result is whatever row count the specification reports; nothing is checked here.
    return spc.call(sqliteAccess);
  }

  @Override
  public int delete(T entity) {
    throw new UnsupportedOperationException("Not implemented");
  }

  @Override
  public int delete(@NonNull DeleteSpecification<SqliteAccess> spc) {
    return spc.call(sqliteAccess);
  }

  @Override
  public Observable<T> get(@NonNull QuerySpecification<T, SqliteAccess> querySpecification) {
    return querySpecification.call(sqliteAccess);
  }

  @Override
  public Observable<List<T>> query(
      @NonNull QuerySpecification<List<T>, SqliteAccess> querySpecification) {
    return querySpecification.call(sqliteAccess);
  }

  /**
   * Handle passed to specifications, giving them the context plus an observable content resolver.
   */
  public static class SqliteAccess {

    public final Context context;

    public final BriteContentResolver resolver;

    public SqliteAccess(Context context, BriteContentResolver resolver) {
      this.context = context;
      this.resolver = resolver;
    }

    public Context context() {
      return context;
    }

    public QueryObservable createQuery(@NonNull QueryBuilder queryBuilder) {
      // A null projection requests all columns; false means changes to descendant URIs do not
      // retrigger the query.
      return resolver.createQuery(queryBuilder.uri(), null , queryBuilder.selection(), queryBuilder.selectionArgs(), queryBuilder.sortOrder(), false);
    }

    public BriteContentResolver resolver() {
      return resolver;
    }
  }
}
