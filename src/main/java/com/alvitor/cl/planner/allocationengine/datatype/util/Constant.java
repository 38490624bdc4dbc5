/*
 * Shared constants read directly by other classes: request header names, date and time patterns,
 * plan and flow identifiers, join strings and default costs, all public static final so no
 * instance is ever created.
 */
package com.alvitor.cl.planner.allocationengine.datatype.util;

public class Constant {
  public static final String FORWARD_PLAN = "FORWARD_PLAN";
  public static final String FORWARD_PLAN_LARGE = "FORWARD_PLAN_LARGE";
  public static final String FORWARD_DASH_BOARD = "FORWARD_DASH_BOARD";
  public static final String REVERSE_DASH_BOARD = "REVERSE_DASH_BOARD";
  public static final String REVERSE_PLAN = "REVERSE_PICKUP_PLAN";
  public static final String SHORTER_WINDOW = "SHORTER_WINDOW";
  public static final String FORWARD_PLAN_COVID = "FORWARD_PLAN_COVID";
  /**
   * DateTimeUtil builds its formatter and dateFormatter from DATE_TIME_PATTERN and DATE_PATTERN,
   * and its timeFormatter from TIME_PATTERN, so editing these changes every string those
   * formatters write and accept.
   */
  public static final String DATE_PATTERN = "yyyy-MM-dd";
  public static final String NA = "NA";
  public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
  public static final String OFFSET_FORMAT = "yyy-MM-dd'T'HH:mm:ss.SSSXXXXX";
  public static final String HOUR_MIN_TIME_PATTERN = "HH:mm";
  public static final String TIME_PATTERN = "HH:mm:ss";
  public static final String WHITEFIELD_XD = "WHITEFIELD_XD";
  public static final String SARJAPURA = "SARJAPURA";
  public static final Integer DEFAULT_PER_KM_COST = 1;
  /**
   * The header key is the string value, not the field name: X_SHIFT_ID holds "X-SHIFT-CODE", so
   * code reading or writing that header must use this exact text.
   */
  public static final String X_CLIENT_ID = "X-CLIENT-ID";
  public static final String X_REQUEST_ID = "X-REQUEST-ID";
  public static final String X_SHIFT_ID = "X-SHIFT-CODE";
  public static final String X_USER_ID = "X-USER-ID";
  public static final String X_FACILITY_ID = "X-FACILITY-ID";
  public static final String X_LINE_OF_BUSINESS = "X_LINE_OF_BUSINESS";
  public static final String CONTENT_TYPE_APP_JSON = "application/json";
  public static final String HTTP = "http://";
  /**
   * DEFAULT_COST and DEFAULT_PER_KM_COST are boxed Float and Integer, so compare them by value
   * through equals or unboxing rather than with ==.
   */
  public static final Float DEFAULT_COST = 18F;
  public static final String ALVITOR = "ALVITOR";
  /**
   * ZONE is a region ID of the form ZoneId.of accepts, but the conversions in DateTimeUtil use the
   * system default zone instead.
   */
  public static final String ZONE = "Asia/Kolkata";
  public static final String ALLOCATION_ENGINE ="CL-ALLOCATION-ENGINE";
  /**
   * SPLITTER, DELIMITER, SEPARATOR and SEPARATOR_UNDERSCORE are distinct join strings; a key built
   * with one must be split with that same one, and SEPARATOR is two characters long.
   */
  public static final String SPLITTER = "#";
  public static final String DELIMITER = ":";
  public static final String JOB = "JOB";
  public static final String SHIPMENT_LOCATION = "SHIPMENT_LOCATION";
  public static final String FORWARD = "FORWARD";
  public static final String REVERSE = "REVERSE";
  public static final String LARGE_ITEM_TYPE_DEFAULT = "Large Shipment";
  public static final String FLIPKART_CLIENT = "X-FLIPKART-CLIENT";
  public static final String FQUICK = "fQuick";

  public static final String FREEZE_TIME  = "freeze_time";

  public static final String SEPARATOR = "::";
  public static final String SEPARATOR_UNDERSCORE = "_";
  public static final String ITEM_TYPE = "itemType";

  public static final String USER_ID = "user_id";
}
