/*
 * Defines a flat table of public int constants that binds each identifier name to a distinct
 * number, with no methods, no mutable state and no usable instances. Callers read the fields
 * directly, so the whole contract is the name-to-number mapping. Going down the list, the values
 * rise by exactly one, from 0x7f090000 to 0x7f090395. The names are sorted by plain character
 * code, so uppercase names come first and accessibility_custom_action_10 precedes
 * accessibility_custom_action_2. Every field is a compile-time constant, so its value is copied
 * into each class that uses it when that class is compiled.
 */
package com.peltarix;

/**
 * The class is final and its only constructor is private, so it can be neither extended nor
 * instantiated from outside. Every member is static, so an instance would carry no data anyway.
 * Each field is public, so code in any package can read it, and final, so nothing can reassign it
 * at run time.
 */
public final class R$id {
  /**
   * ALT sits at offset 0. Subtracting 0x7f090000 from any value here gives that constant's
   * zero-based position in the list. For example, TableRow01 is 0x7f09000a, which is offset 10,
   * the eleventh entry. Each field is static, final, primitive and set from a literal, which makes
   * it a constant variable in Java. A reference such as R$id.ALT in another class therefore
   * compiles to the bare number, and editing the value here does not reach already-compiled
   * callers until they are rebuilt.
   */
  public static final int ALT = 0x7f090000;

  /**
   * BOTTOM_END comes before BOTTOM_START because, after the shared "BOTTOM_", E (code 69) is lower
   * than S (code 83). The same character-by-character comparison fixes the position, and so the
   * value, of every entry in the list. The first differing character decides. If one name runs out
   * first, the shorter name wins.
   */
  public static final int BOTTOM_END = 0x7f090001;

  public static final int BOTTOM_START = 0x7f090002;

  public static final int CTRL = 0x7f090003;

  /**
   * These values can be used as case labels in a switch, because constant variables qualify as
   * constant expressions. Every value in the class differs from every other, since the sequence
   * has no repeats, so a switch over any mix of these names never gets duplicate labels. The same
   * constant status lets them appear as annotation element values.
   */
  public static final int FUNCTION = 0x7f090004;

  public static final int META = 0x7f090005;

  public static final int SHIFT = 0x7f090006;

  public static final int SYM = 0x7f090007;

  /**
   * TOP_END and TOP_START precede TableRow01 even though all three start with T. The second
   * characters are O (code 79) and a (code 97), and the comparison uses raw character codes. It is
   * not a case-insensitive alphabetical order, so TableRow01 ends up after every name written in
   * capitals.
   */
  public static final int TOP_END = 0x7f090008;

  public static final int TOP_START = 0x7f090009;

  /**
   * TableRow01 is the last name that begins with an uppercase letter, and every following name
   * begins with a lowercase one. The uppercase block therefore fills offsets 0 to 10 (0x7f090000
   * to 0x7f09000a), and the lowercase block starts at 0x7f09000b with
   * accessibility_action_clickable_span.
   */
  public static final int TableRow01 = 0x7f09000a;

  /**
   * accessibility_action_clickable_span precedes accessibility_actions. Both share
   * "accessibility_action", and the next characters are underscore (code 95) and s (code 115), so
   * the underscore name comes first. Underscore falls above all digits and uppercase letters but
   * below all lowercase letters, and that explains many placements further down.
   */
  public static final int accessibility_action_clickable_span = 0x7f09000b;

  public static final int accessibility_actions = 0x7f09000c;

  /**
   * The accessibility_custom_action_ series has suffixes 0 to 31 but is ordered as text, not as
   * numbers: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, then 4 to 9. The value for suffix n therefore
   * cannot be computed as the value for suffix 0 plus n. For example, 0x7f09000d plus 2 is
   * 0x7f09000f, which belongs to accessibility_custom_action_10, while
   * accessibility_custom_action_2 is 0x7f090019.
   */
  public static final int accessibility_custom_action_0 = 0x7f09000d;

  public static final int accessibility_custom_action_1 = 0x7f09000e;

  public static final int accessibility_custom_action_10 = 0x7f09000f;

  public static final int accessibility_custom_action_11 = 0x7f090010;

  public static final int accessibility_custom_action_12 = 0x7f090011;

  public static final int accessibility_custom_action_13 = 0x7f090012;

  public static final int accessibility_custom_action_14 = 0x7f090013;

  public static final int accessibility_custom_action_15 = 0x7f090014;

  public static final int accessibility_custom_action_16 = 0x7f090015;

  public static final int accessibility_custom_action_17 = 0x7f090016;

  public static final int accessibility_custom_action_18 = 0x7f090017;

  public static final int accessibility_custom_action_19 = 0x7f090018;

  /**
   * accessibility_custom_action_2 lands after accessibility_custom_action_19. The character 2 is
   * compared with the 1 of every two-digit suffix from 10 to 19 before length matters, so those
   * ten names (0x7f09000f to 0x7f090018) sit between accessibility_custom_action_1 at 0x7f09000e
   * and this entry at 0x7f090019.
   */
  public static final int accessibility_custom_action_2 = 0x7f090019;

  public static final int accessibility_custom_action_20 = 0x7f09001a;

  public static final int accessibility_custom_action_21 = 0x7f09001b;

  public static final int accessibility_custom_action_22 = 0x7f09001c;

  public static final int accessibility_custom_action_23 = 0x7f09001d;

  public static final int accessibility_custom_action_24 = 0x7f09001e;

  public static final int accessibility_custom_action_25 = 0x7f09001f;

  public static final int accessibility_custom_action_26 = 0x7f090020;

  public static final int accessibility_custom_action_27 = 0x7f090021;

  public static final int accessibility_custom_action_28 = 0x7f090022;

  public static final int accessibility_custom_action_29 = 0x7f090023;

  public static final int accessibility_custom_action_3 = 0x7f090024;

  public static final int accessibility_custom_action_30 = 0x7f090025;

  public static final int accessibility_custom_action_31 = 0x7f090026;

  public static final int accessibility_custom_action_4 = 0x7f090027;

  public static final int accessibility_custom_action_5 = 0x7f090028;

  public static final int accessibility_custom_action_6 = 0x7f090029;

  public static final int accessibility_custom_action_7 = 0x7f09002a;

  public static final int accessibility_custom_action_8 = 0x7f09002b;

  /**
   * accessibility_custom_action_9, at 0x7f09002c, has the highest value in its series even though
   * 31 is the largest suffix. The series fills exactly 32 consecutive values, 0x7f09000d to
   * 0x7f09002c. A range test covering the whole series has to use those two ends, not the
   * constants for suffixes 0 and 31 (0x7f09000d and 0x7f090026), which would leave out six
   * members.
   */
  public static final int accessibility_custom_action_9 = 0x7f09002c;

  public static final int accessibility_hint = 0x7f09002d;

  public static final int accessibility_label = 0x7f09002e;

  public static final int accessibility_role = 0x7f09002f;

  public static final int accessibility_state = 0x7f090030;

  public static final int accessibility_value = 0x7f090031;

  public static final int accessory_bootloader_version = 0x7f090032;

  public static final int accessory_version = 0x7f090033;

  /**
   * action0 comes before action_bar because the digit 0 (code 48) is lower than the underscore
   * (code 95). Digits are also lower than every uppercase letter, so a name that continues with a
   * digit after a shared prefix always precedes one that continues with a letter or an underscore.
   */
  public static final int action0 = 0x7f090034;

  public static final int action_bar = 0x7f090035;

  public static final int action_bar_activity_content = 0x7f090036;

  public static final int action_bar_container = 0x7f090037;

  public static final int action_bar_root = 0x7f090038;

  public static final int action_bar_spinner = 0x7f090039;

  public static final int action_bar_subtitle = 0x7f09003a;

  public static final int action_bar_title = 0x7f09003b;

  public static final int action_container = 0x7f09003c;

  public static final int action_context_bar = 0x7f09003d;

  public static final int action_divider = 0x7f09003e;

  public static final int action_image = 0x7f09003f;

  public static final int action_menu_divider = 0x7f090040;

  public static final int action_menu_presenter = 0x7f090041;

  public static final int action_mode_bar = 0x7f090042;

  public static final int action_mode_bar_stub = 0x7f090043;

  public static final int action_mode_close_button = 0x7f090044;

  public static final int action_text = 0x7f090045;

  /**
   * actionbar_close_button follows action_text and precedes actions. After the shared "action",
   * underscore (95) is below b (98), which is below s (115). The names that start with "action_"
   * therefore fill 0x7f090035 to 0x7f090045 before any name that starts with "actionb" or
   * "actions".
   */
  public static final int actionbar_close_button = 0x7f090046;

  public static final int actions = 0x7f090047;

  public static final int activity_chooser_view_content = 0x7f090048;

