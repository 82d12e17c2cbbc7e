/*
 * Holds the integer ids that Android view lookups and layout references use to name individual
 * views, with one public static int field per id and no methods. Callers read a field and pass it
 * to a lookup such as findViewById, which returns the view whose layout declares the matching id.
 * The names appear in ascending character-code order, and the values rise in that same order, so
 * neighbouring names usually get neighbouring numbers. The fields are static but not final, so
 * they are not compile-time constants: each use reads the field at run time, and none can serve as
 * a switch case label.
 */
package com.zennolor.ACCsmart;

/**
 * Declared final, so no subclass can add or hide ids. All members are static, so callers write
 * R$id followed by a field name and never create an instance; only the implicit constructor
 * exists.
 */
public final class R$id {
	/**
	 * Lowest value shown: 0x7f09000e is 2131296270 in decimal, and the int is positive because its
	 * top bit is clear. Refer to the field, not the literal. Ids are assigned per build and can
	 * shift when ids are added or removed, while the field name stays the same.
	 */
	public static int a2w_device_setting_device_name = 0x7f09000e;
	public static int a2w_device_setting_device_name_edit = 0x7f09000f;
	public static int a2w_device_setting_device_name_edit_space = 0x7f090010;
	/**
	 * The _edit_space entry sorts ahead of this one because "edit" ranks below "space" at the
	 * first differing letter ('e' before 's'). That is why device_name_edit_space holds 0x7f090010
	 * and device_name_space holds 0x7f090011.
	 */
	public static int a2w_device_setting_device_name_space = 0x7f090011;
	public static int a2w_device_setting_device_zone1_edit = 0x7f090012;
	public static int a2w_device_setting_device_zone1_edit_space = 0x7f090013;
	public static int a2w_device_setting_device_zone1_title = 0x7f090014;
	public static int a2w_device_setting_device_zone1_title_space = 0x7f090015;
	public static int a2w_device_setting_device_zone2_edit = 0x7f090016;
	public static int a2w_device_setting_device_zone2_title = 0x7f090017;
	public static int a2w_device_setting_device_zone2_title_space = 0x7f090018;
	/**
	 * Sorts after the device_setting_device_ entries because 't' ranks above 'd' at the first
	 * differing character, so it takes 0x7f090019 after zone2_title_space at 0x7f090018.
	 */
	public static int a2w_device_setting_title = 0x7f090019;
	public static int a2w_device_setting_title_space = 0x7f09001a;
	/**
	 * button (0x7f09001b) ranks before device_name (0x7f09001c) because 'b' comes before 'd'.
	 * Position in this list follows the name only, never how the views sit on a screen.
	 */
	public static int a2w_group_change_button = 0x7f09001b;
	public static int a2w_group_change_device_name = 0x7f09001c;
	public static int a2w_group_change_device_name_content = 0x7f09001d;
	public static int a2w_group_change_group_content = 0x7f09001e;
	public static int a2w_group_change_spinner = 0x7f09001f;
	/**
	 * A name that is a prefix of a longer name sorts first. That is why guid_content gets
	 * 0x7f090020 and guid_content1 gets 0x7f090021.
	 */
	public static int a2w_guid_content = 0x7f090020;
	public static int a2w_guid_content1 = 0x7f090021;
	public static int a2w_guid_scroll_content = 0x7f090022;
	public static int a2w_guid_top_title = 0x7f090023;
	/**
	 * h1_ and h2_ precede help3_ because the digits '1' (49) and '2' (50) rank below the letter
	 * 'e' (101). The three scroll ids therefore run 0x24, 0x25, 0x26 in that order.
	 */
	public static int a2w_h1_scroll_content = 0x7f090024;
	public static int a2w_h2_scroll_content = 0x7f090025;
	public static int a2w_help3_scroll_content = 0x7f090026;
	public static int a2w_manual_setting_wired_dips_img = 0x7f090027;
	public static int a2w_manual_setting_wired_dns_content = 0x7f090028;
	public static int a2w_manual_setting_wired_dns_setting_area = 0x7f090029;
	/**
	 * The four gateway parts sort as header, last, middle1, middle2, which gives 0x2a, 0x2b, 0x2c,
	 * 0x2d. Stepping from the header id by one would reach the last part before either middle
	 * part, so fetch each part through its own field.
	 */
	public static int a2w_manual_setting_wired_gateway_header = 0x7f09002a;
	public static int a2w_manual_setting_wired_gateway_last = 0x7f09002b;
	public static int a2w_manual_setting_wired_gateway_middle1 = 0x7f09002c;
	public static int a2w_manual_setting_wired_gateway_middle2 = 0x7f09002d;
	/**
	 * ip_address_content (0x2e) comes before ip_address_header (0x2f) because 'c' ranks below 'h'.
	 * The ip_mask_ run repeats the pattern, with content at 0x34 and header at 0x35.
	 */
	public static int a2w_manual_setting_wired_ip_address_content = 0x7f09002e;
	public static int a2w_manual_setting_wired_ip_address_header = 0x7f09002f;
	public static int a2w_manual_setting_wired_ip_address_last = 0x7f090030;
	public static int a2w_manual_setting_wired_ip_address_middle1 = 0x7f090031;
	public static int a2w_manual_setting_wired_ip_address_middle2 = 0x7f090032;
	/**
	 * Sits at 0x33, between the ip_address_ and ip_mask_ runs, because it shares their ip_ prefix
	 * and 'g' falls between 'a' and 'm'. The gateway_ fields without that prefix sort earlier, at
	 * 0x2a to 0x2d.
	 */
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
	/**
	 * These five primary_ fields follow the same content, header, last, middle1, middle2 order,
	 * taking 0x3d to 0x41. The hex digits carry from 0x3f to 0x40, but in decimal that is still a
	 * step of one, from 2131296319 to 2131296320.
	 */
	public static int a2w_manual_setting_wired_primary_content = 0x7f09003d;
	public static int a2w_manual_setting_wired_primary_header = 0x7f09003e;
	public static int a2w_manual_setting_wired_primary_last = 0x7f09003f;
	public static int a2w_manual_setting_wired_primary_middle1 = 0x7f090040;
	public static int a2w_manual_setting_wired_primary_middle2 = 0x7f090041;
	public static int a2w_manual_setting_wired_progress = 0x7f090042;
	public static int a2w_manual_setting_wired_question_link = 0x7f090043;
	public static int a2w_manual_setting_wired_question_mark = 0x7f090044;
	/**
	 * second_barrier (0x45) precedes secondary_content (0x46). After the shared "second", the
	 * underscore (95) ranks below 'a' (97).
	 */
	public static int a2w_manual_setting_wired_second_barrier = 0x7f090045;
	public static int a2w_manual_setting_wired_secondary_content = 0x7f090046;
	public static int a2w_manual_setting_wired_secondary_header = 0x7f090047;
	public static int a2w_manual_setting_wired_secondary_last = 0x7f090048;
	public static int a2w_manual_setting_wired_secondary_middle1 = 0x7f090049;
	public static int a2w_manual_setting_wired_secondary_middle2 = 0x7f09004a;
	/**
	 * send_ip at 0x4b precedes the step_ group at 0x4c onward because "se" ranks below "st".
	 */
	public static int a2w_manual_setting_wired_send_ip = 0x7f09004b;
	public static int a2w_manual_setting_wired_step_content = 0x7f09004c;
	/**
	 * Four step_first names in a row: the bare name first, then _area, _content and _dot_content,
	 * since 'a' < 'c' < 'd'. They fill 0x4d to 0x50 with no value skipped.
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
	/**
	 * no_statue (0x57) precedes the three temperature_ fields because 'n' ranks below 't'. Within
	 * that trio, decimal (0x58) comes before dot (0x59) because 'e' ranks below 'o', and int
	 * (0x5a) comes last. Alphabetical rank, not how a number reads, sets the order.
	 */
	public static int a2w_new_ui_text_no_statue = 0x7f090057;
	public static int a2w_new_ui_text_temperature_decimal = 0x7f090058;
	public static int a2w_new_ui_text_temperature_dot = 0x7f090059;
	public static int a2w_new_ui_text_temperature_int = 0x7f09005a;
	/**
	 * Eight owner_login_end_ fields fill 0x5b to 0x62 inclusive. The user_login_end_ run further
	 * down repeats the same eight suffixes at 0x8f to 0x96. Matching pairs there differ by 0x34
	 * (52), but only because of how the names sort, so no code should rely on that offset.
	 */
	public static int a2w_owner_login_end_complete_login_img = 0x7f09005b;
	public static int a2w_owner_login_end_content = 0x7f09005c;
	public static int a2w_owner_login_end_progress = 0x7f09005d;
	public static int a2w_owner_login_end_space1 = 0x7f09005e;
	public static int a2w_owner_login_end_space2 = 0x7f09005f;
	public static int a2w_owner_login_end_space3 = 0x7f090060;
	public static int a2w_owner_login_end_space4 = 0x7f090061;
	public static int a2w_owner_login_end_title = 0x7f090062;
	/**
	 * password_setting_ entries continue through 0x7b. Suffix order is device_id, owner,
	 * password_edit, password_edit_again, password_len, progress.
	 */
	public static int a2w_password_setting_device_id = 0x7f090063;
	public static int a2w_password_setting_owner = 0x7f090064;
	public static int a2w_password_setting_password_edit = 0x7f090065;
	public static int a2w_password_setting_password_edit_again = 0x7f090066;
	public static int a2w_password_setting_password_len = 0x7f090067;
	public static int a2w_password_setting_progress = 0x7f090068;
	/**
	 * The replace_ entries, 0x69 to 0x75, sit inside the password_setting_ block. "replace" ranks
	 * after "progress" (0x68) and before "set_password" (0x76) because 'r' falls between 'p' and
	 * 's'.
	 */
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
	/**
	 * set_password (0x76) is immediately followed by set_password_area (0x77), which repeats the
	 * shorter-prefix-first rule seen throughout this list.
	 */
	public static int a2w_password_setting_set_password = 0x7f090076;
	public static int a2w_password_setting_set_password_area = 0x7f090077;
	public static int a2w_password_setting_step_content = 0x7f090078;
	/**
	 * sub_user (0x79) ranks before user (0x7a) because 's' comes before 'u', and user_content
	 * (0x7b) follows user as the longer name with the same prefix.
	 */
	public static int a2w_password_setting_sub_user = 0x7f090079;
	public static int a2w_password_setting_user = 0x7f09007a;
	public static int a2w_password_setting_user_content = 0x7f09007b;
	/**
	 * Seven request_registration_approval_ fields fill 0x7c to 0x82: content, content_space,
	 * msg_edit, msg_title, msg_title_space, title, title_space.
	 */
	public static int a2w_request_registration_approval_content = 0x7f09007c;
	public static int a2w_request_registration_approval_content_space = 0x7f09007d;
	public static int a2w_request_registration_approval_msg_edit = 0x7f09007e;
	public static int a2w_request_registration_approval_msg_title = 0x7f09007f;
	public static int a2w_request_registration_approval_msg_title_space = 0x7f090080;
	public static int a2w_request_registration_approval_title = 0x7f090081;
	public static int a2w_request_registration_approval_title_space = 0x7f090082;
	/**
	 * tank_new_ui_ (0x83 to 0x85) precedes tank_text_ (0x86 to 0x88) because 'n' ranks below 't'.
	 * Each trio keeps the decimal, dot, int order of the untanked temperature fields.
	 */
	public static int a2w_tank_new_ui_text_temperature_decimal = 0x7f090083;
	public static int a2w_tank_new_ui_text_temperature_dot = 0x7f090084;
	public static int a2w_tank_new_ui_text_temperature_int = 0x7f090085;
	public static int a2w_tank_text_temperature_decimal = 0x7f090086;
	public static int a2w_tank_text_temperature_dot = 0x7f090087;
	public static int a2w_tank_text_temperature_int = 0x7f090088;
	/**
	 * target_country_confirmation_head gets 0x89, between the tank_ and text_ groups, since "tan"
	 * < "tar" < "tex".
	 */
	public static int a2w_target_country_confirmation_head = 0x7f090089;
	/**
	 * text_no_statue (0x8a) precedes the text_temperature_ trio (0x8b to 0x8d) for the same 'n'
	 * before 't' reason as the new_ui_ version at 0x57.
	 */
	public static int a2w_text_no_statue = 0x7f09008a;
	public static int a2w_text_temperature_decimal = 0x7f09008b;
	public static int a2w_text_temperature_dot = 0x7f09008c;
	public static int a2w_text_temperature_int = 0x7f09008d;
	/**
	 * top_back at 0x8e follows the text_ fields because 'o' ranks above 'e' after the shared 't'.
	 */
	public static int a2w_top_back = 0x7f09008e;
	public static int a2w_user_login_end_complete_login_img = 0x7f09008f;
	public static int a2w_user_login_end_content = 0x7f090090;
	public static int a2w_user_login_end_progress = 0x7f090091;
	public static int a2w_user_login_end_space1 = 0x7f090092;
	public static int a2w_user_login_end_space2 = 0x7f090093;
	public static int a2w_user_login_end_space3 = 0x7f090094;
	public static int a2w_user_login_end_space4 = 0x7f090095;
	public static int a2w_user_login_end_title = 0x7f090096;
	/**
	 * Fifteen wireless_automate_setting_ fields fill 0x97 to 0xa5 inclusive. third_area is last
	 * among them because "third" ranks above "step".
	 */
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
	/**
	 * wireless_manual_setting_ fields run from 0xa6 to 0xb9, ordered purely by suffix: first_area,
	 * first_barrier, img, mac_dis, password_dis, and so on.
	 */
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
	 * step1_first (0xb5) comes before step_content (0xb6) because the digit '1' (49) ranks below
	 * the underscore (95). A digit right after "step" therefore sorts ahead of any "step_" name.
	 */
	public static int a2w_wireless_manual_setting_step1_first = 0x7f0900b5;
	public static int a2w_wireless_manual_setting_step_content = 0x7f0900b6;
	public static int a2w_wireless_manual_setting_step_first = 0x7f0900b7;
	public static int a2w_wireless_manual_setting_step_first_content = 0x7f0900b8;
	public static int a2w_wireless_manual_setting_step_second = 0x7f0900b9;
	/**
	 * mode_choose_ fields run auto, auto_content, content, manual, manual_content, progress,
	 * step_content, taking 0xba to 0xc0.
	 */
	public static int a2w_wireless_mode_choose_auto = 0x7f0900ba;
	public static int a2w_wireless_mode_choose_auto_content = 0x7f0900bb;
	public static int a2w_wireless_mode_choose_content = 0x7f0900bc;
	public static int a2w_wireless_mode_choose_manual = 0x7f0900bd;
	public static int a2w_wireless_mode_choose_manual_content = 0x7f0900be;
	public static int a2w_wireless_mode_choose_progress = 0x7f0900bf;
	public static int a2w_wireless_mode_choose_step_content = 0x7f0900c0;
	/**
	 * registration_mode_ fields, 0xc1 to 0xca, end with when_success because 'w' ranks above every
	 * other first letter in that group.
	 */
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
	 * Values need not be contiguous. 0x7f090108 minus 0x7f0900ca is 0x3e, or 62, so no id should
	 * be reached by adding an offset to a neighbouring id.
	 */
	public static int actionbar_title = 0x7f090108;
	/**
	 * 0x10a sits two above actionbar_title (0x108). The activate_ap_mode_ run then continues
	 * without a skip through 0x115.
	 */
	public static int activate_ap_mode_note_title = 0x7f09010a;
	public static int activate_ap_mode_operate_content = 0x7f09010b;
	/**
	 * operate_content_dot (0x10c) follows operate_content (0x10b) as its longer extension, and
	 * operate_lay (0x10d) follows because 'l' ranks above 'c'.
	 */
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
	/**
	 * The three zone_damper fields sort device_name, level, zone_name ('d' < 'l' < 'z') at 0x117
	 * to 0x119.
	 */
	public static int activity_zone_damper_device_name = 0x7f090117;
	public static int activity_zone_damper_level = 0x7f090118;
	public static int activity_zone_damper_zone_name = 0x7f090119;
	/**
	 * The router_ssid_ trio sorts lock, name, wifi (0x11a to 0x11c). The adapter_taw2_ prefix
	 * repeats the trio at 0x135 to 0x137, so matching names differ by 0x1b (27), a spacing that
	 * comes only from the sort.
	 */
	public static int adapter_builtin_v2_module_router_ssid_lock = 0x7f09011a;
	public static int adapter_builtin_v2_module_router_ssid_name = 0x7f09011b;
	public static int adapter_builtin_v2_module_router_ssid_wifi = 0x7f09011c;
	/**
	 * change_current_dev (0x11d) precedes its _id and _nm extensions, and grp_nm (0x120) follows
	 * because "grp" ranks above "dev".
	 */
	public static int adapter_change_current_dev = 0x7f09011d;
	public static int adapter_change_current_dev_id = 0x7f09011e;
	public static int adapter_change_current_dev_nm = 0x7f09011f;
	public static int adapter_change_current_grp_nm = 0x7f090120;
	/**
	 * The change_pwd_ suffixes sort btn, des, new_pwd, new_pwd_edit, old_pwd, old_pwd_edit,
	 * renew_pwd_edit, space, since 'n' < 'o' < 'r'. They fill 0x121 to 0x128.
	 */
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
	/**
	 * In the register_ group, pwd_edit and pwd_tv (0x131, 0x132) precede re_pwd_edit (0x133)
	 * because 'p' ranks below 'r'.
	 */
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
	/**
	 * add_builtin_ uses cancel_btn, content, start_btn at 0x139 to 0x13b. add_cac_simp_rc_ repeats
	 * the same three suffixes at 0x13c to 0x13e.
	 */
	public static int add_builtin_cancel_btn = 0x7f090139;
	public static int add_builtin_content = 0x7f09013a;
	public static int add_builtin_start_btn = 0x7f09013b;
	public static int add_cac_simp_rc_cancel_btn = 0x7f09013c;
	public static int add_cac_simp_rc_content = 0x7f09013d;
	public static int add_cac_simp_rc_start_btn = 0x7f09013e;
	/**
	 * air_con_content (0x13f) precedes aircon_content_area (0x140). After "air", the underscore
	 * (95) ranks below 'c' (99).
	 */
	public static int add_new_air_con_content = 0x7f09013f;
	public static int add_new_aircon_content_area = 0x7f090140;
	public static int add_new_cac_air_cac_btn = 0x7f090141;
	public static int add_new_cac_air_con_content = 0x7f090142;
	public static int add_new_cac_air_con_module_content = 0x7f090143;
	public static int add_new_cac_air_simp_rc_btn = 0x7f090144;
	public static int add_new_cac_aircon_content_area = 0x7f090145;
	public static int add_new_cac_aircon_module_content_area = 0x7f090146;
	/**
	 * btn_a2w (0x147) precedes btn_aircon (0x148) because the digit '2' ranks below the letter
	 * 'i'.
	 */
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
	/**
	 * part_1 to part_3 take 0x153 to 0x155. Here the numeric suffix and the id order agree only
	 * because the suffixes are single digits.
	 */
	public static int add_new_main_area_part_1 = 0x7f090153;
	public static int add_new_main_area_part_2 = 0x7f090154;
	public static int add_new_main_area_part_3 = 0x7f090155;
	/**
	 * add_type_cac_ entries run area_btn, module_v1_btn, module_v1_title, module_v2_btn,
	 * module_v2_title, then simp_rc_area_btn at 0x15b, since "simp" ranks above "module".
	 */
	public static int add_type_cac_area_btn = 0x7f090156;
	public static int add_type_cac_module_v1_btn = 0x7f090157;
	public static int add_type_cac_module_v1_title = 0x7f090158;
	public static int add_type_cac_module_v2_btn = 0x7f090159;
	public static int add_type_cac_module_v2_title = 0x7f09015a;
	public static int add_type_cac_simp_rc_area_btn = 0x7f09015b;
	public static int advanced_settings_air_direction_layout = 0x7f09015f;
	public static int advanced_settings_air_direction_line = 0x7f090160;
	/**
	 * deviceName (0x161) falls between air_direction_line and eco_layout because 'd' ranks between
	 * 'a' and 'e'. The capital letter inside the name does not affect its place here.
	 */
	public static int advanced_settings_deviceName = 0x7f090161;
	public static int advanced_settings_eco_layout = 0x7f090162;
	public static int advanced_settings_eco_switch = 0x7f090163;
	public static int advanced_settings_eco_title = 0x7f090164;
	/**
	 * The six fan_ fields sort auto, img, left_btn, right_btn, switch, title, taking 0x165 to
	 * 0x16a.
	 */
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
	 * groupName (0x16e) falls between the fireplace_ trio and the nano_ trio because 'g' ranks
	 * between 'f' and 'n'.
	 */
	public static int advanced_settings_groupName = 0x7f09016e;
	public static int advanced_settings_nano_layout = 0x7f09016f;
	public static int advanced_settings_nano_switch = 0x7f090170;
	public static int advanced_settings_nano_title = 0x7f090171;
	/**
	 * swing_line (0x172) precedes swing_lr_auto (0x173) because 'i' ranks below 'r' after the
	 * shared "l".
	 */
	public static int advanced_settings_swing_line = 0x7f090172;
	public static int advanced_settings_swing_lr_auto = 0x7f090173;
	public static int advanced_settings_swing_lr_layout = 0x7f090174;
	public static int advanced_settings_swing_lr_title = 0x7f090175;
	public static int advanced_settings_swing_ud_auto = 0x7f090176;
	public static int advanced_settings_swing_ud_layout = 0x7f090177;
	public static int advanced_settings_swing_ud_title = 0x7f090178;
	/**
	 * vanes1_ has five fields at 0x179 to 0x17d (down_btn, img, img_layout, switch, up_btn).
	 * vanes2_ has five at 0x17e to 0x182 with left and right buttons in place of down and up.
	 */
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
	 * agree_btn precedes the agree_horizontal_, agree_second_ and agree_vertical_ buttons ('h' <
	 * 's' < 'v'). The cancel_ and single_ buttons follow from 0x188.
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
	/**
	 * all_off (0x18e) precedes all_on (0x18f) because 'f' ranks below 'n' after the shared "o".
	 */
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
	/**
	 * temp (0x19d), temp2 (0x19e), temp_unit (0x19f): the bare name first, then '2' (50) ahead of
	 * '_' (95).
	 */
	public static int air_conditioner_temp = 0x7f09019d;
	public static int air_conditioner_temp2 = 0x7f09019e;
	public static int air_conditioner_temp_unit = 0x7f09019f;
	public static int air_zone_error_area = 0x7f0901a0;
	public static int air_zone_spill_area = 0x7f0901a1;
	/**
	 * app_setting_language_title (0x1af) precedes app_settings_confirm_btn (0x1b0) because the
	 * underscore (95) ranks below 's' (115). Its value is 14 above air_zone_spill_area (0x1a1).
	 */
	public static int app_setting_language_title = 0x7f0901af;
	public static int app_settings_confirm_btn = 0x7f0901b0;
	public static int app_settings_language_spinner = 0x7f0901b1;
	public static int area_btn = 0x7f0901b3;
	/**
	 * The automate_wired_setting_ run begins at 0x1ba with img, then led_img, progress,
	 * question_link, question_mark and step_content in rank order.
	 */
	public static int automate_wired_setting_img = 0x7f0901ba;
	public static int automate_wired_setting_led_img = 0x7f0901bb;
	public static int automate_wired_setting_progress = 0x7f0901bc;
	public static int automate_wired_setting_question_link = 0x7f0901bd;
	public static int automate_wired_setting_question_mark = 0x7f0901be;
	public static int automate_wired_setting_step_content = 0x7f0901bf;
	/**
	 * step_dot_first (0x1c0) precedes step_first (0x1c1) because 'd' ranks below 'f'.
	 * step_first_lay and step_first_number follow since 'l' < 'n'.
	 */
	public static int automate_wired_setting_step_dot_first = 0x7f0901c0;
	public static int automate_wired_setting_step_first = 0x7f0901c1;
	public static int automate_wired_setting_step_first_lay = 0x7f0901c2;
	public static int automate_wired_setting_step_first_number = 0x7f0901c3;

