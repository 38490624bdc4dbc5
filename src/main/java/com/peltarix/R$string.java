/*
 * Gives each string resource name a fixed int identifier, so code can name a piece of text by a
 * compile-time number instead of by its name. Every value shares the high half 0x7f11, and the low
 * half counts up by one from 0x0000 to 0x037a with no gaps, giving 891 constants. Names are listed
 * in raw character-code order, with uppercase-initial names before lowercase ones, and each
 * constant's value equals its zero-based position in that order. The class holds no state and runs
 * no code: its only constructor is private, so the static fields are the whole interface.
 */
package com.peltarix;

/**
 * Declared final with only a private constructor, so it cannot be subclassed and no instance of it
 * exists. Code reads its fields statically, as R$string.app_name, and the dollar sign is simply a
 * legal identifier character in that name.
 */
public final class R$string {
  /**
   * First entry, with low half 0x0000, the base every later value counts up from. In the Android
   * resource id layout, the upper 16 bits hold the package and type and the lower 16 bits hold the
   * entry. Every constant here shares the upper half 0x7f11, so only the entry part varies.
   * Because ordering compares raw character codes, all uppercase-initial names, up to Press_start
   * at 0x000a, come before every lowercase name.
   */
  public static final int Authentication_settings=0x7f110000;

  /**
   * CODE_PUSH_APK_BUILD_TIME (0x0001) comes before CodePushDeploymentKey (0x0002) because the
   * second letters are 'O' (0x4F) and 'o' (0x6F). The comparison is case-sensitive character-code
   * order, not dictionary order that ignores case.
   */
  public static final int CODE_PUSH_APK_BUILD_TIME=0x7f110001;

  /**
   * Like the other configuration-style names further down, this holds only an int. Any text the
   * name refers to lives in the resource table, and reading it takes a resource lookup with this
   * id.
   */
  public static final int CodePushDeploymentKey=0x7f110002;

  /**
   * The four DFU_ names and the two NUR_ names that follow differ only after their first
   * underscore. Each still gets its own consecutive value, 0x0003 through 0x0008, ordered by the
   * letters after the prefix: APP before BLDR before TEST.
   */
  public static final int DFU_APP_SRC=0x7f110003;

  public static final int DFU_BLDR_SRC=0x7f110004;

  public static final int DFU_TEST_APP_SRC=0x7f110005;

  public static final int DFU_TEST_BLDR_SRC=0x7f110006;

  public static final int NUR_APP_SRC=0x7f110007;

  public static final int NUR_BLDR_SRC=0x7f110008;

  /**
   * Paired_devices (0x0009) is a separate constant from the four names ending in _paired_devices,
   * such as cashsalesignatureactivity_paired_devices at 0x0096 and
   * lasttransactionactivity_paired_devices at 0x01bf. A shared ending in a name gives no shared
   * value.
   */
  public static final int Paired_devices=0x7f110009;

  /**
   * Press_start (0x000a) and press_start (0x027d) differ only in the case of the first letter.
   * Java identifiers are case-sensitive, so both exist side by side, and the spelling a caller
   * writes decides which resource is fetched. Their offsets are 10 and 637.
   */
  public static final int Press_start=0x7f11000a;

  /**
   * The abc_ names begin the lowercase run at offset 0x000b (11), right after the last uppercase
   * name. They continue through abc_toolbar_collapse_description at 0x0025, so 27 consecutive
   * entries share the prefix: 0x25 minus 0x0b is 26, plus one.
   */
  public static final int abc_action_bar_home_description=0x7f11000b;

  public static final int abc_action_bar_up_description=0x7f11000c;

  public static final int abc_action_menu_overflow_description=0x7f11000d;

  public static final int abc_action_mode_done=0x7f11000e;

  public static final int abc_activity_chooser_view_see_all=0x7f11000f;

  public static final int abc_activitychooserview_choose_application=0x7f110010;

  public static final int abc_capital_off=0x7f110011;

  public static final int abc_capital_on=0x7f110012;

  /**
   * The abc_menu_*_shortcut_label entries are ordered by the word after abc_menu_, from alt to
   * sym, so their values climb from 0x0013 to 0x001b. abc_prepend_shortcut_label follows at 0x001c
   * because 'p' sorts after 'm'.
   */
  public static final int abc_menu_alt_shortcut_label=0x7f110013;

  public static final int abc_menu_ctrl_shortcut_label=0x7f110014;

  public static final int abc_menu_delete_shortcut_label=0x7f110015;

  public static final int abc_menu_enter_shortcut_label=0x7f110016;

  public static final int abc_menu_function_shortcut_label=0x7f110017;

  public static final int abc_menu_meta_shortcut_label=0x7f110018;

  public static final int abc_menu_shift_shortcut_label=0x7f110019;

  public static final int abc_menu_space_shortcut_label=0x7f11001a;

  public static final int abc_menu_sym_shortcut_label=0x7f11001b;

  public static final int abc_prepend_shortcut_label=0x7f11001c;

  public static final int abc_search_hint=0x7f11001d;

  public static final int abc_searchview_description_clear=0x7f11001e;

  public static final int abc_searchview_description_query=0x7f11001f;

  public static final int abc_searchview_description_search=0x7f110020;

  public static final int abc_searchview_description_submit=0x7f110021;

  public static final int abc_searchview_description_voice=0x7f110022;

  public static final int abc_shareactionprovider_share_with=0x7f110023;

  public static final int abc_shareactionprovider_share_with_application=0x7f110024;

  public static final int abc_toolbar_collapse_description=0x7f110025;

  /**
   * A name that is a prefix of another sorts first when nothing falls between them. So
   * about_dialog_accessory takes 0x0026 and about_dialog_accessory_bldr, which only adds
   * characters, takes 0x0027.
   */
  public static final int about_dialog_accessory=0x7f110026;

  public static final int about_dialog_accessory_bldr=0x7f110027;

  public static final int about_dialog_app=0x7f110028;

  public static final int about_dialog_bootloader=0x7f110029;

  public static final int about_dialog_conn_info=0x7f11002a;

  public static final int about_dialog_device_serial=0x7f11002b;

  public static final int about_dialog_model=0x7f11002c;

  public static final int about_dialog_nurapi=0x7f11002d;

  public static final int about_dialog_serial=0x7f11002e;

  public static final int acknowledging_auto_reversal=0x7f11002f;

  public static final int acknowledging_card_sale=0x7f110030;

  public static final int action_settings=0x7f110031;

  public static final int activity_clear_storage_title=0x7f110032;

  public static final int additional_cardholder_details_are_not_required=0x7f110033;

  public static final int additional_cardholder_details_will_have_to_be_entered=0x7f110034;

  public static final int advice_process=0x7f110035;

  public static final int alerady_running=0x7f110036;

  public static final int alert_description=0x7f110037;

  public static final int alert_msg_clear_app=0x7f110038;

  public static final int alert_title_clear_app=0x7f110039;

  /**
   * amount (0x003b) is distinct from amount_canceled, amount_confirmed and amount_ok, and from the
   * many longer names ending in _amount. A lookup matches only the exact identifier, never a
   * shared word in it.
   */
  public static final int amex_card=0x7f11003a;

  public static final int amount=0x7f11003b;

  public static final int amount_canceled=0x7f11003c;

  public static final int amount_confirmed=0x7f11003d;

  public static final int amount_ok=0x7f11003e;

  public static final int androidx_startup=0x7f11003f;

  public static final int antenna_settings=0x7f110040;

  public static final int antenna_spinner=0x7f110041;

  public static final int apdu_failed=0x7f110042;

  public static final int apdu_result=0x7f110043;

  /**
   * The digits and the 0 inside these apkhandler_ names are part of the identifier only. Nothing
   * in this class checks a password or user id; the constant just selects which stored text is
   * looked up, here 0x0044 through 0x0046.
   */
  public static final int apkhandler_activity_minimum_length_password_should_be_6_characters=0x7f110044;

  public static final int apkhandler_activity_minimum_length_userid_should_be_10_characters=0x7f110045;

  public static final int apkhandler_activity_user_id_cannot_start_with_0=0x7f110046;

  /**
   * app_name is 0x7f110047. Subtracting the base 0x7f110000 leaves 0x47, which is 71, so this is
   * the 72nd constant. The same subtraction gives any entry's zero-based position in the sorted
   * list.
   */
  public static final int app_name=0x7f110047;

  /**
   * app_name_labs, app_name_live and app_name_paused follow app_name directly at 0x0048 to 0x004a.
   * Each extends app_name with an underscore, and the next letters, 'l', 'l' and 'p', then 'a'
   * versus 'i', fix their order.
   */
  public static final int app_name_labs=0x7f110048;

  public static final int app_name_live=0x7f110049;

  public static final int app_name_paused=0x7f11004a;

  public static final int app_prefs=0x7f11004b;

  public static final int app_settings=0x7f11004c;

