/*
 * Wraps Firebase Remote Config behind a lazily created singleton whose constructor sets a one-hour
 * minimum fetch interval and registers the defaults from the remote_config_defaults XML resource.
 * Each getter reads its key at call time, so values stay at the defaults or at the last activated
 * set until fetchAndActivate succeeds. Several getters parse JSON strings into typed values, and
 * isEpmProcessingUser combines a flag with a per-user list.
 */
package com.fenrolor.cacao;

import com.fenrolor.cacao.data.model.Stability;
import com.fenrolor.cacao.onboarding.spring.calibration.SpringCalibrationSanityCheckParameters;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.locale.SupportedLocales;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.daysummary.ExcludeCustomActivity;

import timber.log.Timber;

public class RemoteConfig {
    private static RemoteConfig instance;
    private final FirebaseRemoteConfig remoteConfig;
    /**
     * Given in seconds, so 3600 is one hour; it is read only in the constructor, so changing it
     * later has no effect on the fetch settings.
     */
    private long fetchInterval = 3600L;

    private RemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(fetchInterval)
                .build();
        // Settings and defaults are both applied asynchronously and neither is awaited, so getters
        // called right after construction can run before they take effect.
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public boolean isMultipleUsersAndroidBug() {
        return remoteConfig.getBoolean("multiple_users_android_bug");
    }

    public boolean isQuestionnaireV1() {
        return remoteConfig.getBoolean("questionnaire_v1");
    }

    public boolean isPersonalizedProgramsV1() {
        return remoteConfig.getBoolean("personalized_programs_v1");
    }

    public boolean isRemoveNotWornSegments() {
        return remoteConfig.getBoolean("remove_not_worn_segments");
    }

    public SupportedLocales getSupportedLocales() {
        return JsonMapper.fromJson(remoteConfig.getString("supported_locales_v1"), SupportedLocales.class);
    }

    public String getIvyDeviceSettingsGroup() {
        return remoteConfig.getString("ivy_device_settings_group");
    }

    public long getSwissSleepPrewalkRule() {
        return remoteConfig.getLong("swiss_sleep_prewalk_rule");
    }

    public String getMeditationMainListTemplates() {
        return remoteConfig.getString("meditation_main_list_templates");
    }

    public String getMeditationMainListGroups() {
        return remoteConfig.getString("meditation_main_list_groups");
    }

    public Stability getFirmwareStability() {
        String firmwareStability = remoteConfig.getString("firmware_stability");
        // valueOf needs the exact name of a Stability constant; any other string throws
        // IllegalArgumentException.
        return Stability.valueOf(firmwareStability);
    }

    public List<ExcludeCustomActivity> getExcludedCustomActivityTypes() {
        ObjectMapper objectMapper = JsonMapper.getMapper();
        String stringList = remoteConfig.getString("exclude_custom_activity_types");
        // Builds the List<ExcludeCustomActivity> type so that Jackson deserializes the JSON array
        // into typed elements.
        CollectionType listType = objectMapper.getTypeFactory().constructCollectionType(List.class, ExcludeCustomActivity.class);
        List<ExcludeCustomActivity> types;
        try {
            types = objectMapper.readValue(stringList, listType);
        } catch (IOException e) {
            Timber.e(e, "Cant deserialize %s to List<String>", stringList);
            // Malformed JSON is logged and yields an empty list, so callers never see the
            // IOException.
            types = Collections.emptyList();
        }
        return types;
    }


    public boolean isExtendedRawDataEnabled() {
        return remoteConfig.getBoolean("extended_raw_data_enabled");
    }

    public boolean isSyncRecoverTimestamps() {
        return remoteConfig.getBoolean("sync_recover_timestamps");
    }

    public boolean isHydrationAggregationEnabled() {
        return remoteConfig.getBoolean("hydration_aggregation_enabled");
    }

    public boolean isEpmReadLong() {
        return remoteConfig.getBoolean("epm_read_long");
    }

    public boolean isCoreReadEpmEnabled() {
        return remoteConfig.getBoolean("core_read_epm_enabled");
    }

    public SpringCalibrationSanityCheckParameters getSpringCalibrationRange() {
        long lowL = remoteConfig.getLong("spring_calibration_difference_min");
        long highL = remoteConfig.getLong("spring_calibration_difference_max");
        // The long values are narrowed to int, so a configured value outside the int range is
        // truncated to its low 32 bits.
        return new SpringCalibrationSanityCheckParameters((int) lowL, (int) highL);
    }

    public boolean isHydrationRedesignEnabled() {
        return remoteConfig.getBoolean("hydration_redesign_enabled");
    }

    public boolean isPeriodDiaryEventsEnabled() {
        return remoteConfig.getBoolean("period_diary_events_enabled");
    }

    public boolean isAddEventEnabled() {
        return remoteConfig.getBoolean("add_event_enabled");
    }

    public void fetchAndActivate() {
        Task<Boolean> task = remoteConfig.fetchAndActivate();
        // The listener only logs the outcome; nothing here retries the fetch or reports a failure
        // to the caller.
        task.addOnCompleteListener(RemoteConfig::handleFetchResult);
    }

    private static void handleFetchResult(Task<Boolean> task) {
        if (task.isSuccessful()) {
            Timber.d("Firebase RemoteConfig fetchAndActivate Succeeded");
        } else {
            Timber.e(task.getException(), "Firebase RemoteConfig fetchAndActivate failed");
        }
    }

    private boolean isNewLeafSyncApi() {
        return remoteConfig.getBoolean("new_leaf_sync_api");
    }

    private List<String> getEpmProcessingUserIds() {
        return JsonMapper.fromJsonList(remoteConfig.getString("epm_processing_user_ids"), String.class);
    }

    public boolean isEpmProcessingUser() {
        // True when the new_leaf_sync_api flag is set; otherwise the user list is parsed and must
        // contain the current Firebase user id, e.g. ["u1","u2"] matches user u2.
        return isNewLeafSyncApi() || getEpmProcessingUserIds().contains(CacaoApplication.CacaoApplicationHolder.getFirebaseUserId());
    }
}
