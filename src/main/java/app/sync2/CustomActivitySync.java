/*
 * Fetches custom activity entries from the sync web service, applies them to local storage and
 * then announces completion. run blocks the calling thread on the HTTP call and checks the
 * response. It reads the changed and deleted entries under the "custom-activity" key, hands both
 * to the custom activity sync of a repository component, and finally posts a SyncFinishedEvent.
 */
package app.sync2;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.datasync.provider.sync.SyncType;
import com.fenrolor.cacao.model.DeletedEntity;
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

public class CustomActivitySync {

    public static void run() throws IOException, HttpException {
        CacaoApplication.CacaoApplicationHolder component = CacaoApplication.CacaoApplicationHolder;
        AppComponent2 appComponent = component.getComponent();
        List<String> syncElements = new LinkedList<>();
        syncElements.add("custom-activity");

        // execute is synchronous, so run must not be called on the Android main thread.
        Call<SyncData> call = appComponent.syncWebService().sync(0L, syncElements);
        Response<SyncData> result = call.execute();
        // This check runs before the body is read, so the body is only used after it returns
        // normally.
        HttpUtils.checkSuccessful(result);
        SyncData body = result.body();
        Map<String, Set<Entity>> elements = body.getChangedElements().getElements();
        Map<String, Set<DeletedEntity>> deletedIds = body.getDeletedElements().getDeletedIds();
        // The repository module is given RxJava's immediate scheduler, which runs scheduled work
        // on the calling thread.
        AppComponent repositoryComponent = component.getComponent().appComponent(new RepositoryModule2(Schedulers.immediate()));
        // Map.get returns null when the response has no entry for a key, and that null is passed
        // on as it is.
        repositoryComponent.getCustomActivitySync().syncCustomActivities(elements.get("custom-activity"),deletedIds.get("custom-activity"));
        // Posted only after the changes are applied; any exception above skips it.
        MainThreadDispatchers.mainSecondary.post(new SyncFinishedEvent(SyncType.CUSTOM_ACTIVTY));
    }
}