  public static final int app_version=0x7f11004d;

  /**
   * Layout-behaviour names such as appbar_scrolling_view_behavior, bottom_sheet_behavior and the
   * fab_transformation_*_behavior pair share one numbering with the user-facing texts. The list
   * makes no split between them, so all names share the same run of values.
   */
  public static final int appbar_scrolling_view_behavior=0x7f11004e;

  public static final int application_on_the_card_expired=0x7f11004f;

  public static final int apply_as_regexp=0x7f110050;

  public static final int approved=0x7f110051;

  public static final int approved_online_card_declined_transaction=0x7f110052;

  public static final int approved_online_card_declined_transaction_press_ok_for_autoreversal=0x7f110053;

  public static final int atr=0x7f110054;

  public static final int atr_length=0x7f110055;

  public static final int attached_reader_info=0x7f110056;

  public static final int authenticating=0x7f110057;

  public static final int authorisation_code=0x7f110058;

  public static final int auto_reversal_successful=0x7f110059;

  public static final int autotune_checkbox=0x7f11005a;

  public static final int average_speed_textview=0x7f11005b;

  public static final int bad_swipe=0x7f11005c;

  public static final int bank_sale=0x7f11005d;

  public static final int barcode_no_result=0x7f11005e;

  public static final int base_amount=0x7f11005f;

  public static final int batch_data=0x7f110060;

  /**
   * After the shared battery_ prefix, battery_critically_low (0x0061) leads on 'c'. battery_level
   * (0x0062) comes before battery_low (0x0063) because their second letters, 'e' and 'o', decide.
   */
  public static final int battery_critically_low=0x7f110061;

  public static final int battery_level=0x7f110062;

  public static final int battery_low=0x7f110063;

  public static final int black_title=0x7f110064;

  public static final int ble_not_supported=0x7f110065;

  /**
   * Digits sort below both the underscore and the lowercase letters. So bluetooth_4_not_supported
   * (0x0066) lands ahead of bluetooth_already_started (0x0067): '4' is 0x34 and 'a' is 0x61.
   */
  public static final int bluetooth_4_not_supported=0x7f110066;

  public static final int bluetooth_already_started=0x7f110067;

  public static final int bluetooth_permission_denied=0x7f110068;

  public static final int bootloader_version=0x7f110069;

  public static final int bottom_sheet_behavior=0x7f11006a;

  public static final int brief_title=0x7f11006b;

  public static final int bth_update_firmware=0x7f11006c;

  public static final int btn_ready=0x7f11006d;

  public static final int btn_txt_skip_device=0x7f11006e;

  public static final int bypass=0x7f11006f;

  public static final int call_your_bank=0x7f110070;

  /**
   * cancel (0x0071) is one of several cancel constants. cancel_or_enter (0x0072) comes before
   * canceled_please_try_again (0x0073) because '_' (0x5F) is below 'e' (0x65). text_cancel,
   * mtrl_picker_cancel and transaction_cancel have values of their own, so swapping one name for
   * another changes the entry looked up.
   */
  public static final int cancel=0x7f110071;

  public static final int cancel_or_enter=0x7f110072;

  public static final int canceled_please_try_again=0x7f110073;

  public static final int cannot_clear=0x7f110074;

  public static final int capk_failed=0x7f110075;

  public static final int card_blocked_or_no_evm_apps=0x7f110076;

  public static final int card_data=0x7f110077;

  public static final int card_emulation=0x7f110078;

  public static final int card_emulation_failed=0x7f110079;

  public static final int card_emulation_result=0x7f11007a;

  public static final int card_error=0x7f11007b;

  public static final int card_holder=0x7f11007c;

  public static final int card_inserted=0x7f11007d;

  public static final int card_no_response=0x7f11007e;

  public static final int card_not_supported=0x7f11007f;

  public static final int card_sale=0x7f110080;

  public static final int card_swiped=0x7f110081;

  public static final int card_swiped_track2_only=0x7f110082;

  public static final int card_transaction_status=0x7f110083;

  public static final int cardholder_mobile_no=0x7f110084;

  public static final int cardholder_name=0x7f110085;

  /**
   * These suffixes keep their capitals. Since 'A' (0x41) is below 'S' (0x53), the
   * _CreditSaleActivity form always gets the lower value: 0x0086 against 0x0087, and 0x0088
   * against 0x0089.
   */
  public static final int cardsaleactivity_cardinsertinsert_msg_CreditSaleActivity=0x7f110086;

  public static final int cardsaleactivity_cardinsertinsert_msg_CreditSaleSwiperFragment=0x7f110087;

  public static final int cardsaleactivity_cardswiperead_msg_CreditSaleActivity=0x7f110088;

  public static final int cardsaleactivity_cardswiperead_msg_CreditSaleSwiperFragment=0x7f110089;

  public static final int cardsaleactivity_disclaimer_msg=0x7f11008a;

  public static final int cardsaleactivity_wisepadamountset_msg=0x7f11008b;

  /**
   * cash_at_pos (0x008c) and cash_sale (0x008d) come before cashback_amount (0x008e) because '_'
   * (0x5F) is lower than 'b' (0x62). The underscore is a real character in the ordering, not a
   * word break.
   */
  public static final int cash_at_pos=0x7f11008c;

  public static final int cash_sale=0x7f11008d;

  public static final int cashback_amount=0x7f11008e;

  public static final int cashback_not_supported=0x7f11008f;

  /**
   * The cashsale_singnature_ names here and the creditsale_singnatureview_ names later must be
   * written exactly as declared. Any other spelling is an identifier this class does not have, and
   * the compiler rejects a reference to it.
   */
  public static final int cashsale_singnature_card_swiped_successfully=0x7f110090;

  public static final int cashsale_singnature_clear=0x7f110091;

  public static final int cashsale_singnature_print=0x7f110092;

  public static final int cashsale_singnature_transaction_approved=0x7f110093;

  public static final int cashsaleactivity_bank_sale=0x7f110094;

  public static final int cashsaleactivity_cash_sale=0x7f110095;

  public static final int cashsalesignatureactivity_paired_devices=0x7f110096;

  public static final int cashsalesignatureactivity_please_sign_the_receipt_to_proceed=0x7f110097;

  public static final int cashsalesignatureactivity_receipt_uploaded_successfully=0x7f110098;

  /**
   * The catalyst_ run covers 0x0099 to 0x00b6, which is 30 entries. For each value to keep
   * matching its sorted position, inserting a name anywhere in or before this run would shift
   * every later value by one.
   */
  public static final int catalyst_change_bundle_location=0x7f110099;

  public static final int catalyst_copy_button=0x7f11009a;

  public static final int catalyst_debug=0x7f11009b;

  public static final int catalyst_debug_chrome=0x7f11009c;

  public static final int catalyst_debug_chrome_stop=0x7f11009d;

  public static final int catalyst_debug_connecting=0x7f11009e;

  public static final int catalyst_debug_error=0x7f11009f;

  public static final int catalyst_debug_open=0x7f1100a0;

  public static final int catalyst_debug_stop=0x7f1100a1;

  public static final int catalyst_devtools_open=0x7f1100a2;

  public static final int catalyst_dismiss_button=0x7f1100a3;

  public static final int catalyst_heap_capture=0x7f1100a4;

  public static final int catalyst_hot_reloading=0x7f1100a5;

  public static final int catalyst_hot_reloading_auto_disable=0x7f1100a6;

  public static final int catalyst_hot_reloading_auto_enable=0x7f1100a7;

  public static final int catalyst_hot_reloading_stop=0x7f1100a8;

  public static final int catalyst_inspector=0x7f1100a9;

  public static final int catalyst_inspector_stop=0x7f1100aa;

  public static final int catalyst_loading_from_url=0x7f1100ab;

  public static final int catalyst_open_flipper_error=0x7f1100ac;

  public static final int catalyst_perf_monitor=0x7f1100ad;

  public static final int catalyst_perf_monitor_stop=0x7f1100ae;

  public static final int catalyst_reload=0x7f1100af;

  public static final int catalyst_reload_button=0x7f1100b0;

  public static final int catalyst_reload_error=0x7f1100b1;

  public static final int catalyst_report_button=0x7f1100b2;

  public static final int catalyst_sample_profiler_disable=0x7f1100b3;

  public static final int catalyst_sample_profiler_enable=0x7f1100b4;

  public static final int catalyst_settings=0x7f1100b5;

  public static final int catalyst_settings_title=0x7f1100b6;

  public static final int changepinactivity_password_changed_successfully=0x7f1100b7;

  public static final int changepinactivity_the_password_was_not_changed_successfully_please_try_again=0x7f1100b8;

  /**
   * channel_buffer_full through channel_name (0x00b9 to 0x00bc) are unrelated to
   * fcm_channel_description, fcm_channel_id and fcm_channel_name (0x0167 to 0x0169). The leading
   * characters decide placement, which puts the two groups far apart.
   */
  public static final int channel_buffer_full=0x7f1100b9;

