/*
 * Holds one int per layout name, each packed so that the top byte 0x7f and the second byte 0x0c
 * are the same in every field, leaving only the low 16 bits to tell the layouts apart. The values
 * rise strictly from the top of the class to the bottom, so no two fields share a value, and any
 * value read at run time maps back to at most one name here. The class has no behaviour of its
 * own. Other code only reads these static fields, and the private constructor leaves the fields as
 * the only way in.
 */
package com.zennolor.ACCsmart;

/**
 * The class is final and holds only static members, so code uses it purely as a namespace of ints.
 * The fields are not declared final, which means they are not compile-time constants. A class that
 * reads one fetches the current value at run time instead of copying the number into its own
 * bytecode, and every later read in the process sees any assignment made elsewhere. No initializer
 * reads another field, so the textual order of static initialization does not change any value.
 */
public final class R$layout {
    /**
     * The low 16 bits here are 0x0000, the lowest entry index in the class. The next field jumps
     * to 0x001d, so no field here holds any of the 28 indexes 0x0001 through 0x001c, and a lookup
     * by value for one of them finds no name in this class.
     */
    public static int a2w_guid_base                                          = 0x7f0c0000;
    /**
     * This opens the longest run of consecutive values. Each field from here through activity_web
     * is exactly one above the field before it, so the run holds 0x0106 - 0x001d + 1 = 262 - 29 +
     * 1 = 234 fields. For example, activity_a2w_wireless_mode_choose, 13 fields further down,
     * holds 0x001d + 13 = 0x002a.
     */
    public static int activit_cams_survey_complete                           = 0x7f0c001d;
    public static int activity_a2w_device_setting                            = 0x7f0c001e;
    public static int activity_a2w_group_change                              = 0x7f0c001f;
    public static int activity_a2w_manual_setting_wired                      = 0x7f0c0020;
    public static int activity_a2w_owner_login_end                           = 0x7f0c0021;
    public static int activity_a2w_partid_select                             = 0x7f0c0022;
    public static int activity_a2w_password_settting                         = 0x7f0c0023;
    public static int activity_a2w_password_settting_replace                 = 0x7f0c0024;
    public static int activity_a2w_request_registration_approval             = 0x7f0c0025;
    public static int activity_a2w_target_country_confirmation               = 0x7f0c0026;
    public static int activity_a2w_user_login_end                            = 0x7f0c0027;
    public static int activity_a2w_wireless_automate_setting                 = 0x7f0c0028;
    public static int activity_a2w_wireless_manual_setting                   = 0x7f0c0029;
    public static int activity_a2w_wireless_mode_choose                      = 0x7f0c002a;
    public static int activity_a2w_wireless_registration_mode                = 0x7f0c002b;
    public static int activity_activate_ap_mode                              = 0x7f0c002c;
    public static int activity_adapter_change_pwd                            = 0x7f0c002d;
    public static int activity_adapter_exchange                              = 0x7f0c002e;
    public static int activity_adapter_permission                            = 0x7f0c002f;
    public static int activity_adapter_register                              = 0x7f0c0030;
    /**
     * Worked example of a full value: 0x7f0c0000 is 127 × 16777216 + 12 × 65536 = 2131492864, and
     * the low part 0x0031 is 49, so this field holds 2131492913. Because the top byte 0x7f is
     * below 0x80, the sign bit is clear, and every value in the class is a positive int.
     */
    public static int activity_add_new_aircon                                = 0x7f0c0031;
    public static int activity_add_new_cac_aircon                            = 0x7f0c0032;
    public static int activity_add_new_device                                = 0x7f0c0033;
    public static int activity_advance_setting                               = 0x7f0c0034;
    public static int activity_agreement                                     = 0x7f0c0035;
    public static int activity_agreement_v2                                  = 0x7f0c0036;
    public static int activity_air_conditioner                               = 0x7f0c0037;
    public static int activity_application_setttings                         = 0x7f0c0038;
    public static int activity_auth0_login                                   = 0x7f0c0039;
    public static int activity_automated_setting_wired                       = 0x7f0c003a;
    /**
     * Entry 0x003b is 59 in decimal, so the full int is 2131492864 + 59 = 2131492923. Printing the
     * field in decimal shows that number rather than the hex form written here.
     */
    public static int activity_base                                          = 0x7f0c003b;
    public static int activity_builtin_adapter_register                      = 0x7f0c003c;
    public static int activity_builtin_ap_guide                              = 0x7f0c003d;
    public static int activity_builtin_ap_setup_copy_pwd                     = 0x7f0c003e;
    public static int activity_builtin_ap_setup_finish                       = 0x7f0c003f;
    public static int activity_builtin_ap_setup_wifi_choose                  = 0x7f0c0040;
    public static int activity_builtin_ap_setup_wifi_input                   = 0x7f0c0041;
    public static int activity_builtin_exchange                              = 0x7f0c0042;
    public static int activity_builtin_init_conn_mode                        = 0x7f0c0043;
    public static int activity_builtin_input_model_no                        = 0x7f0c0044;
    public static int activity_builtin_pcb_repairing_confirm                 = 0x7f0c0045;
    public static int activity_builtin_registration                          = 0x7f0c0046;
    public static int activity_builtin_result_check                          = 0x7f0c0047;
    public static int activity_builtin_router_change                         = 0x7f0c0048;
    public static int activity_builtin_search_result                         = 0x7f0c0049;
    public static int activity_builtin_status_confirm                        = 0x7f0c004a;
    public static int activity_builtin_status_confirm_proc                   = 0x7f0c004b;
    public static int activity_builtin_transfer                              = 0x7f0c004c;
    /**
     * Subtracting one neighbour from the next gives exactly one inside this run. Here 0x7f0c004d
     * minus activity_builtin_transfer's 0x7f0c004c is 1, and the same holds for every adjacent
     * pair from activit_cams_survey_complete to activity_web.
     */
    public static int activity_builtin_wifi_confirm_inst                     = 0x7f0c004d;
    public static int activity_builtin_wifi_conn_err                         = 0x7f0c004e;
    public static int activity_builtin_wifi_conn_proc                        = 0x7f0c004f;
    public static int activity_builtin_wifi_prep                             = 0x7f0c0050;
    public static int activity_builtin_wired_aic_choose_for_aircon_change    = 0x7f0c0051;
    public static int activity_builtin_wired_aic_choose_for_router_change    = 0x7f0c0052;
    public static int activity_builtin_wired_ap_mode_connection_guide1       = 0x7f0c0053;
    public static int activity_builtin_wired_ap_mode_connection_guide2       = 0x7f0c0054;
    public static int activity_builtin_wired_initialization                  = 0x7f0c0055;
    public static int activity_builtin_wired_statues_confirmation1           = 0x7f0c0056;
    public static int activity_builtin_wired_statues_confirmation2           = 0x7f0c0057;
    public static int activity_builtin_wired_wifi_confirmation_instruction   = 0x7f0c0058;
    public static int activity_builtin_wired_wifi_mode_setting1              = 0x7f0c0059;
    public static int activity_builtin_wired_wifi_mode_setting2              = 0x7f0c005a;
    public static int activity_builtin_wired_wps_mode_connection_guide1      = 0x7f0c005b;
    public static int activity_builtin_wired_wps_mode_connection_guide2      = 0x7f0c005c;
    public static int activity_builtin_wps_guide                             = 0x7f0c005d;
    public static int activity_builtin_wps_prep                              = 0x7f0c005e;
    /**
     * The low part is 0x005f = 95. Subtracting the run's start 0x001d = 29 gives 66, so this field
     * sits exactly 66 fields below activit_cams_survey_complete.
     */
    public static int activity_cac_ac_exchange                               = 0x7f0c005f;
    public static int activity_cac_ac_simp_rc_exchange                       = 0x7f0c0060;
    public static int activity_cac_ac_simp_rc_registration                   = 0x7f0c0061;
    public static int activity_cac_adapter_register                          = 0x7f0c0062;
    public static int activity_cac_ap_guide                                  = 0x7f0c0063;
    public static int activity_cac_ap_setup_copy_pwd                         = 0x7f0c0064;
    public static int activity_cac_ap_setup_finish                           = 0x7f0c0065;
    public static int activity_cac_ap_setup_wifi_choose                      = 0x7f0c0066;
    public static int activity_cac_ap_setup_wifi_input                       = 0x7f0c0067;
    public static int activity_cac_device_register_owner                     = 0x7f0c0068;
    public static int activity_cac_device_register_user                      = 0x7f0c0069;
    public static int activity_cac_init_conn_mode                            = 0x7f0c006a;
    public static int activity_cac_result_check                              = 0x7f0c006b;
    public static int activity_cac_search_result                             = 0x7f0c006c;
    public static int activity_cac_simp_rc_adapter_register                  = 0x7f0c006d;
    public static int activity_cac_simp_rc_ap_guide                          = 0x7f0c006e;
    public static int activity_cac_simp_rc_init_confirm                      = 0x7f0c006f;
    public static int activity_cac_simp_rc_init_conn_mode                    = 0x7f0c0070;
    public static int activity_cac_simp_rc_result_check                      = 0x7f0c0071;
    public static int activity_cac_simp_rc_search_result                     = 0x7f0c0072;
    public static int activity_cac_simp_rc_status_confirm                    = 0x7f0c0073;
    public static int activity_cac_simp_rc_status_confirm_proc               = 0x7f0c0074;
    public static int activity_cac_simp_rc_wifi_conn_err                     = 0x7f0c0075;
    public static int activity_cac_simp_rc_wifi_conn_proc                    = 0x7f0c0076;
    public static int activity_cac_simp_rc_wps_guide                         = 0x7f0c0077;
    public static int activity_cac_simp_rc_wps_prep                          = 0x7f0c0078;
    public static int activity_cac_status_confirm                            = 0x7f0c0079;
    public static int activity_cac_status_confirm_proc                       = 0x7f0c007a;
    public static int activity_cac_wifi_confirm_inst                         = 0x7f0c007b;
    public static int activity_cac_wifi_conn_err                             = 0x7f0c007c;
    public static int activity_cac_wifi_conn_proc                            = 0x7f0c007d;
    public static int activity_cac_wps_guide                                 = 0x7f0c007e;
    public static int activity_cac_wps_prep                                  = 0x7f0c007f;
    /**
     * The low part 0x0080 is 128, the first index whose low byte passes 0x7f. The full value is
     * still 2131492864 + 128 = 2131492992, because the step only changes the lowest byte and never
     * carries into the 0x0c byte.
     */
    public static int activity_cams_main                                     = 0x7f0c0080;
    public static int activity_cams_monitoring                               = 0x7f0c0081;
    public static int activity_cams_survey                                   = 0x7f0c0082;
    public static int activity_choose_cac_module                             = 0x7f0c0083;
    public static int activity_choose_ether_net_mode                         = 0x7f0c0084;
    public static int activity_choose_net_work_mode                          = 0x7f0c0085;
    public static int activity_copyright                                     = 0x7f0c0086;
    public static int activity_device_edit                                   = 0x7f0c0087;
    /**
     * The low part 0x0088 is 136, giving 2131492864 + 136 = 2131493000 as the full value.
     */
    public static int activity_device_list                                   = 0x7f0c0088;
    public static int activity_device_register_owner                         = 0x7f0c0089;
    public static int activity_device_register_user                          = 0x7f0c008a;
    public static int activity_entry_device_id                               = 0x7f0c008b;
    public static int activity_family_sharing                                = 0x7f0c008c;
    public static int activity_family_sharing_qr_code_reading                = 0x7f0c008d;
    public static int activity_global_adapter_register                       = 0x7f0c008e;
    public static int activity_global_ap_guide                               = 0x7f0c008f;
    public static int activity_global_exchange                               = 0x7f0c0090;
    public static int activity_global_init                                   = 0x7f0c0091;
    public static int activity_global_init_confirm                           = 0x7f0c0092;
    public static int activity_global_init_conn_mode                         = 0x7f0c0093;
    public static int activity_global_result_check                           = 0x7f0c0094;
    public static int activity_global_router_change                          = 0x7f0c0095;
    public static int activity_global_search_result                          = 0x7f0c0096;
    public static int activity_global_status_confirm                         = 0x7f0c0097;
    public static int activity_global_status_confirm_proc                    = 0x7f0c0098;
    public static int activity_global_transfer                               = 0x7f0c0099;
    public static int activity_global_wifi_confirmation2_instruction         = 0x7f0c009a;
    public static int activity_global_wifi_confirmation_instruction          = 0x7f0c009b;
    public static int activity_global_wifi_conn_err                          = 0x7f0c009c;
    public static int activity_global_wifi_conn_proc                         = 0x7f0c009d;
    public static int activity_global_wifi_prep                              = 0x7f0c009e;
    public static int activity_global_wps_guide                              = 0x7f0c009f;
    public static int activity_global_wps_prep                               = 0x7f0c00a0;
    /**
     * The low part 0x00a1 is 161, so the field holds 2131493025. This is 0x00a1 - 0x001d = 132
     * fields after the start of the run.
     */
    public static int activity_group_edit                                    = 0x7f0c00a1;
    public static int activity_group_list                                    = 0x7f0c00a2;
    public static int activity_group_register                                = 0x7f0c00a3;
    public static int activity_guidance_adapter_wifi                         = 0x7f0c00a4;
    public static int activity_guidance_base                                 = 0x7f0c00a5;
    public static int activity_guidance_connection                           = 0x7f0c00a6;
    public static int activity_guidance_light_confirm                        = 0x7f0c00a7;
    public static int activity_guidance_light_off_ap                         = 0x7f0c00a8;
    public static int activity_guidance_light_off_wps                        = 0x7f0c00a9;
    public static int activity_guidance_reset                                = 0x7f0c00aa;
    public static int activity_guidance_reset_link_status                    = 0x7f0c00ab;
    public static int activity_guidance_reset_repeat                         = 0x7f0c00ac;
    public static int activity_guidance_wifi                                 = 0x7f0c00ad;
    public static int activity_guidance_wifi_choose                          = 0x7f0c00ae;
    public static int activity_guidance_wifi_other                           = 0x7f0c00af;
    public static int activity_guidance_wps_3times_flash                     = 0x7f0c00b0;
    /**
     * The low part 0x00b1 is 177, so the full int is 2131492864 + 177 = 2131493041.
     */
    public static int activity_home                                          = 0x7f0c00b1;
    public static int activity_hphw_initialization                           = 0x7f0c00b2;
    public static int activity_hphw_scan_set                                 = 0x7f0c00b3;
    public static int activity_hphw_ssid_connection_setting                  = 0x7f0c00b4;
    public static int activity_hphw_wifi_set                                 = 0x7f0c00b5;
    public static int activity_iaq_ap_mode_operation_instruction             = 0x7f0c00b6;
    public static int activity_iaq_controller_judge                          = 0x7f0c00b7;
    public static int activity_iaq_device_image_select                       = 0x7f0c00b8;
    public static int activity_iaq_device_status_confirm                     = 0x7f0c00b9;
    public static int activity_iaq_new_controller_initialization             = 0x7f0c00ba;
    public static int activity_iaq_router_operation                          = 0x7f0c00bb;
    public static int activity_iaq_wifi_mark_status                          = 0x7f0c00bc;
    public static int activity_iaq_wifi_module_on                            = 0x7f0c00bd;
    public static int activity_iaq_wps_mode_connection_result                = 0x7f0c00be;
    public static int activity_iaq_wps_mode_operationin_struction            = 0x7f0c00bf;
    public static int activity_information                                   = 0x7f0c00c0;
    public static int activity_logo_start                                    = 0x7f0c00c1;
    /**
     * The low part 0x00c2 is 194, so this field holds 2131493058. It is exactly 17 above
     * activity_home, matching the 17 fields between the two lines.
     */
    public static int activity_main                                          = 0x7f0c00c2;
    public static int activity_maintenance                                   = 0x7f0c00c3;
    public static int activity_nano_e_simulation_notes                       = 0x7f0c00c4;
    public static int activity_new_ui_h_change_pair                          = 0x7f0c00c5;
    public static int activity_new_ui_hs_add_pair                            = 0x7f0c00c6;
    public static int activity_pair_delete                                   = 0x7f0c00c7;
    public static int activity_pair_edit                                     = 0x7f0c00c8;
    public static int activity_pair_list                                     = 0x7f0c00c9;
    public static int activity_password_setting                              = 0x7f0c00ca;
    public static int activity_permission_approval                           = 0x7f0c00cb;
    public static int activity_permission_manage                             = 0x7f0c00cc;
    public static int activity_privacy_notice                                = 0x7f0c00cd;
    public static int activity_replace_device                                = 0x7f0c00ce;
    public static int activity_replace_device_id                             = 0x7f0c00cf;
    public static int activity_room_setting                                  = 0x7f0c00d0;
    public static int activity_router_change_settings                        = 0x7f0c00d1;
    public static int activity_simp_rc_choose_cac_module                     = 0x7f0c00d2;
    public static int activity_simp_rc_device_register_user                  = 0x7f0c00d3;
    public static int activity_simp_rc_initialization                        = 0x7f0c00d4;
    public static int activity_simp_rc_wifi_setup_guidance                   = 0x7f0c00d5;
    public static int activity_simple_rc_device_register_owner               = 0x7f0c00d6;
    /**
     * The low part 0x00d7 is 215, giving 2131493079.
     */
    public static int activity_start_screen                                  = 0x7f0c00d7;
    public static int activity_statistic                                     = 0x7f0c00d8;
    public static int activity_target_country_confirmation                   = 0x7f0c00d9;
    public static int activity_taw2_a2w_activate_ap_mode                     = 0x7f0c00da;
    public static int activity_taw2_a2w_automated_setting_wired              = 0x7f0c00db;
    public static int activity_taw2_a2w_choose_ethernet_mode                 = 0x7f0c00dc;
    public static int activity_taw2_a2w_choose_net_work_mode                 = 0x7f0c00dd;
    public static int activity_taw2_a2w_entry_device_id                      = 0x7f0c00de;
    public static int activity_taw2_a2w_manual_setting_wired                 = 0x7f0c00df;
    public static int activity_taw2_a2w_partid_select                        = 0x7f0c00e0;
    public static int activity_taw2_a2w_read_qr_code                         = 0x7f0c00e1;
    public static int activity_taw2_a2w_start_read_qr_code                   = 0x7f0c00e2;
    public static int activity_taw2_a2w_wireless_automate_setting            = 0x7f0c00e3;
    public static int activity_taw2_a2w_wireless_manual_setting              = 0x7f0c00e4;
    public static int activity_taw2_a2w_wireless_registration_mode           = 0x7f0c00e5;
    public static int activity_turkey_notice                                 = 0x7f0c00e6;
    public static int activity_v2_chg_pwd                                    = 0x7f0c00e7;
    public static int activity_v2_dev_pwd_set                                = 0x7f0c00e8;
    public static int activity_v2_device_register_owner                      = 0x7f0c00e9;
    public static int activity_v2_device_register_user                       = 0x7f0c00ea;
    public static int activity_v2_exchange                                   = 0x7f0c00eb;
    public static int activity_v2_guidance_base                              = 0x7f0c00ec;
    public static int activity_v2_hphw_register_owner                        = 0x7f0c00ed;
    public static int activity_v2_input_model_no                             = 0x7f0c00ee;
    public static int activity_v2_module_ac_initialization                   = 0x7f0c00ef;
    public static int activity_v2_module_adapter_register                    = 0x7f0c00f0;
    public static int activity_v2_module_cac_ac_exchange                     = 0x7f0c00f1;
    public static int activity_v2_module_help                                = 0x7f0c00f2;
    public static int activity_v2_module_owner_login_end                     = 0x7f0c00f3;
    public static int activity_v2_module_qr_code_location_choose             = 0x7f0c00f4;
    public static int activity_v2_module_qr_code_location_choose1            = 0x7f0c00f5;
    public static int activity_v2_module_qr_code_read_start                  = 0x7f0c00f6;
    public static int activity_v2_module_qr_code_read_start1                 = 0x7f0c00f7;
    public static int activity_v2_module_qr_code_reading                     = 0x7f0c00f8;
    public static int activity_v2_module_remote_setting_instruction          = 0x7f0c00f9;
    public static int activity_v2_module_router_ssid_connection_setting      = 0x7f0c00fa;
    public static int activity_v2_module_user_login_end                      = 0x7f0c00fb;
    public static int activity_v2_module_wired_bluetooth_instruction         = 0x7f0c00fc;
    public static int activity_v2_module_wried_router_ssid_connection_setting = 0x7f0c00fd;
    public static int activity_v2_pcb_repairing_confirm                      = 0x7f0c00fe;
    public static int activity_v2_router_change                              = 0x7f0c00ff;
    public static int activity_v2_wired_initialization                       = 0x7f0c0100;
    public static int activity_ventilator_all_aircons                        = 0x7f0c0101;
    public static int activity_ventilator_device_edit                        = 0x7f0c0102;
    public static int activity_ventilator_statistics_top                     = 0x7f0c0103;
    /**
     * Here value order and name order part ways. This name sorts before
     * activity_ventilator_statistics_top character by character, yet it holds the higher value
     * 0x0104. Sorting the names therefore does not reproduce the order of the values.
     */
    public static int activity_ventilator_norriria_list                   = 0x7f0c0104;
    public static int activity_ventilator_norriria_temp                   = 0x7f0c0105;
    /**
     * The low part 0x0106 = 262 ends the 234-field run that started at
     * activit_cams_survey_complete.
     */
    public static int activity_web                                           = 0x7f0c0106;
    /**
     * This field skips 0x0107, so no field in the class holds that one index. From here a new run
     * of 0x0119 - 0x0108 + 1 = 18 consecutive values reaches array_adapter.
     */
    public static int activity_weekly_timer_zone                             = 0x7f0c0108;
    /**
     * Name and value order differ again. This name sorts before activity_weekly_timer_zone, yet it
     * holds 0x0109, one above that field's 0x0108.
     */
    public static int activity_norriria                                   = 0x7f0c0109;
    public static int activity_norriria_list                              = 0x7f0c010a;
    public static int activity_norriria_temp                              = 0x7f0c010b;
    public static int activity_norriria_time                              = 0x7f0c010c;
    public static int activity_zone_damper                                   = 0x7f0c010d;
    public static int activity_zone_list                                     = 0x7f0c010e;
    public static int activity_zone_list_name_edit                           = 0x7f0c010f;
    public static int activity_zone_name_edit                                = 0x7f0c0110;
    /**
     * Character by character, '_' (0x5f) sorts before 't' (0x74), so every activity_ name sorts
     * ahead of the activityt_ names. That agrees with the values here, which continue from 0x0110
     * to 0x0111.
     */
    public static int activityt_check_led_status                             = 0x7f0c0111;
    public static int activityt_choose_ner_work_mode                         = 0x7f0c0112;
    public static int activityt_entry_device_id                              = 0x7f0c0113;
    /**
     * The low part 0x0114 is 276, giving 2131493140.
     */
    public static int adapter_device_type                                    = 0x7f0c0114;
    public static int adapter_group_list                                     = 0x7f0c0115;
    public static int adapter_house_info                                     = 0x7f0c0116;
    public static int adapter_taw2_a2w_router_ssid                           = 0x7f0c0117;
    public static int adapter_v2_module_router_ssid                          = 0x7f0c0118;
    /**
     * The low part 0x0119 ends the 18-field run that began at activity_weekly_timer_zone.
     */
    public static int array_adapter                                          = 0x7f0c0119;
    /**
     * This field skips 0x011a and 0x011b, so no field here holds those two indexes. A run of three
     * consecutive values follows, from 0x011c to 0x011e.
     */
    public static int cac_wifi_choose_item_adapter                           = 0x7f0c011c;
    public static int cams_monitoring_comfort_chart_view                     = 0x7f0c011d;
    /**
     * The low part 0x011e ends the three-field run. The next field skips 17 indexes.
     */
    public static int cams_monitoring_purity_chart_view                      = 0x7f0c011e;
    /**
     * No field holds 0x011f through 0x012f, 17 indexes in all. From this field a run of 0x016b -
     * 0x0130 + 1 = 60 consecutive values reaches dialog_norriria_pattern.
     */
    public static int dialog_a2w_can_not_set                                 = 0x7f0c0130;
    public static int dialog_a2w_change_network                              = 0x7f0c0131;
    public static int dialog_a2w_help                                        = 0x7f0c0132;
    public static int dialog_a2w_login_confirm                               = 0x7f0c0133;
    public static int dialog_add_new                                         = 0x7f0c0134;
    public static int dialog_builtin_ap_setup_copy                           = 0x7f0c0135;
    public static int dialog_cac_ap_setup_copy                               = 0x7f0c0136;
    public static int dialog_calendar                                        = 0x7f0c0137;
    /**
     * The low part 0x0138 is 312, so the full int is 2131493176, eight above
     * dialog_a2w_can_not_set at the start of the run.
     */
    public static int dialog_common                                          = 0x7f0c0138;
    public static int dialog_common_scroll                                   = 0x7f0c0139;
    public static int dialog_common_scroll_vertical_button                   = 0x7f0c013a;
    public static int dialog_common_title_scroll                             = 0x7f0c013b;
    public static int dialog_device_control                                  = 0x7f0c013c;
    public static int dialog_eco_nano_setting                                = 0x7f0c013d;
    public static int dialog_edit                                            = 0x7f0c013e;
    public static int dialog_fan_seed_setting                                = 0x7f0c013f;
    public static int dialog_guidance_adapter_wifi_copy                      = 0x7f0c0140;
    public static int dialog_guidance_wifi_pwd                               = 0x7f0c0141;
    public static int dialog_hphw_soft_ap_connection_failed_error            = 0x7f0c0142;
    public static int dialog_left_right_setting                              = 0x7f0c0143;
    public static int dialog_nano_e_animation                                = 0x7f0c0144;
    public static int dialog_nano_e_animation_more                           = 0x7f0c0145;
    public static int dialog_nano_e_mode_effective                           = 0x7f0c0146;
    /**
     * The low part 0x0147 is 327, giving 2131493191.
     */
    public static int dialog_new_style_common                                = 0x7f0c0147;
    public static int dialog_new_ui_add_cams                                 = 0x7f0c0148;
    public static int dialog_new_ui_add_cams_first_page                      = 0x7f0c0149;
    public static int dialog_new_ui_add_cams_nano                            = 0x7f0c014a;
    public static int dialog_new_ui_add_cams_second_page                     = 0x7f0c014b;
    public static int dialog_new_ui_caclation                                = 0x7f0c014c;
    public static int dialog_paired_operate                                  = 0x7f0c014d;
    public static int dialog_push_notification_turn_on                       = 0x7f0c014e;
    public static int dialog_set_router_pwd                                  = 0x7f0c014f;
    public static int dialog_set_wifi_pwd                                    = 0x7f0c0150;
    public static int dialog_taw2_a2w_cannnot_connect_softap                 = 0x7f0c0151;
    public static int dialog_taw2_a2w_qr_code_incorrect                      = 0x7f0c0152;
    public static int dialog_taw2_a2w_router_ssid_choose                     = 0x7f0c0153;
    public static int dialog_taw2_a2w_router_ssid_pwd_input                  = 0x7f0c0154;
    public static int dialog_taw2_a2w_ssid_information_input                 = 0x7f0c0155;
    public static int dialog_taw2_help_1                                     = 0x7f0c0156;
    public static int dialog_taw2_help_2                                     = 0x7f0c0157;
    public static int dialog_taw2_help_3                                     = 0x7f0c0158;
    public static int dialog_taw2_network_connecting                         = 0x7f0c0159;
    public static int dialog_up_down_setting                                 = 0x7f0c015a;
    public static int dialog_v2_module_common                                = 0x7f0c015b;
    public static int dialog_v2_module_common_help                           = 0x7f0c015c;
    public static int dialog_v2_module_common_scroll                         = 0x7f0c015d;
    public static int dialog_v2_module_has_device_password                   = 0x7f0c015e;
    public static int dialog_v2_module_network_connecting                    = 0x7f0c015f;
    public static int dialog_v2_module_qr_incorrect                          = 0x7f0c0160;
    public static int dialog_v2_module_qr_incorrect_detail                   = 0x7f0c0161;
    public static int dialog_v2_module_router_change_confirm                 = 0x7f0c0162;
    public static int dialog_v2_module_router_connection_confirm             = 0x7f0c0163;
    public static int dialog_v2_module_router_ssid_choose                    = 0x7f0c0164;
    public static int dialog_v2_module_router_ssid_pwd_input                 = 0x7f0c0165;
    public static int dialog_v2_module_soft_ap_connection_failed_error       = 0x7f0c0166;
    public static int dialog_v2_module_ssid_information_input                = 0x7f0c0167;
    public static int dialog_v2_module_tkip_connect_agree_confirm            = 0x7f0c0168;
    public static int dialog_ventilator_norriria_pattern                  = 0x7f0c0169;
    /**
     * Name and value order differ here too. This name sorts before
     * dialog_ventilator_norriria_pattern, yet it holds 0x016a, one above that field's 0x0169.
     */
    public static int dialog_norriria_copy                                = 0x7f0c016a;
    /**
     * The low part 0x016b ends the 60-field run. The next field holds 0x0170.
     */
    public static int dialog_norriria_pattern                             = 0x7f0c016b;
    /**
     * No field here holds 0x016c to 0x016f, the four values between dialog_norriria_pattern and
     * this entry.
     */
    public static int footer_guidance_wifi_choose                            = 0x7f0c0170;
    /**
     * This continues the five-value run begun by footer_guidance_wifi_choose, which covers 0x0170
     * through 0x0174 with one field per value.
     */
    public static int fragment_main                                          = 0x7f0c0171;
    public static int fragment_ventilator                                    = 0x7f0c0172;
    public static int fragment_norriria                                   = 0x7f0c0173;
    /**
     * The low part 0x0174 ends the five-field run. The next field skips three indexes.
     */
    public static int header_guidance_wifi_choose                            = 0x7f0c0174;
    /**
     * No field holds 0x0175 through 0x0177, three indexes in all. From here 0x01a0 - 0x0178 + 1 =
     * 41 consecutive values reach layout_eco_mode_item.
     */
    public static int item_builtin_pcb_repairing_reg_list_adapter            = 0x7f0c0178;
    public static int item_builtin_search_result_list_adapter                = 0x7f0c0179;
    public static int item_cac_search_result_list_adapter                    = 0x7f0c017a;
    public static int item_cac_simp_rc_search_result_list_adapter            = 0x7f0c017b;
    public static int item_calendar_adapter                                  = 0x7f0c017c;
    public static int item_calendar_month_adapter                            = 0x7f0c017d;
    public static int item_conditioner_adapter                               = 0x7f0c017e;
    public static int item_device_adapter                                    = 0x7f0c017f;
    public static int item_global_search_result_list_adapter                 = 0x7f0c0180;
    public static int item_group_list_adapter                                = 0x7f0c0181;
    public static int item_guidance_wifi_choose_adapter                      = 0x7f0c0182;
    /**
     * The low part 0x0183 is 387, so the full int is 2131493251.
     */
    public static int item_home                                              = 0x7f0c0183;
    public static int item_home_new_ui_paired                                = 0x7f0c0184;
    public static int item_information_adapter                               = 0x7f0c0185;
    public static int item_layout_aircondtion_new_ui                         = 0x7f0c0186;
    public static int item_layout_aircondtion_new_ui_no_pair                 = 0x7f0c0187;
    public static int item_layout_aircondtion_new_ui_title                   = 0x7f0c0188;
    public static int item_layout_home_new_ui                                = 0x7f0c0189;
    public static int item_layout_home_new_ui_space                          = 0x7f0c018a;
    public static int item_layout_new_ui                                     = 0x7f0c018b;
    public static int item_layout_ventilator_new_ui                          = 0x7f0c018c;
    public static int item_layout_ventilator_new_ui_no_pair                  = 0x7f0c018d;
    public static int item_layout_ventilator_new_ui_title                    = 0x7f0c018e;
    public static int item_main_fragment_mode                                = 0x7f0c018f;
    public static int item_main_fragment_mode_list                           = 0x7f0c0190;
    public static int item_mainfragment_mode_adapter                         = 0x7f0c0191;
    public static int item_pair_list                                         = 0x7f0c0192;
    public static int item_processbar                                        = 0x7f0c0193;
    public static int item_v2_pcb_repairing_reg_list_adapter                 = 0x7f0c0194;
    public static int item_ventilator_all_adapter                            = 0x7f0c0195;
    public static int item_ventilator_norriria_adapter                    = 0x7f0c0196;
    public static int item_ventilator_norriria_pattern_list_adapter       = 0x7f0c0197;
    public static int item_weekly_timer_new_ui_title                         = 0x7f0c0198;
    public static int item_weekly_zone_adapter                               = 0x7f0c0199;
    /**
     * Name and value order split once more. This name sorts before item_weekly_timer_new_ui_title,
     * yet it holds 0x019a, two above that field's 0x0198.
     */
    public static int item_norriria_adapter                               = 0x7f0c019a;
    public static int item_norriria_list_new_ui                           = 0x7f0c019b;
    public static int item_norriria_list_new_ui_no_pair                   = 0x7f0c019c;
    public static int item_norriria_pattern_list_adapter                  = 0x7f0c019d;
    public static int item_zone_adapter                                      = 0x7f0c019e;
    public static int item_zone_name_adapter                                 = 0x7f0c019f;
    /**
     * The low part 0x01a0 = 416 ends the 41-field run.
     */
    public static int layout_eco_mode_item                                   = 0x7f0c01a0;
    /**
     * The jump from 0x01a0 to 0x01e3 leaves 0x01a1 through 0x01e2, 66 indexes, with no field. This
     * is the widest gap in the class. It opens a run of only two values, this field and the next.
     */
    public static int pop_menu_layout                                        = 0x7f0c01e3;
    public static int popupwindow_room_setting_select                        = 0x7f0c01e4;
    /**
     * The jump from 0x01e4 to 0x01f9 leaves 20 indexes, 0x01e5 through 0x01f8, with no field. From
     * here 24 consecutive values reach view_weekly_indicator.
     */
    public static int third_level_directory_adapter                          = 0x7f0c01f9;
    public static int view_base_right_menu                                   = 0x7f0c01fa;
    public static int view_bubble_pop_layout                                 = 0x7f0c01fb;
    public static int view_calendar                                          = 0x7f0c01fc;
    public static int view_home_expand                                       = 0x7f0c01fd;
    public static int view_home_new_ui_expand                                = 0x7f0c01fe;
    public static int view_line_horizon                                      = 0x7f0c01ff;
    public static int view_line_horizon_new_ui                               = 0x7f0c0200;
    public static int view_line_vertical                                     = 0x7f0c0201;
    /**
     * The low part 0x0202 is 514, giving 2131493378.
     */
    public static int view_ptr_default_header                                = 0x7f0c0202;
    public static int view_spinner_popup                                     = 0x7f0c0203;
    public static int view_spinner_popup_for_pair                            = 0x7f0c0204;
    public static int view_spinner_popup_item                                = 0x7f0c0205;
    public static int view_spinner_popup_target_country                      = 0x7f0c0206;
    /**
     * The low part 0x0207 is 519, five above view_ptr_default_header, matching the five fields
     * between them.
     */
    public static int view_statistics_chart                                  = 0x7f0c0207;
    public static int view_statistics_compare                                = 0x7f0c0208;
    public static int view_statistics_normal                                 = 0x7f0c0209;
    public static int view_temperature_setting                               = 0x7f0c020a;
    public static int view_temperature_setting_main                          = 0x7f0c020b;
    public static int view_ventilator_setting                                = 0x7f0c020c;
    public static int view_ventilator_statistics_compare                     = 0x7f0c020d;
    public static int view_ventilator_statistics_normal                      = 0x7f0c020e;
    public static int view_ventilator_statistics_top                         = 0x7f0c020f;
    /**
     * The low part 0x0210 = 528 is the highest index, so the full value is 2131493392. The class
     * has 388 fields, and the gaps total 28 + 1 + 2 + 17 + 4 + 3 + 66 + 20 = 141, and 388 + 141 =
     * 529 = 0x0211 indexes from 0x0000 up. The highest index is far below 0xffff, so no value
     * carries into the 0x0c byte.
     */
    public static int view_weekly_indicator                                  = 0x7f0c0210;

    /**
     * Nothing in this class calls this constructor, and being private it cannot be called from
     * outside, so the class is used only through its static fields.
     */
    private R$layout() {}
}