  /**
   * The values are dense and follow name order, so adding a name while keeping both properties
   * would move every later constant up by one. For example, a new name sorting just before add
   * would push add from 0x7f090049 to 0x7f09004a. Callers compiled against the old numbers, or any
   * stored copy of a raw number, would then point at a different entry than the one they name.
   */
  public static final int add = 0x7f090049;

  public static final int address = 0x7f09004a;

  public static final int address_title = 0x7f09004b;

  public static final int adjust_height = 0x7f09004c;

  public static final int adjust_width = 0x7f09004d;

  /**
   * alertTitle (0x7f09004e) precedes all (0x7f09004f) because the third characters are e and l.
   * The uppercase T further along in alertTitle plays no part, because the comparison stops at the
   * first difference. Case inside a name affects order only where two names agree up to that exact
   * character.
   */
  public static final int alertTitle = 0x7f09004e;

  public static final int all = 0x7f09004f;

  public static final int allow_pairing_checkbox = 0x7f090050;

  public static final int always = 0x7f090051;

  public static final int amount_to_collect = 0x7f090052;

  public static final int antenna_spinner = 0x7f090053;

  public static final int app_button_bar = 0x7f090054;

  public static final int app_statustext = 0x7f090055;

  public static final int app_version = 0x7f090056;

  public static final int appcustomlistitem_IMG_radiobutton = 0x7f090057;

  public static final int appcustomlistitem_TXT_title = 0x7f090058;

  public static final int application_customdlg_BTN_no = 0x7f090059;

  public static final int application_customdlg_BTN_yes = 0x7f09005a;

  public static final int application_customdlg_LNR_details = 0x7f09005b;

  public static final int application_customdlg_LST_applications = 0x7f09005c;

  public static final int application_customdlg_REL_content = 0x7f09005d;

  public static final int application_customdlg_RLT_no = 0x7f09005e;

  public static final int application_customdlg_RLT_yes = 0x7f09005f;

  public static final int application_customdlg_TXT_Info = 0x7f090060;

  public static final int async = 0x7f090061;

  public static final int auth_pager = 0x7f090062;

  public static final int auth_tag_auth_ok = 0x7f090063;

  public static final int auth_tag_close_button = 0x7f090064;

  public static final int auth_tag_epc = 0x7f090065;

  public static final int auth_tag_locate_button = 0x7f090066;

  public static final int auth_tag_tam2_button = 0x7f090067;

  public static final int auth_title_strip = 0x7f090068;

  public static final int auto = 0x7f090069;

  public static final int autofill_inline_suggestion_end_icon = 0x7f09006a;

  public static final int autofill_inline_suggestion_start_icon = 0x7f09006b;

  public static final int autofill_inline_suggestion_subtitle = 0x7f09006c;

  public static final int autofill_inline_suggestion_title = 0x7f09006d;

  public static final int autotune_checkbox = 0x7f09006e;

  public static final int autotune_label = 0x7f09006f;

  public static final int average_tags_per_second_textview = 0x7f090070;

  public static final int back = 0x7f090071;

  public static final int backgroundImage = 0x7f090072;

  public static final int barcode_test_button = 0x7f090073;

  public static final int battery_icon = 0x7f090074;

  public static final int battery_level = 0x7f090075;

  public static final int beginning = 0x7f090076;

  public static final int blocking = 0x7f090077;

  public static final int body_linear_layout = 0x7f090078;

  public static final int bottom = 0x7f090079;

  public static final int bottom_bar = 0x7f09007a;

  public static final int btn_cancel = 0x7f09007b;

  public static final int btn_clear_storage = 0x7f09007c;

  public static final int btn_download_file = 0x7f09007d;

  public static final int btn_hint_dont_show = 0x7f09007e;

  public static final int btn_hint_ok = 0x7f09007f;

  public static final int btn_keyfileclear = 0x7f090080;

  public static final int btn_keyload = 0x7f090081;

  public static final int btn_keynumsel = 0x7f090082;

  public static final int btn_retry = 0x7f090083;

  public static final int btn_select_file = 0x7f090084;

  public static final int btn_start_update = 0x7f090085;

  public static final int build_time = 0x7f090086;

  /**
   * button1 through button9 are nine consecutive values, 0x7f090087 to 0x7f09008f. Here numeric
   * and text order agree because every suffix is a single digit. buttonPanel follows at 0x7f090090
   * because digits sort below the uppercase P that continues its name.
   */
  public static final int button1 = 0x7f090087;

  public static final int button2 = 0x7f090088;

  public static final int button3 = 0x7f090089;

  public static final int button4 = 0x7f09008a;

  public static final int button5 = 0x7f09008b;

  public static final int button6 = 0x7f09008c;

  public static final int button7 = 0x7f09008d;

  public static final int button8 = 0x7f09008e;

  public static final int button9 = 0x7f09008f;

  public static final int buttonPanel = 0x7f090090;

  public static final int cancel = 0x7f090091;

  public static final int cancel_action = 0x7f090092;

  public static final int cancel_button = 0x7f090093;

  public static final int cardsalereceiptview_CSRV_receipt = 0x7f090094;

  public static final int carousel_linear_layout = 0x7f090095;

  public static final int carousel_message_relative_layout = 0x7f090096;

  public static final int carousel_read_circle = 0x7f090097;

  public static final int carousel_timestamp = 0x7f090098;

  public static final int cashsalereceiptview_CSRV_receipt = 0x7f090099;

  public static final int catalyst_redbox_title = 0x7f09009a;

  /**
   * center has no suffix, so it precedes every longer name that starts with it. centerBottom
   * through centerTopCrop come next, because uppercase letters sort below the underscore.
   * center_horizontal and center_vertical close the group at 0x7f0900a2 and 0x7f0900a3. Inside the
   * uppercase part, centerBottom precedes centerBottomCrop because a name that is a prefix of
   * another comes first.
   */
  public static final int center = 0x7f09009b;

  public static final int centerBottom = 0x7f09009c;

  public static final int centerBottomCrop = 0x7f09009d;

  public static final int centerCrop = 0x7f09009e;

  public static final int centerInside = 0x7f09009f;

  public static final int centerTop = 0x7f0900a0;

  public static final int centerTopCrop = 0x7f0900a1;

  public static final int center_horizontal = 0x7f0900a2;

  public static final int center_vertical = 0x7f0900a3;

  /**
   * checkBoxExport (0x7f0900a4) precedes checkbox (0x7f0900a5) because uppercase B (66) is lower
   * than lowercase b (98). Names that differ only in letter case are still separate entries with
   * separate values. Code that looks these up must match case exactly, and folding case would
   * merge two distinct constants.
   */
  public static final int checkBoxExport = 0x7f0900a4;

  public static final int checkbox = 0x7f0900a5;

  public static final int checked = 0x7f0900a6;

  public static final int chip = 0x7f0900a7;

  public static final int chip_group = 0x7f0900a8;

  public static final int chronometer = 0x7f0900a9;

  public static final int clear_text = 0x7f0900aa;

  public static final int click_relative_layout = 0x7f0900ab;

  public static final int clip_horizontal = 0x7f0900ac;

  public static final int clip_vertical = 0x7f0900ad;

  public static final int collapseActionView = 0x7f0900ae;

  public static final int confirm_button = 0x7f0900af;

  public static final int conn_info = 0x7f0900b0;

  public static final int container = 0x7f0900b1;

  public static final int content = 0x7f0900b2;

  public static final int contentPanel = 0x7f0900b3;

  public static final int content_relative_layout = 0x7f0900b4;

  public static final int content_wrapper = 0x7f0900b5;

  public static final int coordinator = 0x7f0900b6;

  public static final int cover_button1 = 0x7f0900b7;

  public static final int cover_button2 = 0x7f0900b8;

  public static final int cover_image = 0x7f0900b9;

  public static final int cover_image_relative_layout = 0x7f0900ba;

  public static final int cover_linear_layout = 0x7f0900bb;

  public static final int cover_message = 0x7f0900bc;

  public static final int cover_relative_layout = 0x7f0900bd;

  public static final int cover_title = 0x7f0900be;

  /**
   * Every name with the creditsale_ prefix falls in one unbroken run of 92 values, from this
   * constant at 0x7f0900bf to creditsale_totalamountview_LBL_totalamount at 0x7f09011a. Within the
   * run, uppercase segments such as BTN, IMG, LBL and TXT sort ahead of lowercase ones such as
   * amountview and approved. So creditsale_TXT_trx_type (0x7f0900de) is immediately followed by
   * creditsale_amountview_LNR_saledetails (0x7f0900df).
   */
  public static final int creditsale_BTN_clear = 0x7f0900bf;

  public static final int creditsale_BTN_submitsignature = 0x7f0900c0;

