/*
 * Keeps user configuration in step with the server in both directions. applyUserConfigChanges
 * marks each changed config from a sync result as SYNCED with the given change timestamp, matching
 * rows by local or server id. uploadUnsyncedUserConfigs takes one unsynced config from the
 * repository and sends it to the server. It then stores the server's answer as synced and reports
 * its modified timestamp to the sink. Errors in either pipeline are passed to the error logger.
 */
package app.sync;

import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.UserConfig;
import com.fenrolor.cacao.model.repository.UserConfigRepository;
import com.fenrolor.cacao.util.ListUtils;
import com.fenrolor.cacao.util.HttpUtils;
import com.fenrolor.cacao.web.service.UserWebService;

import java.io.IOException;
import java.util.Set;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;

import functions.EmptyAction;
public class UserConfigSync {
    private final UserConfigRepository userConfigRepository;
    private final UserWebService userWebService;

    UserConfigSync(UserConfigRepository userConfigRepository, UserWebService userWebService) {
        this.userConfigRepository = userConfigRepository;
        this.userWebService = userWebService;
    }

    private void pushUserConfig(UserConfig userConfig, SyncManager2.SyncTimestampSink syncTimestampSink) {
        String userConfigId = userConfig.getServerId();
        UserConfig updatedUserConfig;
        try {
            updatedUserConfig = HttpUtils.executeBody(userWebService.changeUserConfig(userConfigId, userConfig));
        } catch (IOException | HttpException e) {
            throw rx.exceptions.Exceptions.propagate(e);
        }
        // The row is updated from the server's reply, so the server's values and timestamp replace
        // the local copy.
        userConfigRepository.update(UserConfigRepository.setSyncedByServerId(updatedUserConfig));
        syncTimestampSink.accept(updatedUserConfig.getModifiedTmstp().getTime());
    }

    private void markUserConfigSynced(long ts, UserConfig userConfig) {
        userConfigRepository.update(UserConfigRepository.byLocalOrServerId(userConfig, CacaoContract.SyncStatus.SYNCED, ts));
    }

    private void pushUserConfigChange(SyncManager2.SyncTimestampSink syncTimestampSink, UserConfig userConfig) {
        pushUserConfig(userConfig, syncTimestampSink);
    }

    public void applyUserConfigChanges(Set<Entity> changedEntities, long changeTimestamp) {
        Observable.from(ListUtils.nullToEmpty(changedEntities))
                .cast(UserConfig.class)
                .subscribe(userConfig -> markUserConfigSynced(changeTimestamp, userConfig), ErrorLogger.instance::logError);
    }

    public void uploadUnsyncedUserConfigs(SyncManager2.SyncTimestampSink syncTimestampSink) throws IOException, HttpException {
        // first() with the non-null filter means at most one config is uploaded per call, and none
        // when the lookup yields null.
        userConfigRepository.get(UserConfigRepository.notSynced(null))
                .first()
                .filter(EmptyAction::isNotNull)
                .subscribe(userConfig -> pushUserConfigChange(syncTimestampSink, userConfig), ErrorLogger.instance::logError);
    }
}
