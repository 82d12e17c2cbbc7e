package com.zennolor.ACCsmart;

/**
 * Table of view ids, each read by field name. Every field is a static int. No two values are
 * equal, and the values rise in the same order as the names sort, all sharing the high half
 * 0x7f09. The class is final, so it cannot be subclassed. It holds only static members, so an
 * instance has no use.
 */
public final class R$id {
	/**
	 * These fields are not final, so none of them is a compile-time constant. A switch on a view
	 * id cannot use them as case labels, and every read fetches the field's current value instead
	 * of a number copied into the caller. Nothing here stops code from assigning to them, and any
	 * assignment changes the id that every later reader sees.
	 */
	public static int a2w_device_setting_device_name = 0x7f09000e;
	public static int a2w_device_setting_device_name_edit = 0x7f09000f;
	public static int a2w_device_setting_device_name_edit_space = 0x7f090010;
	public static int a2w_device_setting_device_name_space = 0x7f090011;
	/**
	 * The zone1 and zone2 entries are not a fixed distance apart. Every name that sorts between
	 * them takes a value too. With zone1_edit at 0x7f090012 and zone2_edit at 0x7f090016, the gap
	 * is 4 because zone1_edit_space, zone1_title and zone1_title_space sit in between.
	 */
	public static int a2w_device_setting_device_zone1_edit = 0x7f090012;
	public static int a2w_device_setting_device_zone1_edit_space = 0x7f090013;
	public static int a2w_device_setting_device_zone1_title = 0x7f090014;
	public static int a2w_device_setting_device_zone1_title_space = 0x7f090015;
	public static int a2w_device_setting_device_zone2_edit = 0x7f090016;
	public static int a2w_device_setting_device_zone2_title = 0x7f090017;
	public static int a2w_device_setting_device_zone2_title_space = 0x7f090018;
	public static int a2w_device_setting_title = 0x7f090019;
	public static int a2w_device_setting_title_space = 0x7f09001a;
	public static int a2w_group_change_button = 0x7f09001b;
	public static int a2w_group_change_device_name = 0x7f09001c;
	public static int a2w_group_change_device_name_content = 0x7f09001d;
	public static int a2w_group_change_group_content = 0x7f09001e;
	public static int a2w_group_change_spinner = 0x7f09001f;
	/**
	 * content and content1 hold 0x7f090020 and 0x7f090021. An empty suffix sorts before "1", so
	 * the plain name always takes the lower value of such a pair.
	 */
	public static int a2w_guid_content = 0x7f090020;
	public static int a2w_guid_content1 = 0x7f090021;
	public static int a2w_guid_scroll_content = 0x7f090022;
	public static int a2w_guid_top_title = 0x7f090023;
	public static int a2w_h1_scroll_content = 0x7f090024;
	public static int a2w_h2_scroll_content = 0x7f090025;
	public static int a2w_help3_scroll_content = 0x7f090026;
	public static int a2w_manual_setting_wired_dips_img = 0x7f090027;
	public static int a2w_manual_setting_wired_dns_content = 0x7f090028;
	public static int a2w_manual_setting_wired_dns_setting_area = 0x7f090029;
	public static int a2w_manual_setting_wired_gateway_header = 0x7f09002a;
	public static int a2w_manual_setting_wired_gateway_last = 0x7f09002b;
	/**
	 * middle1 (0x7f09002c) and middle2 (0x7f09002d) are adjacent only because no other name sorts
	 * between them. The same suffixes under ip_address are 0x7f090031 and 0x7f090032, offset from
	 * the gateway ones by the entries in between.
	 */
	public static int a2w_manual_setting_wired_gateway_middle1 = 0x7f09002c;
	public static int a2w_manual_setting_wired_gateway_middle2 = 0x7f09002d;
	public static int a2w_manual_setting_wired_ip_address_content = 0x7f09002e;
	public static int a2w_manual_setting_wired_ip_address_header = 0x7f09002f;
	public static int a2w_manual_setting_wired_ip_address_last = 0x7f090030;
	public static int a2w_manual_setting_wired_ip_address_middle1 = 0x7f090031;
	public static int a2w_manual_setting_wired_ip_address_middle2 = 0x7f090032;
	public static int a2w_manual_setting_wired_ip_gateway_content = 0x7f090033;
	public static int a2w_manual_setting_wired_ip_mask_content = 0x7f090034;
	public static int a2w_manual_setting_wired_ip_mask_header = 0x7f090035;
	public static int a2w_manual_setting_wired_ip_mask_last = 0x7f090036;
	public static int a2w_manual_setting_wired_ip_mask_middle1 = 0x7f090037;
	public static int a2w_manual_setting_wired_ip_mask_middle2 = 0x7f090038;
	public static int a2w_manual_setting_wired_ip_setting_area = 0x7f090039;
	public static int a2w_manual_setting_wired_ip_setting_content = 0x7f09003a;
	public static int a2w_manual_setting_wired_led_result = 0x7f09003b;
	public static int a2w_manual_setting_wired_mac_dis = 0x7f09003c;
	public static int a2w_manual_setting_wired_primary_content = 0x7f09003d;
	public static int a2w_manual_setting_wired_primary_header = 0x7f09003e;
	public static int a2w_manual_setting_wired_primary_last = 0x7f09003f;
	public static int a2w_manual_setting_wired_primary_middle1 = 0x7f090040;
	public static int a2w_manual_setting_wired_primary_middle2 = 0x7f090041;
	public static int a2w_manual_setting_wired_progress = 0x7f090042;
	public static int a2w_manual_setting_wired_question_link = 0x7f090043;
	public static int a2w_manual_setting_wired_question_mark = 0x7f090044;
	public static int a2w_manual_setting_wired_second_barrier = 0x7f090045;
	public static int a2w_manual_setting_wired_secondary_content = 0x7f090046;
	public static int a2w_manual_setting_wired_secondary_header = 0x7f090047;
	public static int a2w_manual_setting_wired_secondary_last = 0x7f090048;
	public static int a2w_manual_setting_wired_secondary_middle1 = 0x7f090049;
	public static int a2w_manual_setting_wired_secondary_middle2 = 0x7f09004a;
	public static int a2w_manual_setting_wired_send_ip = 0x7f09004b;
	public static int a2w_manual_setting_wired_step_content = 0x7f09004c;
	/**
	 * Within one step group, first, first_area, first_content and first_dot_content take
	 * consecutive values from 0x7f09004d to 0x7f090050. That holds only because nothing else in
	 * the table sorts between them.
	 */
	public static int a2w_manual_setting_wired_step_first = 0x7f09004d;
	public static int a2w_manual_setting_wired_step_first_area = 0x7f09004e;
	public static int a2w_manual_setting_wired_step_first_content = 0x7f09004f;
	public static int a2w_manual_setting_wired_step_first_dot_content = 0x7f090050;
	public static int a2w_manual_setting_wired_step_second = 0x7f090051;
	public static int a2w_manual_setting_wired_step_second_area = 0x7f090052;
	public static int a2w_manual_setting_wired_step_second_content = 0x7f090053;
	public static int a2w_manual_setting_wired_step_third = 0x7f090054;
	public static int a2w_manual_setting_wired_step_third_area = 0x7f090055;
	public static int a2w_manual_setting_wired_step_third_content = 0x7f090056;
	public static int a2w_new_ui_text_no_statue = 0x7f090057;
	/**
	 * The three temperature parts sort as decimal < dot < int, which gives 0x7f090058, 0x7f090059
	 * and 0x7f09005a. The order of the values follows the spelling of the suffixes only. It says
	 * nothing about how the three parts are used together.
	 */
	public static int a2w_new_ui_text_temperature_decimal = 0x7f090058;
	public static int a2w_new_ui_text_temperature_dot = 0x7f090059;
	public static int a2w_new_ui_text_temperature_int = 0x7f09005a;
	public static int a2w_owner_login_end_complete_login_img = 0x7f09005b;
	public static int a2w_owner_login_end_content = 0x7f09005c;
	public static int a2w_owner_login_end_progress = 0x7f09005d;
	public static int a2w_owner_login_end_space1 = 0x7f09005e;
	public static int a2w_owner_login_end_space2 = 0x7f09005f;
	public static int a2w_owner_login_end_space3 = 0x7f090060;
	public static int a2w_owner_login_end_space4 = 0x7f090061;
	public static int a2w_owner_login_end_title = 0x7f090062;
	public static int a2w_password_setting_device_id = 0x7f090063;
	public static int a2w_password_setting_owner = 0x7f090064;
	public static int a2w_password_setting_password_edit = 0x7f090065;
	public static int a2w_password_setting_password_edit_again = 0x7f090066;
	public static int a2w_password_setting_password_len = 0x7f090067;
	public static int a2w_password_setting_progress = 0x7f090068;
	public static int a2w_password_setting_replace_current_device_id = 0x7f090069;
	public static int a2w_password_setting_replace_current_device_id_content = 0x7f09006a;
	public static int a2w_password_setting_replace_new_device_id = 0x7f09006b;
	public static int a2w_password_setting_replace_new_device_id_content = 0x7f09006c;
	public static int a2w_password_setting_replace_password_edit = 0x7f09006d;
	public static int a2w_password_setting_replace_password_edit_again = 0x7f09006e;
	public static int a2w_password_setting_replace_progress = 0x7f09006f;
	public static int a2w_password_setting_replace_psw_len = 0x7f090070;
	public static int a2w_password_setting_replace_set_password = 0x7f090071;
	public static int a2w_password_setting_replace_set_password_area = 0x7f090072;
	public static int a2w_password_setting_replace_step_content = 0x7f090073;
	public static int a2w_password_setting_replace_sub_user = 0x7f090074;
	public static int a2w_password_setting_replace_user = 0x7f090075;
	public static int a2w_password_setting_set_password = 0x7f090076;
	public static int a2w_password_setting_set_password_area = 0x7f090077;
	public static int a2w_password_setting_step_content = 0x7f090078;
	public static int a2w_password_setting_sub_user = 0x7f090079;
	public static int a2w_password_setting_user = 0x7f09007a;
	public static int a2w_password_setting_user_content = 0x7f09007b;
	public static int a2w_request_registration_approval_content = 0x7f09007c;
	public static int a2w_request_registration_approval_content_space = 0x7f09007d;
	public static int a2w_request_registration_approval_msg_edit = 0x7f09007e;
	public static int a2w_request_registration_approval_msg_title = 0x7f09007f;
	public static int a2w_request_registration_approval_msg_title_space = 0x7f090080;
	public static int a2w_request_registration_approval_title = 0x7f090081;
	public static int a2w_request_registration_approval_title_space = 0x7f090082;
	public static int a2w_tank_new_ui_text_temperature_decimal = 0x7f090083;
	public static int a2w_tank_new_ui_text_temperature_dot = 0x7f090084;
	public static int a2w_tank_new_ui_text_temperature_int = 0x7f090085;
	public static int a2w_tank_text_temperature_decimal = 0x7f090086;
	public static int a2w_tank_text_temperature_dot = 0x7f090087;
	public static int a2w_tank_text_temperature_int = 0x7f090088;
	public static int a2w_target_country_confirmation_head = 0x7f090089;
	/**
	 * The a2w_text_temperature entries (0x7f09008b to 0x7f09008d) are separate ids from the
	 * a2w_new_ui_text_temperature entries (0x7f090058 to 0x7f09005a) and from the tank variants. A
	 * name that differs only by a prefix still has its own unrelated value.
	 */
	public static int a2w_text_no_statue = 0x7f09008a;
	public static int a2w_text_temperature_decimal = 0x7f09008b;
	public static int a2w_text_temperature_dot = 0x7f09008c;
	public static int a2w_text_temperature_int = 0x7f09008d;
	public static int a2w_top_back = 0x7f09008e;
	public static int a2w_user_login_end_complete_login_img = 0x7f09008f;
	public static int a2w_user_login_end_content = 0x7f090090;
	public static int a2w_user_login_end_progress = 0x7f090091;
	public static int a2w_user_login_end_space1 = 0x7f090092;
	public static int a2w_user_login_end_space2 = 0x7f090093;
	public static int a2w_user_login_end_space3 = 0x7f090094;
	public static int a2w_user_login_end_space4 = 0x7f090095;
	public static int a2w_user_login_end_title = 0x7f090096;
	public static int a2w_wireless_automate_setting_first_area = 0x7f090097;
	public static int a2w_wireless_automate_setting_img = 0x7f090098;
	public static int a2w_wireless_automate_setting_led_img = 0x7f090099;
	public static int a2w_wireless_automate_setting_progress = 0x7f09009a;
	public static int a2w_wireless_automate_setting_question_link = 0x7f09009b;
	public static int a2w_wireless_automate_setting_question_mark = 0x7f09009c;
	public static int a2w_wireless_automate_setting_second_area = 0x7f09009d;
	public static int a2w_wireless_automate_setting_step_content = 0x7f09009e;
	public static int a2w_wireless_automate_setting_step_first = 0x7f09009f;
	public static int a2w_wireless_automate_setting_step_first_content = 0x7f0900a0;
	public static int a2w_wireless_automate_setting_step_second = 0x7f0900a1;
	public static int a2w_wireless_automate_setting_step_second_content = 0x7f0900a2;
	public static int a2w_wireless_automate_setting_step_third = 0x7f0900a3;
	public static int a2w_wireless_automate_setting_step_third_content = 0x7f0900a4;
	public static int a2w_wireless_automate_setting_third_area = 0x7f0900a5;
	public static int a2w_wireless_manual_setting_first_area = 0x7f0900a6;
	public static int a2w_wireless_manual_setting_first_barrier = 0x7f0900a7;
	public static int a2w_wireless_manual_setting_img = 0x7f0900a8;
	public static int a2w_wireless_manual_setting_mac_dis = 0x7f0900a9;
	public static int a2w_wireless_manual_setting_password_dis = 0x7f0900aa;
	public static int a2w_wireless_manual_setting_password_edit = 0x7f0900ab;
	public static int a2w_wireless_manual_setting_progress = 0x7f0900ac;
	public static int a2w_wireless_manual_setting_question_link = 0x7f0900ad;
	public static int a2w_wireless_manual_setting_question_mark = 0x7f0900ae;
	public static int a2w_wireless_manual_setting_second_area = 0x7f0900af;
	public static int a2w_wireless_manual_setting_second_content = 0x7f0900b0;
	public static int a2w_wireless_manual_setting_send_message = 0x7f0900b1;
	public static int a2w_wireless_manual_setting_settings_content = 0x7f0900b2;
	public static int a2w_wireless_manual_setting_ssid_dis = 0x7f0900b3;
	public static int a2w_wireless_manual_setting_ssid_edit = 0x7f0900b4;
	/**
	 * Names sort by character code, and '1' (0x31) comes before '_' (0x5f). So step1_first gets
	 * 0x7f0900b5, ahead of step_content at 0x7f0900b6, even though step_first and its content
	 * follow later.
	 */
	public static int a2w_wireless_manual_setting_step1_first = 0x7f0900b5;
	public static int a2w_wireless_manual_setting_step_content = 0x7f0900b6;
	public static int a2w_wireless_manual_setting_step_first = 0x7f0900b7;
	public static int a2w_wireless_manual_setting_step_first_content = 0x7f0900b8;
	public static int a2w_wireless_manual_setting_step_second = 0x7f0900b9;
	public static int a2w_wireless_mode_choose_auto = 0x7f0900ba;
	public static int a2w_wireless_mode_choose_auto_content = 0x7f0900bb;
	public static int a2w_wireless_mode_choose_content = 0x7f0900bc;
	public static int a2w_wireless_mode_choose_manual = 0x7f0900bd;
	public static int a2w_wireless_mode_choose_manual_content = 0x7f0900be;
	public static int a2w_wireless_mode_choose_progress = 0x7f0900bf;
	public static int a2w_wireless_mode_choose_step_content = 0x7f0900c0;
	public static int a2w_wireless_registration_mode_content = 0x7f0900c1;
	public static int a2w_wireless_registration_mode_if_not_success = 0x7f0900c2;
	public static int a2w_wireless_registration_mode_img = 0x7f0900c3;
	public static int a2w_wireless_registration_mode_not_success_block = 0x7f0900c4;
	public static int a2w_wireless_registration_mode_not_success_operate = 0x7f0900c5;
	public static int a2w_wireless_registration_mode_progress = 0x7f0900c6;
	public static int a2w_wireless_registration_mode_question_link = 0x7f0900c7;
	public static int a2w_wireless_registration_mode_question_mark = 0x7f0900c8;
	public static int a2w_wireless_registration_mode_step_content = 0x7f0900c9;
	public static int a2w_wireless_registration_mode_when_success = 0x7f0900ca;
	/**
	 * The values are not contiguous. After 0x7f0900ca the next value in this table is 0x7f090108.
	 * Code must never compute one id from another by adding an offset, even where the names look
	 * like a sequence.
	 */
	public static int actionbar_title = 0x7f090108;
	public static int activate_ap_mode_note_title = 0x7f09010a;
	public static int activate_ap_mode_operate_content = 0x7f09010b;
	public static int activate_ap_mode_operate_content_dot = 0x7f09010c;
	public static int activate_ap_mode_operate_lay = 0x7f09010d;
	public static int activate_ap_mode_progress = 0x7f09010e;
	public static int activate_ap_mode_step_content = 0x7f09010f;
	public static int activate_ap_mode_step_first = 0x7f090110;
	public static int activate_ap_mode_step_first_area = 0x7f090111;
	public static int activate_ap_mode_step_first_content = 0x7f090112;
	public static int activate_ap_mode_step_second = 0x7f090113;
	public static int activate_ap_mode_step_second_area = 0x7f090114;
	public static int activate_ap_mode_step_second_content = 0x7f090115;
	public static int activity_zone_damper_device_name = 0x7f090117;
	public static int activity_zone_damper_level = 0x7f090118;
	public static int activity_zone_damper_zone_name = 0x7f090119;
	public static int adapter_builtin_v2_module_router_ssid_lock = 0x7f09011a;
	public static int adapter_builtin_v2_module_router_ssid_name = 0x7f09011b;
	public static int adapter_builtin_v2_module_router_ssid_wifi = 0x7f09011c;
	public static int adapter_change_current_dev = 0x7f09011d;
	public static int adapter_change_current_dev_id = 0x7f09011e;
	public static int adapter_change_current_dev_nm = 0x7f09011f;
	public static int adapter_change_current_grp_nm = 0x7f090120;
	public static int adapter_change_pwd_btn = 0x7f090121;
	public static int adapter_change_pwd_des = 0x7f090122;
	public static int adapter_change_pwd_new_pwd = 0x7f090123;
	public static int adapter_change_pwd_new_pwd_edit = 0x7f090124;
	public static int adapter_change_pwd_old_pwd = 0x7f090125;
	public static int adapter_change_pwd_old_pwd_edit = 0x7f090126;
	public static int adapter_change_pwd_renew_pwd_edit = 0x7f090127;
	public static int adapter_change_pwd_space = 0x7f090128;
	public static int adapter_exchange_area_btn = 0x7f090129;
	public static int adapter_exchange_button = 0x7f09012a;
	public static int adapter_exchange_cancel_btn = 0x7f09012b;
	public static int adapter_exchange_content = 0x7f09012c;
	public static int adapter_exchange_setting_btn = 0x7f09012d;
	public static int adapter_register_btn_register = 0x7f09012e;
	public static int adapter_register_dev_id = 0x7f09012f;
	public static int adapter_register_dev_id_tv = 0x7f090130;
	public static int adapter_register_pwd_edit = 0x7f090131;
	public static int adapter_register_pwd_tv = 0x7f090132;
	public static int adapter_register_re_pwd_edit = 0x7f090133;
	public static int adapter_register_title = 0x7f090134;
	public static int adapter_taw2_router_ssid_lock = 0x7f090135;
	public static int adapter_taw2_router_ssid_name = 0x7f090136;
	public static int adapter_taw2_router_ssid_wifi = 0x7f090137;
	public static int add_builtin_cancel_btn = 0x7f090139;
	public static int add_builtin_content = 0x7f09013a;
	public static int add_builtin_start_btn = 0x7f09013b;
	public static int add_cac_simp_rc_cancel_btn = 0x7f09013c;
	public static int add_cac_simp_rc_content = 0x7f09013d;
	public static int add_cac_simp_rc_start_btn = 0x7f09013e;
	public static int add_new_air_con_content = 0x7f09013f;
	public static int add_new_aircon_content_area = 0x7f090140;
	public static int add_new_cac_air_cac_btn = 0x7f090141;
	public static int add_new_cac_air_con_content = 0x7f090142;
	public static int add_new_cac_air_con_module_content = 0x7f090143;
	public static int add_new_cac_air_simp_rc_btn = 0x7f090144;
	public static int add_new_cac_aircon_content_area = 0x7f090145;
	public static int add_new_cac_aircon_module_content_area = 0x7f090146;
	public static int add_new_device_btn_a2w = 0x7f090147;
	public static int add_new_device_btn_aircon = 0x7f090148;
	public static int add_new_device_btn_cac = 0x7f090149;
	public static int add_new_device_btn_heat_pump_hot_water = 0x7f09014a;
	public static int add_new_device_btn_ventilator = 0x7f09014b;
	public static int add_new_device_content = 0x7f09014c;
	public static int add_new_device_content_space = 0x7f09014d;
	public static int add_new_device_content_space1 = 0x7f09014e;
	public static int add_new_device_end_space = 0x7f09014f;
	public static int add_new_device_scroll = 0x7f090150;
	public static int add_new_device_scroll_child = 0x7f090151;
	public static int add_new_device_top_space = 0x7f090152;
	public static int add_new_main_area_part_1 = 0x7f090153;
	public static int add_new_main_area_part_2 = 0x7f090154;
	public static int add_new_main_area_part_3 = 0x7f090155;
	public static int add_type_cac_area_btn = 0x7f090156;
	public static int add_type_cac_module_v1_btn = 0x7f090157;
	public static int add_type_cac_module_v1_title = 0x7f090158;
	public static int add_type_cac_module_v2_btn = 0x7f090159;
	public static int add_type_cac_module_v2_title = 0x7f09015a;
	public static int add_type_cac_simp_rc_area_btn = 0x7f09015b;
	/**
	 * The values jump here from 0x7f09015b to 0x7f09015f. Ids across a boundary between name
	 * groups are not adjacent.
	 */
	public static int advanced_settings_air_direction_layout = 0x7f09015f;
	public static int advanced_settings_air_direction_line = 0x7f090160;
	/**
	 * The mixed-case name sorts by character code with the rest. 'd' places deviceName at
	 * 0x7f090161, between air_direction_line (0x7f090160) and eco_layout (0x7f090162).
	 */
	public static int advanced_settings_deviceName = 0x7f090161;
	public static int advanced_settings_eco_layout = 0x7f090162;
	public static int advanced_settings_eco_switch = 0x7f090163;
	public static int advanced_settings_eco_title = 0x7f090164;
	public static int advanced_settings_fan_auto = 0x7f090165;
	public static int advanced_settings_fan_img = 0x7f090166;
	public static int advanced_settings_fan_left_btn = 0x7f090167;
	public static int advanced_settings_fan_right_btn = 0x7f090168;
	public static int advanced_settings_fan_switch = 0x7f090169;
	public static int advanced_settings_fan_title = 0x7f09016a;
	public static int advanced_settings_fireplace_layout = 0x7f09016b;
	public static int advanced_settings_fireplace_switch = 0x7f09016c;
	public static int advanced_settings_fireplace_title = 0x7f09016d;
	/**
	 * groupName falls at 0x7f09016e, between fireplace_title (0x7f09016d) and nano_layout
	 * (0x7f09016f), because 'g' sorts between 'f' and 'n'.
	 */
	public static int advanced_settings_groupName = 0x7f09016e;
	public static int advanced_settings_nano_layout = 0x7f09016f;
	public static int advanced_settings_nano_switch = 0x7f090170;
	public static int advanced_settings_nano_title = 0x7f090171;
	public static int advanced_settings_swing_line = 0x7f090172;
	public static int advanced_settings_swing_lr_auto = 0x7f090173;
	public static int advanced_settings_swing_lr_layout = 0x7f090174;
	public static int advanced_settings_swing_lr_title = 0x7f090175;
	public static int advanced_settings_swing_ud_auto = 0x7f090176;
	public static int advanced_settings_swing_ud_layout = 0x7f090177;
	public static int advanced_settings_swing_ud_title = 0x7f090178;
	public static int advanced_settings_vanes1_down_btn = 0x7f090179;
	public static int advanced_settings_vanes1_img = 0x7f09017a;
	public static int advanced_settings_vanes1_img_layout = 0x7f09017b;
	public static int advanced_settings_vanes1_switch = 0x7f09017c;
	public static int advanced_settings_vanes1_up_btn = 0x7f09017d;
	public static int advanced_settings_vanes2_img = 0x7f09017e;
	public static int advanced_settings_vanes2_img_layout = 0x7f09017f;
	public static int advanced_settings_vanes2_left_btn = 0x7f090180;
	public static int advanced_settings_vanes2_right_btn = 0x7f090181;
	public static int advanced_settings_vanes2_switch = 0x7f090182;
	/**
	 * The agree variants run from 0x7f090183 to 0x7f090187 in the order btn, horizontal_btn,
	 * second_horizontal_btn, second_vertical_btn, vertical_btn. That is the alphabetical order of
	 * what follows "agree_", not any pairing of horizontal with vertical.
	 */
	public static int agreement_activity_agree_btn = 0x7f090183;
	public static int agreement_activity_agree_horizontal_btn = 0x7f090184;
	public static int agreement_activity_agree_second_horizontal_btn = 0x7f090185;
	public static int agreement_activity_agree_second_vertical_btn = 0x7f090186;
	public static int agreement_activity_agree_vertical_btn = 0x7f090187;
	public static int agreement_activity_cancel_btn = 0x7f090188;
	public static int agreement_activity_cancel_horizontal_btn = 0x7f090189;
	public static int agreement_activity_cancel_vertical_btn = 0x7f09018a;
	public static int agreement_activity_single_btn = 0x7f09018b;
	public static int agreement_activity_terms = 0x7f09018c;
	public static int agreement_activity_terms_service = 0x7f09018d;
	public static int air_conditioner_all_off = 0x7f09018e;
	public static int air_conditioner_all_on = 0x7f09018f;
	public static int air_conditioner_button_layout = 0x7f090190;
	public static int air_conditioner_device_list = 0x7f090191;
	public static int air_conditioner_device_name = 0x7f090192;
	public static int air_conditioner_error_area = 0x7f090193;
	public static int air_conditioner_error_img = 0x7f090194;
	public static int air_conditioner_group_name = 0x7f090195;
	public static int air_conditioner_layout = 0x7f090196;
	public static int air_conditioner_mode = 0x7f090197;
	public static int air_conditioner_new_ui_divider = 0x7f090198;
	public static int air_conditioner_new_ui_list = 0x7f090199;
	public static int air_conditioner_permission = 0x7f09019a;
	public static int air_conditioner_state = 0x7f09019b;
	public static int air_conditioner_switch = 0x7f09019c;
	public static int air_conditioner_temp = 0x7f09019d;
	/**
	 * Shown by value, temp (0x7f09019d), temp2 (0x7f09019e) and temp_unit (0x7f09019f) follow in
	 * that order. The shorter name comes first, and '2' sorts before '_'.
	 */
	public static int air_conditioner_temp2 = 0x7f09019e;
	public static int air_conditioner_temp_unit = 0x7f09019f;
	public static int air_zone_error_area = 0x7f0901a0;
	public static int air_zone_spill_area = 0x7f0901a1;
	/**
	 * Another break in the run: 0x7f0901a1 is followed by 0x7f0901af. Neighbouring names do not
	 * imply neighbouring values.
	 */
	public static int app_setting_language_title = 0x7f0901af;
	public static int app_settings_confirm_btn = 0x7f0901b0;
	public static int app_settings_language_spinner = 0x7f0901b1;
	public static int area_btn = 0x7f0901b3;
	/**
	 * The values jump from 0x7f0901b3 to 0x7f0901ba. Look up each id by its own field and never by
	 * position.
	 */
	public static int automate_wired_setting_img = 0x7f0901ba;
	public static int automate_wired_setting_led_img = 0x7f0901bb;
	public static int automate_wired_setting_progress = 0x7f0901bc;
	public static int automate_wired_setting_question_link = 0x7f0901bd;
	public static int automate_wired_setting_question_mark = 0x7f0901be;
	public static int automate_wired_setting_step_content = 0x7f0901bf;
	public static int automate_wired_setting_step_dot_first = 0x7f0901c0;
	public static int automate_wired_setting_step_first = 0x7f0901c1;
	public static int automate_wired_setting_step_first_lay = 0x7f0901c2;
	public static int automate_wired_setting_step_first_number = 0x7f0901c3;

}
