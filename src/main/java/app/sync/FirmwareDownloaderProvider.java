/*
 * Supplies FirmwareDownloader instances for dependency injection. Each get() pulls a Context, a
 * DownloadRequestFactory and a LeafFwSettingsRepository from their providers and builds a new
 * downloader from them. The static provideFirmwareDownloader builds one directly from ready
 * dependencies and is where the package-private constructor is called.
 */
package app.sync;

import android.content.Context;

import com.fenrolor.cacao.model.repository.LeafFwSettingsRepository;
import com.fenrolor.cacao.util.DownloadRequestFactory;

import javax.inject.Provider;

public final class FirmwareDownloaderProvider implements Provider<FirmwareDownloader> {
    private final Provider<Context> contextProvider;
    private final Provider<DownloadRequestFactory> downloaderProvider;
    private final Provider<LeafFwSettingsRepository> settingsRepositoryProvider;

    public FirmwareDownloaderProvider(
            Provider<Context> contextProvider,
            Provider<DownloadRequestFactory> downloaderProvider,
            Provider<LeafFwSettingsRepository> settingsRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.downloaderProvider = downloaderProvider;
        this.settingsRepositoryProvider = settingsRepositoryProvider;
    }

    @Override
    public FirmwareDownloader get() {
        return provideFirmwareDownloader(
                contextProvider.get(), downloaderProvider.get(), settingsRepositoryProvider.get());
    }

    public static FirmwareDownloaderProvider create(
            Provider<Context> contextProvider,
            Provider<DownloadRequestFactory> downloaderProvider,
            Provider<LeafFwSettingsRepository> settingsRepositoryProvider) {
        return new FirmwareDownloaderProvider(contextProvider, downloaderProvider, settingsRepositoryProvider);
    }

    public static FirmwareDownloader provideFirmwareDownloader(
            Context context,
            DownloadRequestFactory downloader,
            LeafFwSettingsRepository settingsRepository) {
        return new FirmwareDownloader(context, downloader, settingsRepository);
    }
}