  public static final int channel_description=0x7f1100ba;

  public static final int channel_id=0x7f1100bb;

  public static final int channel_name=0x7f1100bc;

  public static final int character_counter_content_description=0x7f1100bd;

  public static final int character_counter_overflowed_content_description=0x7f1100be;

  public static final int character_counter_pattern=0x7f1100bf;

  public static final int charge=0x7f1100c0;

  public static final int check_card=0x7f1100c1;

  public static final int chip_text=0x7f1100c2;

  public static final int clear=0x7f1100c3;

  public static final int clear_app_info=0x7f1100c4;

  public static final int clear_log=0x7f1100c5;

  public static final int clear_menu=0x7f1100c6;

  public static final int clear_storage=0x7f1100c7;

  public static final int clear_text_end_icon_content_description=0x7f1100c8;

  public static final int close=0x7f1100c9;

  /**
   * com_crashlytics_android_build_id, default_web_client_id, firebase_database_url,
   * gcm_defaultSenderId and the google_ entries map only to ints here. Any configuration text they
   * name lives in the resource table and must be read through a resource lookup with this id.
   */
  public static final int com_crashlytics_android_build_id=0x7f1100ca;

  public static final int combobox_description=0x7f1100cb;

  public static final int comm_error=0x7f1100cc;

  public static final int comm_link_uninitialized=0x7f1100cd;

  public static final int command_not_available=0x7f1100ce;

  /**
   * The common_google_play_services_ names take 15 consecutive values, 0x00cf to 0x00dd, followed
   * by common_open_on_phone at 0x00de. common_signin_button_text (0x00df) precedes its _long form
   * (0x00e0) by the prefix rule.
   */
  public static final int common_google_play_services_enable_button=0x7f1100cf;

  public static final int common_google_play_services_enable_text=0x7f1100d0;

  public static final int common_google_play_services_enable_title=0x7f1100d1;

  public static final int common_google_play_services_install_button=0x7f1100d2;

  public static final int common_google_play_services_install_text=0x7f1100d3;

  public static final int common_google_play_services_install_title=0x7f1100d4;

  public static final int common_google_play_services_notification_channel_name=0x7f1100d5;

  public static final int common_google_play_services_notification_ticker=0x7f1100d6;

  public static final int common_google_play_services_unknown_issue=0x7f1100d7;

  public static final int common_google_play_services_unsupported_text=0x7f1100d8;

  public static final int common_google_play_services_update_button=0x7f1100d9;

  public static final int common_google_play_services_update_text=0x7f1100da;

  public static final int common_google_play_services_update_title=0x7f1100db;

  public static final int common_google_play_services_updating_text=0x7f1100dc;

  public static final int common_google_play_services_wear_update_text=0x7f1100dd;

  public static final int common_open_on_phone=0x7f1100de;

  public static final int common_signin_button_text=0x7f1100df;

  public static final int common_signin_button_text_long=0x7f1100e0;

  public static final int confirm=0x7f1100e1;

  public static final int confirm_amount=0x7f1100e2;

  public static final int connect=0x7f1100e3;

  public static final int connect_device=0x7f1100e4;

  public static final int connecting=0x7f1100e5;

  public static final int connecting_device=0x7f1100e6;

  /**
   * Length plays no part in the numbering. This 101-character identifier takes the next value,
   * 0x00e7, exactly as a short name in the same slot would.
   */
  public static final int connecting_to_printer_if_its_taking_longer_than_usual_please_restart_the_printer_and_try_reconnecting=0x7f1100e7;

  public static final int connection_details=0x7f1100e8;

  /**
   * crc_error (0x00e9) and printer_crc_error (0x0286) are distinct. The printer_ family repeats
   * several device-status names, such as battery_low, device_busy and out_of_range, each with a
   * value of its own, so the plain and prefixed forms are not interchangeable.
   */
  public static final int crc_error=0x7f1100e9;

  public static final int creditsale_amexcardpinentryview_enter_pin_of_amex=0x7f1100ea;

  public static final int creditsale_cardholderdetailsview_authorising=0x7f1100eb;

  public static final int creditsale_cardholderdetailsview_card_holder=0x7f1100ec;

  public static final int creditsale_cardholderdetailsview_expiry_date=0x7f1100ed;

  public static final int creditsale_cardholderdetailsview_last_4_digits=0x7f1100ee;

  public static final int creditsale_singnatureview_clear=0x7f1100ef;

  public static final int creditsale_singnatureview_please_remove_the_card=0x7f1100f0;

  public static final int creditsale_singnatureview_print=0x7f1100f1;

  public static final int creditsale_singnatureview_transaction_approved=0x7f1100f2;

  public static final int creditsale_swiperview_lable_enter_pin=0x7f1100f3;

  public static final int creditsale_swiperview_pin_bypass_disabled=0x7f1100f4;

  public static final int creditsale_swiperview_str_or=0x7f1100f5;

  public static final int creditsaledeclineactivity_decline=0x7f1100f6;

  public static final int creditsalesalecashfragment_Invalid_sale_cash_amount_amount_can_not_exceed_INR_1000=0x7f1100f7;

  public static final int creditsalesalecashfragment_amount_or_sale_cash_is_mandatory_for_this_transaction=0x7f1100f8;

  /**
   * The ending _you_need_to_enter_a_minimum_amount_of_at_least_inr_001_to_proceed appears under
   * six prefixes, at 0x00f9, 0x0101, 0x014c, 0x0275, 0x0279 and 0x036d. Each is its own id, and a
   * lookup with one never returns another's entry.
   */
  public static final int creditsalesalecashfragment_you_need_to_enter_a_minimum_amount_of_at_least_inr_001_to_proceed=0x7f1100f9;

  public static final int creditsalesignatureactivity_card_swiped_successfully=0x7f1100fa;

  public static final int creditsalesignatureactivity_paired_devices=0x7f1100fb;

  public static final int creditsalesignatureactivity_please_remove_the_card=0x7f1100fc;

  public static final int creditsalesignatureactivity_please_sign_the_receipt_to_proceed=0x7f1100fd;

  public static final int creditsalesignatureactivity_processing_chargeslip=0x7f1100fe;

  public static final int creditsaleswiperfragment_enable_bluetooth=0x7f1100ff;

  public static final int creditsaleswiperfragment_status=0x7f110100;

  /**
   * creitsaleamountfragment_ sorts after every creditsale... name because their fourth letters are
   * 'i' and 'd'. That places it at 0x0101, just after creditsaleswiperfragment_status at 0x0100.
   */
  public static final int creitsaleamountfragment_you_need_to_enter_a_minimum_amount_of_at_least_inr_001_to_proceed=0x7f110101;

  public static final int data_exchange=0x7f110102;

  public static final int data_exchange_failed=0x7f110103;

  public static final int data_length=0x7f110104;

  public static final int data_received=0x7f110105;

  public static final int debug_title=0x7f110106;

  public static final int decline=0x7f110107;

  public static final int declined=0x7f110108;

  public static final int default_settings_restored=0x7f110109;

  public static final int default_web_client_id=0x7f11010a;

  /**
   * device_boot_mode through device_unplugged form 16 entries, 0x010b to 0x011a. The
   * deviceinfo_view_ names follow from 0x011b because, after "device", '_' (0x5F) sorts below 'i'
   * (0x69).
   */
  public static final int device_boot_mode=0x7f11010b;

  public static final int device_busy=0x7f11010c;

  public static final int device_comm_error=0x7f11010d;

  public static final int device_connected=0x7f11010e;

  public static final int device_connecting=0x7f11010f;

  public static final int device_detected=0x7f110110;

  public static final int device_disconnected=0x7f110111;

  public static final int device_disconnected_please_ensure_the_connecting_device_is__a_wisepad=0x7f110112;

  public static final int device_no_response=0x7f110113;

  public static final int device_not_connected=0x7f110114;

  public static final int device_not_found=0x7f110115;

  public static final int device_not_ready=0x7f110116;

  public static final int device_off=0x7f110117;

  public static final int device_plugged=0x7f110118;

  public static final int device_reset=0x7f110119;

  public static final int device_unplugged=0x7f11011a;

  public static final int deviceinfo_view_battery_level=0x7f11011b;

  public static final int deviceinfo_view_connecting_device=0x7f11011c;

  public static final int deviceinfo_view_emv_ksn=0x7f11011d;

  public static final int deviceinfo_view_firm_ware=0x7f11011e;

  public static final int deviceinfo_view_track_ksn=0x7f11011f;

  public static final int deviceinfoactivity_device_info=0x7f110120;

  public static final int deviceinfoactivity_info=0x7f110121;

  public static final int dfu_bldr_update=0x7f110122;

  public static final int dfu_finished=0x7f110123;

  public static final int dfu_update=0x7f110124;

