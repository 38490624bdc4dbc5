/*
 * Shared string keys and fixed values, held as public static final constants for the rest of the
 * code.
 */
package com.peltarix.utils;

import java.util.Arrays;
import java.util.List;

public class AppConstants {
    /**
     * The key strings mix camelCase and snake_case spellings, so each must match its stored or
     * received form exactly; a constant's name does not always mirror its value, as KEY_USER_LOBS
     * holds linesOfBusiness.
     */
    public static final String KEY_SYNC_RESPONSE_MESSAGE = "message";
    public static final String KEY_SMART_INSTRUCTION_IMAGE_URLS = "imageUrlsFromSmartInstructions";
    public static final String KEY_SYNC_RULES = "sync_rules";
    public static final String KEY_USER_USECASES = "userUsecases";
    public static final String KEY_LOGIN_DATA = "loginData";
    public static final String KEY_APP_CONFIG = "appConfig";
    public static final String KEY_POLICY_INFO = "policy_info";
    public static final String KEY_SMART_CHECKS_VERSION = "smart_checks_version";
    public static final String KEY_SMART_CHECK_ENABLED_LOBS = "smart_check_enabled_lobs";
    public static final String KEY_SMART_CHECKS_METADATA = "smartChecksMetadata";
    public static final String KEY_SMART_CHECKS_METADATA_VERSION = "smartChecksMetadataVersion";
    public static final String KEY_USER_LOBS = "linesOfBusiness";
    public static final String KEY_SOS_ENABLED = "sos_enabled";
    public static final String IMAGES_FOLDER_NAME = "images";
    public static final String FORCE_CLEAR_APP_DATA = "forceClearAppData";
    public static final String SOS_ENDED = "SOS_ENDED";
    public static final String SOS_STARTED = "SOS_STARTED";
    public static final String SOS_HEADER = "X_SIGNAL_ID";
    public static final String CODEPUSH_VERSION = "codepushVersion";
    public static final String AMOUNT = "amount";
    public static final String DIGITALLY_PAID = "DigitallyPaid";
    public static final String PAYMENT_MODE_DP = "DP";
    /**
     * Arrays.asList returns a fixed-size list backed by an array, so add or remove on it throws
     * UnsupportedOperationException; set still works and writes through to that array.
     */
    public static final List<String> RVP_USECASE_LIST = Arrays.asList("ADM_RVP", "EQUICK_RVP");
}