  public static final int creditsale_IMG_amex_pin1 = 0x7f0900c1;

  public static final int creditsale_IMG_amex_pin2 = 0x7f0900c2;

  public static final int creditsale_IMG_amex_pin3 = 0x7f0900c3;

  public static final int creditsale_IMG_amex_pin4 = 0x7f0900c4;

  public static final int creditsale_IMG_approved = 0x7f0900c5;

  public static final int creditsale_IMG_card_type = 0x7f0900c6;

  public static final int creditsale_IMG_print = 0x7f0900c7;

  public static final int creditsale_LBL_Amtprefix = 0x7f0900c8;

  public static final int creditsale_LBL_declinederror = 0x7f0900c9;

  public static final int creditsale_LBL_print = 0x7f0900ca;

  public static final int creditsale_LBL_swipe_amtmsg = 0x7f0900cb;

  public static final int creditsale_LIN_keypad_view = 0x7f0900cc;

  public static final int creditsale_LIN_print_action = 0x7f0900cd;

  public static final int creditsale_LIN_progess_mgs = 0x7f0900ce;

  public static final int creditsale_LNR_amex_pin = 0x7f0900cf;

  public static final int creditsale_LNR_redceiptdetails = 0x7f0900d0;

  public static final int creditsale_LNR_signaturecontent = 0x7f0900d1;

  public static final int creditsale_REL_print_action = 0x7f0900d2;

  public static final int creditsale_REL_redceiptdetails = 0x7f0900d3;

  public static final int creditsale_RLT_amexpinentry = 0x7f0900d4;

  public static final int creditsale_RLT_carddetails = 0x7f0900d5;

  public static final int creditsale_RLT_declinederror = 0x7f0900d6;

  public static final int creditsale_RLT_emitermsconditions = 0x7f0900d7;

  public static final int creditsale_RLT_print = 0x7f0900d8;

  public static final int creditsale_RLT_swipelayout = 0x7f0900d9;

  public static final int creditsale_TXT_amx_enterpin = 0x7f0900da;

  public static final int creditsale_TXT_approved = 0x7f0900db;

  public static final int creditsale_TXT_redceiptdetails = 0x7f0900dc;

  public static final int creditsale_TXT_removecard = 0x7f0900dd;

  public static final int creditsale_TXT_trx_type = 0x7f0900de;

  public static final int creditsale_amountview_LNR_saledetails = 0x7f0900df;

  public static final int creditsale_amountview_REl_middlecontent = 0x7f0900e0;

  public static final int creditsale_amountview_REl_swipe_actiosn = 0x7f0900e1;

  public static final int creditsale_approved_IMG_arrow = 0x7f0900e2;

  public static final int creditsale_approved_LBL_appid = 0x7f0900e3;

  public static final int creditsale_approved_LBL_appname = 0x7f0900e4;

  public static final int creditsale_approved_LBL_apprcode = 0x7f0900e5;

  public static final int creditsale_approved_LBL_cardnum = 0x7f0900e6;

  public static final int creditsale_approved_LBL_expdate = 0x7f0900e7;

  public static final int creditsale_approved_LBL_rrefcode = 0x7f0900e8;

  public static final int creditsale_approved_LBL_tsi = 0x7f0900e9;

  public static final int creditsale_approved_LBL_tvr = 0x7f0900ea;

  public static final int creditsale_approved_REL_data = 0x7f0900eb;

  public static final int creditsale_approved_REL_tlv_data = 0x7f0900ec;

  public static final int creditsale_approved_TXT_amt = 0x7f0900ed;

  public static final int creditsale_approved_TXT_appid = 0x7f0900ee;

  public static final int creditsale_approved_TXT_appname = 0x7f0900ef;

  public static final int creditsale_approved_TXT_apprcode = 0x7f0900f0;

  public static final int creditsale_approved_TXT_cardnum = 0x7f0900f1;

  /**
   * creditsale_approved_TXT_date (0x7f0900f2) directly precedes creditsale_approved_TXT_date_dummy
   * (0x7f0900f3). When one name is a prefix of another, the shorter one sorts first, however its
   * continuation compares. The pair stays adjacent because no other name begins with
   * "creditsale_approved_TXT_date".
   */
  public static final int creditsale_approved_TXT_date = 0x7f0900f2;

  public static final int creditsale_approved_TXT_date_dummy = 0x7f0900f3;

  public static final int creditsale_approved_TXT_expdate = 0x7f0900f4;

  public static final int creditsale_approved_TXT_removecard = 0x7f0900f5;

  public static final int creditsale_approved_TXT_rrefcode = 0x7f0900f6;

  public static final int creditsale_approved_TXT_tsi = 0x7f0900f7;

  public static final int creditsale_approved_TXT_tvr = 0x7f0900f8;

  public static final int creditsale_details_IMG_authorise = 0x7f0900f9;

  public static final int creditsale_details_IMG_card = 0x7f0900fa;

  public static final int creditsale_details_LBL_CardHolderName = 0x7f0900fb;

  public static final int creditsale_details_LBL_CardNo = 0x7f0900fc;

  public static final int creditsale_details_LBL_ExpiryDate = 0x7f0900fd;

  public static final int creditsale_details_LBL_lblCardHolderName = 0x7f0900fe;

  public static final int creditsale_details_LBL_lblCardNo = 0x7f0900ff;

  public static final int creditsale_details_LBL_lblExpiryDate = 0x7f090100;

  public static final int creditsale_details_LBL_swipe_amtmsg = 0x7f090101;

  public static final int creditsale_details_LBL_transaction_authorising = 0x7f090102;

  public static final int creditsale_details_LIN_details = 0x7f090103;

  public static final int creditsale_details_LNL_progress = 0x7f090104;

  public static final int creditsale_details_SCL_carddetails = 0x7f090105;

  public static final int creditsale_divider = 0x7f090106;

  public static final int creditsale_swiperview_BTN_swipe = 0x7f090107;

  public static final int creditsale_swiperview_EDT_swipe_progmsg = 0x7f090108;

  public static final int creditsale_swiperview_IMG_amex_pin1 = 0x7f090109;

  public static final int creditsale_swiperview_IMG_amex_pin2 = 0x7f09010a;

  public static final int creditsale_swiperview_IMG_amex_pin3 = 0x7f09010b;

  public static final int creditsale_swiperview_IMG_amex_pin4 = 0x7f09010c;

  public static final int creditsale_swiperview_IMG_enterpin = 0x7f09010d;

  public static final int creditsale_swiperview_IMG_insert = 0x7f09010e;

  public static final int creditsale_swiperview_IMG_swipe = 0x7f09010f;

  public static final int creditsale_swiperview_IMG_tap = 0x7f090110;

  public static final int creditsale_swiperview_LIN_insert = 0x7f090111;

  public static final int creditsale_swiperview_LIN_swipe = 0x7f090112;

  public static final int creditsale_swiperview_LIN_tap = 0x7f090113;

  public static final int creditsale_swiperview_LNR_enterpin = 0x7f090114;

  public static final int creditsale_swiperview_TXT_enterpin = 0x7f090115;

  public static final int creditsale_swiperview_VI_insert = 0x7f090116;

  public static final int creditsale_swiperview_VI_tap = 0x7f090117;

  public static final int creditsale_swiperview_layout_pin = 0x7f090118;

  public static final int creditsale_swiperview_layout_swipeorinsert = 0x7f090119;

  public static final int creditsale_totalamountview_LBL_totalamount = 0x7f09011a;

  public static final int cta_button_1 = 0x7f09011b;

  public static final int cta_button_2 = 0x7f09011c;

  public static final int cta_button_3 = 0x7f09011d;

  public static final int cta_linear_layout = 0x7f09011e;

  /**
   * custom through customapplicationdlg_BTN_cancel show how each kind of character ranks after a
   * shared prefix. The end of the name comes first (custom, 0x7f09011f), then uppercase
   * (customInventoryListViewRow 0x7f090120, customPanel 0x7f090121), then underscore
   * (custom_toast_image 0x7f090122, custom_toast_text 0x7f090123), then lowercase
   * (customapplicationdlg_BTN_cancel 0x7f090124).
   */
  public static final int custom = 0x7f09011f;

  public static final int customInventoryListViewRow = 0x7f090120;

  public static final int customPanel = 0x7f090121;

  public static final int custom_toast_image = 0x7f090122;

  public static final int custom_toast_text = 0x7f090123;

  public static final int customapplicationdlg_BTN_cancel = 0x7f090124;

  public static final int customapplicationdlg_IMG_image = 0x7f090125;

  public static final int customapplicationdlg_LST_applications = 0x7f090126;

  public static final int customapplicationdlg_TXT_title = 0x7f090127;

  public static final int customdlg_BTN_no = 0x7f090128;

  public static final int customdlg_BTN_yes = 0x7f090129;

