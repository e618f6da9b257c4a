/*
 * Pulls firmware settings and app client version entries from the sync web service in one request
 * and applies each set to local storage. run blocks on the HTTP call and checks the response. It
 * writes the firmware settings entries through the batch writer, passes the client version entries
 * to their own sync handler, and then posts a completion event. Deleted entries in the response
 * are not read.
 */
package app.sync2;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.sync.SyncData;
import com.fenrolor.cacao.util.HttpUtils;

import app.di.AppComponent;
import app.di.AppComponent2;
import app.dispatch.MainThreadDispatchers;
import events.SyncFinishedEvent;
import app.sync.RepositoryModule2;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import rx.schedulers.Schedulers;

public class FirmwareSync {

    public static void run() throws IOException, HttpException {
        CacaoApplication.CacaoApplicationHolder component = CacaoApplication.CacaoApplicationHolder;
        AppComponent2 appComponent = component.getComponent();
        List<String> syncElements = new LinkedList<>();
        syncElements.add("leaf-fw-settings");
        syncElements.add("app-client-version");

        // Both keys go in one request, so a single failed call leaves both sets unapplied.
        Call<SyncData> call = appComponent.syncWebService().sync(0L, syncElements);
        Response<SyncData> result = call.execute();
        HttpUtils.checkSuccessful(result);
        SyncData body = result.body();
        Map<String, Set<Entity>> elements = body.getChangedElements().getElements();
        // Work scheduled on the immediate scheduler runs on this same thread.
        AppComponent repositoryComponent = component.getComponent().appComponent(new RepositoryModule2(Schedulers.immediate()));
        repositoryComponent.getSyncBatchWriter().writeEntities(elements.get("leaf-fw-settings"));
        repositoryComponent.getAppClientVersionSync().applyAppClientVersionChanges(elements.get("app-client-version"));
        // A single APP_CLIENT_VERSION event covers both sets, and it is posted only if every
        // earlier step succeeds.
        MainThreadDispatchers.mainSecondary.post(new SyncFinishedEvent(SyncType.APP_CLIENT_VERSION));
    }
}