  public static final int dialog_auth_fail=0x7f110125;

  public static final int dialog_auth_ok=0x7f110126;

  public static final int dialog_authenticated=0x7f110127;

  public static final int dialog_data=0x7f110128;

  public static final int dialog_epc=0x7f110129;

  public static final int dialog_found=0x7f11012a;

  public static final int dialog_found_precent=0x7f11012b;

  public static final int dialog_freg=0x7f11012c;

  public static final int dialog_rssi=0x7f11012d;

  public static final int dialog_tid=0x7f11012e;

  public static final int dialog_timestamp=0x7f11012f;

  public static final int dialog_user=0x7f110130;

  public static final int do_you_wish_to_cancel_the_transaction=0x7f110131;

  public static final int done=0x7f110132;

  public static final int dont_show_again=0x7f110133;

  public static final int drawer_about=0x7f110134;

  public static final int drawer_close=0x7f110135;

  public static final int drawer_connection=0x7f110136;

  public static final int drawer_contact=0x7f110137;

  public static final int drawer_guide=0x7f110138;

  public static final int drawer_open=0x7f110139;

  public static final int drawer_updates=0x7f11013a;

  public static final int email_optional=0x7f11013b;

  /**
   * emi (0x013c) heads a group that shows both ordering rules. emi_term_condition precedes
   * emi_termconditionview_emi because '_' (0x5F) is below 'c' (0x63) at the first difference.
   * Every emi_ name also precedes the emioption... and emisale... names, since '_' is below 'o'
   * and 's'.
   */
  public static final int emi=0x7f11013c;

  public static final int emi_term_condition=0x7f11013d;

  public static final int emi_termconditionview_emi=0x7f11013e;

  public static final int emi_termconditionview_emi_term_condition=0x7f11013f;

  public static final int emi_termconditionview_i_agree=0x7f110140;

  public static final int emioptionselectionfragment_bank_interest_rate=0x7f110141;

  public static final int emioptionselectionfragment_cash_back_amt=0x7f110142;

  public static final int emioptionselectionfragment_cash_back_rate=0x7f110143;

  public static final int emioptionselectionfragment_compare_by_banks=0x7f110144;

  public static final int emioptionselectionfragment_emi_tenure=0x7f110145;

  public static final int emioptionselectionfragment_please_select_emi_option=0x7f110146;

  public static final int emioptionselectionfragment_select_tenure=0x7f110147;

  public static final int emioptionselectionfragment_total_payable_amount=0x7f110148;

  public static final int emisale_amountview_amount=0x7f110149;

  public static final int emisale_amountview_first_6_digts=0x7f11014a;

  public static final int emisaleamountfragment_first_6_digits_of_card_required=0x7f11014b;

  public static final int emisaleamountfragment_you_need_to_enter_a_minimum_amount_of_at_least_inr_001_to_proceed=0x7f11014c;

  public static final int empty_button_text=0x7f11014d;

  /**
   * emv_ksn (0x014e) is one of six names ending in ksn, along with ksn, pin_ksn, track_ksn,
   * deviceinfo_view_emv_ksn and deviceinfo_view_track_ksn. Each has its own value, so the name a
   * caller picks decides the entry fetched.
   */
  public static final int emv_ksn=0x7f11014e;

  public static final int enable=0x7f11014f;

  /**
   * encrypted_track_1 through encrypted_track_3 (0x0150 to 0x0152) come before encrypted_tracks
   * (0x0153) because '_' (0x5F) is below 's' (0x73), even though tracks looks like the shorter,
   * plainer word.
   */
  public static final int encrypted_track_1=0x7f110150;

  public static final int encrypted_track_2=0x7f110151;

  public static final int encrypted_track_3=0x7f110152;

  public static final int encrypted_tracks=0x7f110153;

  public static final int enter_amount=0x7f110154;

  public static final int enter_otp=0x7f110155;

  public static final int enter_pin=0x7f110156;

  public static final int error_icon_content_description=0x7f110157;

  public static final int error_in_uploading_the_receipt_to_server=0x7f110158;

  public static final int error_title=0x7f110159;

  public static final int events_title=0x7f11015a;

  public static final int expiry_date=0x7f11015b;

  public static final int export_csv=0x7f11015c;

  public static final int exposed_dropdown_menu_content_description=0x7f11015d;

  public static final int express_checkout=0x7f11015e;

  public static final int fab_transformation_scrim_behavior=0x7f11015f;

  public static final int fab_transformation_sheet_behavior=0x7f110160;

  /**
   * fail_to_start_audio (0x0161) precedes the bluetooth forms. fail_to_start_bluetooth (0x0162)
   * precedes its _v2 (0x0163) and _v4 (0x0164) variants by the prefix rule, and the digits order
   * only the two variants against each other.
   */
  public static final int fail_to_start_audio=0x7f110161;

  public static final int fail_to_start_bluetooth=0x7f110162;

  public static final int fail_to_start_bluetooth_v2=0x7f110163;

  public static final int fail_to_start_bluetooth_v4=0x7f110164;

  public static final int failed=0x7f110165;

  public static final int fatal_title=0x7f110166;

  public static final int fcm_channel_description=0x7f110167;

  public static final int fcm_channel_id=0x7f110168;

  public static final int fcm_channel_name=0x7f110169;

  public static final int fcm_fallback_notification_channel_label=0x7f11016a;

  public static final int file_check_failed=0x7f11016b;

  public static final int file_deleted=0x7f11016c;

  public static final int file_name=0x7f11016d;

  public static final int file_not_exisits=0x7f11016e;

  public static final int file_not_exists_error=0x7f11016f;

  public static final int file_picker=0x7f110170;

  public static final int file_picker_remote=0x7f110171;

  public static final int filter_amex_pin=0x7f110172;

  public static final int filter_dialog_text=0x7f110173;

  public static final int filter_dialog_title=0x7f110174;

  public static final int filter_menu=0x7f110175;

  public static final int filter_menu_empty=0x7f110176;

  public static final int filter_number_input=0x7f110177;

  public static final int firebase_database_url=0x7f110178;

  public static final int firmware_updates=0x7f110179;

  public static final int firmware_version=0x7f11017a;

  public static final int format_id=0x7f11017b;

  /**
   * gcm_defaultSenderId keeps its inner capitals, but these never affect its place. Its first
   * letters already settle it between format_id (0x017b) and get_info (0x017d), since 'g' follows
   * 'f' and 'c' precedes 'e'.
   */
  public static final int gcm_defaultSenderId=0x7f11017c;

  public static final int get_info=0x7f11017d;

  public static final int get_ksn=0x7f11017e;

  public static final int getting_info=0x7f11017f;

  public static final int getting_ksn=0x7f110180;

  public static final int google_api_key=0x7f110181;

  public static final int google_app_id=0x7f110182;

  public static final int google_crash_reporting_api_key=0x7f110183;

  public static final int google_storage_bucket=0x7f110184;

  public static final int gray_title=0x7f110185;

  public static final int gridview_item_desc=0x7f110186;

  public static final int hardware_version=0x7f110187;

  public static final int header_description=0x7f110188;

  public static final int hello_world=0x7f110189;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f11018a;

  public static final int hint=0x7f11018b;

  public static final int hint_title=0x7f11018c;

  public static final int host_connecting=0x7f11018d;

  public static final int host_offline=0x7f11018e;

  public static final int host_online=0x7f11018f;

  public static final int i_agree=0x7f110190;

  public static final int ic_card_inserted_please_wait=0x7f110191;

  public static final int icc_card_inserted=0x7f110192;

  public static final int icon_content_description=0x7f110193;

  public static final int idle_status=0x7f110194;

  public static final int image_description=0x7f110195;

  public static final int imagebutton_description=0x7f110196;

  public static final int imager_settings=0x7f110197;

  public static final int include=0x7f110198;

  public static final int incorrect_pin=0x7f110199;

  public static final int info_title=0x7f11019a;

  public static final int initializing_the_swiper=0x7f11019b;

  public static final int initiating_update=0x7f11019c;

  public static final int input_invalid=0x7f11019d;

  public static final int insert=0x7f11019e;

  public static final int insert_card=0x7f11019f;

  public static final int invalid_format=0x7f1101a0;

  public static final int invalid_function=0x7f1101a1;

  public static final int invalid_icc_data=0x7f1101a2;

  public static final int invalid_pin_input_should_be_4_digits_in_length=0x7f1101a3;

  public static final int invalid_tlv_data_format=0x7f1101a4;

  public static final int inventory_clear_notice=0x7f1101a5;

  public static final int inventory_started=0x7f1101a6;

  public static final int inventory_stopped=0x7f1101a7;

  public static final int jump_end_menu=0x7f1101a8;

  public static final int jump_start_menu=0x7f1101a9;

  public static final int key_error=0x7f1101aa;

  public static final int ksn=0x7f1101ab;

