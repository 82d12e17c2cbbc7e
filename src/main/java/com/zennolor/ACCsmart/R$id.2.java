package com.zennolor.ACCsmart;

/**
 * Holds the integer IDs of views declared in layout resources, looked up at runtime through calls
 * such as findViewById. Each value must agree with the resource table packaged with the app; if a
 * number here is changed alone, lookups return null or a different view. Because the fields are
 * static but not final, they are not compile-time constants. Java will not inline them into other
 * classes, and they cannot be used as switch case labels, so callers must compare them with
 * if/else chains.
 */
public final class R$id {
    /**
     * Every value follows the Android resource ID layout 0xPPTTEEEE: the package byte, then the
     * type byte, then a 16-bit entry index. For 0x7f09077d the package is 0x7f, the type is 0x09
     * (shared by every field in this class), and the entry index is 0x077d. The 0x7f package byte
     * is the one Android uses for an app's own resources, which keeps these IDs apart from the
     * 0x01 framework range.
     */
    public static int fixed_ssid_connection_setting_space4 = 0x7f09077d;
    public static int fixed_ssid_connection_setting_space5 = 0x7f09077e;
    public static int fixed_ssid_connection_setting_space7 = 0x7f09077f;
    /**
     * Entry indices rise in the same order as the names sort, so a new name takes a slot between
     * its alphabetical neighbours and can shift the entries after it. Code should refer to these
     * fields by name and never store the raw numbers, for example in saved state that outlives the
     * installed app.
     */
    public static int fixed_ssid_connection_setting_space8 = 0x7f090780;
    public static int fixed_ssid_connection_setting_space9 = 0x7f090781;
    public static int fixed_ssid_connection_setting_step3_content = 0x7f090782;
    public static int fixed_ssid_connection_setting_step3_img = 0x7f090783;
    public static int fixed_ssid_connection_setting_step3_img_content = 0x7f090784;
    public static int fixed_ssid_connection_setting_step3_space = 0x7f090785;
    public static int fixed_ssid_connection_setting_step4 = 0x7f090786;
    public static int fixed_ssid_connection_setting_step4_content = 0x7f090787;
    public static int fixed_ssid_connection_setting_step4_content_bottom = 0x7f090788;
    public static int fixed_ssid_connection_setting_step4_content_space = 0x7f090789;
    public static int fixed_ssid_connection_setting_step4_img = 0x7f09078a;
    public static int fixed_ssid_connection_setting_step4_img_2 = 0x7f09078b;
    public static int fixed_ssid_connection_setting_step4_space = 0x7f09078c;
    public static int fixed_ssid_connection_setting_step4_space2 = 0x7f09078d;
    public static int fixed_ssid_connection_setting_step4_space3 = 0x7f09078e;
    public static int fixed_ssid_connection_setting_step5 = 0x7f09078f;
    public static int fixed_ssid_connection_setting_step5_content = 0x7f090790;
    public static int fixed_ssid_connection_setting_step5_space = 0x7f090791;
    public static int fixed_ssid_setting_next_bt = 0x7f090792;
    public static int fixed_ssid_setting_progress = 0x7f090793;
    public static int fixed_ssid_setting_step1 = 0x7f090794;
    public static int fixed_ssid_setting_step1_content = 0x7f090795;
    public static int fixed_ssid_setting_step2 = 0x7f090796;
    public static int fixed_ssid_setting_step2_content = 0x7f090797;
    public static int fixed_ssid_setting_step2_img = 0x7f090798;
    public static int fixed_ssid_setting_step2_space = 0x7f090799;
    public static int fixed_ssid_setting_step3 = 0x7f09079a;
    public static int fixed_ssid_setting_step_content = 0x7f09079b;
    /**
     * The entry index jumps here from 0x079b to 0x07a5. IDs with neighbouring names need not be
     * consecutive, so arithmetic between two fields, such as adding one to reach the "next" step,
     * has no defined result.
     */
    public static int global_adapter_register_btn_cancel = 0x7f0907a5;
    public static int global_adapter_register_btn_register = 0x7f0907a6;
    public static int global_adapter_register_content = 0x7f0907a7;
    public static int global_adapter_register_model_no = 0x7f0907a8;
    public static int global_adapter_register_model_no_tv = 0x7f0907a9;
    public static int global_adapter_register_pwd_edit = 0x7f0907aa;
    public static int global_adapter_register_pwd_tv = 0x7f0907ab;
    public static int global_adapter_register_re_pwd_edit = 0x7f0907ac;
    public static int global_ap_guide_btn_cancel = 0x7f0907ad;
    public static int global_ap_guide_btn_next = 0x7f0907ae;
    public static int global_ap_guide_content = 0x7f0907af;
    public static int global_ap_guide_content_img = 0x7f0907b0;
    /**
     * The step, step_img and content IDs of one screen name separate views. A screen that shows a
     * step's image together with its text has to look up each field on its own, as no ID can be
     * derived from another.
     */
    public static int global_ap_guide_step1 = 0x7f0907b1;
    public static int global_ap_guide_step1_img = 0x7f0907b2;
    public static int global_ap_guide_step2 = 0x7f0907b3;
    public static int global_ap_guide_step2_img = 0x7f0907b4;
    public static int global_ap_guide_step3 = 0x7f0907b5;
    public static int global_ap_guide_step3_img = 0x7f0907b6;
    public static int global_ap_guide_step4 = 0x7f0907b7;
    public static int global_exchange_cancel_btn = 0x7f0907b8;
    public static int global_exchange_content = 0x7f0907b9;
    public static int global_exchange_current_dev_nm = 0x7f0907ba;
    public static int global_exchange_current_grp_nm = 0x7f0907bb;
    public static int global_exchange_model = 0x7f0907bc;
    public static int global_exchange_model_id = 0x7f0907bd;
    public static int global_exchange_start_btn = 0x7f0907be;
    public static int global_init_button_info = 0x7f0907bf;
    public static int global_init_cancel_btn = 0x7f0907c0;
    public static int global_init_confirm_area_btn = 0x7f0907c1;
    public static int global_init_confirm_area_btn_n = 0x7f0907c2;
    public static int global_init_confirm_area_btn_y = 0x7f0907c3;
    public static int global_init_confirm_btn_n = 0x7f0907c4;
    public static int global_init_confirm_btn_y = 0x7f0907c5;
    public static int global_init_confirm_cancel_btn = 0x7f0907c6;
    public static int global_init_confirm_content = 0x7f0907c7;
    public static int global_init_conn_btn_blink = 0x7f0907c8;
    public static int global_init_conn_btn_lay = 0x7f0907c9;
    public static int global_init_conn_btn_off = 0x7f0907ca;
    public static int global_init_conn_btn_on = 0x7f0907cb;
    public static int global_init_conn_cancel_btn = 0x7f0907cc;
    public static int global_init_conn_content = 0x7f0907cd;
    public static int global_init_conn_content_lay = 0x7f0907ce;
    public static int global_init_conn_image = 0x7f0907cf;
    public static int global_init_conn_image_info = 0x7f0907d0;
    public static int global_init_image_step1 = 0x7f0907d1;
    public static int global_init_image_step2 = 0x7f0907d2;
    public static int global_init_image_step3 = 0x7f0907d3;
    public static int global_init_introduce = 0x7f0907d4;
    public static int global_init_next_btn = 0x7f0907d5;
    public static int global_init_step1 = 0x7f0907d6;
    public static int global_init_step2 = 0x7f0907d7;
    public static int global_init_step3 = 0x7f0907d8;
    public static int global_result_check_btn_cancel = 0x7f0907d9;
    public static int global_result_check_btn_confirm = 0x7f0907da;
    public static int global_result_check_btn_next = 0x7f0907db;
    public static int global_result_check_confirm_content = 0x7f0907dc;
    public static int global_result_check_content = 0x7f0907dd;
    public static int global_result_check_next_content = 0x7f0907de;
    public static int global_result_device_statue_img = 0x7f0907df;
    public static int global_router_change_cancel_btn = 0x7f0907e0;
    public static int global_router_change_content = 0x7f0907e1;
    public static int global_router_change_current_dev_nm = 0x7f0907e2;
    public static int global_router_change_current_grp_nm = 0x7f0907e3;
    public static int global_router_change_model = 0x7f0907e4;
    public static int global_router_change_model_id = 0x7f0907e5;
    public static int global_router_change_start_btn = 0x7f0907e6;
    public static int global_search_result_area_btn = 0x7f0907e7;
    public static int global_search_result_cancel_btn = 0x7f0907e8;
    public static int global_search_result_content = 0x7f0907e9;
    public static int global_search_result_content_lay = 0x7f0907ea;
    public static int global_search_result_reg_list = 0x7f0907eb;
    public static int global_search_result_reg_text = 0x7f0907ec;
    public static int global_search_result_regist_btn = 0x7f0907ed;
    public static int global_search_result_retry_btn = 0x7f0907ee;
    public static int global_search_result_unreg_list = 0x7f0907ef;
    public static int global_search_result_unreg_text = 0x7f0907f0;
    public static int global_status_confirm_btn_cancel = 0x7f0907f1;
    public static int global_status_confirm_btn_next = 0x7f0907f2;
    public static int global_status_confirm_content = 0x7f0907f3;
    public static int global_status_confirm_content_img = 0x7f0907f4;
    public static int global_status_confirm_proc_wait = 0x7f0907f5;
    public static int global_status_confirm_step1 = 0x7f0907f6;
    public static int global_status_confirm_step1_img = 0x7f0907f7;
    public static int global_status_confirm_step2 = 0x7f0907f8;
    public static int global_status_confirm_step2_img = 0x7f0907f9;
    public static int global_status_confirm_step3 = 0x7f0907fa;
    public static int global_status_confirm_step3_img = 0x7f0907fb;
    public static int global_status_confirm_step4 = 0x7f0907fc;
    public static int global_status_confirm_waiting = 0x7f0907fd;
    public static int global_transfer_area_btn = 0x7f0907fe;
    public static int global_transfer_area_btn_new = 0x7f0907ff;
    public static int global_transfer_btn_new = 0x7f090800;
    public static int global_transfer_btn_other = 0x7f090801;
    public static int global_transfer_cancel_btn = 0x7f090802;
    public static int global_transfer_content = 0x7f090803;
    public static int global_wifi_confirm_btn_cancel = 0x7f090804;
    public static int global_wifi_confirm_btn_next = 0x7f090805;
    public static int global_wifi_confirm_conn_btn_area = 0x7f090806;
    public static int global_wifi_confirm_content_area = 0x7f090807;
    public static int global_wifi_confirm_image_step1 = 0x7f090808;
    public static int global_wifi_confirm_image_step2 = 0x7f090809;
    public static int global_wifi_confirm_step1 = 0x7f09080a;
    public static int global_wifi_confirm_step2 = 0x7f09080b;
    public static int global_wifi_conn_err_btn_cancel = 0x7f09080c;
    public static int global_wifi_conn_err_btn_next = 0x7f09080d;
    public static int global_wifi_conn_err_content = 0x7f09080e;
    public static int global_wifi_conn_proc_btn_cancel = 0x7f09080f;
    public static int global_wifi_conn_proc_content = 0x7f090810;
    public static int global_wifi_conn_proc_wait = 0x7f090811;
    public static int global_wifi_conn_statue_btn_area = 0x7f090812;
    public static int global_wifi_conn_statue_btn_blink = 0x7f090813;
    public static int global_wifi_conn_statue_btn_off = 0x7f090814;
    public static int global_wifi_conn_statue_btn_on = 0x7f090815;
    public static int global_wifi_conn_statue_cancel_btn = 0x7f090816;
    public static int global_wifi_conn_statue_content = 0x7f090817;
    public static int global_wifi_conn_statue_content_lay = 0x7f090818;
    public static int global_wifi_conn_statue_image = 0x7f090819;
    public static int global_wifi_prep_ap = 0x7f09081a;
    public static int global_wifi_prep_ap_btn = 0x7f09081b;
    public static int global_wifi_prep_btn_cancel = 0x7f09081c;
    public static int global_wifi_prep_wps = 0x7f09081d;
    public static int global_wifi_prep_wps_btn = 0x7f09081e;
    public static int global_wps_guide_btn_cancel = 0x7f09081f;
    public static int global_wps_guide_btn_next = 0x7f090820;
    public static int global_wps_guide_content = 0x7f090821;
    public static int global_wps_guide_content_img = 0x7f090822;
    public static int global_wps_guide_step1 = 0x7f090823;
    public static int global_wps_guide_step1_img = 0x7f090824;
    public static int global_wps_guide_step2 = 0x7f090825;
    public static int global_wps_guide_step2_img = 0x7f090826;
    public static int global_wps_guide_step3 = 0x7f090827;
    public static int global_wps_prep_btn_cancel = 0x7f090828;
    public static int global_wps_prep_btn_next = 0x7f090829;
    public static int global_wps_prep_content = 0x7f09082a;
    public static int global_wps_prep_content2 = 0x7f09082b;
    /**
     * Names here are compared by character codes, so "gradation" sorts before "green" and "group"
     * and gets lower indices (0x082d and 0x082e, against 0x0831).
     */
    public static int gradation_down_view = 0x7f09082d;
    public static int gradation_up_view = 0x7f09082e;
    public static int green_img = 0x7f090831;
    public static int group_change_btn = 0x7f090832;
    public static int group_change_input_title = 0x7f090833;
    public static int group_change_name_edit = 0x7f090834;
    public static int group_list_add_new_group_btn = 0x7f090836;
    public static int group_list_bottom_layout = 0x7f090837;
    public static int group_list_change_title = 0x7f090838;
    public static int group_list_delete = 0x7f090839;
    public static int group_list_delete_area = 0x7f09083a;
    public static int group_list_delete_disable = 0x7f09083b;
    public static int group_list_delete_title = 0x7f09083c;
    public static int group_list_edit = 0x7f09083d;
    public static int group_list_edit_area = 0x7f09083e;
    /**
     * The capital N in group_list_groupName is part of the field name. Since names are
     * case-sensitive, the same spelling must be used wherever this view is declared and looked up.
     */
    public static int group_list_groupName = 0x7f09083f;
    public static int group_list_header = 0x7f090840;
    public static int group_list_lv = 0x7f090841;
    public static int group_list_name_title = 0x7f090842;
    public static int group_register_btn = 0x7f090843;
    public static int group_register_input_title = 0x7f090844;
    public static int group_register_name_edit = 0x7f090845;
    public static int guid_last_part = 0x7f090848;
    public static int guidance_adapter_wifi_btn_cancel = 0x7f090849;
    public static int guidance_adapter_wifi_btn_next = 0x7f09084a;
    public static int guidance_adapter_wifi_copy_btn_cancel = 0x7f09084b;
    public static int guidance_adapter_wifi_copy_btn_next = 0x7f09084c;
    public static int guidance_adapter_wifi_copy_content = 0x7f09084d;
    public static int guidance_adapter_wifi_copy_content_confirm = 0x7f09084e;
    public static int guidance_adapter_wifi_copy_delete = 0x7f09084f;
    public static int guidance_adapter_wifi_copy_pwd = 0x7f090850;
    public static int guidance_adapter_wifi_copy_ssid = 0x7f090851;
    public static int guidance_adapter_wifi_id = 0x7f090852;
    public static int guidance_adapter_wifi_pwd = 0x7f090853;
    public static int guidance_adapter_wifi_text = 0x7f090854;
    public static int guidance_choose_wifi_btn_cancel = 0x7f090855;
    public static int guidance_choose_wifi_content = 0x7f090856;
    public static int guidance_choose_wifi_lv = 0x7f090857;
    public static int guidance_choose_wifi_mac = 0x7f090858;
    public static int guidance_choose_wifi_mac_title = 0x7f090859;
    public static int guidance_choose_wifi_text = 0x7f09085a;
    public static int guidance_connection_btn_next = 0x7f09085b;
    public static int guidance_connection_off_text = 0x7f09085c;
    public static int guidance_connection_on_text = 0x7f09085d;
    public static int guidance_light_confirm_btn_confirm = 0x7f09085e;
    public static int guidance_light_confirm_btn_next = 0x7f09085f;
    public static int guidance_light_confirm_confirm_content = 0x7f090860;
    public static int guidance_light_confirm_content = 0x7f090861;
    public static int guidance_light_confirm_next_content = 0x7f090862;
    public static int guidance_main_layout = 0x7f090863;
    public static int guidance_reset_btn_next = 0x7f090864;
    public static int guidance_reset_first_text = 0x7f090865;
    public static int guidance_reset_link_status_btn_flash = 0x7f090866;
    public static int guidance_reset_link_status_btn_off = 0x7f090867;
    public static int guidance_reset_link_status_btn_on = 0x7f090868;
    public static int guidance_reset_link_status_prepare_wifi = 0x7f090869;
    public static int guidance_reset_link_status_text = 0x7f09086a;
    public static int guidance_reset_link_status_top_area = 0x7f09086b;
    public static int guidance_reset_repeat_btn_next = 0x7f09086c;
    public static int guidance_reset_repeat_img = 0x7f09086d;
    public static int guidance_reset_repeat_text = 0x7f09086e;
    public static int guidance_reset_repeat_top_area = 0x7f09086f;
    public static int guidance_reset_second_text = 0x7f090870;
    public static int guidance_reset_top_area = 0x7f090871;
    public static int guidance_step_1 = 0x7f090872;
    public static int guidance_step_2 = 0x7f090873;
    public static int guidance_step_3 = 0x7f090874;
    public static int guidance_step_layout = 0x7f090875;
    public static int guidance_wifi_btn_cancel = 0x7f090876;
    public static int guidance_wifi_btn_next = 0x7f090877;
    public static int guidance_wifi_other_btn_cancel = 0x7f090878;
    public static int guidance_wifi_other_btn_setting = 0x7f090879;
    public static int guidance_wifi_other_id_input = 0x7f09087a;
    public static int guidance_wifi_other_id_title = 0x7f09087b;
    public static int guidance_wifi_other_pwd_input = 0x7f09087c;
    public static int guidance_wifi_other_pwd_title = 0x7f09087d;
    public static int guidance_wifi_other_security_title = 0x7f09087e;
    public static int guidance_wifi_other_security_type = 0x7f09087f;
    public static int guidance_wifi_other_text = 0x7f090880;
    public static int guidance_wifi_text = 0x7f090881;
    public static int guidance_wps_3times_flash_btn_next = 0x7f090882;
    public static int guidance_wps_3times_flash_content = 0x7f090883;
    public static int guidance_wps_3times_flash_top_area = 0x7f090884;
    public static int header_build = 0x7f090885;
    public static int help_dialog_1_cLayout = 0x7f090887;
    public static int help_dialog_change_network_close_bt = 0x7f090888;
    public static int help_dialog_change_network_content = 0x7f090889;
    public static int help_dialog_change_network_led_img = 0x7f09088a;
    public static int help_dialog_change_network_ok_bt = 0x7f09088b;
    public static int help_dialog_change_network_operate_content = 0x7f09088c;
    public static int help_dialog_change_network_pic_area = 0x7f09088d;
    public static int help_dialog_change_network_text_area = 0x7f09088e;
    public static int help_dialog_change_network_title = 0x7f09088f;
    public static int help_dialog_change_network_turn_img = 0x7f090890;
    public static int help_dialog_change_network_wired = 0x7f090891;
    public static int help_dialog_change_network_wired_img = 0x7f090892;
    public static int help_dialog_change_network_wireless = 0x7f090893;
    public static int help_dialog_change_network_wireless_img = 0x7f090894;
    public static int home_adapter_expandView = 0x7f090899;
    public static int home_adapter_img_state = 0x7f09089a;
    public static int home_adapter_layout_title = 0x7f09089b;
    public static int home_adapter_tv_title = 0x7f09089c;
    public static int home_group_title = 0x7f09089d;
    public static int home_more = 0x7f09089e;
    public static int home_new_ui_header = 0x7f09089f;
    public static int home_new_ui_recycler = 0x7f0908a0;
    public static int house_info_selected = 0x7f0908a4;
    public static int house_info_tv_display = 0x7f0908a5;
    public static int hphw_initialization_content1 = 0x7f0908a6;
    public static int hphw_initialization_content2 = 0x7f0908a7;
    public static int hphw_initialization_next_bt = 0x7f0908a8;
    public static int hphw_initialization_scroll = 0x7f0908a9;
    public static int hphw_initialization_scroll_child = 0x7f0908aa;
    public static int hphw_initialization_space1 = 0x7f0908ab;
    /**
     * The sort is by characters, not by numbers. space10 (0x7f0908ac) and space11 (0x7f0908ad)
     * therefore come between space1 (0x7f0908ab) and space2 (0x7f0908b1), and the numeric suffix
     * says nothing about the order of the values.
     */
    public static int hphw_initialization_space10 = 0x7f0908ac;
    public static int hphw_initialization_space11 = 0x7f0908ad;
    public static int hphw_initialization_space13 = 0x7f0908ae;
    public static int hphw_initialization_space14 = 0x7f0908af;
    /**
     * space17 follows space14 directly at the next index (0x08af to 0x08b0). Each suffix is only
     * part of a name, and suffixes missing from a sequence leave no reserved slots.
     */
    public static int hphw_initialization_space17 = 0x7f0908b0;
    public static int hphw_initialization_space2 = 0x7f0908b1;
    public static int hphw_initialization_space3 = 0x7f0908b2;
    public static int hphw_initialization_space4 = 0x7f0908b3;
    public static int hphw_initialization_space5 = 0x7f0908b4;
    public static int hphw_initialization_space6 = 0x7f0908b5;
    public static int hphw_initialization_space7 = 0x7f0908b6;
    public static int hphw_initialization_space8 = 0x7f0908b7;
    public static int hphw_initialization_space9 = 0x7f0908b8;
    public static int hphw_initialization_step1 = 0x7f0908b9;
    public static int hphw_initialization_step1_content = 0x7f0908ba;
    public static int hphw_initialization_step1_img = 0x7f0908bb;
    public static int hphw_initialization_step2 = 0x7f0908bc;
    public static int hphw_initialization_step2_content = 0x7f0908bd;
    public static int hphw_initialization_step2_img = 0x7f0908be;
    public static int hphw_initialization_step3 = 0x7f0908bf;
    public static int hphw_initialization_step3_content = 0x7f0908c0;
    public static int hphw_initialization_step3_img = 0x7f0908c1;
    public static int hphw_initialization_step4 = 0x7f0908c2;
    public static int hphw_initialization_step4_content = 0x7f0908c3;
    public static int hphw_initialization_step4_img = 0x7f0908c4;
    public static int hphw_initialization_step5 = 0x7f0908c5;
    public static int hphw_initialization_step5_img = 0x7f0908c6;
    public static int hphw_initialization_step6 = 0x7f0908c7;
    public static int hphw_initialization_step6_content = 0x7f0908c8;
    public static int hphw_qr_incorrect_detail_qr = 0x7f0908c9;
    public static int hphw_scan_set_content1 = 0x7f0908ca;
    public static int hphw_scan_set_next_bt = 0x7f0908cb;
    public static int hphw_scan_set_scroll = 0x7f0908cc;
    public static int hphw_scan_set_scroll_child = 0x7f0908cd;
    public static int hphw_scan_set_space1 = 0x7f0908ce;
    /**
     * The same character ordering applies here: space10, space11 and space12 (0x08cf to 0x08d1)
     * come right after space1 and before space3.
     */
    public static int hphw_scan_set_space10 = 0x7f0908cf;
    public static int hphw_scan_set_space11 = 0x7f0908d0;
    public static int hphw_scan_set_space12 = 0x7f0908d1;
    public static int hphw_scan_set_space3 = 0x7f0908d2;
    public static int hphw_scan_set_space4 = 0x7f0908d3;
    public static int hphw_scan_set_space5 = 0x7f0908d4;
    public static int hphw_scan_set_space6 = 0x7f0908d5;
    public static int hphw_scan_set_space7 = 0x7f0908d6;
    public static int hphw_scan_set_space8 = 0x7f0908d7;
    public static int hphw_scan_set_space9 = 0x7f0908d8;
    public static int hphw_scan_set_step1 = 0x7f0908d9;
    public static int hphw_scan_set_step1_content = 0x7f0908da;
    public static int hphw_scan_set_step1_img = 0x7f0908db;
    public static int hphw_scan_set_step2 = 0x7f0908dc;
    public static int hphw_scan_set_step2_content = 0x7f0908dd;
    public static int hphw_scan_set_step2_img = 0x7f0908de;
    public static int hphw_scan_set_step3 = 0x7f0908df;
    public static int hphw_scan_set_step3_content = 0x7f0908e0;
    public static int hphw_scan_set_step3_img = 0x7f0908e1;
    public static int hphw_scan_set_step4 = 0x7f0908e2;
    public static int hphw_scan_set_step4_content = 0x7f0908e3;
    public static int hphw_scan_set_step4_img = 0x7f0908e4;
    public static int hphw_scan_set_step5 = 0x7f0908e5;
    public static int hphw_scan_set_step5_content = 0x7f0908e6;
    public static int hphw_scan_set_step5_img = 0x7f0908e7;
    /**
     * The views of the failure screen (error code, message, title and try-again button) each have
     * their own ID. Code that fills in the failure details must set each of these views
     * separately.
     */
    public static int hphw_soft_ap_connection_failed_error_code = 0x7f0908e8;
    public static int hphw_soft_ap_connection_failed_error_content = 0x7f0908e9;
    public static int hphw_soft_ap_connection_failed_error_message = 0x7f0908ea;
    public static int hphw_soft_ap_connection_failed_error_message_space = 0x7f0908eb;
    public static int hphw_soft_ap_connection_failed_error_scroll = 0x7f0908ec;
    public static int hphw_soft_ap_connection_failed_error_scroll_child = 0x7f0908ed;
    public static int hphw_soft_ap_connection_failed_error_start = 0x7f0908ee;
    public static int hphw_soft_ap_connection_failed_error_title = 0x7f0908ef;
    public static int hphw_soft_ap_connection_failed_error_title_space = 0x7f0908f0;
    public static int hphw_soft_ap_connection_failed_error_try_again = 0x7f0908f1;
    public static int hphw_ssid_connection_setting_next_bt = 0x7f0908f2;
    public static int hphw_ssid_connection_setting_progress = 0x7f0908f3;
    public static int hphw_ssid_connection_setting_scroll = 0x7f0908f4;
    public static int hphw_ssid_connection_setting_scroll_child = 0x7f0908f5;
    public static int hphw_ssid_connection_setting_space1 = 0x7f0908f6;
    /**
     * Again, space10 through space15 (0x08f7 to 0x08fc) sort between space1 and space2. Adding a
     * space16 would place it after space15 and move space2 and every later entry up by one.
     */
    public static int hphw_ssid_connection_setting_space10 = 0x7f0908f7;
    public static int hphw_ssid_connection_setting_space11 = 0x7f0908f8;
    public static int hphw_ssid_connection_setting_space12 = 0x7f0908f9;
    public static int hphw_ssid_connection_setting_space13 = 0x7f0908fa;
    public static int hphw_ssid_connection_setting_space14 = 0x7f0908fb;
    public static int hphw_ssid_connection_setting_space15 = 0x7f0908fc;
    public static int hphw_ssid_connection_setting_space2 = 0x7f0908fd;
    public static int hphw_ssid_connection_setting_space3 = 0x7f0908fe;
    public static int hphw_ssid_connection_setting_space5 = 0x7f0908ff;
    public static int hphw_ssid_connection_setting_space6 = 0x7f090900;
    public static int hphw_ssid_connection_setting_space7 = 0x7f090901;
    public static int hphw_ssid_connection_setting_space8 = 0x7f090902;
    public static int hphw_ssid_connection_setting_space9 = 0x7f090903;
    public static int hphw_ssid_connection_setting_step1 = 0x7f090904;
    public static int hphw_ssid_connection_setting_step1_content = 0x7f090905;
    public static int hphw_ssid_connection_setting_step1_img = 0x7f090906;
    public static int hphw_ssid_connection_setting_step2 = 0x7f090907;
    public static int hphw_ssid_connection_setting_step2_content = 0x7f090908;
    public static int hphw_ssid_connection_setting_step2_img = 0x7f090909;
    public static int hphw_ssid_connection_setting_step3 = 0x7f09090a;
    /**
     * This is the highest index in the class (0x090b). Values pass 0x7f0908ff into 0x7f090900 at
     * hphw_ssid_connection_setting_space6 without any break, because the entry index is a full
     * 16-bit field and the type byte stays 0x09.
     */
    public static int hphw_ssid_connection_setting_step3_content = 0x7f09090b;
}
