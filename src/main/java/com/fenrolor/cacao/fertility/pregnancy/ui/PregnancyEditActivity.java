/*
 * Hosts the pregnancy edit screen for the user state id passed in the launching intent, and acts
 * as the presenter's listener for finishing or leaving. The screen, presenter and view are built
 * in onCreate. The view is handed to the presenter in onStart and taken back in onStop, so the
 * presenter drives it only while the activity is visible.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.CacaoApplication;
import com.fenrolor.cacao.R;
import com.fenrolor.cacao.ui.CacaoBaseActivity;

import app.fertility.FertilityManager;

import org.joda.time.LocalDate;

public class PregnancyEditActivity extends CacaoBaseActivity implements PregnancyEditScreen.PregnancyEditPresenter.PregnancyEditListener {

  private PregnancyEditScreen.PregnancyEditPresenter presenter;
  private PregnancyEditView view;

  public static Intent newIntent(Context context, long userStateId) {
    Intent intent = new Intent(context, PregnancyEditActivity.class);
    // Read back in onCreate under the same key.
    intent.putExtra("key_user_state_id", userStateId);
    return intent;
  }

  @Override public void onEditCompleted(LocalDate birthDate) {
    // Finishes this screen before opening the congratulations screen with the recorded birth date.
    finish();
    startActivity(CongratulationsActivity.newIntent(this, birthDate));
  }

  @Override
  public void goBack() {
    onBackPressed();
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    // Adds a close-down exit animation. goBack also passes through here.
    overridePendingTransition(R.anim.hold, R.anim.close_down);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FertilityManager fertilityManager = CacaoApplication.CacaoApplicationHolder.getComponent().fertilityManager();
    // A missing extra yields -1.
    PregnancyEditScreen screen = PregnancyEditScreen.create(getIntent().getLongExtra("key_user_state_id", -1));
    this.presenter = screen.providePresenter(this, fertilityManager, this);
    view = screen.provideView(this, presenter);
    setContentView(this.view);
  }

  @Override protected void onStart() {
    super.onStart();
    this.presenter.takeView(view);
  }

  @Override protected void onStop() {
    this.presenter.dropView(view);
    super.onStop();
  }

}