  public static final int label_permissions=0x7f1101ac;

  public static final int large_title=0x7f1101ad;

  public static final int last_4_digits=0x7f1101ae;

  public static final int last_pin_try=0x7f1101af;

  /**
   * The lasttransaction_ names take 14 values, 0x01b0 to 0x01bd, and the five
   * lasttransactionactivity_ names follow, because '_' is lower than 'a'.
   * unable_to_process_last_transaction (0x033a) and
   * lasttransactionactivity_unable_to_process_last_transaction (0x01c1) are distinct ids.
   */
  public static final int lasttransaction_auth_code=0x7f1101b0;

  public static final int lasttransaction_card_holder=0x7f1101b1;

  public static final int lasttransaction_date=0x7f1101b2;

  public static final int lasttransaction_last_4_digits=0x7f1101b3;

  public static final int lasttransaction_notes=0x7f1101b4;

  public static final int lasttransaction_print=0x7f1101b5;

  public static final int lasttransaction_resend_receipt=0x7f1101b6;

  public static final int lasttransaction_rr_no=0x7f1101b7;

  public static final int lasttransaction_stan_id=0x7f1101b8;

  public static final int lasttransaction_total_amount=0x7f1101b9;

  public static final int lasttransaction_transaction_message=0x7f1101ba;

  public static final int lasttransaction_type=0x7f1101bb;

  public static final int lasttransaction_view_status=0x7f1101bc;

  public static final int lasttransaction_voucher=0x7f1101bd;

  public static final int lasttransactionactivity_last_tx=0x7f1101be;

  public static final int lasttransactionactivity_paired_devices=0x7f1101bf;

  public static final int lasttransactionactivity_the_receipt_was_successfully_resent=0x7f1101c0;

  public static final int lasttransactionactivity_unable_to_process_last_transaction=0x7f1101c1;

  public static final int lasttransactionactivity_would_you_like_to_resend_the_receipt_for_the_selected_transaction=0x7f1101c2;

  public static final int link_description=0x7f1101c3;

  public static final int link_freg_spinner=0x7f1101c4;

  public static final int locatable_epc_hint=0x7f1101c5;

  public static final int locate=0x7f1101c6;

  public static final int locate_tag=0x7f1101c7;

  public static final int location_started=0x7f1101c8;

  public static final int location_stopped=0x7f1101c9;

  public static final int lock_region_button=0x7f1101ca;

  public static final int loginactivity_disclaimer_message=0x7f1101cb;

  public static final int loginactivity_length_of_the_password_should_be_characters=0x7f1101cc;

  public static final int loginactivity_length_of_the_user_id_should_be_characters=0x7f1101cd;

  public static final int loginactivity_login=0x7f1101ce;

  public static final int loginactivity_please_enter_a_valid_user_id_and_password=0x7f1101cf;

  public static final int loginactivity_the_user_id_cannot_start_with_0=0x7f1101d0;

  public static final int loginview_pin=0x7f1101d1;

  public static final int loginview_user_id=0x7f1101d2;

  public static final int long_title=0x7f1101d3;

  public static final int looking_for_device=0x7f1101d4;

  public static final int mag_head_fail=0x7f1101d5;

  public static final int main_title=0x7f1101d6;

  public static final int masked_pan=0x7f1101d7;

  public static final int medium_title=0x7f1101d8;

  public static final int menu_description=0x7f1101d9;

  public static final int menu_pre_auth_transaction=0x7f1101da;

  public static final int menu_preauth_completion=0x7f1101db;

  public static final int menubar_description=0x7f1101dc;

  public static final int menuitem_description=0x7f1101dd;

  public static final int missing_mandatory_data=0x7f1101de;

  public static final int mswipe=0x7f1101df;

  /**
   * The mswisepadview_ names (0x01e0 to 0x01e3) sort right after mswipe (0x01df) because their
   * fifth letters are 's' and 'p'.
   */
  public static final int mswisepadview_connecting_to_wisepad_if_its_taking_longer_than_usual_please_restart_the_wisepad_and_try_reconnecting=0x7f1101e0;

  public static final int mswisepadview_select_wisepad=0x7f1101e1;

  public static final int mswisepadview_wisepad_not_connected_please_make_sure_that_the_wisepad_is_switched_on=0x7f1101e2;

  public static final int mswisepadview_wisepad_not_connected_please_try_to_reconnect_the_device=0x7f1101e3;

  /**
   * The mtrl_ names fill 34 consecutive values, 0x01e4 to 0x0205. Within them the same rule holds:
   * mtrl_picker_range_header_only_end_selected comes before ..._only_start_selected because 'e'
   * precedes 's'.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f1101e4;

  public static final int mtrl_chip_close_icon_content_description=0x7f1101e5;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f1101e6;

  public static final int mtrl_picker_a11y_next_month=0x7f1101e7;

  public static final int mtrl_picker_a11y_prev_month=0x7f1101e8;

  public static final int mtrl_picker_announce_current_selection=0x7f1101e9;

  public static final int mtrl_picker_cancel=0x7f1101ea;

  public static final int mtrl_picker_confirm=0x7f1101eb;

  public static final int mtrl_picker_date_header_selected=0x7f1101ec;

  public static final int mtrl_picker_date_header_title=0x7f1101ed;

  public static final int mtrl_picker_date_header_unselected=0x7f1101ee;

  public static final int mtrl_picker_day_of_week_column_header=0x7f1101ef;

  public static final int mtrl_picker_invalid_format=0x7f1101f0;

  public static final int mtrl_picker_invalid_format_example=0x7f1101f1;

  public static final int mtrl_picker_invalid_format_use=0x7f1101f2;

  public static final int mtrl_picker_invalid_range=0x7f1101f3;

  public static final int mtrl_picker_navigate_to_year_description=0x7f1101f4;

  public static final int mtrl_picker_out_of_range=0x7f1101f5;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f1101f6;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f1101f7;

  public static final int mtrl_picker_range_header_selected=0x7f1101f8;

  public static final int mtrl_picker_range_header_title=0x7f1101f9;

  public static final int mtrl_picker_range_header_unselected=0x7f1101fa;

  public static final int mtrl_picker_save=0x7f1101fb;

  public static final int mtrl_picker_text_input_date_hint=0x7f1101fc;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f1101fd;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f1101fe;

  public static final int mtrl_picker_text_input_day_abbr=0x7f1101ff;

  public static final int mtrl_picker_text_input_month_abbr=0x7f110200;

  public static final int mtrl_picker_text_input_year_abbr=0x7f110201;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f110202;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f110203;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f110204;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f110205;

  public static final int multiple_paired_devices_found=0x7f110206;

  public static final int new_epc_hint=0x7f110207;

  public static final int next=0x7f110208;

  /**
   * The nfc_ entries run from 0x0209 to 0x0210. nfc_waiting_for_card precedes its _removal form by
   * the prefix rule, and both follow nfc_track2 because 'w' comes after 't'.
   */
  public static final int nfc_card_detected=0x7f110209;

  public static final int nfc_card_not_supported=0x7f11020a;

  public static final int nfc_card_removed=0x7f11020b;

  public static final int nfc_multiple_card_detected=0x7f11020c;

  public static final int nfc_timeout=0x7f11020d;

  public static final int nfc_track2=0x7f11020e;

  public static final int nfc_waiting_for_card=0x7f11020f;

  public static final int nfc_waiting_for_card_removal=0x7f110210;

  /**
   * no (0x0211) and yes (0x0379) sit far apart because placement depends on spelling alone. The
   * values group nothing by meaning, so each answer has to be named on its own.
   */
  public static final int no=0x7f110211;

  public static final int no_auth_yet=0x7f110212;

  public static final int no_bluetooth_device=0x7f110213;

  public static final int no_card_detected=0x7f110214;

  public static final int no_device_detected=0x7f110215;

  public static final int no_email_clients_are_installed=0x7f110216;

  public static final int no_file_selected=0x7f110217;

  public static final int no_layout=0x7f110218;

  /**
   * The three no_paired_ names are ordered at their first differing character. 'printer_d' comes
   * before 'printer_f', and 'p' comes before 'w'. The capital P inside no_paired_wisePad_found...
   * has no effect, because that name has already diverged at 'w'.
   */
  public static final int no_paired_printer_device_found=0x7f110219;

  public static final int no_paired_printer_found_please_pair_the_printer_from_your_phones_bluetooth_settings_and_try_again=0x7f11021a;

  public static final int no_paired_wisePad_found_please_pair_the_wisePad_from_your_phones_bluetooth_settings_and_try_again=0x7f11021b;

  public static final int no_paper=0x7f11021c;

  public static final int no_pin=0x7f11021d;

  public static final int no_reader_attached=0x7f11021e;

  public static final int no_tags=0x7f11021f;

  public static final int no_tags_found=0x7f110220;

  public static final int no_than_one_paried_printer_found=0x7f110221;

