package com.fenrolor.cacao;

import com.fenrolor.cacao.data.model.Stability;
import com.fenrolor.cacao.onboarding.spring.calibration.SanityCheckParameters;
import com.fenrolor.cacao.util.JsonMapper;
import com.fenrolor.cacao.util.locale.SupportedLocales;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import nc.g_2;

import r9.j_2;

import app.daysummary.ExcludeCustomActivity;

import kg.a_2;

public class RemoteConfig {
    /**
     * Neither volatile nor synchronized, so getInstance must be called from a single thread; two
     * concurrent first calls could each build an instance.
     */
    private static RemoteConfig instance;
    private final FirebaseRemoteConfig remoteConfig;
    private long fetchInterval = 3600L;

    private RemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
        g_2 configSettings = new g_2.b_2()
                .d(fetchInterval)
                .c();
        remoteConfig.v(configSettings);
        remoteConfig.w(2132148227);
    }

    public static RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public boolean isMultipleUsersAndroidBug() {
        return remoteConfig.j("multiple_users_android_bug");
    }

    public boolean isQuestionnaireV1() {
        return remoteConfig.j("questionnaire_v1");
    }

    public boolean isPersonalizedProgramsV1() {
        return remoteConfig.j("personalized_programs_v1");
    }

    public boolean isRemoveNotWornSegments() {
        return remoteConfig.j("remove_not_worn_segments");
    }

    public SupportedLocales getSupportedLocales() {
        return JsonMapper.fromJson(remoteConfig.n("supported_locales_v1"), SupportedLocales.class);
    }

    public String getIvyDeviceSettingsGroup() {
        return remoteConfig.n("ivy_device_settings_group");
    }

    public long getSwissSleepPrewalkRule() {
        return remoteConfig.m("swiss_sleep_prewalk_rule");
    }

    public String getMeditationMainListTemplates() {
        return remoteConfig.n("meditation_main_list_templates");
    }

    public String getMeditationMainListGroups() {
        return remoteConfig.n("meditation_main_list_groups");
    }

    public Stability getFirmwareStability() {
        String firmwareStability = remoteConfig.n("firmware_stability");
        // The remote string goes to Stability.valueOf unchanged, so its spelling and case must
        // match what valueOf accepts.
        return Stability.valueOf(firmwareStability);
    }

    public List<ExcludeCustomActivity> getExcludedCustomActivityTypes() {
        ObjectMapper objectMapper = JsonMapper.getMapper();
        String stringList = remoteConfig.n("exclude_custom_activity_types");
        CollectionType listType = objectMapper.getTypeFactory().constructCollectionType(List.class, ExcludeCustomActivity.class);
        List<ExcludeCustomActivity> types;
        // Malformed JSON yields an empty list instead of an exception, so callers then exclude no
        // activity types.
        try {
            types = objectMapper.readValue(stringList, listType);
        } catch (IOException e) {
            a_2.g(e, "Cant deserialize %s to List<String>", stringList);
            types = Collections.emptyList();
        }
        return types;
    }


    public boolean isSyncRecoverTimestamps() {
        return remoteConfig.j("sync_recover_timestamps");
    }

    public boolean isHydrationAggregationEnabled() {
        return remoteConfig.j("hydration_aggregation_enabled");
    }

    public boolean isEpmReadLong() {
        return remoteConfig.j("epm_read_long");
    }

    public boolean isCoreReadEpmEnabled() {
        return remoteConfig.j("core_read_epm_enabled");
    }

    public SanityCheckParameters getSpringCalibrationRange() {
        long lowL = remoteConfig.m("spring_calibration_difference_min");
        long highL = remoteConfig.m("spring_calibration_difference_max");
        // The casts keep only the low 32 bits; e.g. a remote 2147483648 becomes -2147483648.
        return new SanityCheckParameters((int) lowL, (int) highL);
    }

    public boolean isHydrationRedesignEnabled() {
        return remoteConfig.j("hydration_redesign_enabled");
    }

    public boolean isPeriodDiaryEventsEnabled() {
        return remoteConfig.j("period_diary_events_enabled");
    }

    public void fetchAndActivate() {
        j_2 task = remoteConfig.i();
        // handleFetchResult only logs the outcome; nothing about success or failure reaches the
        // caller of this method.
        task.d(RemoteConfig::handleFetchResult);
    }

    private static void handleFetchResult(j_2 task) {
        if (task.q()) {
            a_2.d("Firebase RemoteConfig fetchAndActivate Succeeded");
        } else {
            a_2.g(task.l(), "Firebase RemoteConfig fetchAndActivate failed");
        }
    }

    private boolean isNewLeafSyncApi() {
        return remoteConfig.j("new_leaf_sync_api");
    }

    private List<String> getEpmProcessingUserIds() {
        return JsonMapper.fromJsonList(remoteConfig.n("epm_processing_user_ids"), String.class);
    }

    public boolean isEpmProcessingUser() {
        // || short-circuits, so the user-id list is not read when new_leaf_sync_api is on;
        // otherwise the current user id must appear in that JSON list.
        return isNewLeafSyncApi() || getEpmProcessingUserIds().contains(CacaoApplication.app.getCurrentUserId());
    }
}
