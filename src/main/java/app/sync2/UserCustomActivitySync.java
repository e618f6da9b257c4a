/*
 * Fetches the user's custom activity entries, both changed and deleted, under the
 * "user-custom-activity" key and applies them locally. run blocks on the HTTP call, checks the
 * response, builds a repository component on RxJava's immediate scheduler and passes both sets to
 * the user custom activity sync. Unlike the other sync runners here, it posts no
 * SyncFinishedEvent.
 */
package app.sync2;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.model.DeletedEntity;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.sync.SyncData;
import com.fenrolor.cacao.util.HttpUtils;

import app.di.AppComponent;
import app.di.AppComponent2;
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

public class UserCustomActivitySync {

    public static void run() throws IOException, HttpException {
        CacaoApplication.CacaoApplicationHolder component = CacaoApplication.CacaoApplicationHolder;
        AppComponent2 appComponent = component.getComponent();
        List<String> syncElements = new LinkedList<>();
        syncElements.add("user-custom-activity");

        // A synchronous network call, so run has to be kept off the main thread.
        Call<SyncData> call = appComponent.syncWebService().sync(0L, syncElements);
        Response<SyncData> result = call.execute();
        HttpUtils.checkSuccessful(result);
        SyncData body = result.body();
        Map<String, Set<Entity>> elements = body.getChangedElements().getElements();
        Map<String, Set<DeletedEntity>> deletedIds = body.getDeletedElements().getDeletedIds();
        AppComponent repositoryComponent = component.getComponent().appComponent(new RepositoryModule2(Schedulers.immediate()));
        // Either set may be null when the response has no entry for this key.
        repositoryComponent.getUserCustomActivitySync().applyChanges(elements.get("user-custom-activity"),deletedIds.get("user-custom-activity"));
    }
}