  public static final int customdlg_IMV_image = 0x7f09012a;

  public static final int customdlg_LIN_details = 0x7f09012b;

  public static final int customdlg_TXT_Info = 0x7f09012c;

  public static final int customdlg_TXT_title = 0x7f09012d;

  public static final int customdlg_img_no = 0x7f09012e;

  public static final int customdlg_img_yes = 0x7f09012f;

  /**
   * customdlg_sdk_BTN_no (0x7f090130) sits inside the customdlg_ run, between customdlg_img_yes
   * (0x7f09012f) and customdlg_view (0x7f090137), because s falls between i and v. Prefix groups
   * therefore nest inside one another rather than forming separate ranges. The customdlg_sdk_
   * names occupy 0x7f090130 to 0x7f090136 in the middle of the wider customdlg_ block.
   */
  public static final int customdlg_sdk_BTN_no = 0x7f090130;

  public static final int customdlg_sdk_BTN_yes = 0x7f090131;

  public static final int customdlg_sdk_RLT_no = 0x7f090132;

  public static final int customdlg_sdk_RLT_yes = 0x7f090133;

  public static final int customdlg_sdk_TXT_Info = 0x7f090134;

  public static final int customdlg_sdk_TXT_title = 0x7f090135;

  public static final int customdlg_sdk_view = 0x7f090136;

  public static final int customdlg_view = 0x7f090137;

  public static final int cut = 0x7f090138;

  public static final int dark = 0x7f090139;

  public static final int data_length_spinner = 0x7f09013a;

  public static final int date_picker_actions = 0x7f09013b;

  public static final int decor_content_parent = 0x7f09013c;

  public static final int default_activity_button = 0x7f09013d;

  public static final int design_bottom_sheet = 0x7f09013e;

  public static final int design_menu_item_action_area = 0x7f09013f;

  public static final int design_menu_item_action_area_stub = 0x7f090140;

  public static final int design_menu_item_text = 0x7f090141;

  public static final int design_navigation_view = 0x7f090142;

  public static final int device_serial = 0x7f090143;

  public static final int dialog_autolocate_notice = 0x7f090144;

  public static final int dialog_button = 0x7f090145;

  public static final int dialog_cancel = 0x7f090146;

  public static final int dialog_clear = 0x7f090147;

  public static final int dialog_write = 0x7f090148;

  public static final int disableHome = 0x7f090149;

  public static final int disable_update_check = 0x7f09014a;

  public static final int div_view = 0x7f09014b;

  public static final int drawerLayout = 0x7f09014c;

  public static final int drawer_item_title = 0x7f09014d;

  public static final int dropdown_background = 0x7f09014e;

  public static final int dropdown_icon = 0x7f09014f;

  public static final int dropdown_menu = 0x7f090150;

  public static final int edit_query = 0x7f090151;

  public static final int email = 0x7f090152;

  public static final int emi_BTN_next = 0x7f090153;

  public static final int emi_CHK_i_agree = 0x7f090154;

  public static final int emi_LNR_layout = 0x7f090155;

  public static final int emi_RL_next = 0x7f090156;

  public static final int emi_details = 0x7f090157;

  public static final int emi_list_checkbox = 0x7f090158;

  public static final int emi_list_txt_cashbackamt = 0x7f090159;

  public static final int emi_list_txt_cashbackrate = 0x7f09015a;

  public static final int emi_list_txt_month = 0x7f09015b;

  public static final int emi_list_txt_monthly_installment = 0x7f09015c;

  public static final int emi_list_txt_rate = 0x7f09015d;

  public static final int emisale_BTN_emi_selection_next = 0x7f09015e;

  public static final int emisale_REL_emi_selection_next = 0x7f09015f;

  public static final int emisale_list_emi_selection = 0x7f090160;

  public static final int enable_orientation_checkbox = 0x7f090161;

  public static final int enable_sounds_checkbox = 0x7f090162;

  public static final int end = 0x7f090163;

  public static final int endInside = 0x7f090164;

  public static final int end_padder = 0x7f090165;

  public static final int enterAlways = 0x7f090166;

  public static final int enterAlwaysCollapsed = 0x7f090167;

  public static final int exa_userguide_link = 0x7f090168;

  public static final int exitUntilCollapsed = 0x7f090169;

  public static final int expand_activities_button = 0x7f09016a;

  public static final int expanded_menu = 0x7f09016b;

  public static final int export_csv = 0x7f09016c;

  public static final int fade = 0x7f09016d;

  public static final int fax = 0x7f09016e;

  public static final int fill = 0x7f09016f;

  public static final int fill_horizontal = 0x7f090170;

  public static final int fill_vertical = 0x7f090171;

  public static final int filled = 0x7f090172;

  public static final int filter_chip = 0x7f090173;

  public static final int final_transction_details = 0x7f090174;

  public static final int fitBottomStart = 0x7f090175;

  public static final int fitCenter = 0x7f090176;

  public static final int fitEnd = 0x7f090177;

  public static final int fitStart = 0x7f090178;

  public static final int fitToContents = 0x7f090179;

  public static final int fitXY = 0x7f09017a;

  public static final int fixed = 0x7f09017b;

  public static final int focusCrop = 0x7f09017c;

  public static final int footer_button_1 = 0x7f09017d;

  public static final int footer_button_2 = 0x7f09017e;

  public static final int footer_frame_layout = 0x7f09017f;

  public static final int footer_icon = 0x7f090180;

  public static final int footer_linear_layout_1 = 0x7f090181;

  public static final int footer_linear_layout_2 = 0x7f090182;

  public static final int footer_linear_layout_3 = 0x7f090183;

  public static final int footer_message = 0x7f090184;

  public static final int footer_relative_layout = 0x7f090185;

  public static final int footer_title = 0x7f090186;

  public static final int forever = 0x7f090187;

  public static final int fps_text = 0x7f090188;

  public static final int fragment_container_view_tag = 0x7f090189;

  public static final int front = 0x7f09018a;

  public static final int ghost_view = 0x7f09018b;

  public static final int ghost_view_holder = 0x7f09018c;

  public static final int gifImage = 0x7f09018d;

  public static final int github = 0x7f09018e;

  public static final int gridView = 0x7f09018f;

  public static final int group_divider = 0x7f090190;

  public static final int half_interstitial_button1 = 0x7f090191;

  public static final int half_interstitial_button2 = 0x7f090192;

  public static final int half_interstitial_image = 0x7f090193;

  public static final int half_interstitial_image_relative_layout = 0x7f090194;

  public static final int half_interstitial_linear_layout = 0x7f090195;

  public static final int half_interstitial_message = 0x7f090196;

  public static final int half_interstitial_relative_layout = 0x7f090197;

  public static final int half_interstitial_title = 0x7f090198;

  public static final int header_button_1 = 0x7f090199;

  public static final int header_button_2 = 0x7f09019a;

  public static final int header_frame_layout = 0x7f09019b;

  public static final int header_icon = 0x7f09019c;

  public static final int header_linear_layout_1 = 0x7f09019d;

  public static final int header_linear_layout_2 = 0x7f09019e;

  public static final int header_linear_layout_3 = 0x7f09019f;

  public static final int header_message = 0x7f0901a0;

  public static final int header_relative_layout = 0x7f0901a1;

  public static final int header_title = 0x7f0901a2;

  public static final int hid_barcode_checkbox = 0x7f0901a3;

  public static final int hid_rfid_checkbox = 0x7f0901a4;

  public static final int hid_wireless_charging_checkbox = 0x7f0901a5;

  public static final int hid_wireless_charging_label = 0x7f0901a6;

  public static final int hideable = 0x7f0901a7;

  public static final int home = 0x7f0901a8;

  public static final int homeAsUp = 0x7f0901a9;

  public static final int icon = 0x7f0901aa;

  public static final int icon_group = 0x7f0901ab;

  public static final int icon_message_frame_layout = 0x7f0901ac;

  public static final int icon_message_relative_layout = 0x7f0901ad;

  public static final int icon_only = 0x7f0901ae;

  public static final int icon_progress_frame_layout = 0x7f0901af;

  public static final int ifRoom = 0x7f0901b0;

  public static final int image = 0x7f0901b1;

  /**
   * image (0x7f0901b1), imageView (0x7f0901b2), image_carousel_viewpager (0x7f0901b3) and
   * image_icon (0x7f0901b4) follow the usual ranking. The bare name comes first, then the
   * uppercase continuation V (86), then the underscore (95). Within the underscore names, c
   * precedes i.
   */
  public static final int imageView = 0x7f0901b2;

  public static final int image_carousel_viewpager = 0x7f0901b3;

  public static final int image_icon = 0x7f0901b4;

  public static final int inapp_activity_content_container = 0x7f0901b5;

