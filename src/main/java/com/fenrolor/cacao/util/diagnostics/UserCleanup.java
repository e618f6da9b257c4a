/*
 * Detects local data holding more than one user and, when allowed, collapses it to a single user.
 * checkDuplicateUsers only reports: it pairs each user's server id with a leaf server id and sends
 * the list to analytics. checkSingleUserLogout acts instead. When a remote config flag is on,
 * several users exist and the stored leaves belong to exactly one user, it moves every other
 * user's synced rows to that user and deletes the other users. It then signs out of each service,
 * removes the device account and opens the login flow. Both flows read only the first emission of
 * each query.
 */
package com.fenrolor.cacao.util.diagnostics;

import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Pair;

import com.fenrolor.cacao.AnalyticsTracker;
import com.fenrolor.cacao.ErrorLogger;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.datasync.provider.CacaoContract;
import com.fenrolor.cacao.model.Entity;
import com.fenrolor.cacao.model.Leaf;
import com.fenrolor.cacao.model.User;
import com.fenrolor.cacao.model.repository.LeafRepository;
import com.fenrolor.cacao.model.repository.UserRepository;
import com.fenrolor.cacao.user.auth.AccountAuthenticatorFlowActivity;
import com.fenrolor.cacao.util.CacaoUtils;
import com.fenrolor.cacao.util.PreferenceUtils;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;

import app.sqlbuilder.Condition;
import app.sqlbuilder.DeleteBuilder;
import app.sqlbuilder.UpdateBuilder;

import auth.AccountUtils;

import googlefit.ActivityScopeHelper;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import logging.Logger2;
import functions.EmptyAction;
import rx.Observable;
import rx.schedulers.Schedulers;

public class UserCleanup {

    private final Context context;
    private final LeafRepository leafRepository;
    private final ContentResolver contentResolver;
    private final UserRepository userRepository;

    public UserCleanup(Context context, LeafRepository leafRepository, UserRepository userRepository) {
        this.context = context;
        this.leafRepository = leafRepository;
        this.userRepository = userRepository;
        this.contentResolver = context.getContentResolver();
    }

    /**
     * Runs only when more than one user row exists, and each user contributes one pair. Example:
     * user u1 with leaf L7 and user u2 without a leaf give [u1 -> L7, u2 -> -].
     */
    public void checkDuplicateUsers() {
        userRepository.query(UserRepository.all())
                .first()
                .filter(UserCleanup::hasMultipleUserRecords)
                .flatMap(Observable::from)
                .flatMap(this::queryLeafForUser)
                .toList()
                .filter(UserCleanup::isNotEmpty)
                .subscribe(this::logDuplicateUserLeafPairs, UserCleanup::logLoadUsersError);
    }

    private Observable<Pair<String, String>> queryLeafForUser(User user) {
        // Only the first emission for the user is taken. A null leaf is turned into the dash
        // marker by pairUserWithLeaf rather than dropped.
        return leafRepository
                .get(LeafRepository.byUserIdOrDefault(user.getId(), null))
                .first()
                .map(leaf -> pairUserWithLeaf(user, leaf));
    }

    /**
     * The filters run in order, so the remote config flag is checked before the user count. The
     * emitted id is discarded, and errors go to ErrorLogger.
     */
    public void checkSingleUserLogout() {
        userRepository.query(UserRepository.all())
                .first()
                .filter(UserCleanup::isSessionValid)
                .filter(UserCleanup::hasMultipleAccounts)
                .flatMap(this::handleSingleUserLogout)
                .subscribe(EmptyAction::ignore, ErrorLogger.instance::logError);
    }

    private static Pair<String, String> pairUserWithLeaf(User user, Leaf leaf) {
        String leafId = leaf == null ? "-" : leaf.getServerId();
        return new Pair<>(user.getServerId(), leafId);
    }

    /**
     * True when the list of distinct owner ids has exactly one entry.
     */
    private static Boolean hasSingleLeaf(List<Long> list) {
        return list.size() == 1;
    }

    private static Boolean hasMultipleAccounts(List<User> list) {
        return list.size() > 1;
    }

    private static Boolean hasMultipleUserRecords(List<User> list) {
        return list.size() > 1;
    }

    /**
     * Collects the distinct owner ids of all leaves that have a user. It emits that id and
     * triggers completeLogout only when exactly one distinct id exists. Example: leaves owned by
     * 5, 5 and 5 give [5] and proceed, while owners 5 and 3 give no emission and no change.
     */
    private Observable<Long> handleSingleUserLogout(List<User> allUsers) {
        return leafRepository.query(LeafRepository.allWithUser())
                .first()
                .flatMap(Observable::from)
                .map(Leaf::getUser)
                .map(Entity::getId)
                .distinct()
                .toList()
                .filter(UserCleanup::hasSingleLeaf)
                .map(UserCleanup::firstUserId)
                .doOnNext(userId -> completeLogout(allUsers, userId));
    }

    /**
     * The argument is ignored; the result depends only on the remote config value.
     */
    private static Boolean isSessionValid(List<User> user1) {
        return RemoteConfig.getInstance().isMultipleUsersAndroidBug();
    }

