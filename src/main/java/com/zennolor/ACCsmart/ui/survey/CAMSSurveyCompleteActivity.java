/*
 * Shows a fixed completion message after a survey is sent, and the OK button finishes the
 * activity.
 */
package com.zennolor.ACCsmart.ui.survey;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.ui.base.BaseActivity;

/**
 * アンケート完了画面.
 */
public class CAMSSurveyCompleteActivity extends BaseActivity {

    private TextView contentText;
    private Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_cams_survey_complete);
        findViews();

        // The back button is hidden here and the back key is ignored in onBackPressed, so OK is
        // the way to leave this screen.
        hideBackButton();
        hideMenuButton();

        bindTexts();
    }
    private void findViews(){

        contentText = findViewById(R.id.survey_complete_content);

        okButton = findViewById( R.id.bt_survey_complete_ok ) ;
        okButton.setOnClickListener( this::onOkClick ) ;

    }
    private void bindTexts() {

        setHeaderTitle(getLocalizedString("P23101"));

        contentText.setText(getLocalizedString("P23102"));
        okButton.setText(getLocalizedString("P23103"));
    }

    private void onOkClick(View v){

        // When lockAction returns false, OK does nothing and the screen stays open.
        if(!app.lockAction(CAMSSurveyCompleteActivity.this, "button click @" + CAMSSurveyCompleteActivity.class.getSimpleName())){
            return;
        }
        finish();
    }

    // 戻るキーを無効にする
    @Override
    public void onBackPressed() {
        // This returns without calling super, so the hardware back key has no effect on this
        // screen.
        return;
    }
}