  public static final int inapp_activity_relative_layout = 0x7f0901b6;

  public static final int inapp_cover_frame_layout = 0x7f0901b7;

  public static final int inapp_cover_image_frame_layout = 0x7f0901b8;

  public static final int inapp_half_interstitial_frame_layout = 0x7f0901b9;

  public static final int inapp_half_interstitial_image_frame_layout = 0x7f0901ba;

  public static final int inapp_html_footer_frame_layout = 0x7f0901bb;

  public static final int inapp_html_full_relative_layout = 0x7f0901bc;

  public static final int inapp_html_header_frame_layout = 0x7f0901bd;

  public static final int inapp_interstitial_frame_layout = 0x7f0901be;

  public static final int inapp_interstitial_image_frame_layout = 0x7f0901bf;

  public static final int inbox_linear_layout = 0x7f0901c0;

  public static final int info = 0x7f0901c1;

  public static final int interstitial_button1 = 0x7f0901c2;

  public static final int interstitial_button2 = 0x7f0901c3;

  public static final int interstitial_image = 0x7f0901c4;

  public static final int interstitial_image_relative_layout = 0x7f0901c5;

  public static final int interstitial_linear_layout = 0x7f0901c6;

  public static final int interstitial_message = 0x7f0901c7;

  public static final int interstitial_relative_layout = 0x7f0901c8;

  public static final int interstitial_title = 0x7f0901c9;

  public static final int inv_mode_spinner = 0x7f0901ca;

  public static final int inventory_dialog_clear_notice = 0x7f0901cb;

  public static final int inventory_reading_info_container = 0x7f0901cc;

  public static final int invfilter_max_label = 0x7f0901cd;

  public static final int invfilter_max_spinner = 0x7f0901ce;

  public static final int invfilter_min_label = 0x7f0901cf;

  public static final int invfilter_min_spinner = 0x7f0901d0;

  public static final int italic = 0x7f0901d1;

  public static final int item_container = 0x7f0901d2;

  public static final int item_icon = 0x7f0901d3;

  public static final int item_name = 0x7f0901d4;

  public static final int item_touch_helper_previous_elevation = 0x7f0901d5;

  /**
   * key_BTN_0, key_BTN_00 and key_BTN_Del take 0x7f0901d6 to 0x7f0901d8. "0" is a prefix of "00",
   * so it comes first, and the digit 0 sorts below uppercase D. A name built from repeated digits
   * is not treated as a number, so 00 and 0 remain two distinct entries.
   */
  public static final int key_BTN_0 = 0x7f0901d6;

  public static final int key_BTN_00 = 0x7f0901d7;

  public static final int key_BTN_Del = 0x7f0901d8;

  public static final int labeled = 0x7f0901d9;

  public static final int largeLabel = 0x7f0901da;

  /**
   * The lasttxstatus_ names form one run of 31 values, from this constant at 0x7f0901db to
   * lasttxstatus_home_TXT_status at 0x7f0901f9. The lowercase segment home sorts after every
   * uppercase segment (BTN, IMG, LBL, LIN, LNR, REL, REl, TXT), which is why it closes the run.
   */
  public static final int lasttxstatus_BTN_done = 0x7f0901db;

  public static final int lasttxstatus_IMG_arrow = 0x7f0901dc;

  public static final int lasttxstatus_LBL_authorisingcode = 0x7f0901dd;

  public static final int lasttxstatus_LBL_cardholder = 0x7f0901de;

  public static final int lasttxstatus_LBL_last4digits = 0x7f0901df;

  public static final int lasttxstatus_LBL_notes = 0x7f0901e0;

  public static final int lasttxstatus_LBL_rrno = 0x7f0901e1;

  public static final int lasttxstatus_LBL_standid = 0x7f0901e2;

  public static final int lasttxstatus_LBL_sublayout = 0x7f0901e3;

  public static final int lasttxstatus_LBL_totalamount = 0x7f0901e4;

  public static final int lasttxstatus_LBL_txmsg = 0x7f0901e5;

  public static final int lasttxstatus_LBL_type = 0x7f0901e6;

  public static final int lasttxstatus_LBL_voucher = 0x7f0901e7;

  public static final int lasttxstatus_LIN_done = 0x7f0901e8;

  public static final int lasttxstatus_LNR_mainlayout = 0x7f0901e9;

  public static final int lasttxstatus_REL_content = 0x7f0901ea;

  public static final int lasttxstatus_REL_refresh = 0x7f0901eb;

  /**
   * lasttxstatus_REl_cardholder (0x7f0901ec) directly follows lasttxstatus_REL_refresh
   * (0x7f0901eb), although the two names differ only in the case of one letter. Uppercase L (76)
   * sorts below lowercase l (108), so every REL name comes before every REl name, whatever follows
   * the letter.
   */
  public static final int lasttxstatus_REl_cardholder = 0x7f0901ec;

  public static final int lasttxstatus_TXT_authorisingcode = 0x7f0901ed;

  public static final int lasttxstatus_TXT_cardholder = 0x7f0901ee;

  public static final int lasttxstatus_TXT_date = 0x7f0901ef;

  public static final int lasttxstatus_TXT_last4digits = 0x7f0901f0;

  public static final int lasttxstatus_TXT_notes = 0x7f0901f1;

  public static final int lasttxstatus_TXT_rrno = 0x7f0901f2;

  public static final int lasttxstatus_TXT_standid = 0x7f0901f3;

  public static final int lasttxstatus_TXT_status = 0x7f0901f4;

  public static final int lasttxstatus_TXT_totalamount = 0x7f0901f5;

  public static final int lasttxstatus_TXT_txmsg = 0x7f0901f6;

  public static final int lasttxstatus_TXT_type = 0x7f0901f7;

  public static final int lasttxstatus_TXT_voucher = 0x7f0901f8;

  public static final int lasttxstatus_home_TXT_status = 0x7f0901f9;

  public static final int layout_imager = 0x7f0901fa;

  public static final int layout_inventorySettings = 0x7f0901fb;

  /**
   * left (0x7f0901fc) opens a run that ends with left_drawer at 0x7f090203. leftBottom precedes
   * leftBottomCrop and leftCenter precedes leftCenterCrop by the prefix rule, and the Bottom,
   * Center and Top groups follow the order of B, C and T. left_drawer comes last because
   * underscore ranks above every uppercase letter.
   */
  public static final int left = 0x7f0901fc;

  public static final int leftBottom = 0x7f0901fd;

  public static final int leftBottomCrop = 0x7f0901fe;

  public static final int leftCenter = 0x7f0901ff;

  public static final int leftCenterCrop = 0x7f090200;

  public static final int leftTop = 0x7f090201;

  public static final int leftTopCrop = 0x7f090202;

  public static final int left_drawer = 0x7f090203;

  public static final int light = 0x7f090204;

  /**
   * line1 and line3 have adjacent values, 0x7f090205 and 0x7f090206, because no line2 appears in
   * the list. A number inside a name says nothing about gaps in the values, which stay dense.
   * linearLayout1 follows at 0x7f090207 because the digits 1 and 3 sort below lowercase a.
   */
  public static final int line1 = 0x7f090205;

  public static final int line3 = 0x7f090206;

  public static final int linearLayout1 = 0x7f090207;

  public static final int link_header = 0x7f090208;

  public static final int linkfreq_label = 0x7f090209;

  public static final int linkfreq_spinner = 0x7f09020a;

  public static final int listMode = 0x7f09020b;

  public static final int list_item = 0x7f09020c;

  public static final int list_view_fragment = 0x7f09020d;

  public static final int list_view_linear_layout = 0x7f09020e;

  public static final int list_view_no_message_view = 0x7f09020f;

  public static final int list_view_recycler_view = 0x7f090210;

  public static final int listview_empty = 0x7f090211;

  public static final int locate_epc_edittext = 0x7f090212;

  public static final int location_info_container = 0x7f090213;

  public static final int login_BTN_layout = 0x7f090214;

  public static final int login_BTN_signin = 0x7f090215;

  public static final int login_LNR_merchantid = 0x7f090216;

  public static final int login_REL_content = 0x7f090217;

  public static final int login_REL_logincontent = 0x7f090218;

  public static final int login_TXT_merchantid = 0x7f090219;

  public static final int login_TXT_merchantpassword = 0x7f09021a;

  public static final int login_img_merchantid = 0x7f09021b;

  public static final int login_img_merchantpassword = 0x7f09021c;

  public static final int login_layout_merchantpassword = 0x7f09021d;

  public static final int masked = 0x7f09021e;

  public static final int max_tags_per_second = 0x7f09021f;

  public static final int mearchant_details = 0x7f090220;

  public static final int mearchant_other_details = 0x7f090221;

  public static final int media_actions = 0x7f090222;

  public static final int media_image = 0x7f090223;

