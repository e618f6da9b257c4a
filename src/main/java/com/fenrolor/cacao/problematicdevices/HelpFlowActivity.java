/*
 * Hosts the help flow as its own activity. The Intent carries a help type, and the Flow history
 * starts with a finish signal beneath a HelpScreen of that type. dispatch turns each traversal
 * into a new content view, an external URL, or finishing the activity. Going back from the help
 * screen reaches the finish signal, which closes the activity.
 */
package com.fenrolor.cacao.problematicdevices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;

import flow.Flow;

import app.customtabs.CustomTabsHelper;
import app.di.ActivityScope;
import app.di.ScreenComponentFactory;
import app.flow.FlowActivity;

import web.UriScreen;

public class HelpFlowActivity extends FlowActivity {

  public static final String EXTRA_HELP_TYPE = "extra_help_type";
  private ScreenComponentFactory component;

  private int helpType;

  public static Intent createIntent(Context context, int helpType) {
    Intent intent = new Intent(context, HelpFlowActivity.class);
    intent.putExtra(EXTRA_HELP_TYPE, helpType);
    return intent;
  }

  @Override
  public void dispatch(Flow.Traversal traversal, Flow.TraversalCallback callback) {
    Object newKey = traversal.destination.top();

    // A duplicate traversal is completed at once and leaves the current view untouched.
    if (isDuplicateTraversal(traversal)) {
      callback.onTraversalCompleted();
      return;
    }

    View newView = null;
    // Reached when HelpPresenter.onDismissed goes back past the HelpScreen. newView stays null, so
    // below only the callback is completed.
    if (FINISH_SIGNAL_KEY.equals(newKey)) {
      this.finish();
      overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
    } else if (newKey instanceof HelpScreen) {
      newView = ((HelpScreen) newKey).component(component).mvp().getView();
    } else if (newKey instanceof UriScreen) {
      // A UriScreen opens in a custom tab without replacing the current view, and it finishes
      // through completeTraversal instead of the plain callback.
      CustomTabsHelper.openUrl(this, ((UriScreen) newKey).getUri());
      completeTraversal(callback);
      return;
    }

    // Only a HelpScreen yields a view. Unknown keys fall through and just complete the callback.
    if (newView != null) {
      setCurrentKey(newKey);
      applyDirectionAnimation(newView, traversal.direction);
      setContentView(newView);
    }

    callback.onTraversalCompleted();
  }

  @Override public flow.History createFlowConfiguration() {
    // FINISH_SIGNAL_KEY is pushed first so it sits beneath the HelpScreen, which is the top and
    // the first screen shown.
    return flow.History.emptyBuilder()
        .push(FINISH_SIGNAL_KEY)
        .push(HelpScreen.create(helpType))
        .build();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {

    // dispatch reads component and createFlowConfiguration reads helpType, so both are set before
    // the base onCreate. A missing extra defaults to HelpScreen.SYNC.
    component = CacaoApplication.CacaoApplicationHolder.getComponent()
        .screenComponentFactory(new ActivityScope(this));
    helpType = getIntent().getIntExtra(EXTRA_HELP_TYPE, HelpScreen.SYNC);
    super.onCreate(savedInstanceState);
  }
}
