/*
 * Shows one agreement document, chosen by an integer type from the launching intent, with a
 * language spinner and a set of buttons that depends on flags read from the extras. onCreate reads
 * the flags, builds the language list, wires the views and applies texts. Each onResume fetches
 * the document through AgreementDocumentsRequest. handleDocumentsResult then either fills the
 * scrollable text and enables the buttons, or shows an error dialog whose AgreementDialogListener
 * retries or finishes. Button presses are routed by view id in onClick and forwarded to the
 * AgreementFlow singleton together with the agreement type.
 */
package com.zennolor.ACCsmart.ui.term;

import app.errorcode.ErrorCodes;
import app.errorcode.ErrorMessageBuilder;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zennolor.ACCsmart.R;
import com.zennolor.ACCsmart.comm.request.AgreementDocumentsRequest;
import com.zennolor.ACCsmart.comm.request.entity.AgreementDocumentsV2Entity;
import com.zennolor.ACCsmart.comm.request.entity.AgreementDocumentsV2SingleEntity;
import com.zennolor.ACCsmart.ui.base.BaseActivity;
import com.zennolor.ACCsmart.ui.view.AutoSizeTextView;
import com.zennolor.ACCsmart.ui.view.SpinnerPopupWindowForeCountry;
import com.zennolor.ACCsmart.utils.AppLogger;
import com.zennolor.ACCsmart.utils.DeviceSettings;
import com.zennolor.ACCsmart.utils.LanguageManager;
import com.zennolor.ACCsmart.utils.PreferencesUtil;

import app.network.AppConstants;
import app.network.ItemList;
import app.network.ResultCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

public class AgreementV2Activity extends BaseActivity {
    private static final String TAG = AgreementV2Activity.class.getSimpleName();
    /**
     * These intent extra keys are shared with callers; onSingleClick reuses them to open this same
     * screen again for another document type.
     */
    public static final String AGREEMENT_TYPE = "AGREEMENT_TYPE";
    public static final String FROM_PAGE_TYPE = "FROM_PAGE_TYPE";


    //region Flags to switch buttons and screen behaviour

    protected boolean shouldAskForAccept = false;

    /**
     * Hides the language title and spinner in updateViews; readExtras forces it to true when the
     * type is modeThree.
     */
    protected boolean shouldPreventLanguageSelect = false;

    //block back navigation and hide the header back button
    protected boolean shouldPreventBack = false;

    /**
     * Only has an effect when shouldAskForAccept is also set; its press calls
     * onPressAgreeButtonFor with true.
     */
    protected boolean shouldShowSecondAgreeButton = false;

    /**
     * Set by readExtras for modeOneAlias; it selects the horizontal container and the horizontal
     * ids of the agree, second-agree and cancel buttons.
     */
    protected boolean showHorizontalButtons = false;

    //replace understood button with agree button
    protected boolean shouldReplaceUnderstoodButton = false;

    /**
     * A value of 0 selects the menu-name keys for error messages and enables screen tracking; any
     * other value selects the document-name keys.
     */
    protected int fromPageType = 0;

    /**
     * Set for modeFour; chooses the single-button container, unless showHorizontalButtons is also
     * set, because initViews checks that flag first.
     */
    private boolean singleButtonMode = false;

    /**
     * Stays true until the first successful document load; AgreementDialogListener reads it to
     * decide whether OK closes the screen.
     */
    private boolean firstLoad = true;

    //get from bundle
    protected int agreementType = DeviceSettings.modeOneAlias;
    //endregion

    //region Private elements

    private TextView languageTitle;
    private SpinnerPopupWindowForeCountry countrySpinner;
    private TextView termsText;
    private TextView termsServiceText;
    private LinearLayout buttonLayout;

    private AutoSizeTextView singleButton;
    private AutoSizeTextView agreeButton;
    private AutoSizeTextView agreeSecondButton;
    private AutoSizeTextView cancelButton;