    /**
     * space4, space5, space7, space8, space9 hold consecutive values 0x77d to 0x781. space7 is
     * therefore only one above space5, and the numeric suffix says nothing about the id offset.
     */
    public static int fixed_ssid_connection_setting_space4 = 0x7f09077d;
    public static int fixed_ssid_connection_setting_space5 = 0x7f09077e;
    public static int fixed_ssid_connection_setting_space7 = 0x7f09077f;
    public static int fixed_ssid_connection_setting_space8 = 0x7f090780;
    public static int fixed_ssid_connection_setting_space9 = 0x7f090781;
    /**
     * step3_content, step3_img, step3_img_content, step3_space run 0x782 to 0x785, following
     * content < img < space with the longer img name after its prefix.
     */
    public static int fixed_ssid_connection_setting_step3_content = 0x7f090782;
    public static int fixed_ssid_connection_setting_step3_img = 0x7f090783;
    public static int fixed_ssid_connection_setting_step3_img_content = 0x7f090784;
    public static int fixed_ssid_connection_setting_step3_space = 0x7f090785;
    /**
     * Nine step4 fields fill 0x786 to 0x78e inclusive. content_bottom precedes content_space ('b'
     * < 's'), and img precedes img_2 as the shorter name.
     */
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
    /**
     * fixed_ssid_setting_ names come after every fixed_ssid_connection_setting_ name because 's'
     * ranks above 'c'. next_bt opens that run at 0x792.
     */
    public static int fixed_ssid_setting_next_bt = 0x7f090792;
    public static int fixed_ssid_setting_progress = 0x7f090793;
    /**
     * step3 (0x79a) precedes step_content (0x79b) because the digit '3' (51) ranks below the
     * underscore (95).
     */
    public static int fixed_ssid_setting_step1 = 0x7f090794;
    public static int fixed_ssid_setting_step1_content = 0x7f090795;
    public static int fixed_ssid_setting_step2 = 0x7f090796;
    public static int fixed_ssid_setting_step2_content = 0x7f090797;
    public static int fixed_ssid_setting_step2_img = 0x7f090798;
    public static int fixed_ssid_setting_step2_space = 0x7f090799;
    public static int fixed_ssid_setting_step3 = 0x7f09079a;
    public static int fixed_ssid_setting_step_content = 0x7f09079b;
    /**
     * global_adapter_register_ eight fields take 0x7a5 to 0x7ac. pwd_edit and pwd_tv precede
     * re_pwd_edit for the same 'p' before 'r' reason as the register_ group.
     */
    public static int global_adapter_register_btn_cancel = 0x7f0907a5;
    public static int global_adapter_register_btn_register = 0x7f0907a6;
    public static int global_adapter_register_content = 0x7f0907a7;
    public static int global_adapter_register_model_no = 0x7f0907a8;
    public static int global_adapter_register_model_no_tv = 0x7f0907a9;
    public static int global_adapter_register_pwd_edit = 0x7f0907aa;
    public static int global_adapter_register_pwd_tv = 0x7f0907ab;
    public static int global_adapter_register_re_pwd_edit = 0x7f0907ac;
    /**
     * ap_guide_ entries sort btn_cancel, btn_next, content, content_img, then step1 to step4 with
     * their _img extensions, ending at step4 (0x7b7).
     */
    public static int global_ap_guide_btn_cancel = 0x7f0907ad;
    public static int global_ap_guide_btn_next = 0x7f0907ae;
    public static int global_ap_guide_content = 0x7f0907af;
    public static int global_ap_guide_content_img = 0x7f0907b0;
    public static int global_ap_guide_step1 = 0x7f0907b1;
    public static int global_ap_guide_step1_img = 0x7f0907b2;
    public static int global_ap_guide_step2 = 0x7f0907b3;
    public static int global_ap_guide_step2_img = 0x7f0907b4;
    public static int global_ap_guide_step3 = 0x7f0907b5;
    public static int global_ap_guide_step3_img = 0x7f0907b6;
    public static int global_ap_guide_step4 = 0x7f0907b7;
    /**
     * global_exchange_ uses seven suffixes at 0x7b8 to 0x7be. global_router_change_ repeats them
     * at 0x7e0 to 0x7e6, so matching fields differ by 0x28 (40) in the values shown.
     */
    public static int global_exchange_cancel_btn = 0x7f0907b8;
    public static int global_exchange_content = 0x7f0907b9;
    public static int global_exchange_current_dev_nm = 0x7f0907ba;
    public static int global_exchange_current_grp_nm = 0x7f0907bb;
    public static int global_exchange_model = 0x7f0907bc;
    public static int global_exchange_model_id = 0x7f0907bd;
    public static int global_exchange_start_btn = 0x7f0907be;
    public static int global_init_button_info = 0x7f0907bf;
    public static int global_init_cancel_btn = 0x7f0907c0;
    /**
     * confirm_area_btn and its _n and _y forms (0x7c1 to 0x7c3) precede confirm_btn_n and _y
     * (0x7c4, 0x7c5) because "area" ranks below "btn". In both pairs _n ranks below _y.
     */
    public static int global_init_confirm_area_btn = 0x7f0907c1;
    public static int global_init_confirm_area_btn_n = 0x7f0907c2;
    public static int global_init_confirm_area_btn_y = 0x7f0907c3;
    public static int global_init_confirm_btn_n = 0x7f0907c4;
    public static int global_init_confirm_btn_y = 0x7f0907c5;
    public static int global_init_confirm_cancel_btn = 0x7f0907c6;
    public static int global_init_confirm_content = 0x7f0907c7;
    /**
     * conn_btn_blink, conn_btn_lay, conn_btn_off, conn_btn_on run 0x7c8 to 0x7cb. "conn" follows
     * "confirm" because 'n' ranks above 'f'.
     */
    public static int global_init_conn_btn_blink = 0x7f0907c8;
    public static int global_init_conn_btn_lay = 0x7f0907c9;
    public static int global_init_conn_btn_off = 0x7f0907ca;
    public static int global_init_conn_btn_on = 0x7f0907cb;
    public static int global_init_conn_cancel_btn = 0x7f0907cc;
    public static int global_init_conn_content = 0x7f0907cd;
    public static int global_init_conn_content_lay = 0x7f0907ce;
    public static int global_init_conn_image = 0x7f0907cf;
    public static int global_init_conn_image_info = 0x7f0907d0;
    /**
     * image_step1 to image_step3 (0x7d1 to 0x7d3) precede introduce, next_btn and step1 to step3
     * because "im" < "in" < "ne" < "st".
     */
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
    /**
     * result_device_statue_img (0x7df) comes after the result_check_ fields because "device" ranks
     * above "check".
     */
    public static int global_result_device_statue_img = 0x7f0907df;
    public static int global_router_change_cancel_btn = 0x7f0907e0;
    public static int global_router_change_content = 0x7f0907e1;
    public static int global_router_change_current_dev_nm = 0x7f0907e2;
    public static int global_router_change_current_grp_nm = 0x7f0907e3;
    public static int global_router_change_model = 0x7f0907e4;
    public static int global_router_change_model_id = 0x7f0907e5;
    public static int global_router_change_start_btn = 0x7f0907e6;
    /**
     * reg_list and reg_text (0x7eb, 0x7ec) precede regist_btn (0x7ed) because the underscore ranks
     * below 'i'. unreg_list and unreg_text come last at 0x7ef and 0x7f0.
     */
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
    /**
     * waiting (0x7fd) follows step4 (0x7fc) because 'w' ranks above 's'.
     */
    public static int global_status_confirm_waiting = 0x7f0907fd;
    /**
     * area_btn precedes area_btn_new, and btn_new precedes btn_other ('n' < 'o'), so the transfer_
     * buttons run 0x7fe to 0x801 before cancel_btn and content.
     */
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
    /**
     * conn_statue_btn_area, btn_blink, btn_off, btn_on run 0x812 to 0x815, then cancel_btn,
     * content, content_lay and image.
     */
    public static int global_wifi_conn_statue_btn_area = 0x7f090812;
    public static int global_wifi_conn_statue_btn_blink = 0x7f090813;
    public static int global_wifi_conn_statue_btn_off = 0x7f090814;
    public static int global_wifi_conn_statue_btn_on = 0x7f090815;
    public static int global_wifi_conn_statue_cancel_btn = 0x7f090816;
    public static int global_wifi_conn_statue_content = 0x7f090817;
    public static int global_wifi_conn_statue_content_lay = 0x7f090818;
    public static int global_wifi_conn_statue_image = 0x7f090819;
    /**
     * wifi_prep_ap (0x81a), ap_btn, btn_cancel, wps, wps_btn (0x81e): "ap" < "btn" < "wps".
     */
    public static int global_wifi_prep_ap = 0x7f09081a;
    public static int global_wifi_prep_ap_btn = 0x7f09081b;
    public static int global_wifi_prep_btn_cancel = 0x7f09081c;
    public static int global_wifi_prep_wps = 0x7f09081d;
    public static int global_wifi_prep_wps_btn = 0x7f09081e;
    /**
     * wps_guide_ (0x81f to 0x827) precedes wps_prep_ (0x828 to 0x82b) because 'g' ranks below 'p'.
     */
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
     * gradation_down_view (0x82d) precedes gradation_up_view (0x82e) by rank of 'd' and 'u'.
     */
    public static int gradation_down_view = 0x7f09082d;
    public static int gradation_up_view = 0x7f09082e;
    public static int green_img = 0x7f090831;
    /**
     * group_change_ btn, input_title and name_edit take 0x832 to 0x834. group_register_ repeats
     * the suffixes at 0x843 to 0x845, so matching pairs differ by 0x11 (17).
     */
    public static int group_change_btn = 0x7f090832;
    public static int group_change_input_title = 0x7f090833;
    public static int group_change_name_edit = 0x7f090834;
    /**
     * Thirteen group_list_ fields fill 0x836 to 0x842 inclusive. delete, delete_area,
     * delete_disable and delete_title stay together because each extends the same "delete" prefix.
     */
    public static int group_list_add_new_group_btn = 0x7f090836;
    public static int group_list_bottom_layout = 0x7f090837;
    public static int group_list_change_title = 0x7f090838;
    public static int group_list_delete = 0x7f090839;
    public static int group_list_delete_area = 0x7f09083a;
    public static int group_list_delete_disable = 0x7f09083b;
    public static int group_list_delete_title = 0x7f09083c;
    public static int group_list_edit = 0x7f09083d;
    public static int group_list_edit_area = 0x7f09083e;
    public static int group_list_groupName = 0x7f09083f;
    public static int group_list_header = 0x7f090840;
    public static int group_list_lv = 0x7f090841;
    public static int group_list_name_title = 0x7f090842;
    public static int group_register_btn = 0x7f090843;
    public static int group_register_input_title = 0x7f090844;
    public static int group_register_name_edit = 0x7f090845;
    /**
     * guid_last_part (0x848) precedes every guidance_ name because the underscore (95) ranks below
     * 'a' (97) after "guid".
     */
    public static int guid_last_part = 0x7f090848;
    public static int guidance_adapter_wifi_btn_cancel = 0x7f090849;
    public static int guidance_adapter_wifi_btn_next = 0x7f09084a;
    public static int guidance_adapter_wifi_copy_btn_cancel = 0x7f09084b;
    public static int guidance_adapter_wifi_copy_btn_next = 0x7f09084c;
    public static int guidance_adapter_wifi_copy_content = 0x7f09084d;
    public static int guidance_adapter_wifi_copy_content_confirm = 0x7f09084e;
    /**
     * copy_delete (0x84f) follows copy_content_confirm because 'd' ranks above 'c'. copy_pwd and
     * copy_ssid then follow in 'p' < 's' order.
     */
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
    /**
     * reset_ names interleave by their next word: btn_next, first_text, link_status_, repeat_,
     * second_text, top_area. The groups cannot be iterated as blocks by id.
     */
    public static int guidance_reset_btn_next = 0x7f090864;
    public static int guidance_reset_first_text = 0x7f090865;
    /**
     * btn_flash, btn_off, btn_on take 0x866 to 0x868 because 'f' < 'of' < 'on'.
     */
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
    /**
     * step_1 to step_3 (0x872 to 0x874) precede step_layout (0x875) because the digit '3' ranks
     * below 'l'.
     */
    public static int guidance_step_1 = 0x7f090872;
    public static int guidance_step_2 = 0x7f090873;
    public static int guidance_step_3 = 0x7f090874;
    public static int guidance_step_layout = 0x7f090875;
    /**
     * wifi_other_ fields (0x878 to 0x880) sit between wifi_btn_next and wifi_text (0x881) because
     * 'o' falls between 'b' and 't'.
     */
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
    /**
     * header_build (0x885) precedes the help_ entries because 'a' ranks below 'l' after "he".
     */
    public static int header_build = 0x7f090885;
    /**
     * help_dialog_1_cLayout (0x887) precedes help_dialog_change_ because the digit '1' ranks below
     * 'c'.
     */
    public static int help_dialog_1_cLayout = 0x7f090887;
    /**
     * wired and wired_img (0x891, 0x892) precede wireless and wireless_img (0x893, 0x894) because
     * 'd' ranks below 'l' after "wire".
     */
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
    /**
     * home_adapter_ fields sort expandView, img_state, layout_title, tv_title ('e' < 'i' < 'l' <
     * 't') at 0x899 to 0x89c.
     */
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
    /**
     * Thirty-five hphw_initialization_ fields fill 0x8a6 to 0x8c8 inclusive, ordered content,
     * next_bt, scroll, space, step by the first letter of each suffix.
     */
    public static int hphw_initialization_content1 = 0x7f0908a6;
    public static int hphw_initialization_content2 = 0x7f0908a7;
    public static int hphw_initialization_next_bt = 0x7f0908a8;
    public static int hphw_initialization_scroll = 0x7f0908a9;
    public static int hphw_initialization_scroll_child = 0x7f0908aa;
    /**
     * Character order puts space10 (0x8ac) right after space1 (0x8ab), ahead of space2 (0x8b1).
     * The number in a name therefore gives no offset from any other id.
     */
    public static int hphw_initialization_space1 = 0x7f0908ab;
    public static int hphw_initialization_space10 = 0x7f0908ac;
    public static int hphw_initialization_space11 = 0x7f0908ad;
    public static int hphw_initialization_space13 = 0x7f0908ae;
    public static int hphw_initialization_space14 = 0x7f0908af;
    public static int hphw_initialization_space17 = 0x7f0908b0;
    public static int hphw_initialization_space2 = 0x7f0908b1;
    public static int hphw_initialization_space3 = 0x7f0908b2;
    public static int hphw_initialization_space4 = 0x7f0908b3;
    public static int hphw_initialization_space5 = 0x7f0908b4;
    public static int hphw_initialization_space6 = 0x7f0908b5;
    public static int hphw_initialization_space7 = 0x7f0908b6;
    public static int hphw_initialization_space8 = 0x7f0908b7;
    public static int hphw_initialization_space9 = 0x7f0908b8;
    /**
     * Each stepN block lists the bare step first, then _content, then _img, since 'c' ranks below
     * 'i'.
     */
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
    /**
     * Thirty hphw_scan_set_ fields fill 0x8ca to 0x8e7 inclusive, ordered content1, next_bt,
     * scroll, scroll_child, the space_ run, then step1 to step5.
     */
    public static int hphw_scan_set_content1 = 0x7f0908ca;
    public static int hphw_scan_set_next_bt = 0x7f0908cb;
    public static int hphw_scan_set_scroll = 0x7f0908cc;
    public static int hphw_scan_set_scroll_child = 0x7f0908cd;
    /**
     * space1 (0x8ce) is followed by space10, space11 and space12 (0x8cf to 0x8d1) before space3
     * (0x8d2), because digits compare one character at a time.
     */
    public static int hphw_scan_set_space1 = 0x7f0908ce;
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
     * error_ suffixes sort code, content, message, message_space, scroll, scroll_child, start,
     * title, title_space, try_again, since "start" < "title" < "try". They take 0x8e8 to 0x8f1.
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
    /**
     * hphw_ssid_connection_setting_ opens with next_bt, progress, scroll and scroll_child (0x8f2
     * to 0x8f5) before its space_ run.
     */
    public static int hphw_ssid_connection_setting_next_bt = 0x7f0908f2;
    public static int hphw_ssid_connection_setting_progress = 0x7f0908f3;
    public static int hphw_ssid_connection_setting_scroll = 0x7f0908f4;
    public static int hphw_ssid_connection_setting_scroll_child = 0x7f0908f5;
    /**
     * space1 (0x8f6) is followed by space10 through space15 (0x8f7 to 0x8fc), then space2 (0x8fd).
     * A two-digit suffix starting with 1 sorts before a single 2.
     */
    public static int hphw_ssid_connection_setting_space1 = 0x7f0908f6;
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
    /**
     * Highest value shown is step3_content at 0x7f09090b, which is 2131298571 in decimal, 0x90b
     * (2315) above 0x7f090000.
     */
    public static int hphw_ssid_connection_setting_step1 = 0x7f090904;
    public static int hphw_ssid_connection_setting_step1_content = 0x7f090905;
    public static int hphw_ssid_connection_setting_step1_img = 0x7f090906;
    public static int hphw_ssid_connection_setting_step2 = 0x7f090907;
    public static int hphw_ssid_connection_setting_step2_content = 0x7f090908;
    public static int hphw_ssid_connection_setting_step2_img = 0x7f090909;
    public static int hphw_ssid_connection_setting_step3 = 0x7f09090a;
    public static int hphw_ssid_connection_setting_step3_content = 0x7f09090b;
}