  public static final int media_layout = 0x7f090224;

  public static final int menu_container = 0x7f090225;

  public static final int menuview_LST_options = 0x7f090226;

  public static final int menuview_lsttext = 0x7f090227;

  public static final int message = 0x7f090228;

  public static final int messageText = 0x7f090229;

  public static final int messageTitle = 0x7f09022a;

  public static final int middle = 0x7f09022b;

  public static final int mini = 0x7f09022c;

  public static final int month_grid = 0x7f09022d;

  public static final int month_navigation_bar = 0x7f09022e;

  public static final int month_navigation_fragment_toggle = 0x7f09022f;

  public static final int month_navigation_next = 0x7f090230;

  public static final int month_navigation_previous = 0x7f090231;

  public static final int month_title = 0x7f090232;

  public static final int ms_creditsale_LST_applications = 0x7f090233;

  public static final int ms_customapplicationdlg_TXT_title = 0x7f090234;

  public static final int ms_customdlg_BTN_no = 0x7f090235;

  public static final int ms_customdlg_BTN_yes = 0x7f090236;

  public static final int ms_customdlg_RLT_no = 0x7f090237;

  public static final int ms_customdlg_RLT_yes = 0x7f090238;

  public static final int mssignaturereceipt_BTN_clear = 0x7f090239;

  public static final int mssignaturereceipt_BTN_submitsignature = 0x7f09023a;

  public static final int mssignaturereceipt_LIN_action_buttons = 0x7f09023b;

  public static final int mssignaturereceipt_REL_container = 0x7f09023c;

  public static final int mssignaturereceipt_REL_receiptdetails = 0x7f09023d;

  public static final int mssignaturereceipt_REL_signature = 0x7f09023e;

  public static final int mswipe_device_id = 0x7f09023f;

  /**
   * The mtrl_ names fill 20 consecutive values, from 0x7f090240 to mtrl_picker_title_text at
   * 0x7f090253. The eight mtrl_calendar_ names come first, then mtrl_card_checked_layer_id,
   * mtrl_child_content_container and mtrl_internal_children_alpha_tag, then the nine mtrl_picker_
   * names. mtrl_card_ follows mtrl_calendar_ because r is above l, and mtrl_child_ follows because
   * h is above a.
   */
  public static final int mtrl_calendar_day_selector_frame = 0x7f090240;

  public static final int mtrl_calendar_days_of_week = 0x7f090241;

  public static final int mtrl_calendar_frame = 0x7f090242;

  public static final int mtrl_calendar_main_pane = 0x7f090243;

  public static final int mtrl_calendar_months = 0x7f090244;

  public static final int mtrl_calendar_selection_frame = 0x7f090245;

  public static final int mtrl_calendar_text_input_frame = 0x7f090246;

  public static final int mtrl_calendar_year_selector_frame = 0x7f090247;

  public static final int mtrl_card_checked_layer_id = 0x7f090248;

  public static final int mtrl_child_content_container = 0x7f090249;

  public static final int mtrl_internal_children_alpha_tag = 0x7f09024a;

  public static final int mtrl_picker_fullscreen = 0x7f09024b;

  public static final int mtrl_picker_header = 0x7f09024c;

  public static final int mtrl_picker_header_selection_text = 0x7f09024d;

  public static final int mtrl_picker_header_title_and_selection = 0x7f09024e;

  public static final int mtrl_picker_header_toggle = 0x7f09024f;

  public static final int mtrl_picker_text_input_date = 0x7f090250;

  public static final int mtrl_picker_text_input_range_end = 0x7f090251;

  public static final int mtrl_picker_text_input_range_start = 0x7f090252;

  public static final int mtrl_picker_title_text = 0x7f090253;

  public static final int multiply = 0x7f090254;

  public static final int name = 0x7f090255;

  public static final int navigation_header_container = 0x7f090256;

  public static final int never = 0x7f090257;

  public static final int new_devices = 0x7f090258;

  public static final int noScroll = 0x7f090259;

  public static final int no_failedtags = 0x7f09025a;

  public static final int no_message_view = 0x7f09025b;

  public static final int no_oktags = 0x7f09025c;

  public static final int no_tags = 0x7f09025d;

  public static final int none = 0x7f09025e;

  public static final int normal = 0x7f09025f;

  public static final int notification_background = 0x7f090260;

  public static final int notification_main_column = 0x7f090261;

  public static final int notification_main_column_container = 0x7f090262;

  public static final int num_of_tags_textview = 0x7f090263;

  public static final int num_processed_tags = 0x7f090264;

  public static final int nur_api_version = 0x7f090265;

  public static final int off = 0x7f090266;

  public static final int on = 0x7f090267;

  public static final int open_img_cfg_button = 0x7f090268;

  public static final int outline = 0x7f090269;

  public static final int pager = 0x7f09026a;

  public static final int pager_title_strip = 0x7f09026b;

  public static final int paired = 0x7f09026c;

  public static final int parallax = 0x7f09026d;

  public static final int parentPanel = 0x7f09026e;

  public static final int parent_matrix = 0x7f09026f;

  public static final int password_toggle = 0x7f090270;

  public static final int payment_LBL_convenienceamount = 0x7f090271;

  public static final int payment_LBL_servicetaxamount = 0x7f090272;

  public static final int payment_LNR_convenienceamount = 0x7f090273;

  public static final int payment_LNR_servicetaxamount = 0x7f090274;

  public static final int payment_TXT_convenienceamount = 0x7f090275;

  public static final int payment_TXT_servicetaxamount = 0x7f090276;

  public static final int pb_clear = 0x7f090277;

  public static final int pct_text = 0x7f090278;

  public static final int peekHeight = 0x7f090279;

  public static final int phone = 0x7f09027a;

  public static final int pin = 0x7f09027b;

  public static final int proceed_without_device = 0x7f09027c;

  public static final int prog_step1 = 0x7f09027d;

  public static final int prog_step2 = 0x7f09027e;

  public static final int prog_step3 = 0x7f09027f;

  public static final int progess_dlg_CPA_processing = 0x7f090280;

  public static final int progess_dlg_LBL_processing = 0x7f090281;

  public static final int progess_dlg_TXT_title = 0x7f090282;

  public static final int progressBar = 0x7f090283;

  public static final int progress_circular = 0x7f090284;

  public static final int progress_horizontal = 0x7f090285;

  public static final int progress_spinner = 0x7f090286;

  public static final int q_spinner = 0x7f090287;

  public static final int radio = 0x7f090288;

  public static final int radioHdr = 0x7f090289;

  /**
   * radio (0x7f090288), radioHdr (0x7f090289) and radioUpdateSelect (0x7f09028a) precede every
   * radio_ name because H and U rank below the underscore. The radio_ names then run from
   * radio_dfu_bldr_update (0x7f09028b) to radio_trig_down (0x7f090290), and radio_trig_click comes
   * before radio_trig_down because c is below d.
   */
  public static final int radioUpdateSelect = 0x7f09028a;

  public static final int radio_dfu_bldr_update = 0x7f09028b;

  public static final int radio_dfu_update = 0x7f09028c;

  public static final int radio_nur_bldr_update = 0x7f09028d;

  public static final int radio_nur_update = 0x7f09028e;

  public static final int radio_trig_click = 0x7f09028f;

  public static final int radio_trig_down = 0x7f090290;

  public static final int react_test_id = 0x7f090291;

  public static final int read_circle = 0x7f090292;

  public static final int reader_attached_is = 0x7f090293;

  public static final int reader_bootloader_version = 0x7f090294;

  public static final int reader_info_firmware = 0x7f090295;

  public static final int reader_info_model = 0x7f090296;

  public static final int reader_info_serial = 0x7f090297;

  public static final int readfilter_max_label = 0x7f090298;

  public static final int readfilter_max_spinner = 0x7f090299;

  public static final int readfilter_min_label = 0x7f09029a;

  public static final int readfilter_min_spinner = 0x7f09029b;

  public static final int redEye = 0x7f09029c;

  public static final int refl_power_button = 0x7f09029d;

  public static final int regionLock_checkbox = 0x7f09029e;

  public static final int region_spinner = 0x7f09029f;

  public static final int result_text = 0x7f0902a0;

  public static final int rfprofile_label = 0x7f0902a1;

  public static final int rfprofile_spinner = 0x7f0902a2;

  public static final int right = 0x7f0902a3;

  public static final int rightBottom = 0x7f0902a4;

  public static final int rightBottomCrop = 0x7f0902a5;

  public static final int rightCenter = 0x7f0902a6;

  public static final int rightCenterCrop = 0x7f0902a7;

  public static final int rightTop = 0x7f0902a8;

  public static final int rightTopCrop = 0x7f0902a9;

  public static final int right_icon = 0x7f0902aa;

  public static final int right_side = 0x7f0902ab;

