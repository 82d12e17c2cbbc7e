/*
 * Holds the int identifiers for string resources as static fields, one per resource name. Code can
 * then refer to a string through a field such as app_name instead of a literal number. The class
 * only carries these values and has no methods, and the private constructor keeps it from being
 * instantiated.
 */
package com.zennolor.ACCsmart;

public final class R$string {
    public static int app_name = 2131886115;
    public static int cac_tem_scope = 2131886123;
    public static int com_google_firebase_crashlytics_mapping_file_id = 2131886135;
    public static int default_notification_channel_id = 2131886160;
    public static int default_web_client_id = 2131886161;
    public static int gcm_defaultSenderId = 2131886179;
    public static int google_api_key = 2131886183;
    public static int google_app_id = 2131886184;
    public static int google_crash_reporting_api_key = 2131886185;
    public static int google_storage_bucket = 2131886186;
    public static int invalid_temp = 2131886189;
    public static int karte_api_key = 2131886191;
    public static int karte_app_key = 2131886192;
    public static int karte_base_url = 2131886193;
    public static int karte_data_location = 2131886194;
    public static int main_circle_btn_scale = 2131886211;
    public static int main_temp_unit = 2131886212;
    public static int operate_step_1 = 2131886302;
    public static int operate_step_2 = 2131886303;
    public static int operate_step_3 = 2131886304;
    public static int operate_step_4 = 2131886305;
    public static int project_id = 2131886312;
    public static int seek_bar_radius = 2131886317;
    public static int text_dot = 2131886322;
    public static int text_line = 2131886323;

    /**
     * Private, so the class stays a holder of static values and no instance is ever created.
     */
    private R$string() {
    }
}
