/*
 * Converts between java.util.Date, java.time types, epoch milliseconds and text, using three
 * shared formatters built from Constant patterns and the JVM's default zone for every
 * zone-dependent step. The format overloads pick their direction by argument type: LocalDateTime,
 * LocalTime and LocalDate become text, and a String becomes a LocalDateTime, with null giving
 * null. The comparison helpers reject null or fail on it, comparing either by calendar day or by
 * epoch time. Any method that reads now() depends on the system clock.
 */
package com.alvitor.cl.planner.allocationengine.datatype.util;

import com.alvitor.cl.planner.allocationengine.datatype.error.AllocationEngineException;
import com.alvitor.cl.planner.allocationengine.datatype.error.ErrorStatus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

public class DateTimeUtil {

  /**
   * Works on a copy so the caller's Date stays unchanged; milliseconds are kept, so 10:15:30.250
   * becomes 23:59:59.250.
   */
  public static Date endOfDay(final Date date) {
    Date endDate = new Date(date.getTime());
    endDate.setHours(23);
    endDate.setMinutes(59);
    endDate.setSeconds(59);
    return endDate;
  }

  public static String format(LocalDateTime dateTime) {
    return dateTime != null ? dateTime.format(formatter) : null;
  }

  /**
   * DateTimeFormatter instances are immutable, so these static formatters can be shared by all
   * callers and threads.
   */
  public static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(Constant.DATE_TIME_PATTERN);
  public static final DateTimeFormatter timeFormatter =  DateTimeFormatter.ofPattern(Constant.TIME_PATTERN);
  public static final DateTimeFormatter dateFormatter =  DateTimeFormatter.ofPattern(Constant.DATE_PATTERN);

  public static LocalDateTime format(String text) {
    return format(text, formatter);
  }

  /**
   * LocalTime wraps at midnight, so 23:30:00 plus 3600 seconds gives "00:30:00" with no day
   * carried.
   */
  public static String getTimeForSeconds(LocalTime localTime, final long seconds) {
    return localTime.plusSeconds(seconds).format(timeFormatter);
  }

  public static String format(LocalTime time) {
    return time != null ? time.format(timeFormatter) : null;
  }

  public static String format(LocalDate date) {
    return date != null ? date.format(dateFormatter) : null;
  }

  /**
   * Throws DateTimeParseException when non-null text does not match the given pattern.
   */
  public static LocalDateTime format(String text, DateTimeFormatter formatter) {
    return text != null ? LocalDateTime.parse(text, formatter) : null;
  }
  /**
   * Parses ISO local time such as "09:30" or "09:30:15" and attaches the current date from the
   * system clock.
   */
  public static LocalDateTime formatTimeToDateTime(String localTime) {
    LocalTime slotTime = LocalTime.parse(localTime);
    return LocalDateTime.of(LocalDate.now(), slotTime);
  }

    public static LocalDateTime formatTimeToDateTime(String time, LocalDate date) {
        LocalTime slotTime = LocalTime.parse(time);
        return LocalDateTime.of(date, slotTime);
    }

  /**
   * LocalDate.toString gives ISO text matching DATE_PATTERN, so parsing it back yields midnight in
   * the default zone; a new SimpleDateFormat is made per call because instances are not thread
   * safe.
   */
  public static Date formatToDate(LocalDate date) throws AllocationEngineException  {
    SimpleDateFormat formatter = new SimpleDateFormat(Constant.DATE_PATTERN);
    try {
      return formatter.parse(date.toString());
    } catch (ParseException e) {
      throw new AllocationEngineException(ErrorStatus.DATE_TIME_PARSE_ERROR);
    }
  }

  public static LocalDateTime from(Date date) {
    return LocalDateTime.from(date.toInstant().atZone(ZoneId.systemDefault()));
  }

  public static Date toDate(LocalDate date) {
    return Date.from(date.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant());
  }

  /**
   * time is an hour from 0 to 23; other values throw DateTimeException, and null throws on
   * unboxing.
   */
  public static LocalDateTime fromTime(Integer time) {
    return LocalDate.now().atTime(time, 0, 0);
  }

  public static Long getEpochMillis(LocalDateTime localDateTime) {
    if (localDateTime == null) return null;
    // toEpochSecond drops the fraction, so 10:00:00.750 and 10:00:00 give the same milliseconds.
    return localDateTime.atZone(ZoneId.systemDefault()).toEpochSecond() * 1000;
  }

  public static Instant getInstant(LocalDateTime localDateTime) {
    return localDateTime.atZone(ZoneId.systemDefault()).toInstant();
  }

  /**
   * Unboxes the argument, so a null Long throws here.
   */
  public static LocalDateTime getLocalDateTime(Long epochMillis) {
    return Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toLocalDateTime();
  }

  public static LocalDateTime getLocalDateTime(long epochMillis) {
    return LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), ZoneId.systemDefault());
  }

  public static boolean isBeforeOrSame(LocalDateTime slot1, LocalDateTime slot2) {
    return isBeforeOrSameDay(slot1, slot2);
  }

  /**
   * True when slot1 falls on slot2's calendar day at any time, or earlier: 18:00 against 09:00 on
   * the same day gives true.
   */
  private static boolean isBeforeOrSameDay(LocalDateTime slot1, LocalDateTime slot2) {
    if (slot1 == null || slot2 == null) {
      throw new IllegalArgumentException("The dates must not be null");
    }
    return isSameDay(slot1, slot2) || (slot1.isBefore(slot2));
  }

  private static boolean isSameDay(LocalDateTime slot1, LocalDateTime slot2) {
    if (slot1 == null || slot2 == null) {
      throw new IllegalArgumentException("The dates must not be null");
    }
    return slot1.getDayOfMonth() == slot2.getDayOfMonth() && slot1.getMonth() == slot2.getMonth()
        && slot1.getYear() == slot2.getYear();
  }

  public static boolean isToday(LocalDateTime localDateTime) {
    return isSameDay(localDateTime,LocalDateTime.now());
  }

  /**
   * Null from getEpochMillis throws on unboxing here; with truncation, two times in the same
   * second count as equal, so max returns slot1 and min returns slot2.
   */
  public static LocalDateTime max(LocalDateTime slot1, LocalDateTime slot2) {
    return getEpochMillis(slot1) >= getEpochMillis(slot2) ? slot1 : slot2;
  }

  public static LocalDateTime min(LocalDateTime slot1, LocalDateTime slot2) {
    return getEpochMillis(slot1) < getEpochMillis(slot2) ? slot1 : slot2;
  }

  public static String now() {
    return LocalDateTime.now().format(formatter);
  }
}