  public static final int no_update_required=0x7f110222;

  public static final int not_accepted=0x7f110223;

  public static final int not_available=0x7f110224;

  public static final int notes_optional=0x7f110225;

  public static final int nur_app_update=0x7f110226;

  public static final int nur_bldr_update=0x7f110227;

  public static final int nur_update=0x7f110228;

  /**
   * ok (0x0229) and text_ok (0x0300) are two ids. Their difference, 0x0300 minus 0x0229, is 0xd7
   * or 215, which means exactly 214 names sort strictly between them.
   */
  public static final int ok=0x7f110229;

  public static final int online_process_requested=0x7f11022a;

  public static final int online_required=0x7f11022b;

  public static final int otp_sent_message=0x7f11022c;

  public static final int out_of_range=0x7f11022d;

  public static final int package_name=0x7f11022e;

  public static final int paired=0x7f11022f;

  public static final int partial_track=0x7f110230;

  public static final int password_toggle_content_description=0x7f110231;

  public static final int path_password_eye=0x7f110232;

  public static final int path_password_eye_mask_strike_through=0x7f110233;

  public static final int path_password_eye_mask_visible=0x7f110234;

  public static final int path_password_strike_through=0x7f110235;

  public static final int pattern_error_text=0x7f110236;

  public static final int pause_menu=0x7f110237;

  public static final int peak_textview=0x7f110238;

  public static final int performing_card_emulation=0x7f110239;

  /**
   * pin (0x023a) is followed by its seven pin_ variants, ending with pin_wrong_pin_length at
   * 0x0241. play_menu comes next at 0x0242 because the second letters are 'l' and 'i'.
   */
  public static final int pin=0x7f11023a;

  public static final int pin_bypassed=0x7f11023b;

  public static final int pin_canceled=0x7f11023c;

  public static final int pin_entered=0x7f11023d;

  public static final int pin_ksn=0x7f11023e;

  public static final int pin_ok=0x7f11023f;

  public static final int pin_timeout=0x7f110240;

  public static final int pin_wrong_pin_length=0x7f110241;

  public static final int play_menu=0x7f110242;

  public static final int please_confirm_amount=0x7f110243;

  public static final int please_enable_storage_microphone_settings_manually=0x7f110244;

  public static final int please_enter_pin_on_wisepad_or_press_enter_green_key_to_bypass_pin=0x7f110245;

  public static final int please_enter_security_pin_of_your_amex_card=0x7f110246;

  public static final int please_enter_valid_client_id=0x7f110247;

  public static final int please_remove_the_card=0x7f110248;

  public static final int please_select_app=0x7f110249;

  public static final int please_swipe_insert_chip_card=0x7f11024a;

  public static final int please_use_chip_card=0x7f11024b;

  public static final int please_wait=0x7f11024c;

  /**
   * Among the power_ names, off sorts before on ('f' before 'n'), icc before nfc, and each plain
   * name before its _failed and _success forms. That gives power_off_icc 0x024d, _failed 0x024e
   * and _success 0x024f, with the power_on_ block starting at 0x0253.
   */
  public static final int power_off_icc=0x7f11024d;

  public static final int power_off_icc_failed=0x7f11024e;

  public static final int power_off_icc_success=0x7f11024f;

  public static final int power_off_nfc=0x7f110250;

  public static final int power_off_nfc_failed=0x7f110251;

  public static final int power_off_nfc_success=0x7f110252;

  public static final int power_on_icc=0x7f110253;

  public static final int power_on_icc_failed=0x7f110254;

  public static final int power_on_icc_success=0x7f110255;

  public static final int power_on_nfc=0x7f110256;

  public static final int power_on_nfc_failed=0x7f110257;

  public static final int power_on_nfc_success=0x7f110258;

  /**
   * The powering_ names (0x0259 and 0x025a) come after every power_ entry because, after "power",
   * 'i' (0x69) is above '_' (0x5F).
   */
  public static final int powering_off_icc=0x7f110259;

  public static final int powering_on_icc=0x7f11025a;

  /**
   * preauth (0x025b), preauth_completion and preauth_menu come before all the preauthcompletion...
   * names, since '_' is below 'c'. The preauthcompletion... block then splits by what follows:
   * '_', then activity, inputdetailsfragment, txtapprovalfragment and txtdetailsfragment.
   */
  public static final int preauth=0x7f11025b;

  public static final int preauth_completion=0x7f11025c;

  public static final int preauth_menu=0x7f11025d;

  /**
   * preauthcompletion_ alone spans 20 values, 0x025e to 0x0271. Its txtapprovalview_ entries come
   * before its txtdetailsview_ entries because 'a' precedes 'd'.
   */
  public static final int preauthcompletion_auth_code=0x7f11025e;

  public static final int preauthcompletion_error_processing_preauth_completion=0x7f11025f;

  public static final int preauthcompletion_fetching_transaction_details=0x7f110260;

  public static final int preauthcompletion_inputdetailsview_amount=0x7f110261;

  public static final int preauthcompletion_inputdetailsview_last_4_digits=0x7f110262;

  public static final int preauthcompletion_invalid_amount=0x7f110263;

  public static final int preauthcompletion_invalid_authcode=0x7f110264;

  public static final int preauthcompletion_please_enter_valid_amount=0x7f110265;

  public static final int preauthcompletion_proceed_to_preauth_completion=0x7f110266;

  public static final int preauthcompletion_processing_preauth_completion=0x7f110267;

  public static final int preauthcompletion_selected_transaction_dated=0x7f110268;

  public static final int preauthcompletion_txtapprovalview_approved=0x7f110269;

  public static final int preauthcompletion_txtapprovalview_print=0x7f11026a;

  public static final int preauthcompletion_txtdetailsview_amount=0x7f11026b;

  public static final int preauthcompletion_txtdetailsview_auth_code=0x7f11026c;

  public static final int preauthcompletion_txtdetailsview_invoice_no=0x7f11026d;

  public static final int preauthcompletion_txtdetailsview_last_4_digits=0x7f11026e;

  public static final int preauthcompletion_txtdetailsview_receipt_retrieval_no=0x7f11026f;

  public static final int preauthcompletion_txtdetailsview_tx_date=0x7f110270;

  public static final int preauthcompletion_unable_to_show_the_preauth_data_please_contact_support=0x7f110271;

  /**
   * The ending the_preauth_sale_was_not_processed_successfully_please_try_again occurs three
   * times: under preauthcompletionactivity_ (0x0272), under preauthcompletiontxtdetailsfragment_
   * (0x0278), and with no prefix (0x030b). Each is a separate id.
   */
  public static final int preauthcompletionactivity_the_preauth_sale_was_not_processed_successfully_please_try_again=0x7f110272;

  /**
   * This name writes preAuth with a capital A, while
   * preauthcompletion_unable_to_show_the_preauth_data_please_contact_support at 0x0271 does not.
   * Because case matters, a caller must match the capital exactly to reach 0x0273.
   */
  public static final int preauthcompletionactivity_unable_to_show_the_preAuth_data_please_contact_support=0x7f110273;

  public static final int preauthcompletioninputdetailsfragment_invalid_last_4_digits=0x7f110274;

  public static final int preauthcompletioninputdetailsfragment_you_need_to_enter_a_minimum_amount_of_at_least_inr_001_to_proceed=0x7f110275;

  public static final int preauthcompletiontxtapprovalfragment_paired_devices=0x7f110276;

  public static final int preauthcompletiontxtdetailsfragment_please_enter_a_valid_amount_the_preauth_amount_cannot_exceed_the_preauth_sale_amount=0x7f110277;

  public static final int preauthcompletiontxtdetailsfragment_the_preauth_sale_was_not_processed_successfully_please_try_again=0x7f110278;

  public static final int preauthcompletiontxtdetailsfragment_you_need_to_enter_a_minimum_amount_of_at_least_inr_001_to_proceed=0x7f110279;

  public static final int prefs_menu=0x7f11027a;

  public static final int present_one_card=0x7f11027b;

  public static final int press_connect=0x7f11027c;

  /**
   * press_start is the lowercase twin of Press_start (0x000a). 0x027d minus 0x000a is 0x0273, or
   * 627, so 626 names sort between the two.
   */
  public static final int press_start=0x7f11027d;

  public static final int press_start_to_connect=0x7f11027e;

  public static final int print=0x7f11027f;

  /**
   * The printer_ names span 15 values, 0x0280 to 0x028e. printing_in_process follows at 0x028f
   * because, after "print", 'i' is above 'e'.
   */
  public static final int printer_battery_critically_low=0x7f110280;

  public static final int printer_battery_low=0x7f110281;

  public static final int printer_bluetooth_already_started=0x7f110282;

  public static final int printer_comm_link_uninitialized=0x7f110283;

  public static final int printer_command_not_available=0x7f110284;

  public static final int printer_command_success=0x7f110285;