    private static Boolean isNotEmpty(List<Pair<String, String>> list) {
        return !list.isEmpty();
    }

    /**
     * Each pair becomes a string of the form userServerId -> leafServerId, and the list is sent
     * under userId_leafId with the multiple_users_android_bug event.
     */
    private void logDuplicateUserLeafPairs(List<Pair<String, String>> list) {
        List<String> formattedList = StreamSupport.stream(list)
                .map(pair -> formatUserLeafPair(pair))
                .collect(Collectors.toList());
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("userId_leafId", new ArrayList<>(formattedList));
        AnalyticsTracker.getInstance(context)
                .trackEvent("multiple_users_android_bug", bundle);
    }

    private static String formatUserLeafPair(Pair<String, String> pair) {
        return pair.first + " -> " + pair.second;
    }

    private static Long firstUserId(List<Long> list) {
        return list.get(0);
    }

    /**
     * Order matters here. Rows are reassigned before the other users are deleted, so their data
     * already belongs to the kept user. The account is removed and login started only after local
     * sign-out.
     */
    private void completeLogout(List<User> allUsers, Long userId) {
        markSyncPending(userId);
        deleteOtherUsersData(allUsers, userId);
        logOut();
        removeAccount();
        startAuthFlow();
    }

    // Moves rows of other users over to the given user and flags them for upload.
    private void markSyncPending(Long userId) {
        // Example: with kept id 5, a row with user_id 3 becomes user_id 5 with PENDING_UPLOAD, and
        // rows already owned by 5 are untouched. The same update is applied to four tables.
        new UpdateBuilder()
                .putValue("user_id", userId)
                .putValue("sync_status", CacaoContract.SyncStatus.PENDING_UPLOAD)
                .where(Condition.notEqual("user_id", userId))
                .update(contentResolver, CacaoContract.SyncedTableOne.contentUri);

        new UpdateBuilder()
                .putValue("user_id", userId)
                .putValue("sync_status", CacaoContract.SyncStatus.PENDING_UPLOAD)
                .where(Condition.notEqual("user_id", userId))
                .update(contentResolver, CacaoContract.SyncedTableTwo.contentUri);

        new UpdateBuilder()
                .putValue("user_id", userId)
                .putValue("sync_status", CacaoContract.SyncStatus.PENDING_UPLOAD)
                .where(Condition.notEqual("user_id", userId))
                .update(contentResolver, CacaoContract.SyncedTableThree.contentUri);

        new UpdateBuilder()
                .putValue("user_id", userId)
                .putValue("sync_status", CacaoContract.SyncStatus.PENDING_UPLOAD)
                .where(Condition.notEqual("user_id", userId))
                .update(contentResolver, CacaoContract.UserCustomActivityTable.contentUri);
    }

    private void deleteOtherUsersData(List<User> userList, Long userId) {
        StreamSupport.stream(userList)
                .filter(user -> isNotSameUser(userId, user))
                .forEach(this::deleteUserData);
    }

    /**
     * Compares boxed ids with equals, so equal values match even when they are different Long
     * objects.
     */
    private static boolean isNotSameUser(Long userId, User user) {
        return !user.getId().equals(userId);
    }

    private void deleteUserData(User user) {
        // Each removed user loses its config rows, matched on user_id, and then its own row,
        // matched on _id.
        new DeleteBuilder()
                .where(Condition.equal("user_id", user.getId()))
                .delete(contentResolver, CacaoContract.UserConfigTable.contentUri);

        new DeleteBuilder()
                .where(Condition.equal("_id", user.getId()))
                .delete(contentResolver, CacaoContract.UserTable.contentUri);
    }

    private void logOut() {
        CacaoUtils.cancelCacaoSync();
        LoginManager.getInstance().logOut();

        // The Fit disconnect is subscribed on an io thread, and the remaining logout steps do not
        // wait for it; its outcome is only logged.
        new ActivityScopeHelper.FitPreferenceStore(context)
                .connect()
                .doOnNext(this::disconnectFitClient)
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction::ignore, UserCleanup::logFitLogoutError, UserCleanup::logFitLogoutSuccess);

        PreferenceUtils.clearPrefs(context);

        FirebaseAuth.getInstance().signOut();
    }

    private void disconnectFitClient(GoogleApiClient client) {
        ActivityScopeHelper.disableFit(context, client);
    }

    private static void logFitLogoutError(Throwable e) {
        Logger2.logError(e, "Google Fit error on logout attempt");
    }

    private static void logFitLogoutSuccess() {
        Logger2.log("Google Fit logout success");
    }

    private void removeAccount() {
        AccountManager.get(context)
                .removeAccountExplicitly(AccountUtils.getAccount(context));
    }

    private void startAuthFlow() {
        context.startActivity(AccountAuthenticatorFlowActivity.createLoginIntent(context));
    }

    private static void logLoadUsersError(Throwable e) {
        Logger2.logError(e, "Failed loading users and leafs");
    }
}
