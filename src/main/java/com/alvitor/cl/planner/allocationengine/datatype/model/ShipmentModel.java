/*
 * Holds one shipment as the allocation engine reads it from JSON or builds it in code, and derives
 * the values callers use from its raw fields: shipment and payment type from exchangeType and
 * erpType, paid priority from tierType and the cpd time, feedback from feedbackId, and breach or
 * today checks from the cpd and rfr dates. filtered joins three boolean flags with a
 * future-reschedule check against a caller's blocker time. Field initializers and a hand-written
 * builder both default paymentType to NONE and csActionFlags to an empty list, and a copy
 * constructor clones a shipment shallowly.
 */
package com.alvitor.cl.planner.allocationengine.datatype.model;

import static com.alvitor.cl.planner.allocationengine.datatype.enums.ShipmentType.FWD;
import static com.alvitor.cl.planner.allocationengine.datatype.enums.ShipmentType.RVP;
import static com.fasterxml.jackson.annotation.JsonFormat.Shape.STRING;

import com.alvitor.cl.planner.allocationengine.datatype.dto.AssetModel;
import com.alvitor.cl.planner.allocationengine.datatype.dto.AttemptPriorityScore;
import com.alvitor.cl.planner.allocationengine.datatype.enums.CsActionFlag;
import com.alvitor.cl.planner.allocationengine.datatype.enums.Feedback;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ShipmentPaidPriority;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ShipmentPaymentType;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ShipmentType;
import com.alvitor.cl.planner.allocationengine.datatype.util.DateTimeUtil;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import com.fasterxml.jackson.datatype.jsr310.deser.LocalDateTimeDeserializer;
import com.fasterxml.jackson.datatype.jsr310.ser.LocalDateTimeSerializer;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * Lombok's equals and hashCode skip BaseModel's state and read through getters, so they compare
 * the derived shipment type, payment type and paid priority rather than the stored fields; null
 * fields are left out of written JSON and unknown JSON keys are ignored.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@JsonInclude(JsonInclude.Include.NON_NULL)