    /**
     * Id of the language whose strings and document are shown; it is passed to every document
     * request.
     */
    protected int languageId;
    /**
     * Index of languageId within languageList, or -1 when no entry's key matches.
     */
    protected int languageSelectPosition;
    /**
     * Display names in the same order as the languageList items, handed to the spinner.
     */
    protected ArrayList languageNames;
    protected ItemList languageList;

    /**
     * Created on the first load and reused by later loads.
     */
    private AgreementDocumentsRequest agreementRequest;

    /**
     * Maps string keys to text in the current language; it is replaced on each language change.
     */
    private HashMap localizedStrings = new HashMap();
    //endregion

    static boolean getFirstLoad(AgreementV2Activity activity) {
        return activity.firstLoad;
    }

    static void setFirstLoad(AgreementV2Activity activity, boolean firstLoad) {
        activity.firstLoad = firstLoad;
    }

    static void retryLoad(AgreementV2Activity activity) {
        activity.loadDocuments();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        AppLogger.logDebug(TAG, "onCreate");
        super.onCreate(bundle);
        setContentView(R.layout.activity_agreement_v2);
        // readExtras must run before initViews, which picks the button container from its flags.
        // loadLanguages must run before initViews, which hands languageNames and
        // languageSelectPosition to the spinner.
        readExtras();
        loadLanguages();
        initViews();
        updateViews();
    }

    @Override
    protected void onResume() {
        AppLogger.logDebug(TAG, "onResume");
        super.onResume();
        // Loading on every resume shows a progress dialog and fetches the text again, for example
        // after returning from the screen opened by onSingleClick.
        loadDocuments();
        trackScreen();
    }

    /**
     * Keeps exactly one of the three button containers in buttonLayout and hides the other two.
     */
    private void initViews() {
        languageTitle = findViewById(R.id.language_title);
        countrySpinner = findViewById(R.id.country_select_spinner);
        countrySpinner.setData(languageNames, languageSelectPosition, this::onLanguageSelected);
        termsText = findViewById(R.id.agreement_activity_terms);
        termsServiceText = findViewById(R.id.agreement_activity_terms_service);

        LinearLayout verticalButtonLayout = findViewById(R.id.btn_layout_vertical);
        LinearLayout horizontalButtonLayout = findViewById(R.id.btn_layout_horizontal);
        LinearLayout singleButtonLayout = findViewById(R.id.btn_layout_single);
        if (showHorizontalButtons) {
            buttonLayout = horizontalButtonLayout;
            verticalButtonLayout.setVisibility(View.GONE);
            singleButtonLayout.setVisibility(View.GONE);
        } else if (singleButtonMode) {
            buttonLayout = singleButtonLayout;
            horizontalButtonLayout.setVisibility(View.GONE);
            verticalButtonLayout.setVisibility(View.GONE);
        } else {
            buttonLayout = verticalButtonLayout;
            horizontalButtonLayout.setVisibility(View.GONE);
            singleButtonLayout.setVisibility(View.GONE);
        }

        // The agree, second-agree and cancel buttons take their ids from the horizontal or the
        // vertical container. In single-button mode the vertical ids are used even though that
        // container is hidden.
        agreeButton = findViewById(showHorizontalButtons ? R.id.agreement_activity_agree_horizontal_btn : R.id.agreement_activity_agree_vertical_btn);
        agreeButton.setOnClickListener(this::onClick);
        agreeSecondButton = findViewById(showHorizontalButtons ? R.id.agreement_activity_agree_second_horizontal_btn : R.id.agreement_activity_agree_second_vertical_btn);
        agreeSecondButton.setOnClickListener(this::onClick);
        cancelButton = findViewById(showHorizontalButtons ? R.id.agreement_activity_cancel_horizontal_btn : R.id.agreement_activity_cancel_vertical_btn);
        cancelButton.setOnClickListener(this::onClick);
        singleButton = findViewById(R.id.agreement_activity_single_btn);
        singleButton.setOnClickListener(this::onClick);
        // The buttons stay disabled until handleDocumentsResult reports success, so no choice can
        // be made before the document text is shown.
        setButtonsEnabled(false);
    }