  public static final int printer_crc_error=0x7f110286;

  public static final int printer_device_busy=0x7f110287;

  public static final int printer_device_no_response=0x7f110288;

  public static final int printer_fail_to_start_bluetooth=0x7f110289;

  public static final int printer_input_invalid=0x7f11028a;

  public static final int printer_not_connected_please_make_sure_that_the_printer_is_switched_on=0x7f11028b;

  public static final int printer_out_of_range=0x7f11028c;

  public static final int printer_overheat=0x7f11028d;

  public static final int printer_unknown_error=0x7f11028e;

  public static final int printing_in_process=0x7f11028f;

  /**
   * process_title (0x0290) precedes processing (0x0291) because '_' is below 'i'. processing is
   * then followed by its five longer forms, up to processing_transaction at 0x0296.
   */
  public static final int process_title=0x7f110290;

  public static final int processing=0x7f110291;

  public static final int processing_auto_reversal_transaction=0x7f110292;

  public static final int processing_card_in_progress_press_back_key_twice_in_succession_to_terminate_the_transaction=0x7f110293;

  public static final int processing_error=0x7f110294;

  public static final int processing_receipt=0x7f110295;

  public static final int processing_transaction=0x7f110296;

  public static final int product_id=0x7f110297;

  public static final int progress=0x7f110298;

  public static final int progressbar_description=0x7f110299;

  public static final int project_id=0x7f11029a;

  public static final int q_spinner=0x7f11029b;

  public static final int radio_title=0x7f11029c;

  public static final int radiogroup_description=0x7f11029d;

  public static final int raw_title=0x7f11029e;

  public static final int reader_connected=0x7f11029f;

  public static final int reader_connection_error=0x7f1102a0;

  public static final int reader_disconnected=0x7f1102a1;

  public static final int reader_error=0x7f1102a2;

  public static final int reader_settings=0x7f1102a3;

  public static final int reading_logs=0x7f1102a4;

  public static final int ready_wait_boot=0x7f1102a5;

  public static final int receipt=0x7f1102a6;

  public static final int receipt_optional=0x7f1102a7;

  public static final int receipt_retrieval_no=0x7f1102a8;

  public static final int refer_payment_device=0x7f1102a9;

  public static final int refresh=0x7f1102aa;

  public static final int refresh_list=0x7f1102ab;

  /**
   * regionLock_checkbox (0x02ac) falls between refresh_list and region_spinner. Against
   * refresh_list its third letter 'g' beats 'f'. Against region_spinner the 'L' (0x4C) after
   * "region" is below '_' (0x5F), so the capital puts it first.
   */
  public static final int regionLock_checkbox=0x7f1102ac;

  public static final int region_spinner=0x7f1102ad;

  public static final int remove_card=0x7f1102ae;

  public static final int replied_connected=0x7f1102af;

  public static final int replied_failed=0x7f1102b0;

  public static final int replied_success=0x7f1102b1;

  public static final int report_issue_failure_info=0x7f1102b2;

  public static final int request_data_to_server=0x7f1102b3;

  public static final int request_printer_data=0x7f1102b4;

  public static final int request_reprint_data=0x7f1102b5;

  public static final int request_terminal_time=0x7f1102b6;

  public static final int response=0x7f1102b7;

  public static final int restore=0x7f1102b8;

  public static final int restore_default_settings=0x7f1102b9;

  public static final int reversal_data=0x7f1102ba;

  public static final int rfid_settings=0x7f1102bb;

  public static final int rfprofile_spinner=0x7f1102bc;

  public static final int rn_tab_description=0x7f1102bd;

  public static final int rounds_spinner=0x7f1102be;

  public static final int rx_decod_spinner=0x7f1102bf;

  public static final int sale_cash=0x7f1102c0;

  public static final int save_menu=0x7f1102c1;

  public static final int saving_log=0x7f1102c2;

  public static final int scan=0x7f1102c3;

  public static final int scanning=0x7f1102c4;

  public static final int screen_record_alert_message=0x7f1102c5;

  public static final int scrollbar_description=0x7f1102c6;

  public static final int search_menu_title=0x7f1102c7;

  public static final int select_account=0x7f1102c8;

  public static final int select_device=0x7f1102c9;

  /**
   * The capital C in this name does not affect its place after select_device (0x02c9). The two
   * names already differ at 't' versus 'd' right after select_.
   */
  public static final int select_the_Currency_for_the_transaction=0x7f1102ca;

  public static final int send_apdu=0x7f1102cb;

  public static final int sending=0x7f1102cc;

  public static final int server_comm_error=0x7f1102cd;

  public static final int service_code=0x7f1102ce;

  public static final int session_spinner=0x7f1102cf;

  public static final int set_amount=0x7f1102d0;

  public static final int set_cfg_file=0x7f1102d1;

  public static final int setup_error=0x7f1102d2;

  public static final int share_menu=0x7f1102d3;

  public static final int share_via=0x7f1102d4;

  public static final int signature=0x7f1102d5;

  public static final int small_title=0x7f1102d6;

  public static final int smartpair=0x7f1102d7;

  public static final int sos_trigger_event_on_power_button=0x7f1102d8;

  public static final int spinbutton_description=0x7f1102d9;

  public static final int start=0x7f1102da;

  /**
   * start_1_pairing (0x02db) precedes start_emv because '1' (0x31) is below 'e' (0x65). starting
   * comes last in the group at 0x02e3 because 'i' is above '_'.
   */
  public static final int start_1_pairing=0x7f1102db;

  public static final int start_emv=0x7f1102dc;

  public static final int start_emv_fail=0x7f1102dd;

  public static final int start_emv_success=0x7f1102de;

  public static final int start_location=0x7f1102df;

  public static final int start_location_notice=0x7f1102e0;

  public static final int start_mag=0x7f1102e1;

  public static final int start_update=0x7f1102e2;

  public static final int starting=0x7f1102e3;

  /**
   * The seven state_*_description names take 0x02e4 to 0x02ea in the alphabetical order of their
   * middle word, from busy to unselected.
   */
  public static final int state_busy_description=0x7f1102e4;

  public static final int state_collapsed_description=0x7f1102e5;

  public static final int state_expanded_description=0x7f1102e6;

  public static final int state_mixed_description=0x7f1102e7;

  public static final int state_off_description=0x7f1102e8;

  public static final int state_on_description=0x7f1102e9;

  public static final int state_unselected_description=0x7f1102ea;

  public static final int status_bar_notification_info_overflow=0x7f1102eb;

  public static final int stop=0x7f1102ec;

  public static final int stopped=0x7f1102ed;

  public static final int submit=0x7f1102ee;

  public static final int summary_description=0x7f1102ef;

  public static final int supported_track=0x7f1102f0;

  public static final int swipe=0x7f1102f1;

  public static final int tablist_description=0x7f1102f2;

  public static final int tag_title=0x7f1102f3;

  public static final int tags_per_second_textview=0x7f1102f4;

  public static final int target_spinner=0x7f1102f5;

  /**
   * The text_ names take 21 values, 0x02f6 to 0x030a. Inside them, text_tags_auth_failed and
   * text_tags_auth_ok come before text_tags_failed, and text_tam1_keynum comes before text_tam2
   * because '1' is below '2'.
   */
  public static final int text_about_tabs=0x7f1102f6;

  public static final int text_auth_key_setup_query=0x7f1102f7;

  public static final int text_auth_keys_missing=0x7f1102f8;

  public static final int text_authenticating=0x7f1102f9;

  public static final int text_bt_not_on=0x7f1102fa;

  public static final int text_cancel=0x7f1102fb;

  public static final int text_export_info=0x7f1102fc;

  public static final int text_key_set_loaded=0x7f1102fd;

  public static final int text_location_not_on=0x7f1102fe;

  public static final int text_not_implemented=0x7f1102ff;

  public static final int text_ok=0x7f110300;

  public static final int text_paired=0x7f110301;

  public static final int text_scan=0x7f110302;

  public static final int text_scanning=0x7f110303;

  public static final int text_tags_auth_failed=0x7f110304;

  public static final int text_tags_auth_ok=0x7f110305;

  public static final int text_tags_failed=0x7f110306;

  public static final int text_tags_ok=0x7f110307;

  public static final int text_tags_processed=0x7f110308;

  public static final int text_tam1_keynum=0x7f110309;

  public static final int text_tam2=0x7f11030a;

  public static final int the_preauth_sale_was_not_processed_successfully_please_try_again=0x7f11030b;

  /**
   * The ending the_void_sale_transaction_was_not_processed_successfully_please_try_again has three
   * ids: this unprefixed one (0x030c), a voidsaleactivity_ one (0x036a) and a
   * voidsaleamountfragment_ one (0x036c).
   */
  public static final int the_void_sale_transaction_was_not_processed_successfully_please_try_again=0x7f11030c;

