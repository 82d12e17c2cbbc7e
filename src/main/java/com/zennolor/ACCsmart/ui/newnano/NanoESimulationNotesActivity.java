/*
 * Shows a fixed notes screen. onCreate inflates the layout, findViews looks up the text and the
 * button, and bindNotes fills them with localized strings and wires the button, so these steps
 * must run in that order after setContentView. Apart from the header back, the only exit is the
 * button, which finishes the activity when app.lockAction allows it.
 */
package com.zennolor.ACCsmart.ui.newnano;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

public class NanoESimulationNotesActivity extends BaseActivity {
    private TextView contentText;
    private Button okButton;

    /**
     * Sets the header, body and button texts and the click handler. It depends on findViews having
     * filled both fields; otherwise setText would hit null.
     */
    private void bindNotes() {
        hideMenuButton();
        setHeaderTitle(getLocalizedString("P24501"));
        // Seven localized lines, each followed by a newline including the last. P24509 sits
        // between P24506 and P24507, so reordering the keys changes what readers see.
        String notes = getLocalizedString("P24503") + "\n"
                + getLocalizedString("P24504") + "\n"
                + getLocalizedString("P24505") + "\n"
                + getLocalizedString("P24506") + "\n"
                + getLocalizedString("P24509") + "\n"
                + getLocalizedString("P24507") + "\n"
                + getLocalizedString("P24508") + "\n";
        this.contentText.setText(notes);
        this.okButton.setText(getLocalizedString("P24502"));
        this.okButton.setOnClickListener(this::onClick);
        // Runs after the texts are set, so the typeface applies to the final content.
        applyMyanmarFont();
    }

    private void findViews() {
        this.contentText = findViewById(R.id.nano_e_simulation_notes_content);
        this.okButton = findViewById(R.id.nano_e_simulation_notes_ok_bt);
    }

    private void applyMyanmarFont() {
        // Both views switch to the regular typeface only when the stored language name is exactly
        // "my"; any other language keeps the layout's font.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            this.contentText.setTypeface(getRegularTypeface());
            this.okButton.setTypeface(getRegularTypeface());
        }
    }

    @Override
    protected void onHeaderBackClick() {
        super.onHeaderBackClick();
    }

    /**
     * Closes only when lockAction returns true; otherwise the tap is ignored.
     */
    public void onClick(View view) {
        if (app.lockAction(this, NanoESimulationNotesActivity.class.getSimpleName())) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nano_e_simulation_notes);
        findViews();
        bindNotes();
    }
}
