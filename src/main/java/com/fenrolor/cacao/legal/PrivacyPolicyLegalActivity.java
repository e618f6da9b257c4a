/*
 * Hosts the privacy-policy screen passed in its launch Intent, builds that screen's presenter and
 * view, and acts as their Navigator. Flow navigation ends in dispatch, which finishes the activity
 * on the finish key and opens UriScreen keys in a custom tab. Acceptance leaves through the plain
 * superclass back path, while any back press or dismiss first records a decline. The presenter
 * attaches the view in onStart and drops it in onStop.
 */
package com.fenrolor.cacao.legal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import app.customtabs.CustomTabsHelper;
import app.flow.FlowActivity;

import com.fenrolor.cacao.R;

import flow.Flow;
import flow.History;

import org.joda.time.DateTime;

import web.UriScreen;

    public class PrivacyPolicyLegalActivity extends FlowActivity implements PrivacyPolicyLegalScreen.Navigator {

        private PrivacyPolicyLegalScreen screen;
        private PrivacyPolicyLegalScreen.Presenter presenter;
        private PrivacyPolicyLegalView view;

        /**
         * Stores the screen under "arg_screen", the extra that both createFlowConfiguration and
         * onCreate read back.
         */
        public static Intent newIntent(Context context, Parcelable screen) {
            Intent intent = new Intent(context, PrivacyPolicyLegalActivity.class);
            intent.putExtra("arg_screen", screen);
            return intent;
        }

        @Override
        public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
            Object key = traversal.destination.top();

            // When isDuplicateTraversal reports the traversal, it is completed at once, so none of
            // the branches below run.
            if (isDuplicateTraversal(traversal)) {
                callback.onTraversalCompleted();
                return;
            }

            // The finish key sits beneath the screen in the history, so backing out of the screen
            // arrives here. After finishing, this branch falls through to the callback at the end.
            if (key.equals(FINISH_SIGNAL_KEY)) {
                finish();
                overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            } else if (key instanceof UriScreen) {
                CustomTabsHelper.openUrl(PrivacyPolicyLegalActivity.this,
                        ((UriScreen) key).getUri());
                // Completes through completeTraversal instead of the final callback and returns,
                // so the UriScreen branch never reaches onTraversalCompleted below.
                completeTraversal(callback);
                return;
            }

            callback.onTraversalCompleted();
        }

        @Override
        public void onPolicyAccepted() {
            // Calls the superclass back handling directly and bypasses this class's onBackPressed,
            // so acceptance neither records a decline nor reaches the finishAffinity check.
            super.onBackPressed();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
        }

        @Override
        public History createFlowConfiguration() {
            screen = getIntent().getParcelableExtra("arg_screen");
            // Pushed bottom to top: FINISH_SIGNAL_KEY first, then the screen, which becomes the
            // top key shown.
            return History.emptyBuilder()
                    .push(FINISH_SIGNAL_KEY)
                    .push(screen)
                    .build();
        }

        @Override
        public void goBack() {
            onBackPressed();
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            // Runs on every back press, including the toolbar dismiss that arrives through goBack,
            // so every exit except acceptance saves a declined policy.
            presenter.savePolicyDeclined();
            overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
            // Once the fixed moment built here is in the past, declining also calls
            // finishAffinity, which closes the activities beneath this one in the task that share
            // its affinity.
            if (new DateTime(2018, 5, 25, 0, 0, 0, 0).isBeforeNow()) {
                finishAffinity();
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            screen = getIntent().getParcelableExtra("arg_screen");
            // Passes the activity as both Context and Navigator. This needs the "arg_screen" extra
            // set by newIntent, because a null screen fails on this call.
            presenter = screen.createPresenter(this, this);
            view = screen.createView(this, presenter);
            setContentView(view);
        }

        @Override
        protected void onStart() {
            super.onStart();
            presenter.takeView(view);
        }

        @Override
        protected void onStop() {
            presenter.dropView(view);
            super.onStop();
        }

    }