@Builder
@ToString
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShipmentModel extends BaseModel {

  /**
   * Compared to status ignoring case, so a status in any letter case counts as a reschedule
   * request.
   */
  public static final String UNDELIVERED_REQUEST_FOR_RESCHEDULE = "Undelivered_Request_For_Reschedule";
  private String shipmentId;
  private String hubId;
  private String cost;
  private Double codAmount;
  /**
   * Read and written as text in the yyyy-MM-dd HH:mm:ss pattern, like the three date fields below.
   */
  @JsonFormat(shape = STRING, pattern = "yyyy-MM-dd HH:mm:ss")
  @JsonSerialize(using = LocalDateTimeSerializer.class)
  @JsonDeserialize(using = LocalDateTimeDeserializer.class)
  private LocalDateTime cpdDate;

  @JsonFormat(shape = STRING, pattern = "yyyy-MM-dd HH:mm:ss")
  @JsonSerialize(using = LocalDateTimeSerializer.class)
  @JsonDeserialize(using = LocalDateTimeDeserializer.class)
  private LocalDateTime rfrDate;

  @JsonFormat(shape = STRING, pattern = "yyyy-MM-dd HH:mm:ss")
  @JsonSerialize(using = LocalDateTimeSerializer.class)
  @JsonDeserialize(using = LocalDateTimeDeserializer.class)
  private LocalDateTime startTime;

  @JsonFormat(shape = STRING, pattern = "yyyy-MM-dd HH:mm:ss")
  @JsonSerialize(using = LocalDateTimeSerializer.class)
  @JsonDeserialize(using = LocalDateTimeDeserializer.class)
  private LocalDateTime endTime;
  /**
   * Overwritten by getShipmentPaidPriority on every call, so a value set directly does not survive
   * a read through the getter.
   */
  private ShipmentPaidPriority shipmentPaidPriority;
  /**
   * Matched with exact case: "EXPRESS" gives NDD and "PREMIUM" gives SDD, while "express" gives
   * neither.
   */
  private String tierType;
  private String status;
  /**
   * Drives both getShipmentType and getPaymentType.
   */
  private String erpType;
  /**
   * Kept for JSON and the builder, but getShipmentType derives its answer without reading this
   * field.
   */
  private ShipmentType shipmentType;
  /**
   * Initializers only apply through the no-args constructor, the one Jackson uses; the builder
   * gets the same defaults through its set flags.
   */
  private ShipmentPaymentType paymentType = defaultPaymentType();
  private VolumetricModel volumetricModel;
  private String feedbackId;

  private List<String> csActionFlags = defaultCsActionFlags();

  private AddressModel address;

  private String shipmentSize;

  private Boolean dangerous;

  private Boolean fragile;

  private String hyperLocal;

  private String exchangeType;

  private Boolean handInHand;

  private String bookingReferenceId;

  private String areaCode;

  private Boolean sellerReturn;

  private Boolean preOrder;

  private Integer sequence;

  private String sellerId;

  private SlotModel slot;

  private String shipmentItemType;

  private Boolean bikerEligible;

  private AssetModel lastAttemptedAgent;

  private AttemptPriorityScore attemptPriorityScore;

  private static List<String> defaultCsActionFlags() {
    return new ArrayList<>();
  }

  private static ShipmentPaymentType defaultPaymentType() {
    return ShipmentPaymentType.NONE;
  }

  /**
   * Only an erpType equal to "RVP" in any case gives RVP; null or any other value gives FWD.
   */
  private ShipmentType getShipmentFlowType() {
    if (RVP.name().equalsIgnoreCase(this.erpType)) {
      return RVP;
    } else {
      return FWD;
    }
  }

  /**
   * A null cpdDate makes isCpdBeforeOrSame false, so a reschedule-status shipment with no cpd
   * counts as a future reschedule.
   */
  private boolean isFutureRfr(final LocalDateTime dataBlockerTime) {

    if (!(UNDELIVERED_REQUEST_FOR_RESCHEDULE.equalsIgnoreCase(this.status))) {
      return false;
    }

    return !isCpdBeforeOrSame(dataBlockerTime);

  }

  private boolean isNdd() {
    return this.tierType != null && this.tierType.equals("EXPRESS");
  }

  private boolean isSdd() {
    return this.tierType != null && this.tierType.equals("PREMIUM");
  }

  /**
   * True only for a cpd exactly on the hour at 11 or 23: 23:00:00 gives true, while 23:00:01 or
   * 22:00:00 give false.
   */
  private boolean isTwelveHourDelivery() {
    if (this.cpdDate == null) {
      return false;
    }
    return (this.cpdDate.getHour() == 11 || this.cpdDate.getHour() == 23) && this.cpdDate.getMinute() == 0
        && this.cpdDate.getSecond() == 0;
  }

  /**
   * Lombok completes this builder; Lombok's builder ignores field initializers, so the two flags
   * record whether a setter ran, and build applies the defaults otherwise.
   */
  public static class ShipmentModelBuilder {
    private boolean csActionFlagsSet;

    private boolean paymentTypeSet;

    /**
     * Passing null to a setter still sets its flag, so the built field stays null rather than
     * taking the default.
     */
    public ShipmentModel build() {
      final ShipmentPaymentType typeOfPayment = !paymentTypeSet ? defaultPaymentType() : this.paymentType;
      final List<String> csActionFlags = !this.csActionFlagsSet ? defaultCsActionFlags() : this.csActionFlags;

      // Arguments must follow the field declaration order of the all-args constructor; a new field
      // needs its own slot here at the same position.
      return new ShipmentModel(shipmentId, hubId, cost, codAmount, cpdDate, rfrDate, startTime,
          endTime, shipmentPaidPriority, tierType, status, erpType, shipmentType, typeOfPayment,
          volumetricModel, feedbackId, csActionFlags, address, shipmentSize, dangerous, fragile,
          hyperLocal, exchangeType, handInHand, bookingReferenceId, areaCode, sellerReturn, preOrder, sequence,
          sellerId, slot, shipmentItemType, bikerEligible, lastAttemptedAgent, attemptPriorityScore);

    }

    public ShipmentModelBuilder paymentType(final ShipmentPaymentType paymentType) {
      this.paymentType = paymentType;
      this.paymentTypeSet = true;
      return this;
    }

    public ShipmentModelBuilder csActionFlags(final List<String> csActionFlags) {
      this.csActionFlags = csActionFlags;
      this.csActionFlagsSet = true;
      return this;
    }
  }

  /**
   * A null sellerReturn, preOrder or handInHand counts as false. isFutureRfr runs only when all
   * three are false.
   */
  public boolean filtered(final LocalDateTime dataBlockerTime) {
    return Boolean.TRUE.equals(this.getSellerReturn()) || Boolean.TRUE.equals(this.getPreOrder())
        || Boolean.TRUE.equals(this.getHandInHand()) || isFutureRfr(dataBlockerTime);
  }

  /**
   * Compares the enum constant's name to each stored string ignoring case; a null or empty list
   * gives false.
   */
  public boolean flagContains(final CsActionFlag flag) {
    if (CollectionUtils.isEmpty(csActionFlags)) {
      return false;
    }
    return csActionFlags.stream()
        .anyMatch(flag.name()::equalsIgnoreCase);
  }

  /**
   * StringUtils.isEmpty treats null and "" as empty, so any other id, even a blank one, gives BAD.
   */
  public Feedback getFeedback() {
    return StringUtils.isEmpty(getFeedbackId())
        ? Feedback.NONE
        : Feedback.BAD;
  }

  public ShipmentPaidPriority getShipmentPaidPriority() {
    // Checks run in order, so a tierType of EXPRESS gives NDD even when the cpd falls at 11:00:00.
    if (isNdd()) {
      this.shipmentPaidPriority = ShipmentPaidPriority.NDD;
    } else if (isSdd()) {
      this.shipmentPaidPriority = ShipmentPaidPriority.SDD;
    } else if (isTwelveHourDelivery()) {
      this.shipmentPaidPriority = ShipmentPaidPriority.ELEVEN_ELEVEN;
    } else {
      this.shipmentPaidPriority = ShipmentPaidPriority.NONE;
    }
    return this.shipmentPaidPriority;
  }

  public ShipmentType getShipmentType() {
    // An exchangeType of PREXO or REPLACEMENT wins over erpType; only without one does the erpType
    // decide between RVP and FWD.
    if ("PREXO".equalsIgnoreCase(exchangeType)) {
      return ShipmentType.PREXO;
    }
    if ("REPLACEMENT".equalsIgnoreCase(exchangeType)) {
      return ShipmentType.REPLACEMENT;
    }
    return getShipmentFlowType();
  }

  public boolean isBreached() {
    // A null date is skipped, so a shipment with neither date is never breached; now is read once
    // per date.
    return (getCpdDate() != null && getCpdDate().isBefore(LocalDateTime.now())) || (getRfrDate() != null && getRfrDate().isBefore(
        LocalDateTime.now()));
  }

  public boolean isRfrToday() {
    // A null date gives false without calling DateTimeUtil.
    if (getRfrDate() == null) {
      return false;
    }
    return DateTimeUtil.isToday(getRfrDate());
  }

  public boolean isCpdToday() {
    if (getCpdDate() == null) {
      return false;
    }
    return DateTimeUtil.isToday(getCpdDate());
  }

  public boolean isCpdBeforeOrSame(LocalDateTime dataBlockerTime) {
    // Null gives false here, which isFutureRfr turns into a future reschedule.
    if (getCpdDate() == null) {
      return false;
    }
    return DateTimeUtil.isBeforeOrSame(getCpdDate(), dataBlockerTime);
  }

  public ShipmentPaymentType getPaymentType() {
    // An RVP erp type maps to NONE rather than to a payment type.
    if ("RVP".equalsIgnoreCase(erpType)) {
      return ShipmentPaymentType.NONE;
    }
    // Matched without case, as RVP is above; an erpType that names no constant maps to NONE. The
    // stored paymentType field is never returned here, as getShipmentType ignores shipmentType.
    for (ShipmentPaymentType type : ShipmentPaymentType.values()) {
      if (type.name().equalsIgnoreCase(erpType)) {
        return type;
      }
    }
    return ShipmentPaymentType.NONE;
  }

  /**
   * Maps null to FALSE; the Lombok getBikerEligible still returns the raw value, null included.
   */
  public Boolean isBikerEligible() {
    return this.bikerEligible == null ? Boolean.FALSE : this.bikerEligible;
  }


  /**
   * This is a shallow copy, so csActionFlags, address, slot and the other objects are shared with
   * the source. shipmentType and paymentType are taken from the derived getters rather than the
   * raw fields.
   */
  public ShipmentModel(final ShipmentModel shipmentModel) {
    this.shipmentId = shipmentModel.shipmentId;
    this.hubId = shipmentModel.hubId;
    this.cost = shipmentModel.getCost();
    this.codAmount = shipmentModel.getCodAmount();
    this.areaCode = shipmentModel.getAreaCode();
    this.sequence = shipmentModel.getSequence();
    this.sellerId = shipmentModel.getSellerId();
    this.shipmentItemType = shipmentModel.getShipmentItemType();
    this.lastAttemptedAgent = shipmentModel.getLastAttemptedAgent();
    this.cpdDate = shipmentModel.getCpdDate();
    this.rfrDate = shipmentModel.getRfrDate();
    this.startTime = shipmentModel.getStartTime();
    this.endTime = shipmentModel.getEndTime();
    // Copies the raw field, which holds whatever the source's getShipmentPaidPriority last wrote,
    // or null if it never ran and nothing set it.
    this.shipmentPaidPriority = shipmentModel.shipmentPaidPriority;
    this.tierType = shipmentModel.getTierType();
    this.status = shipmentModel.getStatus();
    this.erpType = shipmentModel.getErpType();
    this.volumetricModel = shipmentModel.getVolumetricModel();
    this.feedbackId = shipmentModel.getFeedbackId();
    // The field itself is shared, so adding a flag to the copy also adds it to the source.
    this.csActionFlags = shipmentModel.csActionFlags;
    this.address = shipmentModel.getAddress();
    this.shipmentType = shipmentModel.getShipmentType();
    this.paymentType = shipmentModel.getPaymentType();
    this.shipmentSize = shipmentModel.getShipmentSize();
    this.fragile = shipmentModel.getFragile();
    this.dangerous = shipmentModel.getDangerous();
    this.hyperLocal = shipmentModel.getHyperLocal();
    this.exchangeType = shipmentModel.exchangeType;
    this.bookingReferenceId = shipmentModel.bookingReferenceId;
    this.sellerReturn = shipmentModel.getSellerReturn();
    this.preOrder = shipmentModel.getPreOrder();
    this.handInHand = shipmentModel.getHandInHand();
    this.slot = shipmentModel.getSlot();
    this.attemptPriorityScore = shipmentModel.getAttemptPriorityScore();
    // Uses the raw getter, so a null stays null instead of becoming FALSE as isBikerEligible would
    // give.
    this.bikerEligible = shipmentModel.getBikerEligible();
  }
}
