/*
 * Callback interface with one method per reader event, covering connection changes, log, debug and
 * boot text, inventory streams, tag tracing, frequency hops, I/O changes, programming progress,
 * device search, EPC enumeration, autotune and EAS alarms.
 */
package com.evrotec.nurapi;

/* Interface listener event */
public interface NurEventListener
{
    void triggeredReadEvent(TriggeredReadData event);

    void disconnectedEvent();

    void connectedEvent();

    void logEvent(int level, String message);

    void inventoryStreamEvent(InventoryStreamData event);

    void inventoryExtendedStreamEvent(InventoryStreamData event);

    void traceTagEvent(TraceTagData event);

    void frequencyHopEvent(FrequencyHopData event);

    void debugMessageEvent(String event);

    void bootEvent(String event);

    /**
     * The method has the same name as its parameter type, IOChangeEvent.
     */
    void IOChangeEvent(IOChangeEvent event);

    void programmingProgressEvent(ProgrammingProgress event);

    void deviceSearchEvent(DeviceSearchData event);

    void epcEnumEvent(EpcEnumData event);

    void autotuneEvent(AutotuneData event);

    void nxpEasAlarmEvent(NxpEasAlarm event);
}