    /**
     * Finds the first item whose numeric key equals languageId and returns -1 when none matches.
     * For example, keys 1, 2, 3 with id 2 give position 1.
     */
    private int getLanguagePosition(int languageId) {
        List list = languageList.getItems();
        int position = IntStream.range(0, list.size()).filter((i) ->
                isLanguageMatch(list, languageId, i)
        ).findFirst().orElse(-1);
        AppLogger.logDebug(TAG, "getLanguagePosition languageId: " + languageId + " -> " + position);

        return position;
    }

    /**
     * Reapplies visibility and labels from the flags and the current localizedStrings. It runs at
     * creation and again after each language change.
     */
    private void updateViews() {
        String title = getTitleKey(agreementType);
        if (title != null) {
            setHeaderTitle(getLocalizedString(title));
        }
        // Clears the previous document text; handleDocumentsResult fills it again after a
        // successful load.
        termsServiceText.setText(null);
        if (shouldPreventLanguageSelect) {
            languageTitle.setVisibility(View.GONE);
            languageTitle.setText(null);
            countrySpinner.setVisibility(View.GONE);
        } else {
            languageTitle.setVisibility(View.VISIBLE);
            languageTitle.setText(getLocalizedString("P3302"));
            countrySpinner.setVisibility(View.VISIBLE);
        }
        if (shouldPreventBack) {
            AppLogger.logDebug(TAG, "hide Header Left");
            hideBackButton();
        }

        // Three modes: accept mode shows agree and cancel, with an optional second agree;
        // single-button mode shows only the single button; otherwise every button and the terms
        // line are hidden and loadDeviceGuid is called.
        if (shouldAskForAccept) {
            AppLogger.logDebug(TAG, "show agree buttons");
            hideMenuButton();
            // getTermsText has no key for modeThree, so its terms line is hidden instead of being
            // left empty.
            if (DeviceSettings.modeThree.equals(agreementType)) {
                termsText.setVisibility(View.GONE);
            } else {
                termsText.setVisibility(View.VISIBLE);
            }
            String termsKey = getTermsText(agreementType);
            if (termsKey != null) {
                termsText.setText(getLocalizedString(termsKey));
            }
            buttonLayout.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.VISIBLE);
            if (shouldShowSecondAgreeButton) {
                AppLogger.logDebug(TAG, "show agree second button");
                agreeSecondButton.setVisibility(View.VISIBLE);
            } else {
                agreeSecondButton.setVisibility(View.GONE);
            }
            cancelButton.setVisibility(View.VISIBLE);
            singleButton.setVisibility(View.GONE);
        } else if (singleButtonMode) {
            AppLogger.logDebug(TAG, "show single button");
            buttonLayout.setVisibility(View.VISIBLE);
            agreeButton.setVisibility(View.GONE);
            termsText.setVisibility(View.GONE);
            agreeSecondButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            singleButton.setVisibility(View.VISIBLE);
        } else {
            AppLogger.logDebug(TAG, "hide agree buttons");
            buttonLayout.setVisibility(View.GONE);
            termsText.setVisibility(View.GONE);
            loadDeviceGuid();
        }
        // Labels are set in every mode. A lookup that returns null for a type leaves that label's
        // current text unchanged.
        String agree = getAgreeText(agreementType);
        if (agree != null) {
            agreeButton.setText(getLocalizedString(agree));
        }
        agreeSecondButton.setText(getLocalizedString("P9105"));
        String cancel = getCancelText(agreementType);
        if (cancel != null) {
            cancelButton.setText(getLocalizedString(cancel));
        }
        String btn = getSingleButtonText(agreementType);
        if (btn != null) {
            singleButton.setText(getLocalizedString(btn));
        }
        // Lets the long document text scroll inside its TextView.
        termsServiceText.setMovementMethod(ScrollingMovementMethod.getInstance());
        hideMenuButton();
        applyFonts();
    }

    private void loadDocuments() {
        if (agreementRequest == null) {
            agreementRequest = new AgreementDocumentsRequest(this);
        }
        // handleDocumentsResult dismisses this dialog as its first step, on success and on failure
        // alike.
        progressDialog = showProgressDialog();
        int languageID = languageId;
        agreementRequest.requestAgreementDocuments(languageID, agreementType, 1);
        // The listener is attached before execute(), so the result reaches handleDocumentsResult,
        // where the entity is cast to AgreementDocumentsV2Entity.
        agreementRequest.setListener((value, entity) -> {
            handleDocumentsResult(value, (AgreementDocumentsV2Entity) entity);
        });
        agreementRequest.execute();
    }

    /**
     * For modeTwoAlias with the replace flag set, the modeOneAlias agree key is returned instead
     * of the modeTwoAlias one. Other types use the map, and an unlisted type such as modeFour
     * gives null.
     */
    private String getAgreeText(final Integer value) {
        if (DeviceSettings.modeTwoAlias.equals(value) && shouldReplaceUnderstoodButton) {
            return "P0204";
        }
        return (String) new HashMap() {
            {
                put(DeviceSettings.modeOneAlias, "P0204");
                put(DeviceSettings.modeTwoAlias, "P9104");
                put(DeviceSettings.modeThree, "P100102");
            }
        }.get(value);
    }

    /**
     * Returns null for modeFour and any unlisted type, so the cancel label keeps its current text.
     */
    private String getCancelText(Integer value) {
        return (String) new HashMap() {
            {
                put(DeviceSettings.modeOneAlias, "P0203");
                put(DeviceSettings.modeTwoAlias, "P9103");
                put(DeviceSettings.modeThree, "P100103");
            }
        }.get(value);
    }

    /**
     * Names passed to the error message builder when fromPageType is not 0.
     */
    private String getDocumentName(Integer value) {
        return (String) new HashMap() {
            {
                put(DeviceSettings.modeOneAlias, "terms_of_use");
                put(DeviceSettings.modeTwoAlias, "privacy");
                put(DeviceSettings.modeThree, "turkey");
                put(DeviceSettings.modeFour, "cookie_policy");
            }
        }.get(value);
    }

    /**
     * Menu variants of the same names, used for error messages when fromPageType is 0.
     */
    private String getMenuName(Integer value) {
        return (String) new HashMap() {
            {
                put(DeviceSettings.modeOneAlias, "terms_of_use_menu");
                put(DeviceSettings.modeTwoAlias, "privacy_menu");
                put(DeviceSettings.modeThree, "turkey_menu");
                put(DeviceSettings.modeFour, "cookie_policy_menu");
            }
        }.get(value);
    }

    /**
     * Only modeFour has a single-button label; every other type gets null.
     */
    private String getSingleButtonText(Integer value) {
        return (String) new HashMap() {
            {
                put(DeviceSettings.modeFour, "P58102");
            }
        }.get(value);
    }

    /**
     * Only modeOneAlias and modeTwoAlias have a terms text key; other types leave termsText
     * unchanged.
     */
    private String getTermsText(Integer value) {
        return (String) new HashMap() {
            {
                put(DeviceSettings.modeOneAlias, "P0202");
                put(DeviceSettings.modeTwoAlias, "P9102");
            }
        }.get(value);
    }


    /**
     * Header title key for each type; null leaves the header title unchanged.
     */
    private String getTitleKey(Integer value) {
        return (String) (new HashMap() {
            {
                put(DeviceSettings.modeOneAlias, "P0201");
                put(DeviceSettings.modeTwoAlias, "P9101");
                put(DeviceSettings.modeThree, "P100101");
                put(DeviceSettings.modeFour, "P58101");
            }
        }).get(value);
    }

    /**
     * Ignores positions outside the list. Otherwise it switches to the chosen entry's language id,
     * reloads the strings, redraws the views and fetches the document in the new language.
     */
    void onLanguageSelected(String countryName, int position) {
        AppLogger.logDebug(TAG, "spinner tapped position " + position + " (<- " + languageSelectPosition + " ) " + countryName);
        countrySpinner.dismissPopup();
        if (position >= 0 && position < languageList.getItems().size()) {
            languageSelectPosition = position;
            int languageID = Integer.parseInt(languageList.getItems().get(position).getKey());
            languageSelectPosition = getLanguagePosition(languageId);
            languageId = languageID;
            // The strings must be reloaded before updateViews, which reads every label from
            // localizedStrings.
            localizedStrings = LanguageManager.getInstance().loadLangById(this, languageID, true);
            updateViews();
            loadDocuments();
            return;
        }
        AppLogger.logDebug(TAG, "position is out of range");
    }

    /**
     * Each button handler disables all buttons first, so a second press cannot start an action
     * again while the flow handles the first one.
     */
    void onCancelClick() {
        AppLogger.logDebug(TAG, "onCancelButtonClick");
        setButtonsEnabled(false);
        AgreementFlow.Singleton.INSTANCE.getInstance().onPressCancelButton(agreementType);
    }

    /**
     * Opens another instance of this screen for the modeTwoAlias document, with fromPageType 0 and
     * no accept flags, so that screen hides the agree and cancel buttons.
     */
    void onSingleClick() {
        AppLogger.logDebug(TAG, "onSingleButtonClick");
        setButtonsEnabled(false);
        Bundle bundle = new Bundle();
        bundle.putInt(AGREEMENT_TYPE, DeviceSettings.modeTwoAlias);
        bundle.putInt(FROM_PAGE_TYPE, 0);
        startActivityWithBundle(AgreementV2Activity.class, bundle);
    }

    void onAgreeClick() {
        AppLogger.logDebug(TAG, "onAgreeButtonClick");
        setButtonsEnabled(false);
        AgreementFlow.Singleton.INSTANCE.getInstance().onPressAgreeButton(agreementType);
    }

    void onAgreeSecondClick() {
        AppLogger.logDebug(TAG, "onAgreeSecondButtonClick");
        setButtonsEnabled(false);
        AgreementFlow.Singleton.INSTANCE.getInstance().onPressAgreeButtonFor(agreementType, true);
    }

    public void onClick(View view) {
        if (!app.lockAction(this, "button click @" + TAG)) {
            return;

        }

        // Both layout variants of each button lead to the same handler; ids not listed here do
        // nothing.
        int viewId = view.getId();
        if (
                viewId != R.id.agreement_activity_agree_vertical_btn && viewId != R.id.agreement_activity_agree_horizontal_btn) {
            if (viewId == R.id.agreement_activity_agree_second_vertical_btn || viewId == R.id.agreement_activity_agree_second_horizontal_btn) {
                onAgreeSecondClick();
            } else if (viewId == R.id.agreement_activity_cancel_vertical_btn || viewId == R.id.agreement_activity_cancel_horizontal_btn) {
                onCancelClick();
            } else if (viewId == R.id.agreement_activity_single_btn) {
                onSingleClick();
            }
        } else {
            onAgreeClick();
        }
    }

    /**
     * With shouldPreventBack set, the system back press is ignored, so the user must leave through
     * the buttons or the flow.
     */
    @Override
    public void onBackPressed() {
        AppLogger.logDebug(TAG, "onBackPressed");
        if (shouldPreventBack) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Mirrors onBackPressed for the header back button, but calls finish() directly.
     */
    @Override
    protected void onHeaderBackClick() {
        AppLogger.logDebug(TAG, "headerLeftClick shouldAskForAccept " + shouldAskForAccept);
        if (!app.lockAction(this, "button click @" + AgreementV2Activity.class.getSimpleName())) {
            return;
        }
        if (shouldPreventBack) {
            return;
        }

        finish();
    }

    /**
     * Keys are parsed as integer language ids, so a non-numeric key makes Integer.parseInt throw
     * NumberFormatException.
     */
    private static boolean isLanguageMatch(List list, int languageId, int i) {
        int key = Integer.parseInt(((ItemList.KeyValue) list.get(i)).getKey());
        boolean isMatch = key == languageId;
        AppLogger.logDebug(TAG, "i " + i + " isMatch " + isMatch + " key " + key + " languageId " + languageId);
        return isMatch;
    }

    /**
     * Returns null when the key is missing from the current language map.
     */
    String getLocalizedString(String key) {
        return (String) localizedStrings.get(key);
    }

    /**
     * Toggles all four buttons together, including the ones hidden in the current mode.
     */
    void setButtonsEnabled(boolean enabled) {
        AppLogger.logDebug(TAG, "setButtonEnabled " + enabled);
        agreeButton.setEnabled(enabled);
        agreeSecondButton.setEnabled(enabled);
        cancelButton.setEnabled(enabled);
        singleButton.setEnabled(enabled);
    }

    /**
     * Builds the language list from the JSON array under the C0701 string. Each object entry
     * becomes one item whose key is the language id and whose value is the display name. For
     * example, [{"1":"A"},{"2":"B"}] gives two items and the names A and B.
     */
    private void loadLanguages() {
        LanguageManager.getInstance().initLanguage(this);
        // The starting language comes from LanguageManager, not from the intent extras.
        int langId = LanguageManager.getInstance().getLangIdAfterLoginCheck(this);
        languageNames = new ArrayList();
        JsonArray languagesarr = new JsonParser().parse(LanguageManager.getInstance().formatString("C0701")).getAsJsonArray();
        List<ItemList.KeyValue> itemlist = new ArrayList();
        if (languagesarr != null) {
            Iterator<JsonElement> languageIterator = languagesarr.iterator();

            while (languageIterator.hasNext()) {
                JsonElement jsonElem = languageIterator.next();
                Set<Map.Entry<String, JsonElement>> set = jsonElem.getAsJsonObject().entrySet();
                Iterator<Map.Entry<String, JsonElement>> entryIterator = set.iterator();

                while (entryIterator.hasNext()) {
                    Map.Entry<String, JsonElement> entry = entryIterator.next();
                    String key = entry.getKey();
                    // getAsString expects each entry value to be a JSON primitive.
                    String val = entry.getValue().getAsString();
                    // The anonymous subclass sets the key and value in its instance initializer.
                    itemlist.add(new ItemList.KeyValue() {
                        {
                            this.setKey(key);
                            this.setValue(val);
                        }
                    });
                    languageNames.add(val);
                }
            }
        }

        languageList = new ItemList();
        languageList.setItems(itemlist);

        languageId = langId;
        // The position is looked up only after languageList has been assigned, because
        // getLanguagePosition reads it; it is -1 if the starting language is not among the
        // entries.
        languageSelectPosition = this.getLanguagePosition(langId);

        localizedStrings = LanguageManager.getInstance().loadLangById(this, langId, true);
        AppLogger.logDebug(TAG, "initLanguage languageSelectPosition = " + languageSelectPosition);
    }

    private void handleDocumentsResult(ResultCode rs, AgreementDocumentsV2Entity entity) {
        dismissProgressDialog();
        if (ResultCode.SUCCESS == rs) {
            // Only the first document in the returned list is shown, so a successful result must
            // contain at least one entry.
            AgreementDocumentsV2SingleEntity agreementSingle = entity.getAgreementList().get(0);
            setButtonsEnabled(true);
            termsServiceText.setText(agreementSingle.getContent());
            // Marks that a document has loaded, so OK on a later error dialog no longer finishes
            // the screen when not in accept mode.
            if (firstLoad) {
                firstLoad = false;
            }

        } else {
            // On failure the buttons stay disabled. The message names the document by its menu
            // name or its document name, depending on fromPageType, and carries
            // AppConstants.lastErrorCode.
            setButtonsEnabled(false);
            String message;
            if (fromPageType == 0)
                message = new ErrorMessageBuilder().createMessage(ErrorCodes.E03, getMenuName(agreementType), AppConstants.lastErrorCode);
            else
                message = new ErrorMessageBuilder().createMessage(ErrorCodes.E03, getDocumentName(agreementType), AppConstants.lastErrorCode);
            logSystemError(message);
            // OK on this dialog goes to AgreementDialogListener, which calls loadDocuments again
            // in accept mode.
            showErrorWithMessage(rs, message, new AgreementDialogListener(this));
        }
    }

    /**
     * Each flag changes only when its key is present, so an absent key keeps the field's default
     * value.
     */
    private void readExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(AGREEMENT_TYPE)) {
                agreementType = bundle.getInt(AGREEMENT_TYPE, DeviceSettings.modeOneAlias);
            }
            if (bundle.containsKey("SHOULD_ASK_FOR_ACCEPT")) {
                shouldAskForAccept = bundle.getBoolean("SHOULD_ASK_FOR_ACCEPT", false);
            }
            if (bundle.containsKey("SHOULD_LANGUAGE_SELECTABLE")) {
                shouldPreventLanguageSelect = bundle.getBoolean("SHOULD_LANGUAGE_SELECTABLE", false);
            }
            if (bundle.containsKey("SHOULD_PREVENT_BACK")) {
                shouldPreventBack = bundle.getBoolean("SHOULD_PREVENT_BACK", false);
            }
            if (bundle.containsKey("SHOULD_SHOW_SECOND_AGREE_BUTTON")) {
                shouldShowSecondAgreeButton = bundle.getBoolean("SHOULD_SHOW_SECOND_AGREE_BUTTON", false);
            }
            if (bundle.containsKey("EXTRA_SHOULD_REPLACE_UNDERSTOOD_BUTTON_TO_AGREE_BUTTON")) {
                shouldReplaceUnderstoodButton = bundle.getBoolean("EXTRA_SHOULD_REPLACE_UNDERSTOOD_BUTTON_TO_AGREE_BUTTON", false);
            }
            if (bundle.containsKey(FROM_PAGE_TYPE)) {
                fromPageType = bundle.getInt(FROM_PAGE_TYPE, 0);
            }
        }

        // Type-derived flags are applied after the extras, so modeThree hides language selection
        // whatever the extras said. modeOneAlias selects horizontal buttons and modeFour selects
        // single-button mode.
        if (DeviceSettings.modeThree.equals(agreementType)) {
            shouldPreventLanguageSelect = true;
        }

        if (DeviceSettings.modeOneAlias.equals(agreementType)) {
            showHorizontalButtons = true;
        }

        if (DeviceSettings.modeFour.equals(agreementType)) {
            singleButtonMode = true;
        }

        AppLogger.logDebug(TAG, "reflectExtras agreementType " + agreementType + " shouldAskForAccept" + shouldAskForAccept + " shouldPreventLanguageSelect " + shouldPreventLanguageSelect + " shouldPreventBack " + shouldPreventBack + " shouldShowSecondAgreeButton " + shouldShowSecondAgreeButton);
    }

    /**
     * Logs a screen view only when fromPageType is 0 and the type is one of the four listed. Any
     * other type leaves the name empty, and nothing is logged.
     */
    private void trackScreen() {
        if (fromPageType == 0) {
            String screenName = "";

            if (DeviceSettings.modeOneAlias.equals(agreementType)) {
                screenName = "利用規約_メインメニュー画面";
            } else if (DeviceSettings.modeTwoAlias.equals(agreementType)) {
                screenName = "プライバシー規約_メインメニュー画面";
            } else if (DeviceSettings.modeThree.equals(agreementType)) {
                screenName = "トルコ個人情報保護法_メインメニュー画面";
            } else if (DeviceSettings.modeFour.equals(agreementType)) {
                screenName = "CookiePolicy_メインメニュー画面";
            }

            if (!screenName.isEmpty()) {
                logScreenView(screenName);
            }
        }
    }

    private void applyFonts() {
        // Only when the stored language name is "my" do these views switch to the regular
        // typeface; otherwise they keep the fonts from the layout.
        if (PreferencesUtil.getLanguageName(this).equals("my")) {
            languageTitle.setTypeface(getRegularTypeface());
            countrySpinner.setTypeface(getRegularTypeface());
            agreeButton.setTypeface(getRegularTypeface());
            cancelButton.setTypeface(getRegularTypeface());
            singleButton.setTypeface(getRegularTypeface());
            termsText.setTypeface(getRegularTypeface());
            termsServiceText.setTypeface(getRegularTypeface());
        }
    }

}
