/*
 * Builds and returns a list of fully qualified class names, all under com.fenrolor.cqrs and spread
 * over its commands, events and query subpackages. The single static method holds no state. Every
 * call allocates a new ArrayList, appends the same 198 string literals in the same fixed order,
 * and hands the list to the caller. Nothing here loads or checks the classes. The names are plain
 * strings, so the compiler does not tie them to any real type, and no setup or call order is
 * needed before get() is used.
 */
package com.fenrolor.cqrs.registry;

import java.util.ArrayList;
import java.util.List;

/**
 * Declared final so it cannot be subclassed, and it has no fields, so there is no instance state.
 * No constructor is declared, so Java supplies the implicit public no-argument one, but an
 * instance offers nothing beyond calling ClassNameRegistry.get() directly.
 */
public final class ClassNameRegistry {

    /**
     * Returns the names in insertion order, which is neither alphabetical nor grouped by package:
     * commands, events and queries are interleaved throughout. Code that needs a sorted or grouped
     * view must sort or group the returned list itself. The list is rebuilt on each call, so one
     * call's result is never affected by what a caller did to an earlier result. The cost is 198
     * add calls and one new list per call.
     */
    public static List<String> get() {
        // The ArrayList starts empty and grows as entries are appended. It is mutable, so the
        // caller may add, remove or reorder entries in the list it receives, and those changes
        // stay local to that one list.
        List<String> classNames = new ArrayList<>();

        // Each entry must match the class's package and simple name character for character, since
        // any comparison or lookup against these strings works on text alone. Renaming or moving a
        // listed class leaves its string here unchanged and causes no compile error in this file.
        classNames.add("com.fenrolor.cqrs.commands.deluser.DeleteUserCommand");
        classNames.add("com.fenrolor.cqrs.events.events.UserEventDeletedEvent");
        classNames.add("com.fenrolor.cqrs.events.spring.DeviceCreatedEvent");
        classNames.add("com.fenrolor.cqrs.events.bbc.ContentCategoryLanguageChangedEvent");
        // Names sit at different package depths. This one lives directly under the events package,
        // while most others are one or more subpackages below it, as with data.points or
        // heart.rate further down. Code that derives a category from the package path cannot
        // assume a fixed number of segments.
        classNames.add("com.fenrolor.cqrs.events.CommandProcessingFailedEvent");
        classNames.add("com.fenrolor.cqrs.events.geoloc.TimezoneUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.events.meditation.MeditationUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.events.trainers.UserInterestedInTitanProgramEvent");
        classNames.add("com.fenrolor.cqrs.events.common.UserLoggedInEvent");
        classNames.add("com.fenrolor.cqrs.events.common.UserClosedResourceEvent");
        classNames.add("com.fenrolor.cqrs.events.autopilot.UserAddedToAutopilotListEvent");
        classNames.add("com.fenrolor.cqrs.commands.spring.UnassignDeviceCommand");
        classNames.add("com.fenrolor.cqrs.commands.migrate.MigrateLeafToDevicesData");
        classNames.add("com.fenrolor.cqrs.events.subscriptions.SubscriptionValidationFailedEvent");
        classNames.add("com.fenrolor.cqrs.events.hydration.HydrationIntakeAddedEvent");
        classNames.add("com.fenrolor.cqrs.events.scheduler.ScheduledWorkFinishedEvent");
        classNames.add("com.fenrolor.cqrs.events.auth.UserRegisteredEvent");
        classNames.add("com.fenrolor.cqrs.events.bbc.ContentDisplayedChangedEvent");
        classNames.add("com.fenrolor.cqrs.commands.papi.PushApiCommand");
        classNames.add("com.fenrolor.cqrs.commands.subscriptions.RecheckGeneralizedSubscriptionValidityCommand");
        classNames.add("com.fenrolor.cqrs.commands.subscriptions.PurchaseGeneralizedSubscriptionCommand");
        classNames.add("com.fenrolor.cqrs.events.content.UserLikedContentEvent");
        classNames.add("com.fenrolor.cqrs.events.settings.UserSettingsChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.subscriptions.SubscriptionExpiredEvent");
        classNames.add("com.fenrolor.cqrs.events.autopilot.UserRemovedFromAutopilotListEvent");
        // Not every entry ends in Command or Event; here, and in entries such as SendPushToUser or
        // HeartRateAggregateItem, the simple name carries neither suffix. Telling commands from
        // events by suffix alone would therefore misclassify them. In this list, the commands,
        // events or query segment right after cqrs is what separates them.
        classNames.add("com.fenrolor.cqrs.events.groupie.GroupCreated");
        classNames.add("com.fenrolor.cqrs.events.data.points.HydrationIntakeDataPointDeletedEvent");
        classNames.add("com.fenrolor.cqrs.events.content.ContentCompletedEvent");
        classNames.add("com.fenrolor.cqrs.events.data.points.HydrationIntakeDataPointAddedEvent");
        classNames.add("com.fenrolor.cqrs.events.bbc.ContentLanguageChangedEvent");
        classNames.add("com.fenrolor.cqrs.commands.migrate.MigrateLeafToDevicesUserMappingData");
        classNames.add("com.fenrolor.cqrs.commands.hermes.push.SendPushToUser");
        classNames.add("com.fenrolor.cqrs.commands.hermes.firestore.UpdateFirestoreDocument");
        classNames.add("com.fenrolor.cqrs.events.meditation.MeditationGoalUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.commands.scheduler.TestScheduleCommand");
        classNames.add("com.fenrolor.cqrs.commands.scheduler.DoScheduledWorkCommand");
        classNames.add("com.fenrolor.cqrs.events.common.UserOpenedResourceEvent");
        classNames.add("com.fenrolor.cqrs.commands.spring.CreateDeviceCommand");
        classNames.add("com.fenrolor.cqrs.events.iap.PaypalProgramIdChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.CommandProcessedEvent");
        classNames.add("com.fenrolor.cqrs.events.spring.DeviceUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.events.common.OnboardingFinishedEvent");
        classNames.add("com.fenrolor.cqrs.commands.contentor.AddCustomActivityForUserCommand");
        classNames.add("com.fenrolor.cqrs.events.content.UserUnlikedContentEvent");
        classNames.add("com.fenrolor.cqrs.commands.hermes.slack.SendSlackMessage");
        classNames.add("com.fenrolor.cqrs.events.events.UserEventChangedEvent");
        classNames.add("com.fenrolor.cqrs.commands.activecampaign.TagContactCommand");
        classNames.add("com.fenrolor.cqrs.events.devicenotifications.DeviceTimerChangedEvent");
        classNames.add("com.fenrolor.cqrs.commands.content.AddProgramReadyReminderCommand");
        classNames.add("com.fenrolor.cqrs.commands.groupie.UpdateGroup");
        classNames.add("com.fenrolor.cqrs.events.groupie.UserRemovedFromGroup");
        // Versioned names such as this V2 entry and the unsuffixed
        // HydrationIntakeDataPointDeletedEvent earlier in the list are separate strings. Adding or
        // removing one version does not touch the other.
        classNames.add("com.fenrolor.cqrs.events.data.points.HydrationIntakeDataPointDeletedEventV2");
        classNames.add("com.fenrolor.cqrs.commands.hermes.email.SendEmail");
        classNames.add("com.fenrolor.cqrs.commands.subscriptions.CheckProgramPurchaseValidity");
        classNames.add("com.fenrolor.cqrs.events.contentor.DailyFocusUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.events.iap.IapProgramIdChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.transcoder.TranscodeVideoSuccessEvent");
        classNames.add("com.fenrolor.cqrs.events.spring.DeviceAssignedEvent");
        classNames.add("com.fenrolor.cqrs.events.hydration.HydrationIntakeChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.CommandValidationExceptionEvent");
        classNames.add("com.fenrolor.cqrs.events.spring.DeviceCalibrationUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.commands.hermes.firebase.SendFirebaseBatch");
        classNames.add("com.fenrolor.cqrs.events.pc.PersonalizedContentSelectionChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.data.points.HydrationIntakeDataPointAddedEventV2");
        classNames.add("com.fenrolor.cqrs.events.hydration.MigrateHydrationFinishedEvent");
        classNames.add("com.fenrolor.cqrs.events.iap.ProgramIdChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.pregnancy.PregnancyDeletedEvent");
        classNames.add("com.fenrolor.cqrs.commands.hermes.firestore.CreateOrUpdateFirestoreDocument");
        classNames.add("com.fenrolor.cqrs.commands.groupie.DeleteGroup");
        classNames.add("com.fenrolor.cqrs.commands.transcoder.TranscodeVideoCommand");
        classNames.add("com.fenrolor.cqrs.events.profile.UserProfileUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.commands.hermes.firestore.PutDocumentToFirestoreCollection");
        classNames.add("com.fenrolor.cqrs.commands.activecampaign.SendReportMailCommand");
        classNames.add("com.fenrolor.cqrs.commands.trainers.PurchaseTitanSubscriptionCommand");
        classNames.add("com.fenrolor.cqrs.commands.epm.test.SyncTestIntakeCommand");
        classNames.add("com.fenrolor.cqrs.events.data.points.HydrationIntakeDataPointChangedEventV2");
        classNames.add("com.fenrolor.cqrs.commands.groupie.RemoveUserFromGroup");
        classNames.add("com.fenrolor.cqrs.commands.pregnancy.MigrateBbUserPregnancies");
        classNames.add("com.fenrolor.cqrs.events.data.points.DataPointAddedEvent");
        classNames.add("com.fenrolor.cqrs.events.groupie.UserAddedToGroup");
        classNames.add("com.fenrolor.cqrs.events.trainers.UserAcceptedProgram");
        classNames.add("com.fenrolor.cqrs.events.goals.HydrationGoalChangedEvent");
        classNames.add("com.fenrolor.cqrs.commands.bbc.ChangeFenrolorContentDisplayedCommand");
        classNames.add("com.fenrolor.cqrs.events.pregnancy.PregnancyChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.spring.UserFirstTypeAssignedEvent");
        classNames.add("com.fenrolor.cqrs.events.spring.DeviceConfigurationUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.events.periods.UserPeriodDeletedEvent");
        classNames.add("com.fenrolor.cqrs.events.trainers.UserAcceptedProgramInvitation");
        classNames.add("com.fenrolor.cqrs.events.bbc.ContentGroupChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.bbc.FenrolorContentCategorySelectionChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.hydration.HydrationIntakeDeletedEvent");
        classNames.add("com.fenrolor.cqrs.commands.trainers.PurchaseTitanProgramCommand");
        classNames.add("com.fenrolor.cqrs.events.contentor.TagDeletedEvent");
        classNames.add("com.fenrolor.cqrs.commands.migrate.MigrateLeafToDevicesCommand");
        // Three similar names live in commands.deluser: this one, DeleteUserCommand and
        // DeleteUserDataCommand. Each is a distinct string, and a search for "DeleteUser" as a
        // substring would match all three.
        classNames.add("com.fenrolor.cqrs.commands.deluser.ClientDeleteUserCommand");
        classNames.add("com.fenrolor.cqrs.commands.hermes.push.SendPushToTopic");
        classNames.add("com.fenrolor.cqrs.commands.reports.GenerateUserReportCommand");
        classNames.add("com.fenrolor.cqrs.events.CommandProcessingDeclinedEvent");
        classNames.add("com.fenrolor.cqrs.events.common.UserAddedCustomActivityEvent");
        classNames.add("com.fenrolor.cqrs.events.CommandProcessingExceptionEvent");
        classNames.add("com.fenrolor.cqrs.commands.spring.CreateOrAssingDeviceCommand");
        classNames.add("com.fenrolor.cqrs.commands.profile.UpdateNormalizedUserProfileCommand");
        classNames.add("com.fenrolor.cqrs.commands.profile.UpdateUserProfileCommand");
        // First of the entries from the query package. The list is not limited to commands and
        // events; query classes appear among them with no separate section.
        classNames.add("com.fenrolor.cqrs.query.spring.ListAvailableSpringsQuery");
        classNames.add("com.fenrolor.cqrs.events.migrate.UserMigratedToFirebaseEvent");
        classNames.add("com.fenrolor.cqrs.events.CommandProcessorNotFoundEvent");
        classNames.add("com.fenrolor.cqrs.commands.spring.AssignDeviceCommand");
        classNames.add("com.fenrolor.cqrs.commands.period.MigrateBbUserPeriods");
        classNames.add("com.fenrolor.cqrs.events.content.ContentTaggedEvent");
        classNames.add("com.fenrolor.cqrs.commands.trainers.ReplyToTitanMessageCommand");
        classNames.add("com.fenrolor.cqrs.commands.hermes.SendMessage");
        classNames.add("com.fenrolor.cqrs.events.contentor.ContentUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.commands.migrate.MigrateUserToFirebaseCommand");
        classNames.add("com.fenrolor.cqrs.events.subscriptions.SubscriptionChangedEvent");
        // QuestionnaireEnteredEventV3 and V2 come before the unversioned QuestionnaireEnteredEvent
        // further down. Position in the list does not follow version numbers, so code must not
        // assume a later entry is a newer version.
        classNames.add("com.fenrolor.cqrs.events.questionnaire.QuestionnaireEnteredEventV3");
        classNames.add("com.fenrolor.cqrs.events.questionnaire.QuestionnaireEnteredEventV2");
        classNames.add("com.fenrolor.cqrs.events.transcoder.TranscodeVideoFailedEvent");
        classNames.add("com.fenrolor.cqrs.commands.groupie.AddUserToGroup");
        classNames.add("com.fenrolor.cqrs.events.bbc.FenrolorContentSeenEvent");
        classNames.add("com.fenrolor.cqrs.events.reminder.HydrationReminderDeletedEvent");
        classNames.add("com.fenrolor.cqrs.commands.trainers.AddUserToTitanProgramCommand");
        classNames.add("com.fenrolor.cqrs.commands.scheduler.ScheduleWorkCommand");
        classNames.add("com.fenrolor.cqrs.events.CommandExceptionEvent");
        classNames.add("com.fenrolor.cqrs.events.meditation.MeditationDeletedEvent");
        classNames.add("com.fenrolor.cqrs.events.trainers.UserDeclinedProgramInvitation");
        classNames.add("com.fenrolor.cqrs.commands.epm.SyncEpmCommand");
        classNames.add("com.fenrolor.cqrs.commands.scheduler.CancelScheduledWorkCommand");
        classNames.add("com.fenrolor.cqrs.events.data.points.HydrationIntakeDataPointChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.trainers.OpenedActiveTitanProgramEvent");
        classNames.add("com.fenrolor.cqrs.events.reminder.HydrationReminderChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.autopilot.UserAddedToAutopilot");
        classNames.add("com.fenrolor.cqrs.commands.hydration.MigrateHydrationCommand");
        classNames.add("com.fenrolor.cqrs.events.trainers.UserAddedToProgram");
        classNames.add("com.fenrolor.cqrs.events.groupie.GroupMembershipUnpaused");
        classNames.add("com.fenrolor.cqrs.events.questionnaire.QuestionnaireEnteredEvent");
        classNames.add("com.fenrolor.cqrs.events.periods.UserPeriodChangeEvent");
        classNames.add("com.fenrolor.cqrs.events.lead.LeadQuizEmailEnteredEvent");
        classNames.add("com.fenrolor.cqrs.events.meditation.MeditationAddedEvent");
        classNames.add("com.fenrolor.cqrs.commands.fcm.SendFcmToUserCommand");
        classNames.add("com.fenrolor.cqrs.query.spring.ListAvailableLeafsQuery");
        classNames.add("com.fenrolor.cqrs.events.hydration.HydrationAggregateMigrationEvent");
        classNames.add("com.fenrolor.cqrs.events.trainers.UserRemovedFromProgram");
        classNames.add("com.fenrolor.cqrs.commands.weight.AddUserWeightReminderCommand");
        classNames.add("com.fenrolor.cqrs.commands.trainers.ContinueWithOpenEndedQuestionCommand");
        // The query.spring package contributes both query names and view names, like this one and
        // AvailibleDeviceView further down. The list gives them no different treatment; they are
        // plain strings like every other entry.
        classNames.add("com.fenrolor.cqrs.query.spring.AvailibleSpringView");
        classNames.add("com.fenrolor.cqrs.events.heart.rate.HeartRateDailyAggregateChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.subscriptions.SubscriptionActiveEvent");
        classNames.add("com.fenrolor.cqrs.commands.hermes.email.SendTemplatedEmail");
        classNames.add("com.fenrolor.cqrs.events.profile.SendMonthlyReportOptionUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.commands.test.sanitizer.SanitizeMessageCommand");
        classNames.add("com.fenrolor.cqrs.events.CommandProcessingStartedEvent");
        classNames.add("com.fenrolor.cqrs.events.delete.DeleteUserDataFinishedEvent");
        classNames.add("com.fenrolor.cqrs.events.groupie.GroupMembershipPaused");
        classNames.add("com.fenrolor.cqrs.events.common.UserConsumedContentEvent");
        classNames.add("com.fenrolor.cqrs.events.content.ContentTypeUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.commands.trainers.RemoveUserFromProgram");
        classNames.add("com.fenrolor.cqrs.commands.autopilot.AddUserToAutopilot");
        classNames.add("com.fenrolor.cqrs.events.bbc.ContentCategoryCollectionChangedEvent");
        classNames.add("com.fenrolor.cqrs.commands.subscriptions.CheckSubscriptionValidity");
        classNames.add("com.fenrolor.cqrs.commands.dmp.UpdateUserTagValuesCommand");
        classNames.add("com.fenrolor.cqrs.events.trainers.OpenedInactiveTitanProgramEvent");
        classNames.add("com.fenrolor.cqrs.events.gdpr.UserOptedInOutEvent");
        classNames.add("com.fenrolor.cqrs.events.trainers.UserDeclinedProgram");
        // HeartRateAggregateItem is a prefix of HeartRateAggregateItemScore, which appears later.
        // Matching with startsWith on the first name returns both entries, so exact lookups must
        // compare whole strings with equals.
        classNames.add("com.fenrolor.cqrs.events.heart.rate.HeartRateAggregateItem");
        classNames.add("com.fenrolor.cqrs.commands.subscriptions.CheckGeneralizedSubscriptionValidity");
        classNames.add("com.fenrolor.cqrs.commands.feedback.EnqueueFeedbackCommand");
        classNames.add("com.fenrolor.cqrs.events.auth.UserAliasCreatedEvent");
        classNames.add("com.fenrolor.cqrs.events.geoloc.LocationTaggedEvent");
        classNames.add("com.fenrolor.cqrs.commands.deluser.DeleteUserDataCommand");
        classNames.add("com.fenrolor.cqrs.events.diet.UserFoodPreferenceChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.auth.UserIdChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.groupie.GroupUpdated");
        classNames.add("com.fenrolor.cqrs.events.bbc.FenrolorContentSkippedEvent");
        classNames.add("com.fenrolor.cqrs.query.spring.AvailibleDeviceView");
        classNames.add("com.fenrolor.cqrs.commands.feedback.EnqueueFeedbackBatchCommand");
        // This V2 name sits in the hydration package, while the name without the suffix,
        // HydrationGoalChangedEvent, sits in goals. Names that differ only by a version suffix are
        // therefore not always in the same package.
        classNames.add("com.fenrolor.cqrs.events.hydration.HydrationGoalChangedEventV2");
        classNames.add("com.fenrolor.cqrs.events.spring.DeviceUnassignedEvent");
        classNames.add("com.fenrolor.cqrs.events.groupie.GroupDeleted");
        classNames.add("com.fenrolor.cqrs.events.bbc.FenrolorContentDismissedEvent");
        classNames.add("com.fenrolor.cqrs.commands.pd.MigrateUserCommand");
        classNames.add("com.fenrolor.cqrs.commands.autopilot.AddUserToAutopilotTest");
        classNames.add("com.fenrolor.cqrs.commands.weight.RemoveUserWeightReminderCommand");
        classNames.add("com.fenrolor.cqrs.commands.hermes.firestore.DeleteFirestoreDocument");
        classNames.add("com.fenrolor.cqrs.commands.pd.CreatePdfGenerationTokenCommand");
        classNames.add("com.fenrolor.cqrs.events.periods.UserPhaseChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.profile.UserSettingsUpdatedEvent");
        classNames.add("com.fenrolor.cqrs.events.devicenotifications.DeviceAlarmChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.iap.RockyProgramIdChangedEvent");
        classNames.add("com.fenrolor.cqrs.events.heart.rate.HeartRateAggregateItemScore");
        classNames.add("com.fenrolor.cqrs.commands.scheduler.GenerateMonthlyReportCommand");
        classNames.add("com.fenrolor.cqrs.commands.groupie.CreateGroup");
        classNames.add("com.fenrolor.cqrs.events.data.points.HydrationGoalDataPointAddedEvent");
        classNames.add("com.fenrolor.cqrs.events.common.UserChangedWeightEvent");
        classNames.add("com.fenrolor.cqrs.commands.hermes.firebase.SendFirebasePayload");
        classNames.add("com.fenrolor.cqrs.events.trainers.OpenedCompletedTitanProgramEvent");
        classNames.add("com.fenrolor.cqrs.commands.geoloc.TagLocationCommand");
        classNames.add("com.fenrolor.cqrs.events.migrate.LeafMigratedToDevicesEvent");
        // Last entry. Appending a new name after it keeps the index of every existing entry
        // unchanged, which matters if a caller reads entries by position. Inserting a name earlier
        // shifts every later index by one; inserting before this entry, for example, moves it from
        // index 197 to 198.
        classNames.add("com.fenrolor.cqrs.commands.contentor.UpdateUserDailyRecommendationCommand");

        // The list is handed to the caller without being wrapped as read-only, and the caller owns
        // it from here. Its size() is 198 until the caller changes it.
        return classNames;
    }
}
