/*
 * Shows a screen for a pregnancy end date carried in its start intent. onCreate reads the date
 * back, builds the presenter directly with this activity as navigator, and gets the view from
 * CongratulationsFactory. The presenter holds the view only between onStart and onStop.
 * navigateHome opens the diary at a fertile-start date that the presenter supplies.
 */
package com.fenrolor.cacao.fertility.pregnancy.ui;

import com.fenrolor.cacao.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenrolor.cacao.diary.DiaryNavigator;
import com.fenrolor.cacao.ui.CacaoBaseActivity;

import org.joda.time.LocalDate;

public class CongratulationsActivity extends CacaoBaseActivity implements CongratulationsFactory.CongratulationsPresenter.CongratulationsNavigator {

    private CongratulationsFactory.CongratulationsPresenter presenter;
    private CongratulationsView view;

    public static Intent newIntent(Context context, LocalDate pregnancyEnd) {
        Intent intent = new Intent(context, CongratulationsActivity.class);
        // The LocalDate travels as a Serializable extra under the same key onCreate reads.
        intent.putExtra("pregnancy_end", pregnancyEnd);
        return intent;
    }

    @Override
    public void navigateHome(Context context, LocalDate fertileStart) {
        DiaryNavigator.INSTANCE.openDiary(this, fertileStart);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide is applied after super so it overrides the default exit transition.
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast expects the extra that newIntent writes; an intent without it yields null here.
        LocalDate pregnancyEnd = (LocalDate) getIntent().getSerializableExtra("pregnancy_end");

        CongratulationsFactory factory = new CongratulationsFactory();
        presenter = new CongratulationsFactory.CongratulationsPresenter(this, pregnancyEnd, this);
        view = factory.createView(this, presenter);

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