  /**
   * The rn_ names take the nine values 0x7f0902ac to 0x7f0902b4. rn_redbox_report_button
   * (0x7f0902b2) comes before rn_redbox_report_label (0x7f0902b3) because b is below l. The group
   * sits between right_side and root because n ranks between i and o in the second character.
   */
  public static final int rn_frame_file = 0x7f0902ac;

  public static final int rn_frame_method = 0x7f0902ad;

  public static final int rn_redbox_dismiss_button = 0x7f0902ae;

  public static final int rn_redbox_line_separator = 0x7f0902af;

  public static final int rn_redbox_loading_indicator = 0x7f0902b0;

  public static final int rn_redbox_reload_button = 0x7f0902b1;

  public static final int rn_redbox_report_button = 0x7f0902b2;

  public static final int rn_redbox_report_label = 0x7f0902b3;

  public static final int rn_redbox_stack = 0x7f0902b4;

  public static final int root = 0x7f0902b5;

  public static final int rounded = 0x7f0902b6;

  public static final int rounds_spinner = 0x7f0902b7;

  /**
   * rssi (0x7f0902b8) precedes rssiText (0x7f0902b9) because a name that is a whole prefix of
   * another sorts first. Because the values stay consecutive, each name's number depends on how
   * many names sort before it, not on its own length or content.
   */
  public static final int rssi = 0x7f0902b8;

  public static final int rssiText = 0x7f0902b9;

  public static final int rxdecod_label = 0x7f0902ba;

  public static final int rxdecod_spinner = 0x7f0902bb;

  public static final int save_non_transition_alpha = 0x7f0902bc;

  public static final int save_overlay_view = 0x7f0902bd;

  public static final int scale = 0x7f0902be;

  public static final int scan_progress = 0x7f0902bf;

  public static final int screen = 0x7f0902c0;

  public static final int scroll = 0x7f0902c1;

  public static final int scrollIndicatorDown = 0x7f0902c2;

  public static final int scrollIndicatorUp = 0x7f0902c3;

  public static final int scrollView = 0x7f0902c4;

  public static final int scrollable = 0x7f0902c5;

  public static final int sdk_menuview_lsttext = 0x7f0902c6;

  public static final int search_badge = 0x7f0902c7;

  public static final int search_bar = 0x7f0902c8;

  public static final int search_button = 0x7f0902c9;

  public static final int search_close_btn = 0x7f0902ca;

  public static final int search_edit_frame = 0x7f0902cb;

  public static final int search_go_btn = 0x7f0902cc;

  public static final int search_mag_icon = 0x7f0902cd;

  public static final int search_plate = 0x7f0902ce;

  public static final int search_src_text = 0x7f0902cf;

  public static final int search_voice_btn = 0x7f0902d0;

  public static final int select_dialog_listview = 0x7f0902d1;

  public static final int selected = 0x7f0902d2;

  public static final int selected_tag_close_button = 0x7f0902d3;

  public static final int selected_tag_data = 0x7f0902d4;

  public static final int selected_tag_epc = 0x7f0902d5;

  public static final int selected_tag_found = 0x7f0902d6;

  public static final int selected_tag_foundpercent = 0x7f0902d7;

  public static final int selected_tag_freq = 0x7f0902d8;

  public static final int selected_tag_locate_button = 0x7f0902d9;

  public static final int selected_tag_rssi = 0x7f0902da;

  public static final int selected_tag_timestamp = 0x7f0902db;

  public static final int session_spinner = 0x7f0902dc;

  public static final int shortcut = 0x7f0902dd;

  public static final int showCustom = 0x7f0902de;

  public static final int showHome = 0x7f0902df;

  public static final int showTitle = 0x7f0902e0;

  public static final int simple_message_frame_layout = 0x7f0902e1;

  public static final int simple_message_relative_layout = 0x7f0902e2;

  public static final int simple_progress_frame_layout = 0x7f0902e3;

  public static final int skipCollapsed = 0x7f0902e4;

  public static final int slide = 0x7f0902e5;

  public static final int sliderDots = 0x7f0902e6;

  public static final int smallLabel = 0x7f0902e7;

  public static final int smartpair_conn_devicon = 0x7f0902e8;

  public static final int smartpair_conn_progress = 0x7f0902e9;

  public static final int smartpair_conn_text = 0x7f0902ea;

  public static final int snackbar_action = 0x7f0902eb;

  public static final int snackbar_text = 0x7f0902ec;

  public static final int snap = 0x7f0902ed;

  public static final int snapMargins = 0x7f0902ee;

  public static final int sp_autodiscon_exa51 = 0x7f0902ef;

  public static final int sp_sensitivity = 0x7f0902f0;

  public static final int sp_showui = 0x7f0902f1;

  public static final int spacer = 0x7f0902f2;

  public static final int split_action_bar = 0x7f0902f3;

  public static final int sponsorbankname = 0x7f0902f4;

  public static final int squareImageView = 0x7f0902f5;

  public static final int square_media_image = 0x7f0902f6;

  public static final int src_atop = 0x7f0902f7;

  public static final int src_in = 0x7f0902f8;

  public static final int src_over = 0x7f0902f9;

  public static final int standard = 0x7f0902fa;

  /**
   * start (0x7f0902fb), startInside (0x7f0902fc) and start_autolocate (0x7f0902fd) repeat the
   * pattern seen with center, left and right: the bare word, then uppercase continuations, then
   * underscore continuations.
   */
  public static final int start = 0x7f0902fb;

  public static final int startInside = 0x7f0902fc;

  public static final int start_autolocate = 0x7f0902fd;

  public static final int status_bar_latest_event_content = 0x7f0902fe;

  public static final int stretch = 0x7f0902ff;

  public static final int submenuarrow = 0x7f090300;

  public static final int submit_area = 0x7f090301;

  public static final int surface_view = 0x7f090302;

  public static final int tabMode = 0x7f090303;

  public static final int tab_button_bar = 0x7f090304;

  public static final int tab_layout = 0x7f090305;

  /**
   * tagText (0x7f090306) precedes every tag_ name because uppercase T ranks below the underscore.
   * The tag_ names fill 0x7f090307 to 0x7f090313, and tags_failed_textview follows at 0x7f090314
   * because underscore (95) is below s (115).
   */
  public static final int tagText = 0x7f090306;

  public static final int tag_accessibility_actions = 0x7f090307;

  public static final int tag_accessibility_clickable_spans = 0x7f090308;

  public static final int tag_accessibility_heading = 0x7f090309;

  public static final int tag_accessibility_pane_title = 0x7f09030a;

  public static final int tag_on_apply_window_listener = 0x7f09030b;

  public static final int tag_on_receive_content_listener = 0x7f09030c;

  public static final int tag_on_receive_content_mime_types = 0x7f09030d;

  public static final int tag_screen_reader_focusable = 0x7f09030e;

  public static final int tag_state_description = 0x7f09030f;

  public static final int tag_transition_group = 0x7f090310;

  public static final int tag_unhandled_key_event_manager = 0x7f090311;

  public static final int tag_unhandled_key_listeners = 0x7f090312;

  public static final int tag_window_insets_animation_callback = 0x7f090313;

  public static final int tags_failed_textview = 0x7f090314;

  public static final int tags_in_time_textview = 0x7f090315;

  public static final int tags_listview = 0x7f090316;

  public static final int tags_ok_textview = 0x7f090317;

  public static final int tags_per_second_textview = 0x7f090318;

  public static final int target_spinner = 0x7f090319;

  public static final int tb_app_clear_data = 0x7f09031a;

  public static final int template_layout = 0x7f09031b;

  public static final int terms_conditions = 0x7f09031c;

  public static final int test_checkbox_android_button_tint = 0x7f09031d;

  public static final int test_checkbox_app_button_tint = 0x7f09031e;

  /**
   * text opens a long run. text2 (0x7f090320) comes before textDataLength (0x7f090321) because
   * digits rank below uppercase. textEnd (0x7f090322) precedes textExportInfo (0x7f090323) because
   * n is below x. textSpacerNoButtons precedes textStart because p is below t. After the uppercase
   * continuations come the text_ names, then textinput_ names from 0x7f090337, and texture_view at
   * 0x7f09033a.
   */
  public static final int text = 0x7f09031f;

  public static final int text2 = 0x7f090320;

  public static final int textDataLength = 0x7f090321;

  public static final int textEnd = 0x7f090322;

  public static final int textExportInfo = 0x7f090323;

  public static final int textInvSettings = 0x7f090324;

  public static final int textSpacerNoButtons = 0x7f090325;

  public static final int textSpacerNoTitle = 0x7f090326;

  public static final int textStart = 0x7f090327;