  /**
   * thread_title (0x030d) precedes threadtime_title (0x030e) because '_' is below 't'. Names
   * ending in _title are scattered through the list, because placement follows how a name starts,
   * not how it ends.
   */
  public static final int thread_title=0x7f11030d;

  public static final int threadtime_title=0x7f11030e;

  public static final int time_title=0x7f11030f;

  public static final int timer_description=0x7f110310;

  public static final int tip_amount=0x7f110311;

  public static final int title_activity_set_gate_way=0x7f110312;

  public static final int title_activity_settings=0x7f110313;

  public static final int tlv_list=0x7f110314;

  public static final int toolbar_description=0x7f110315;

  public static final int total_amount=0x7f110316;

  /**
   * The track_ names sort first by track number, then length before supported ('l' before 's'),
   * giving 0x0317 to 0x031c. track_ksn follows at 0x031d because 'k' is above every digit.
   */
  public static final int track_1_length=0x7f110317;

  public static final int track_1_supported=0x7f110318;

  public static final int track_2_length=0x7f110319;

  public static final int track_2_supported=0x7f11031a;

  public static final int track_3_length=0x7f11031b;

  public static final int track_3_supported=0x7f11031c;

  public static final int track_ksn=0x7f11031d;

  /**
   * The transaction_ names fill 20 values, 0x031e to 0x0331. transaction_cancel (0x0321) and
   * transaction_canceled (0x0322) are adjacent but distinct.
   */
  public static final int transaction_app_fail=0x7f11031e;

  public static final int transaction_application_blocked=0x7f11031f;

  public static final int transaction_approved=0x7f110320;

  public static final int transaction_cancel=0x7f110321;

  public static final int transaction_canceled=0x7f110322;

  public static final int transaction_capk_fail=0x7f110323;

  public static final int transaction_card_blocked=0x7f110324;

  public static final int transaction_card_not_supported=0x7f110325;

  public static final int transaction_condition_not_satisfied=0x7f110326;

  public static final int transaction_declined=0x7f110327;

  public static final int transaction_device_error=0x7f110328;

  public static final int transaction_icc_card_removed=0x7f110329;

  public static final int transaction_invalid_icc_data=0x7f11032a;

  public static final int transaction_log=0x7f11032b;

  public static final int transaction_missing_mandatory_data=0x7f11032c;

  public static final int transaction_no_emv_apps=0x7f11032d;

  public static final int transaction_not_icc=0x7f11032e;

  public static final int transaction_result=0x7f11032f;

  public static final int transaction_terminated=0x7f110330;

  public static final int transaction_total=0x7f110331;

  public static final int try_again=0x7f110332;

  public static final int try_another_interface=0x7f110333;

  public static final int tx_level_spinner=0x7f110334;

  public static final int tx_modul_spinner=0x7f110335;

  public static final int ui_blocked=0x7f110336;

  public static final int uid=0x7f110337;

  public static final int unable_to_connect_to_the_bluetooth_printer=0x7f110338;

  public static final int unable_to_detect_the_wisepad_restart_the_device_and_try_reconnecting=0x7f110339;

  public static final int unable_to_process_last_transaction=0x7f11033a;

  public static final int unable_to_process_version_update_please_try_again=0x7f11033b;

  public static final int unexpected_error=0x7f11033c;

  public static final int unknown=0x7f11033d;

  public static final int unknown_error=0x7f11033e;

  public static final int unlock_region_button=0x7f11033f;

  /**
   * The update_ names take 17 values, 0x0340 to 0x0350, and upload_firmware follows because 'l' is
   * above 'd'. update_bth here and bth_update_firmware (0x006c) are unrelated ids.
   */
  public static final int update_aborted=0x7f110340;

  public static final int update_bth=0x7f110341;

  public static final int update_complete=0x7f110342;

  public static final int update_connected=0x7f110343;

  public static final int update_connecting=0x7f110344;

  public static final int update_dialog_title=0x7f110345;

  public static final int update_disconnected=0x7f110346;

  public static final int update_disconnecting=0x7f110347;

  public static final int update_file_source=0x7f110348;

  public static final int update_fw=0x7f110349;

  public static final int update_invalid_file=0x7f11034a;

  public static final int update_list_text=0x7f11034b;

  public static final int update_running=0x7f11034c;

  public static final int update_started=0x7f11034d;

  public static final int update_starting=0x7f11034e;

  public static final int update_state_idle=0x7f11034f;

  public static final int update_validating_fw=0x7f110350;

  public static final int upload_firmware=0x7f110351;

  /**
   * usb (0x0352) precedes use_chip_reader (0x0353) because 'b' is below 'e'. The use_ group then
   * orders chip, icc and mag by their first letters.
   */
  public static final int usb=0x7f110352;

  public static final int use_chip_reader=0x7f110353;

  public static final int use_icc_card=0x7f110354;

  public static final int use_mag_stripe=0x7f110355;

  public static final int verbose_title=0x7f110356;

  /**
   * void_sale and void_transaction (0x0357, 0x0358) sort before every voidsale... name because '_'
   * (0x5F) is below 's' (0x73).
   */
  public static final int void_sale=0x7f110357;

  public static final int void_transaction=0x7f110358;

  /**
   * The voidsale_ names span 16 values, 0x0359 to 0x0368. The transactionapprovalview_ group comes
   * before the transactiondetailsview_ group because 'a' precedes 'd'.
   */
  public static final int voidsale_amountview_amount=0x7f110359;

  public static final int voidsale_amountview_last_4_digits=0x7f11035a;

  public static final int voidsale_transactionapprovalview_approved=0x7f11035b;

  public static final int voidsale_transactionapprovalview_auth_code=0x7f11035c;

  public static final int voidsale_transactionapprovalview_last_4_digits=0x7f11035d;

  public static final int voidsale_transactionapprovalview_receipt_retrieval_no=0x7f11035e;

  public static final int voidsale_transactionapprovalview_status=0x7f11035f;

  public static final int voidsale_transactionapprovalview_total_amount=0x7f110360;

  public static final int voidsale_transactionapprovalview_tx_date=0x7f110361;

  public static final int voidsale_transactiondetailsview_auth_code=0x7f110362;

  public static final int voidsale_transactiondetailsview_confirm_void_transaction=0x7f110363;

  public static final int voidsale_transactiondetailsview_last_4_digits=0x7f110364;

  public static final int voidsale_transactiondetailsview_receipt_retrieval_no=0x7f110365;

  public static final int voidsale_transactiondetailsview_status=0x7f110366;

  public static final int voidsale_transactiondetailsview_total_amount=0x7f110367;

  public static final int voidsale_transactiondetailsview_tx_date=0x7f110368;

  /**
   * The voidsaleactivity_ names come before the voidsaleamountfragment_ names because 'c' is below
   * 'm'. Inside each group, 'o' before 'v' and 'i' before 't' decide, giving 0x0369 to 0x036d.
   */
  public static final int voidsaleactivity_the_otp_was_not_processed_successfully_please_try_again=0x7f110369;

  public static final int voidsaleactivity_the_void_sale_transaction_was_not_processed_successfully_please_try_again=0x7f11036a;

  public static final int voidsaleamountfragment_invalid_last_4_digits=0x7f11036b;

  public static final int voidsaleamountfragment_the_void_sale_transaction_was_not_processed_successfully_please_try_again=0x7f11036c;

  public static final int voidsaleamountfragment_you_need_to_enter_a_minimum_amount_of_at_least_inr_001_to_proceed=0x7f11036d;

  /**
   * wait (0x036e) is the prefix of both waiting_ names and so comes first. waiting_for_card
   * (0x036f) precedes waiting_for_insert_swipe_tap_card (0x0370) because 'c' is below 'i'.
   */
  public static final int wait=0x7f11036e;

  public static final int waiting_for_card=0x7f11036f;

  public static final int waiting_for_insert_swipe_tap_card=0x7f110370;

  public static final int warn_title=0x7f110371;

  public static final int welcome=0x7f110372;

  public static final int white_title=0x7f110373;

  public static final int wisepad_pairing_in_process_press_back_key_twice_in_succession_to_terminate_the_transaction=0x7f110374;

  public static final int write=0x7f110375;

  public static final int write_app_top_hint=0x7f110376;

  public static final int write_tag_hint=0x7f110377;

  public static final int wrong_printer_cmd=0x7f110378;

  public static final int yes=0x7f110379;

  /**
   * Last entry. 0x7f11037a leaves an offset of 0x37a, which is 890, so offsets 0 through 890 cover
   * 891 constants with none skipped. No value in this class is larger.
   */
  public static final int zero_values=0x7f11037a;

  /**
   * Private and empty, so no instance is ever made. Every field is a static final int set from a
   * literal, which makes each one a compile-time constant. Java copies such a value into each
   * class that reads it, so a changed value reaches that code only when it is recompiled.
   */
  private R$string() {}
}
