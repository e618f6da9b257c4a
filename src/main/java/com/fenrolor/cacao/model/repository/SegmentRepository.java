/*
 * Time-range contract for segment stores: delete or read entities between two instants, and
 * bulk-insert entities with a sync status.
 */
package com.fenrolor.cacao.model.repository;

import com.fenrolor.cacao.datasync.provider.CacaoContract;

import java.util.List;

import org.joda.time.DateTime;

import rx.Observable;

public interface SegmentRepository<T> {

  public void delete(DateTime from, DateTime to);

  public Observable<List<T>> get(DateTime from, DateTime to);

  public void insert(List<T> entities, CacaoContract.SyncStatus syncStatus);

}