  /**
   * textView (0x7f090328) is followed by textView1, textView2, textView3, textView8 and textView9
   * (0x7f090329 to 0x7f09032d). The missing suffixes leave no holes in the values.
   * text_cur_keyfile then follows at 0x7f09032e, because uppercase V (86) ranks below the
   * underscore (95).
   */
  public static final int textView = 0x7f090328;

  public static final int textView1 = 0x7f090329;

  public static final int textView2 = 0x7f09032a;

  public static final int textView3 = 0x7f09032b;

  public static final int textView8 = 0x7f09032c;

  public static final int textView9 = 0x7f09032d;

  public static final int text_cur_keyfile = 0x7f09032e;

  public static final int text_cur_keynum = 0x7f09032f;

  public static final int text_filename = 0x7f090330;

  public static final int text_input_end_icon = 0x7f090331;

  public static final int text_input_start_icon = 0x7f090332;

  public static final int text_update_progress = 0x7f090333;

  public static final int text_update_source = 0x7f090334;

  public static final int text_update_status = 0x7f090335;

  public static final int text_used_key = 0x7f090336;

  public static final int textinput_counter = 0x7f090337;

  public static final int textinput_error = 0x7f090338;

  public static final int textinput_helper_text = 0x7f090339;

  public static final int texture_view = 0x7f09033a;

  public static final int time = 0x7f09033b;

  public static final int timestamp = 0x7f09033c;

  public static final int timestamp_linear_layout = 0x7f09033d;

  public static final int timestamp_relative_layout = 0x7f09033e;

  /**
   * title (0x7f09033f) is followed by titleDividerNoCustom (0x7f090340) and only then by
   * title_cur_keyfile (0x7f090341). The uppercase D outranks nothing but still sorts below the
   * underscore, so the one camel-case name sits ahead of every title_ name.
   */
  public static final int title = 0x7f09033f;

  public static final int titleDividerNoCustom = 0x7f090340;

  public static final int title_cur_keyfile = 0x7f090341;

  public static final int title_devices = 0x7f090342;

  public static final int title_fax = 0x7f090343;

  public static final int title_github = 0x7f090344;

  public static final int title_phone = 0x7f090345;

  public static final int title_template = 0x7f090346;

  public static final int tm_ble_test_channel = 0x7f090347;

  public static final int tm_ble_test_type = 0x7f090348;

  public static final int tm_nur_test_channel = 0x7f090349;

  public static final int tm_nur_test_type = 0x7f09034a;

  public static final int tm_start_nur_test = 0x7f09034b;

  public static final int tm_start_test = 0x7f09034c;

  public static final int toast_layout_root = 0x7f09034d;

  public static final int toolbar = 0x7f09034e;

  /**
   * top (0x7f09034f), topPanel (0x7f090350), top_bar_REL_content (0x7f090351), top_bar_REL_parent
   * (0x7f090352) and topbar (0x7f090353) line up by the same ranking: end of name, then uppercase
   * P, then underscore, then lowercase b. The topbar_ names then run to 0x7f09035c before torch at
   * 0x7f09035d.
   */
  public static final int top = 0x7f09034f;

  public static final int topPanel = 0x7f090350;

  public static final int top_bar_REL_content = 0x7f090351;

  public static final int top_bar_REL_parent = 0x7f090352;

  public static final int topbar = 0x7f090353;

  public static final int topbar_IMG_cancel = 0x7f090354;

  public static final int topbar_IMG_heading = 0x7f090355;

  public static final int topbar_IMG_menu = 0x7f090356;

  public static final int topbar_IMG_position1 = 0x7f090357;

  public static final int topbar_IMG_position2 = 0x7f090358;

  public static final int topbar_LBL_heading = 0x7f090359;

  public static final int topbar_LNR_topbar_cancel = 0x7f09035a;

  public static final int topbar_LNR_topbar_menu = 0x7f09035b;

  public static final int topbar_REL_menu = 0x7f09035c;

  public static final int torch = 0x7f09035d;

  public static final int touch_outside = 0x7f09035e;

  public static final int transaction_details = 0x7f09035f;

  public static final int transition_current_scene = 0x7f090360;

  public static final int transition_layout_save = 0x7f090361;

  public static final int transition_position = 0x7f090362;

  public static final int transition_scene_layoutid_cache = 0x7f090363;

  public static final int transition_transform = 0x7f090364;

  public static final int tune_button = 0x7f090365;

  public static final int tune_text = 0x7f090366;

  public static final int tv_counter = 0x7f090367;

  public static final int tv_info = 0x7f090368;

  public static final int txlevel_spinner = 0x7f090369;

  public static final int txmodul_label = 0x7f09036a;

  public static final int txmodul_spinner = 0x7f09036b;

  public static final int ui_blocked_tv = 0x7f09036c;

  public static final int unchecked = 0x7f09036d;

  public static final int uniform = 0x7f09036e;

  public static final int unlabeled = 0x7f09036f;

  public static final int up = 0x7f090370;

  public static final int update_list_title = 0x7f090371;

  public static final int update_name = 0x7f090372;

  public static final int update_progressbar = 0x7f090373;

  public static final int updates_list_view = 0x7f090374;

  public static final int useLogo = 0x7f090375;

  public static final int version = 0x7f090376;

  public static final int video_frame = 0x7f090377;

  public static final int view_offset_helper = 0x7f090378;

  public static final int view_pager = 0x7f090379;

  public static final int view_tag_instance_handle = 0x7f09037a;

  public static final int view_tag_native_id = 0x7f09037b;

  public static final int visible = 0x7f09037c;

  public static final int visible_removing_fragment_view_tag = 0x7f09037d;

  /**
   * voidsale_fragmentcontainer (0x7f09037e) precedes every voidsaletxtdetails_ name because
   * underscore (95) is below t (116). Those names then fill the thirteen values 0x7f09037f to
   * 0x7f09038b. Inside them, voidsaletxtdetails_LBL_TxStatus (0x7f090384) precedes
   * voidsaletxtdetails_LBL_TxStatus1 (0x7f090385) by the prefix rule.
   */
  public static final int voidsale_fragmentcontainer = 0x7f09037e;

  public static final int voidsaletxtdetails_BTN_next = 0x7f09037f;

  public static final int voidsaletxtdetails_LBL_AmtRs = 0x7f090380;

  public static final int voidsaletxtdetails_LBL_AuthNo = 0x7f090381;

  public static final int voidsaletxtdetails_LBL_RRNo = 0x7f090382;

  public static final int voidsaletxtdetails_LBL_TxDateTime = 0x7f090383;

  public static final int voidsaletxtdetails_LBL_TxStatus = 0x7f090384;

  public static final int voidsaletxtdetails_LBL_TxStatus1 = 0x7f090385;

  public static final int voidsaletxtdetails_LBL_last4digits = 0x7f090386;

  public static final int voidsaletxtdetails_LBL_lblAmtRs = 0x7f090387;

  public static final int voidsaletxtdetails_LBL_lblAuthNo = 0x7f090388;

  public static final int voidsaletxtdetails_LBL_lblRRNo = 0x7f090389;

  public static final int voidsaletxtdetails_LBL_lbllast4digits = 0x7f09038a;

  public static final int voidsaletxtdetails_LNR_content = 0x7f09038b;

  public static final int website = 0x7f09038c;

  /**
   * wide (0x7f09038d), withText (0x7f09038e), wrap_content (0x7f09038f) and write_dialog_current
   * (0x7f090390) follow by second and third characters. wi comes before wr. Within wi, d is below
   * t. Within wr, a is below i, so wrap_content precedes every write name.
   */
  public static final int wide = 0x7f09038d;

  public static final int withText = 0x7f09038e;

  public static final int wrap_content = 0x7f09038f;

  /**
   * write_dialog_current and write_dialog_new (0x7f090390, 0x7f090391) precede the writefilter_
   * names (0x7f090392 to 0x7f090395) because underscore (95) ranks below f (102). Within
   * writefilter_, max names precede min names, and each label precedes its spinner.
   */
  public static final int write_dialog_current = 0x7f090390;

  public static final int write_dialog_new = 0x7f090391;

  public static final int writefilter_max_label = 0x7f090392;

  public static final int writefilter_max_spinner = 0x7f090393;

  public static final int writefilter_min_label = 0x7f090394;

  /**
   * writefilter_min_spinner holds the highest value, 0x7f090395, which is offset 917. The list
   * therefore has 918 constants, and each value from 0x7f090000 up to this one is taken by exactly
   * one name. A number outside that span, or one carrying a different upper part, matches no name
   * in this class.
   */
  public static final int writefilter_min_spinner = 0x7f090395;

  /**
   * With no other constructor declared, this private one also stops Java from adding the implicit
   * public no-argument constructor. Code outside the class cannot write new R$id(), so the only
   * way to use the class is through its static fields.
   */
  private R$id() {}
}
