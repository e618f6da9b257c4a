/*
 * Repository contract where single entities are written directly, but reads, bulk updates and bulk
 * deletes are specification functions applied to a store handle of type R, returning a row count
 * or an Observable.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.datasync.provider.CacaoContract;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public interface RxRepository<T, R> {

  long insert(T entity, CacaoContract.SyncStatus syncStatus);

  int insert(Iterable<T> entity, CacaoContract.SyncStatus syncStatus);

  int update(T entity);

  int update(UpdateSpecification<R> spc);

  int delete(T entity);

  int delete(DeleteSpecification<R> deleteSpecification);

  Observable<T> get(QuerySpecification<T, R> querySpecification);

  Observable<List<T>> query(QuerySpecification<List<T>, R> querySpecification);


  interface QuerySpecification<T, R> extends Func1<R, Observable<T>> {

  }

  interface DeleteSpecification<R> extends Func1<R, Integer> {
  }

  interface UpdateSpecification<R> extends Func1<R, Integer> {

  }
}
