/*
 * Downloads user settings entries under the "leaf-user-settings" key, applies them locally through
 * the settings sync and then posts a completion event. run blocks on the HTTP call and checks the
 * response before it reads the body. Only the changed entries are used, and any deletions in the
 * response are ignored.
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

public class UserSettingsSync {

    public static void run() throws IOException, HttpException {
        CacaoApplication.CacaoApplicationHolder component = CacaoApplication.CacaoApplicationHolder;
        AppComponent2 appComponent = component.getComponent();
        List<String> syncElements = new LinkedList<>();
        syncElements.add("leaf-user-settings");

        // execute blocks until the response arrives, so callers need a background thread.
        Call<SyncData> call = appComponent.syncWebService().sync(0L, syncElements);
        Response<SyncData> result = call.execute();
        HttpUtils.checkSuccessful(result);
        SyncData body = result.body();
        Map<String, Set<Entity>> elements = body.getChangedElements().getElements();
        AppComponent repositoryComponent = component.getComponent().appComponent(new RepositoryModule2(Schedulers.immediate()));
        // Receives null if the response has no entry for this key.
        repositoryComponent.getLeafUserSettingsSync().applyServerSettings(elements.get("leaf-user-settings"));
        // Skipped whenever an earlier step throws.
        MainThreadDispatchers.mainSecondary.post(new SyncFinishedEvent(SyncType.LEAF_USER_SETTINGS));
    }
}
