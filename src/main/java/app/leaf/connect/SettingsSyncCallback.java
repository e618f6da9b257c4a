/*
 * One-shot listener for a settings sync run on a LeafConnection. When the jobs finish or fail, it
 * logs the event to both Timber and SLF4J and removes itself from the connection given to the
 * constructor. On failure it also stamps the leaf's settingsLastChanged with the current time and
 * PENDING_UPLOAD. The connection state callback is ignored.
 */
package app.leaf.connect;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.repository.LeafRepository;

import connection.LeafConnection;
import device.LeafConnectionListener;

import java.util.Date;

import timber.log.Timber;

public class SettingsSyncCallback extends LeafConnectionListener {
    private static final Logger log = LoggerFactory.getLogger(SettingsSyncCallback.class);
    private LeafConnection jobRunner;
    private LeafRepository leafRepository;
    private long leafId;

    @Override
    public void onStateChanged(boolean connected) {}

    public SettingsSyncCallback(LeafConnection session, LeafRepository leafRepository, long leafId) {
        this.jobRunner = session;
        this.leafRepository = leafRepository;
        this.leafId = leafId;
    }

    @Override
    public void onJobsDone() {
        Timber.d("onJobsDone");
        log.info("onJobsDone");
        // The listener removes itself here, so it reacts to a single completion.
        this.jobRunner.removeListener(this);
    }

    @Override
    public void onFailure() {
        Timber.d("onFailure");
        log.info("onFailure");
        // The update is written before the listener is removed, so the record is marked even
        // though the run failed.
        this.leafRepository.update(LeafRepository.settingsLastChanged(this.leafId, new Date(), CacaoContract.SyncStatus.PENDING_UPLOAD));
        this.jobRunner.removeListener(this);
    }
}
