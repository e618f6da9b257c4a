/*
 * Screen view that lists programs or diet options as checkable rows in a main section and a
 * supportive section. The presenter pushes each loaded item through addProgram, which drops ids
 * already shown and keeps parallel lists of programs and rows for each section. When the user
 * toggles a row, onItemChecked keeps the main section to a single choice and limits the supportive
 * one. It then collects the checked ids by position and asks the presenter to save them. The
 * remote config flag, read when the view is built, fixes which save methods are called.
 */
package com.fenrolor.cacao.settings.programcontent;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenrolor.cacao.R;
import com.fenrolor.cacao.RemoteConfig;
import com.fenrolor.cacao.data.model.ProgramWithId;
import com.fenrolor.cacao.settings.ui.SettingsItem;
import com.fenrolor.cacao.util.view.HasPresenter;

import java.util.ArrayList;
import java.util.List;

import java8.util.stream.StreamSupport;

public class ProgramContentView extends RelativeLayout implements HasPresenter<ProgramContentScreen.Presenter> {

    /**
     * Every program shown in either section, used only to skip duplicates by id.
     */
    private List<ProgramWithId> loadedPrograms = new ArrayList<>();
    /**
     * mainPrograms and mainItems grow together, so index i in one matches index i in the other,
     * and the same holds for the supportive pair; getSelectedIds and getSelectedPrograms rely on
     * this.
     */
    private List<ProgramWithId> mainPrograms = new ArrayList<>();
    private List<ProgramWithId> supportivePrograms = new ArrayList<>();
    private List<SettingsItem> mainItems = new ArrayList<>();
    private List<SettingsItem> supportiveItems = new ArrayList<>();
    /**
     * Read once per view; it decides between the per-category save methods and the combined
     * saveSelectedPrograms.
     */
    private boolean newSettingsEnabled = RemoteConfig.getInstance().isPersonalizedProgramsV1();
    /**
     * Kept so that onDetachedFromWindow can dismiss the limit dialog if it is still open.
     */
    private AlertDialog dialog;
    /**
     * Set through setPresenter; clicks and toggles call it, so it must be set before the user
     * interacts.
     */
    private ProgramContentScreen.Presenter presenter;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.main_category)
    LinearLayout mainProgramsContainer;
    @InjectView(R.id.supportive_category)
    LinearLayout supportiveProgramsContainer;
    @InjectView(R.id.main_congif_section)
    TextView mainProgramContentSection;
    @InjectView(R.id.supportive_layout)
    LinearLayout supportiveProgramsLayout;
    @InjectView(R.id.supportive_congif_section)
    TextView supportiveProgramContentSection;
    @InjectView(R.id.description_main)
    TextView mainDescription;
    @InjectView(R.id.description_supportive)
    TextView supportiveDescription;
    @InjectView(R.id.program_learn_more)
    TextView readMore;

    public ProgramContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgramContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPresenter(ProgramContentScreen.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Fields must be bound before the toolbar and read-more setup below, which use them.
        ButterKnife.inject(this);
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.bb_dark_text_color));
        toolbar.setNavigationIcon(R.drawable.toolbar_back_dark);
        toolbar.setNavigationOnClickListener(this::onNavigateUp);
        readMore.setOnClickListener(this::onReadMoreClicked);
    }

    /**
     * Diet mode hides both descriptions and the read-more link and program mode shows them, so a
     * call switches correctly in either direction.
     */
    public void setTitles(boolean isDietScreen){
        if (isDietScreen){
            toolbar.setTitle(R.string.program_content_category_diet_title);
            mainProgramContentSection.setText(R.string.program_content_diet_section_title1);
            supportiveProgramContentSection.setText(R.string.program_content_diet_section_title2);
            mainDescription.setVisibility(View.GONE);
            supportiveDescription.setVisibility(View.GONE);
            readMore.setVisibility(View.GONE);
        } else {
            toolbar.setTitle(R.string.program_content_category_title);
            mainProgramContentSection.setText(R.string.program_content_category1_title);
            supportiveProgramContentSection.setText(R.string.program_supportive_category_title);
            mainDescription.setVisibility(View.VISIBLE);
            supportiveDescription.setVisibility(View.VISIBLE);
            readMore.setVisibility(View.VISIBLE);
        }
    }

    private void onNavigateUp(View v) {
        presenter.onUpPressed();
    }

    private void onReadMoreClicked(View v) {
        presenter.openReadMore();
    }

    public void addProgram(ProgramWithId program, ProgramContentScreen.Presenter.Type type) {
        // Matches by id across both sections, so a program already placed in one section is not
        // added to the other.
        boolean programAlreadyAdded = StreamSupport.stream(loadedPrograms)
                .filter(p -> isSameProgram(program, p))
                .findFirst()
                .isPresent();

        if (!programAlreadyAdded) {
            loadedPrograms.add(program);
            SettingsItem programView = new SettingsItem(getContext());
            programView.setType(2);
            // The label is the emoji, two spaces, then the name.
            programView.setLabel(String.format("%s  %s", program.getProgram().getEmoji(), program.getProgram().getName()));
            programView.setChecked(program.isSelected());
            // The listener captures this row's type and program, so a toggle needs no lookup.
            programView.setOnCheckedChangeListener((v, isChecked) -> onItemChecked(type, program, v, isChecked));
            switch (type) {
                case MAIN_PROGRAM:
                case DIETARY_PREFERENCES:
                    mainProgramsContainer.addView(programView);
                    mainPrograms.add(program);
                    mainItems.add(programView);
                    break;
                case SECONDARY_PROGRAM:
                case DIETARY_RESTRICTIONS:
                    // The supportive block is shown on its first item and then stays visible.
                    supportiveProgramsLayout.setVisibility(VISIBLE);
                    supportiveProgramsContainer.addView(programView);
                    supportivePrograms.add(program);
                    supportiveItems.add(programView);
                    break;
            }
        }
    }

    private static boolean isSameProgram(ProgramWithId thisProgram, ProgramWithId otherProgram) {
        return otherProgram.getId().equals(thisProgram.getId());
    }

    /**
     * Main and dietary preference rows act as a single choice: an uncheck is undone and nothing is
     * saved. For a check, every main row is cleared and the tapped row is checked again, so only
     * it stays on. The checked ids of this category are then saved by type; with the flag off, the
     * checked rows of both sections go to saveSelectedPrograms.
     */
    private void onItemChecked(ProgramContentScreen.Presenter.Type type, ProgramWithId program, CompoundButton v, boolean isChecked) {

        if (type == ProgramContentScreen.Presenter.Type.DIETARY_PREFERENCES || type == ProgramContentScreen.Presenter.Type.MAIN_PROGRAM) {
            if (!isChecked) {
                //This is single selection not multiple selection
                v.setChecked(true);
                return;
            }
        }

        // For supportive types uncheckMainItems changes nothing.
        uncheckMainItems(type);
        v.setChecked(isChecked);
        program.setSelected(isChecked);

        if (newSettingsEnabled) {
            List<String> globalProgramSelectedIds = getSelectedIds(type);
            switch (type) {
                case MAIN_PROGRAM:
                    presenter.saveMainProgram(globalProgramSelectedIds);
                    break;
                case SECONDARY_PROGRAM:
                    // At most two secondary programs: a third check gives size 3, so the row is
                    // unchecked, the limit dialog is shown and nothing is saved. Dietary
                    // restrictions have no such limit.
                    if (globalProgramSelectedIds.size() > 2) {
                        v.setChecked(false);
                        dialog = new AlertDialog.Builder(getContext())
                                .setTitle(R.string.settings_program_limit_title)
                                .setMessage(R.string.settings_program_limit_description)
                                .setPositiveButton(R.string.ok, (dialogInterface, which) -> dismissDialog(dialogInterface, which))
                                .create();
                        dialog.show();
                    } else {
                        presenter.saveSecondaryProgram(globalProgramSelectedIds);
                    }
                    break;
                case DIETARY_PREFERENCES:
                    presenter.saveDietaryPreferences(globalProgramSelectedIds);
                    break;
                case DIETARY_RESTRICTIONS:
                    presenter.saveDietaryRestrictions(globalProgramSelectedIds);
                    break;
            }
        } else {
            presenter.saveSelectedPrograms(getSelectedPrograms());
        }
    }

    private void uncheckMainItems(ProgramContentScreen.Presenter.Type type) {
        List<SettingsItem> items = null;
        if (type == ProgramContentScreen.Presenter.Type.DIETARY_PREFERENCES || type == ProgramContentScreen.Presenter.Type.MAIN_PROGRAM) {
            items = mainItems;
        }
        if (items != null) {
            StreamSupport.stream(items)
                    .forEach(ProgramContentView::uncheck);
        }
    }

    private static void uncheck(SettingsItem item) {
        item.setChecked(false);
    }

    /**
     * Walks the rows of the type's section and maps each checked position to the program id at
     * that same position.
     */
    private List<String> getSelectedIds(ProgramContentScreen.Presenter.Type type) {
        List<String> selectedProgramIds = new ArrayList<>();

        switch (type) {
            case MAIN_PROGRAM:
            case DIETARY_PREFERENCES:
                for (int pos = 0; pos < mainItems.size(); pos++) {
                    SettingsItem item = mainItems.get(pos);
                    if (item.isChecked()) {
                        selectedProgramIds.add(mainPrograms.get(pos).getId());
                    }
                }
                break;
            case SECONDARY_PROGRAM:
            case DIETARY_RESTRICTIONS:
                for (int pos = 0; pos < supportiveItems.size(); pos++) {
                    SettingsItem item = supportiveItems.get(pos);
                    if (item.isChecked()) {
                        selectedProgramIds.add(supportivePrograms.get(pos).getId());
                    }
                }
        }
        return selectedProgramIds;
    }

    /**
     * Main ids come first, then supportive ones, each in row order.
     */
    private List<String> getSelectedPrograms() {
        List<String> selectedProgramIds = new ArrayList<>();

        for (int pos = 0; pos < mainItems.size(); pos++) {
            SettingsItem item = mainItems.get(pos);
            if (item.isChecked()) {
                selectedProgramIds.add(mainPrograms.get(pos).getId());
            }
        }
        for (int pos = 0; pos < supportiveItems.size(); pos++) {
            SettingsItem item = supportiveItems.get(pos);
            if (item.isChecked()) {
                selectedProgramIds.add(supportivePrograms.get(pos).getId());
            }
        }

        return selectedProgramIds;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismisses a dialog that is still showing before the view leaves the window, then drops
        // the reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDetachedFromWindow();
    }

    private static void dismissDialog(DialogInterface d, int which) {
        d.dismiss();
    }
}
