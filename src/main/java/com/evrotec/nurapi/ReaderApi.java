/*
 * Drives a reader module over a pluggable Transport by running a command and reply protocol on
 * four background threads. Callers go through exchangeCommand, directly or via the getters and
 * setters. It puts the command on writeQueue for the write thread, then waits on responseLock
 * until the packet thread matches a reply to pendingCommand or the timeout passes. The read thread
 * feeds transport bytes into a PacketReader and wakes the packet thread through readLock. Packets
 * flagged as asynchronous become events queued on eventQueue and run by the notify thread,
 * optionally through a UiThreadRunner. connect() must succeed before exchanges; setup values are
 * cached per bit mask, and onBoot restores setup and restarts streams after a module boot.
 */
package com.evrotec.nurapi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeoutException;

public class ReaderApi
{

    /**
     * Result of parseExtendedPacket: flags holds the first two data bytes as a big-endian value,
     * extra the optional index, and payload the bytes after the header.
     */
    public static class ExtendedPacket {
        public int flags = 0;
        public int extra = 0;
        public byte[] payload = null;
    }

    private static final float[][] TAG_POSITIONS_1 = new float[][]{
            new float[]{0.05f, 0.05f},
            new float[]{0.5f, 0.0f},
            new float[]{0.95f, 0.05f},
            new float[]{0.0f, 0.5f},
            new float[]{0.5f, 0.5f},
            new float[]{1.0f, 0.5f},
            new float[]{0.05f, 0.95f},
            new float[]{0.5f, 1.0f},
            new float[]{0.95f, 0.95f},
            new float[]{1.1f, 1.1f},
    };

    private static final int[] TAG_ORDER = new int[]{2, 1, 0, 5, 4, 3, 8, 7, 6, 9};

    private static final float[][] TAG_POSITIONS_2 = new float[][]{
            new float[]{0.666f, 0.0f},
            new float[]{0.333f, 0.0f},
            new float[]{0.0f, 0.0f},
            new float[]{0.666f, 0.333f},
            new float[]{0.333f, 0.333f},
            new float[]{0.0f, 0.333f},
            new float[]{0.666f, 0.666f},
            new float[]{0.333f, 0.666f},
            new float[]{0.0f, 0.666f},
            new float[]{1.099f, 1.099f},
    };


    /**
     * Written as is by processPackets, straight to the transport, in reply to each packet whose
     * header has flag bit 4 set.
     */
    static final byte[] KEEPALIVE_PACKET = new byte[]{-91, 3, 0, 0, 0, 89, 2, -78, -63};

    /**
     * Set by the caller in getSetup() and setSetup() and compared on the packet thread, hence volatile.
     */
    private volatile int setupFlags;
    private boolean autoConnect = true;
    private StreamSettings streamSettings;
    /**
     * Returned by getAddress; read from a system property once, when the object is constructed,
     * with a fixed local default.
     */
    String broadcastAddress = System.getProperty("alvitor.rfid.searchAddress", "127.0.0.1");
    private boolean stopping = false;
    private final boolean threadedNotify = true;
    private final boolean legacyMode = false;
    /**
     * Collects every mask passed to setSetup since the last connect or disconnect;
     * reapplyTraceSetup writes those fields back after the module boots into application mode.
     */
    private int setupMask = 0;
    /**
     * Bit 0 is cleared in connect() when the transport reports that it disables acknowledgements;
     * the value is sent with every SystemInfoCommand.
     */
    private int ackMode = 1; // enabled by default
    private boolean logEnabled = false;
    private Transport transport = null;
    private Thread readThread = null;
    private Thread writeThread = null;
    /**
     * connected becomes true only at the end of a successful connect() and decides whether the
     * read thread raises a disconnected event; connecting is set earlier and gates isConnected().
     */
    private boolean connected = false;
    private boolean connecting = false;
    private Thread packetThread = null;
    /**
     * Monitor the read thread notifies after every read attempt, and the packet thread waits on
     * while the PacketReader holds no data.
     */
    Object readLock = new Object();
    private Thread notifyThread = null;
    /**
     * Pending notifications; the list itself is the monitor shared by enqueueNotify, which adds
     * and notifies, and the notify thread, which waits and removes.
     */
    private LinkedList<PendingNotification> eventQueue = new LinkedList<>();
    public NurEventListener eventListener = null;
    public DeviceSearchHandler deviceSearchListener = null;
    public ReaderEventListener readerEventListener = null;

    /**
     * Generic handlers that get EventData for command codes the EventDispatcher has no specific
     * case for; added by addEventHandler and called on the notify thread.
     */
    private LinkedList<EventHandler> eventHandlers = new LinkedList<>();

    /**
     * Reassembles packets from the byte chunks the read thread feeds in; drained only by
     * processPackets on the packet thread.
     */
    private PacketReader packetReader = new PacketReader(this);

    /**
     * The command awaiting a reply; processPackets reuses this object as the parser when a packet
     * carries the same command code, then stores the accepted reply in responseCommand and sets
     * responseReceived.
     */
    private BaseResponse pendingCommand = null;
    private BaseResponse responseCommand = null;
    private boolean commandInvalid = false;
    private boolean responseReceived = false;
    /**
     * Guards pendingCommand, responseCommand and responseReceived; exchangeCommand waits on it and
     * processPackets holds it for the whole parse of each complete packet.
     */
    private Object responseLock = new Object();
    /**
     * The write thread sends each command while holding this monitor and then notifies it, which
     * ends exchangeCommand's wait after queuing.
     */
    private Object writeLock = new Object();
    private boolean disposed = false;

    private ReaderState readerState = new ReaderState();
    private UiThreadRunner uiRunner = null;
    RingBuffer ringBuffer = new RingBuffer();
    /**
     * Bits setup calls may use; its starting value has bits 0 to 29 set (2^30 - 1), matching the
     * highest bit mergeSetup knows. updateInternals replaces it with the mask the module reports.
     */
    private int allowedSetupMask = 1073741823;
    private boolean legacyModel = false;
    private TagInfo readerInfo = null;
    private boolean antennaMapLoaded = false;
    private AntennaInfo[] antennas = null;

    private final int versionA = packVersion(1, 9, 65);
    private final int versionB = packVersion(2, 1, 65);
    private final int versionC = packVersion(2, 4, 66);
    private final int versionD = packVersion(3, 3, 67);
    private final int versionE = packVersion(4, 0, 65);
    private final int versionF = packVersion(4, 9, 72);

    /**
     * Cached module setup; mergeSetup copies fields selected by a mask into it and ORs that mask
     * into setupConfig.mask, which getSetup checks to answer without an exchange.
     */
    private SetupConfig setupConfig = new SetupConfig();

    private ModuleInfo moduleInfo = null;
    private boolean moduleInfoLoaded = false;

    private ReaderState cachedState = new ReaderState();
    private Hashtable<byte[], ?> pendingByKey = new Hashtable<>();

    private boolean streamEnabledB = false;
    private boolean triggerSent = false;
    private Object lock0 = new Object();
    private int retryCount = 0;

    private int lastError = 0;

    /**
     * Stream state: these flags record which streams were started so onBoot can restart them, and
     * stopAll, disconnect and the read thread clear them; stream events clear them when the module
     * reports the stream stopped.
     */
    private StreamFilter[] streamFilters = null;
    private boolean inventoryExtendedStreaming = false;
    private boolean inventoryStreaming = false;
    private TraceSettings traceSettings = null;
    private int traceFlags = 0;
    private boolean traceTagActive = false;
    private boolean nxpAlarmActive = false;

    private boolean reserved = false;
    /**
     * Set by the read and write threads once they run and signalled on the matching lock, so
     * connect() can wait up to 5 seconds for each before sending its first command.
     */
    boolean readThreadReady = false;
    Object readReadyLock = null;

    boolean writeThreadReady;
    Object writeReadyLock;

    /**
     * Commands handed from exchangeCommand to the write thread; a BaseResponse with command 0 is
     * the marker that makes the write thread exit.
     */
    private BlockingQueue<BaseResponse> writeQueue;

    /**
     * Bit mask of enabled log levels: log() drops any message whose level bit is clear. The
     * constructor enables only level 2 (errors); bit 8 also turns on the hex dumps in logPacket.
     */
    protected int logMask;


    /**
     * Starts the notify and packet daemon threads at once, so queued events and buffered packets
     * are handled from the start; the read and write threads are created only by connect(). A null
     * transport is accepted, but connect() throws until setTransport supplies one.
     */
    public ReaderApi(Transport transport) {
        traceTagActive = false;
        writeQueue = new LinkedBlockingQueue<BaseResponse>();
        logMask = 0x02;

        this.transport = transport;
        notifyThread = new Thread(notifyRunnable);
        notifyThread.setDaemon(true);
        notifyThread.start();
        packetThread = new Thread(packetRunnable);
        packetThread.setDaemon(true);
        packetThread.start();

        readReadyLock = new Object();
        writeReadyLock = new Object();
    }

    public ReaderApi() {
        this(null);
    }

    /**
     * Pairs a runnable with the response it delivers; the response is kept so enqueueNotify can
     * find and replace a queued event of the same command, and is null for plain runnables from
     * runOnUi.
     */
    private class PendingNotification {
        BaseResponse response = null;
        Runnable runnable = null;

        PendingNotification(BaseResponse response, Runnable runnable) {
            this.response = response;
            this.runnable = runnable;
        }
    }

    // queue the event dispatch of an asynchronous response
    protected void dispatchResponse(final BaseResponse response, boolean canDrop) {
        // Nothing is queued once disposed; canDrop lets enqueueNotify replace an older queued
        // event with the same command code.
        if ((eventListener != null || eventHandlers != null) && !disposed) {
            // Exceptions from building or queuing the dispatcher are swallowed so they never end
            // the packet thread's loop.
            try {
                Runnable td = new EventDispatcher(response);
                runNotify(td, response, canDrop);
            } catch (Exception e) {
                // something went wrong during attaching handler
            }
        }
    }

    private void runNotify(Runnable runnable, BaseResponse response, boolean canDrop) {
        enqueueNotify(runnable, response, canDrop);
    }


    /**
     * Runs on the notify thread, or through uiRunner, and routes one asynchronous response by its
     * command code to the matching listener callback. Each case casts the response to the parser
     * type that BaseResponse.create produced for that code. Some cases also update the stream
     * flags before calling out, so the state is current when the listener runs.
     */
    private class EventDispatcher implements Runnable {
        private BaseResponse response;
        private InventoryStreamData streamData = new InventoryStreamData();
        private NxpEasAlarm nxpAlarm = new NxpEasAlarm();
        private EpcEnumData epcEnumData = new EpcEnumData();
        private AutotuneData autotuneData = new AutotuneData();

        public EventDispatcher(BaseResponse response) {
            this.response = response;
        }

        @Override
        public void run() {
            boolean missingHandler = false;
            switch (response.getCommand()) {
                case 128:
                    // A boot result equal to "app", ignoring case, means application mode;
                    // readerInfo is cleared so the next getReaderInfo call fetches it from the
                    // module again.
                    boolean appMode = ((BootEvent) response).getResult().compareToIgnoreCase("app") == 0;
                    readerInfo = null;
                    // onBoot blocks this thread for at least 200 ms and may exchange commands;
                    // that works here because replies are matched on the separate packet thread,
                    // but later events wait until it returns.
                    onBoot(appMode);

                    if (eventListener != null) {
                        eventListener.bootEvent(((BootEvent) response).getResult());
                    }
                    break;

                case 129:
                    if (eventListener != null) {
                        eventListener.IOChangeEvent(((IoChangeParser) response).getResult());
                    }
                    break;

                case 130: {
                    streamData = ((InventoryStreamResponse) response).getResult();
                    // A stopped stream event clears inventoryStreaming, so onBoot will not restart
                    // a stream the module ended itself; an event never sets the flag.
                    inventoryStreaming = inventoryStreaming && !streamData.stopped;
                    if (eventListener != null) {
                        eventListener.inventoryStreamEvent(streamData);
                    }
                    break;
                }

                case 132:
                    if (eventListener != null) {
                        eventListener.traceTagEvent(((TraceTagResponse) response).getResult());
                    }
                    break;

                case 133:
                    if (eventListener != null) {
                        eventListener.triggeredReadEvent(((TriggeredReadResponse) response).getResult());
                    }
                    break;
                case 134:
                    if (eventListener != null) {
                        eventListener.frequencyHopEvent(((FrequencyHopParser) response).getResult());
                    }
                    break;
                case 135:
                    if (eventListener != null) {
                        eventListener.debugMessageEvent(((DebugMessageResponse) response).getResult());
                    }
                    break;

                case 136:
                    streamData = ((InventoryExtendedResponse) response).getResult();
                    // Same rule as for the plain inventory stream, applied to the extended stream
                    // flag.
                    inventoryExtendedStreaming = inventoryExtendedStreaming && !streamData.stopped;
                    if (eventListener != null) {
                        eventListener.inventoryExtendedStreamEvent(streamData);
                    }
                    break;

                case 137:
                    nxpAlarm = ((NxpAlarmResponse) response).getResult();
                    // Same rule again: an alarm event reporting stopped clears nxpAlarmActive so
                    // onBoot leaves the alarm off.
                    nxpAlarmActive = nxpAlarmActive && !nxpAlarm.stopped;
                    if (eventListener != null) {
                        eventListener.nxpEasAlarmEvent(nxpAlarm);
                    }
                    break;

                case 138:
                    epcEnumData = ((EpcEnumParser) response).getResult();
                    if (eventListener != null) {
                        eventListener.epcEnumEvent(epcEnumData);
                    }
                    break;

                case 141:
                    autotuneData = ((AutotuneResponse) response).getResult();
                    if (eventListener != null) {
                        eventListener.autotuneEvent(autotuneData);
                    }
                    break;

                case 143:
                    // The listener field is read once into a local, so a concurrent reassignment
                    // to null between the check and the call cannot cause a NullPointerException.
                    DeviceSearchHandler handler = deviceSearchListener;
                    if(handler != null) {
                        handler.onResult(((DeviceSearchResponse)response).getResult());
                    }
                    break;
                case 144:
                    ReaderEventListener readerListener = readerEventListener;
                    if(readerListener != null) {
                        readerListener.onReaderEvent(((ReaderEventResponse)response).getResult());
                        break;
                    }
                    // without a listener it is handled as a generic event
                default:
                    // The generic path below casts the response to GenericEventResponse, so any
                    // code reaching here is expected to have been created as that type.
                    missingHandler = true;
            }

            // Dispatch generic events of no registered event-listeners for them.
            if (missingHandler && eventHandlers.size() > 0) {
                try {
                    // A response of any other type throws ClassCastException here; it is caught
                    // and printed so the notify thread keeps running.
                    EventData eventData = ((GenericEventResponse) response).getResult();
                    for (Iterator j = eventHandlers.iterator(); j.hasNext(); ) {
                        EventHandler h = (EventHandler) j.next();
                        h.onEvent(eventData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }


    private void notifySetupChanged() {
    }

    /**
     * Body of the notify thread: sleeps on eventQueue while it is empty, then drains it entry by
     * entry until the object is disposed.
     */
    Runnable notifyRunnable = new Runnable() {

        @Override
        public void run() {

            logInfo("NotifyThread ENTER");
            while (!disposed) {
                try {
                    synchronized (eventQueue) {
                        // A plain if, not a loop: a wakeup with an empty queue falls through to
                        // the drain loop, which does nothing, and the outer loop then waits again.
                        if (eventQueue.isEmpty()) eventQueue.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                while (!disposed && !eventQueue.isEmpty()) {
                    PendingNotification pn = null;
                    synchronized (eventQueue) {
                        // Only the removal is locked; the runnable runs outside the monitor, so a
                        // slow listener does not block enqueueNotify on the packet thread.
                        pn = eventQueue.remove();
                    }
                    // With no listener at run time the entry is removed and dropped; with a
                    // uiRunner the runnable is handed to it instead of running on this thread.
                    if (eventListener != null) {
                        if (uiRunner == null) {
                            pn.runnable.run();
                        } else {
                            uiRunner.run(pn.runnable);
                        }
                    }
                }
            }
            logInfo("NotifyThread EXIT");
        }

    };

    /**
     * True only while connect() runs; onBoot checks it so a boot event during connect does not
     * start a second updateInternals next to connect's own.
     */
    private boolean connectingFlag = false;

    /**
     * Body of the packet thread. The emptiness check and the wait share readLock, and the read
     * thread notifies under the same lock after feeding, so data fed between the check and the
     * wait still produces a wakeup.
     */
    Runnable packetRunnable = new Runnable() {

        @Override
        public void run() {
            logInfo("PacketHandlerThread ENTER");
            while (!disposed) {
                synchronized (readLock) {
                    if (packetReader.isEmpty()) {
                        try {
                            readLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                if(!disposed)
                processPackets();
            }
            logInfo("PacketHandlerThread EXIT");
        }

    };

    /**
     * Header and arrival time of the last acknowledged packet, used to drop a repeat of that same
     * packet arriving within 5 seconds.
     */
    PacketHeader lastHeader = new PacketHeader();
    long lastPacketTime = 0;

    /**
     * Body of the read thread: reads up to 4096 bytes per call, feeds them to the PacketReader and
     * wakes the packet thread, until the transport reports it is disconnected.
     */
    Runnable readRunnable = new Runnable() {
        @Override
        public void run() {

            byte[] readBuffer = new byte[4096];

            int bytesRead = 0;

            try {
                readThread.setPriority(readThread.getPriority() + 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // notify connect()
            synchronized (readReadyLock) {
                readThreadReady = true;
                readReadyLock.notifyAll();
            }

            logInfo("ReadThread ENTER");
            // Read errors are printed and the loop goes on; only a null transport or
            // transport.isConnected() returning false ends it.
            while (transport != null && transport.isConnected()) {
                try {
                    bytesRead = transport.read(readBuffer);

                    if (bytesRead > 0) {
                        logPacket(readBuffer, bytesRead, true);
                        packetReader.feed(readBuffer, bytesRead);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Notified after every read, even an empty or failed one, so the packet thread
                // re-checks the reader each time.
                synchronized (readLock) {
                    readLock.notifyAll();
                }
            }

            logInfo("ReadThread EXIT");

            // On exit all stream flags and cached module data are cleared, and connecting is
            // reset, which makes isConnected() return false from here on.
            inventoryExtendedStreaming = false;
            inventoryStreaming = false;
            traceTagActive = false;
            nxpAlarmActive = false;
            reserved = false;
            triggerSent = false;
            antennas = null;
            antennaMapLoaded = false;
            moduleInfoLoaded = false;
            moduleInfo = null;
            readerInfo = null;
            connecting = false;

            // The disconnected event is raised only if connect() had completed; it goes through
            // the notify queue, which drops it when no listener is set.
            if (eventListener != null && connected) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {

                        eventListener.disconnectedEvent();
                    }
                });
            }
            connected = false;

            // Cleared so a later connect() passes its thread-already-created check.
            readThread = null;

        }
    };


    /**
     * Body of the write thread: takes commands from writeQueue and sends each with ByteUtils.send
     * under writeLock, then notifies writeLock so the waiting exchangeCommand moves on.
     */
    Runnable writeRunnable = new Runnable() {
        @Override
        public void run() {

            try {
                writeThread.setPriority(writeThread.getPriority() + 1);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Clears commands left from an earlier connection, which can include a command-0 stop
            // marker from disconnect(), before signalling connect() that the thread is ready.
            writeQueue.clear();

            // notify connect()
            synchronized (writeReadyLock) {
                writeThreadReady = true;
                writeReadyLock.notifyAll();
            }

            logInfo("WriteThread ENTER");

            BaseResponse resp = null;

            while (true) {
                try {
                    resp = writeQueue.take();
                } catch (InterruptedException e) {

                }

                if (resp.getCommand() == 0 || disposed) break; // null command cancels the thread
                // A missing or disconnected transport also ends the thread; commands queued after
                // that stay in writeQueue until the next write thread clears it.
                if (transport == null || !transport.isConnected()) break;

                synchronized (writeLock) {
                    try {
                        // A send result of -1 or an exception sets writeFailed; exchangeCommand
                        // reads it after its wait and turns it into a transport disconnect and an
                        // IOException.
                        if (ByteUtils.send(transport, resp) == -1) {
                            log(2, "exchangeCommand() " + resp.getCommand() + "; write failure");
                            writeFailed = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        writeFailed = true;
                    }
                    writeLock.notifyAll();
                }
            }
            logInfo("WriteThread EXIT");


        }
    };


    /**
     * Volatile because the write thread sets it and the calling thread reads it after waking from
     * writeLock.
     */
    private volatile boolean writeFailed = false;


    /**
     * Drains the PacketReader: each complete packet is acknowledged if requested, checked for
     * repeats, parsed into a BaseResponse and then either queued as an event or handed to the
     * waiting exchangeCommand. Type 4 packets are logged and skipped; any type other than 3 or 4
     * stops the drain, leaving the data for the next wakeup.
     */
    private void processPackets() {

        int origCmd = 0;
        BaseResponse resp = null;
        boolean notify = false;

        // The try statement is the loop body, so an exception from one packet is printed and the
        // loop moves on to the next one.
        while (!packetReader.isEmpty()) try {

            packetReader.readPacket();

            if (packetReader.getType() == 4) { // invalid packet
                log(2, "Invalid packet");
                continue;
            }
            if (packetReader.getType() == 3) { // complete packet


                // The whole parse runs under responseLock, so storing a reply cannot interleave
                // with exchangeCommand resetting its fields for the next command.
                synchronized (responseLock) {
                    final byte[] packetBuffer = packetReader.getBuffer();
                    final PacketHeader header = packetReader.getHeader();
                    if ((header.flags & 4) != 0) { // acknowledge the packet
                        // The acknowledgement is written straight to the transport from this
                        // thread, not through writeQueue, and before the repeat check, so a resent
                        // packet is acknowledged again even though it is dropped.
                        transport.write(KEEPALIVE_PACKET, KEEPALIVE_PACKET.length);

                        // A repeat is a header that isDuplicate reports as matching the last
                        // acknowledged one, received less than 5000 ms later; only acknowledged
                        // packets update lastHeader and lastPacketTime.
                        if (header.isDuplicate(lastHeader) && (System.currentTimeMillis() - lastPacketTime) < 5000) {
                            log(1, "Duplicate packet received");
                            continue;
                        }
                        lastHeader.copy(header);
                        lastPacketTime = System.currentTimeMillis();
                    }

                    notify = false;
                    // Byte 0 of the buffer is the command code and byte 1 the status; a status of
                    // 66 means byte 2 holds an extended status, and then the payload is not
                    // parsed.
                    int cmd = ByteUtils.readUnsigned(packetBuffer, 0);
                    origCmd = cmd;

                    int status = ByteUtils.readUnsigned(packetBuffer, 1);
                    boolean hasExtStatus = (status == 66);

                    resp = null;
                    // When the code matches, the pending command object itself parses the reply,
                    // so exchangeCommand gets its own command back filled in; other codes get a
                    // new object from BaseResponse.create, and a null result means an unknown
                    // code.
                    if (pendingCommand != null && pendingCommand.getCommand() == cmd)
                        resp = pendingCommand;
                    else
                        resp = BaseResponse.create(this, cmd);

                    if (resp == null) {
                        log(1, "Unknown packet " + cmd);
                        continue; // Skip unknown events
                    }

                    if (hasExtStatus) {
                        status = ByteUtils.readUnsigned(packetBuffer, 2);
                        // Example: extended status 4 becomes 4111 through mapErrorCode, and any
                        // value it does not list becomes 66.
                        status = mapErrorCode(status);
                    }

                    resp.setPacketInfo(header.flags, status);

                    if (!hasExtStatus) {

                        // The payload starts after the command and status bytes and is
                        // header.length - 2 bytes long: a length of 10 parses 8 bytes from offset
                        // 2, and a length of 2 or less parses nothing.
                        if (header.length > 2)
                        {
                            resp.parsePayload(packetBuffer, 2, (header.length - 2));
                        }
                    }
                    // asynchronous responses are dispatched as events
                    if ((resp.getFlags() & 1) != 0) {
                        notify = true;
                    } else if ((pendingCommand == null || pendingCommand.getCommand() != resp.getCommand()) && resp.getCommand() != 0) {
                        // Replies with command 0 skip this check and are stored as the answer to
                        // whatever is pending, which is how exchangeCommand sees the status-17
                        // resend request.
                        log(1, "Unexpected packet " + resp.getCommand());
                    } else // synchronous response to the pending command
                    {
                        // A setup reply is accepted only if its flags equal the mask getSetup()
                        // or setSetup() stored in setupFlags. A mismatching reply is dropped and the caller
                        // keeps waiting.
                        if ((pendingCommand.getCommand() == 34) && (resp.getStatus() == 0) && ((SetupCommand) resp).getFlags() != setupFlags) {
                            log(2, "Different setup flags received. Ignore packet..");
                            continue;
                        }
                        // The reply and flag are set before notifyAll; exchangeCommand reads them
                        // only after it regains responseLock, which this thread releases at the
                        // end of the block.
                        responseCommand = resp;
                        responseReceived = true;
                        responseLock.notifyAll();
                    }
                }

                // notify existing connections
                if (notify && resp != null) {
                    // Codes 59 and 130 are queued with canDrop, so a newer event of the same code
                    // replaces one still waiting in eventQueue instead of piling up.
                    if (origCmd == 59 || origCmd == 130)
                        dispatchResponse(resp, true);
                    else
                        dispatchResponse(resp, false);
                }
            } else {
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }


    }

    /**
     * Sends a reset with mode 1 and clears the local stream flags whether or not the exchange
     * succeeded; errors from the exchange are swallowed.
     */
    public void stopAll() throws Exception {
        ResetCommand cmd = new ResetCommand();

        cmd.resetMode = 1;
        try {
            exchange(cmd);
        }
        catch(Exception e)
        {

        }

        inventoryExtendedStreaming = false;
        inventoryStreaming = false;
        traceTagActive = false;
        nxpAlarmActive = false;
        reserved = false;
        triggerSent = false;
    }

    /**
     * Opens the transport, starts the read and write threads, waits for both, checks the link with
     * a system-info exchange and loads reader data through updateInternals. Returns at once if
     * already connected and throws if a thread from an earlier connection still exists. On any
     * failure it closes the transport, calls disconnect() and throws; failedAt is 1 for transport
     * or verification errors and 0 when only updateInternals failed.
     */
    public void connect() throws Exception {
        if (transport == null)
            throw new ApiException("No transport");
        if (disposed)
            throw new ApiException("Object disposed");
        if (readThread != null)
            throw new ApiException("ReadThread already created!");
        if (writeThread != null)
            throw new ApiException("WriteThread already created!");

        if (isConnected())
            return;

        connecting = false;
        connected = false;
        connectingFlag = true;
        setupMask = 0;

        try {
            // A transport whose disableAck() returns true clears bit 0 of ackMode, which
            // getSystemInfo then sends; AbstractMethodError is caught for transport classes that
            // lack the method.
            if (transport.disableAck()) {
                ackMode &= ~1;
                logInfo("Transport ACK disabled");
            }
        } catch (AbstractMethodError e) {
            logInfo("Old transport library detected, missing disableAck() method. ACK will remain enabled");
        }

        boolean failed;
        int failedAt;
        try {
            transport.connect();
            logInfo("Transport connect() called");
            readThreadReady = false;
            readThread = new Thread(readRunnable);
            readThread.start();
            writeThreadReady = false;
            writeThread = new Thread(writeRunnable);
            writeThread.start();
            failed = false;
            failedAt = 0;
        } catch (Exception ex) {
            logError("Transport connect failed");
            failed = true;
            failedAt = 1;
        }

        if (!failed) {
            try {
                // wait until the read and write threads are running
                synchronized (readReadyLock) {
                    // The wait is skipped if the thread has already signalled; after a 5-second
                    // timeout connect goes on anyway and the system-info exchange decides success.
                    if (!readThreadReady)
                        readReadyLock.wait(5000);
                }
                synchronized (writeReadyLock) {
                    if (!writeThreadReady)
                        writeReadyLock.wait(5000);
                }
                // exchangeCommand needs only transport.isConnected(), not connecting, so this
                // exchange works before isConnected() returns true.
                getSystemInfo();
                failedAt = 0;
            } catch (Exception ex) {
                logError("Connection verification failed.");
                failed = true;
                failedAt = 1;
            }
        }

        // connecting must be true before updateInternals, because getAntennas inside it throws
        // when isConnected() is false.
        connecting = true;
        if (!failed)
            failed = !updateInternals("");
        // From here a boot event may run updateInternals itself through onBoot.
        connectingFlag = false;

        if (failed) {
            try {
                transport.disconnect();
            } catch (Exception ex) {
            }
            try {
                disconnect();
            } catch (Exception ex) {
            }

            if (failedAt == 1)
                logError("NurApi.connect() : failure.");
            else if (failedAt == 2)
                logError("NurApi.connect() : read thread sync failed.");
            else if (failedAt == 3)
                logError("NurApi.connect() : connection verification failed.");

            throw new Exception("NurApi.connect() : connection failed. connFailedAt " + failedAt);
        }

        // The connected event is queued before connected is set; the notify thread runs it
        // independently of that flag.
        if (eventListener != null) {
            runOnUi(new Runnable() {
                @Override
                public void run() {
                    eventListener.connectedEvent();
                }
            });
        }
        connected = true;
    }

    /**
     * Sends an arbitrary command code with raw payload bytes and returns the reply payload; a
     * nonzero reply status surfaces as ApiException from exchange.
     */
    public byte[] customCommand(int command, byte[] data) throws Exception {
        CustomCommand cmd = new CustomCommand(command, data);
        CustomCommand response = (CustomCommand) exchange(cmd);
        return response.getResult();
    }

    /**
     * Clears the cached module data first, then, if a transport is set, sends stopAll and closes
     * the link when it is up, waits up to one second for the read thread, queues the command-0
     * stop marker and waits up to one second for the write thread. When disposed it throws, but
     * only after the caches were cleared.
     */
    public void disconnect() throws Exception {
        antennaMapLoaded = false;
        readerInfo = null;
        setupConfig = null;
        moduleInfoLoaded = false;
        moduleInfo = null;
        setupMask = 0;
        readerState.reset();
        cachedState.reset();
        pendingByKey.clear();

        if (transport != null) {
            if (disposed)
                throw new ApiException("Object disposed");

            if (transport.isConnected()) {
                try {
                    stopAll();
                } catch (Exception ee) {
                }

                try {
                    transport.disconnect();
                } catch (Exception ex) {
                    logError("NurApi::disconnect error: " + ex.getMessage());
                }
            }

            if (readThread != null) {
                // The join is bounded; the field is set to null even if the thread has not ended
                // yet.
                readThread.join(1000);
                readThread = null;
            }

            synchronized (writeLock) {
                // The stop marker is queued even when the write thread already exited; the next
                // write thread clears it before taking commands.
                writeQueue.put(new BaseResponse(0));
            }

            if (writeThread != null) {
                writeThread.join(1000);
                writeThread = null;
            }
            inventoryExtendedStreaming = false;
            inventoryStreaming = false;
            traceTagActive = false;
            nxpAlarmActive = false;
            reserved = false;
            triggerSent = false;

        }
    }


    public void logInfo(String msg) {
        log(1, msg);
    }

    public void logError(String msg) {
        log(2, msg);
    }

    public void logTrace(String msg) {
        log(8, msg);
    }

    public void log(int level, String msg) {
        if ((logMask & level) == 0 || disposed)
            return;

        if (eventListener != null || logEnabled) {
            final long l = System.currentTimeMillis();
            final String line = l + " " + msg;

            if (logEnabled) {
                if (logEnabled)
                    System.out.println("Log[" + level + "]: " + line);
            }

            if (eventListener != null) {
                runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        eventListener.logEvent(level, "(" + level + "/" + logMask + ") " + line);
                    }
                });
            }
        }
    }

    public void logPacket(byte[] buffer, int len, boolean receive) {

        if ((logMask & 8) == 0)
            return;

        StringBuilder sb = new StringBuilder();
        int i = 0;

        if (receive)
            sb.append("IN: ");
        else
            sb.append("OUT: ");

        for (i = 0; i < len; i++) {
            sb.append(String.format("%02X", buffer[i]));
        }

        logTrace(sb.toString());
    }


    /**
     * Passes timeout 0, so exchangeCommand falls back to the command's own timeout and then to
     * 8000 ms.
     */
    public BaseResponse exchange(BaseResponse command) throws Exception {
        return exchangeCommand(command, 0);
    }


    /**
     * Sends one command and blocks until its reply, synchronised on this object so only one
     * command is in flight. Each attempt queues the command, waits up to 10 s on writeLock for it
     * to be sent, then waits on responseLock for the packet thread. A timeout is retried once, as
     * is a command-0 reply with status 17; any other nonzero status throws ApiException, and a
     * write failure closes the transport and throws IOException.
     */
    public BaseResponse exchangeCommand(BaseResponse command, int timeout) throws Exception {
        long startTime = 0;
        long endTime = 0;

        if (transport == null)
            throw new ApiException(4097);

        if (!transport.isConnected())
            throw new ApiException(4098);

        int cmd = command.getCommand();

        if (timeout == 0)
            timeout = command.getTimeout();
        if (timeout == 0)
            timeout = 8000;

        log(1, "exchangeCommand() " + cmd + "; timeout = " + timeout);

        // retry is decremented before each attempt, so the body runs at most twice: the first
        // timeout leaves retry at 1 and loops, the second leaves it at 0 and throws.
        int retry = 2;

        synchronized (this) {
            while (retry-- > 0) {
                command.attach(this);
                startTime = System.currentTimeMillis();


                // Send command to write queue and wait for response.
                synchronized (responseLock) {
                    // Reset under responseLock, which the packet thread also holds while storing a
                    // reply, so a reset and a reply cannot interleave.
                    responseCommand = null;
                    pendingCommand = command;
                    responseReceived = false;
                    commandInvalid = false;
                    writeFailed = false;

                    try {

                        synchronized (writeLock) {
                            // responseLock stays held during this wait, since wait releases only
                            // writeLock; the packet thread cannot store the reply until this
                            // thread reaches the responseLock wait below.
                            writeQueue.put(command);
                            writeLock.wait(10000);
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        writeFailed = true;
                    }

                    if (writeFailed) {
                        try {
                            log(2, "exchangeCommand() " + cmd + "; call transport.disconnect()");
                            transport.disconnect();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        throw new IOException("Write failed");
                    }

                    try {
                        if (!responseReceived) {
                            Thread.yield();
                            // Waiting releases responseLock, letting the packet thread parse and
                            // store the reply; the wait ends on its notifyAll or after timeout ms.
                            responseLock.wait(timeout);
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                endTime = System.currentTimeMillis();
                pendingCommand = null;

                if (commandInvalid) {
                    log(2, "exchangeCommand() Invalid packet returned for " + command.getCommand());
                    throw new ApiException(4103);
                }

                // A null reply means the wait timed out; a timeout of exactly 1 suppresses the
                // timeout log line but still retries and throws.
                if (responseCommand == null) {
                    if (timeout != 1) {
                        log(2, "exchangeCommand() Timeout cmd = " + command.getCommand() + " in " + (endTime - startTime) + " ms.");
                    }

                    if (retry > 0) {
                        log(2, "Timeout. send packet one more time");
                        continue;
                    } else {
                        throw new TimeoutException();
                    }
                } else {
                    log(1, "exchangeCommand() " + command.getCommand() + "; Status " + command.getStatus() + " Succeeded in " + (endTime - startTime) + " ms");
                    if (responseCommand.getStatus() == 0)
                        break;
                    else if (responseCommand.getStatus() == 17 && responseCommand.getCommand() == 0) {
                        if (retry > 0) {
                            // retry exchange
                            log(2, "device requested resending packet.");
                            continue;
                        }
                        throw new ApiException(responseCommand.getStatus());
                    } else
                        throw new ApiException(responseCommand.getStatus());
                }
            }

            // Returns the parsed reply; when the code matched the pending command this is the same
            // object the caller passed in.
            return responseCommand;
        }
    }

    /**
     * Fetched once and cached: a non-empty mapping marks the cache loaded, while any exchange
     * failure installs 32 default entries through initAntennas, which also marks it loaded so the
     * module is not asked again until the cache is reset.
     */
    public AntennaInfo[] getAntennas() throws Exception {
        if (!antennaMapLoaded) {
            if (!isConnected()) throw new ApiException("Get antenna mapping: not connected.");
            try {
                AntennaMappingCommand cmd = new AntennaMappingCommand();
                AntennaMappingCommand response = (AntennaMappingCommand) exchange(cmd);
                antennas = response.getResult();
                if (antennas != null && antennas.length > 0) antennaMapLoaded = true; // an empty mapping is fetched again next time
            } catch (Exception ex) {
                // fall back to default antenna names
                initAntennas();
            }
        }

        return antennas;
    }

    public String getAddress() {
        return broadcastAddress;
    }


    /**
     * Fetches module info only when no loaded copy exists, then sets legacyModel when its mode is
     * 2.
     */
    public ModuleInfo getModuleInfo() throws Exception {

        if (moduleInfo == null) {
            moduleInfoLoaded = false;
        }
        if (!moduleInfoLoaded) {
            ModuleInfoCommand cmd = new ModuleInfoCommand();
            ModuleInfoCommand response = (ModuleInfoCommand) exchange(cmd);
            moduleInfo = response.getResult();
        }
        legacyModel = (moduleInfo.mode == 2);

        moduleInfoLoaded = moduleInfo != null;


        return moduleInfo;
    }


    /**
     * Also clears moduleInfoLoaded, so the next getModuleInfo call fetches from the module again.
     */
    public String getModelName() throws Exception {
        moduleInfoLoaded = false;
        ModelNameCommand cmd = new ModelNameCommand();
        ModelNameCommand response = (ModelNameCommand) exchange(cmd);
        return response.getResult();
    }

    /**
     * Returns the cached setup, asking the module only when mask is 0 (read everything) or some
     * requested bit is not cached yet; a nonzero mask with bits outside allowedSetupMask throws
     * ApiException(5). Example: with 0x44 cached, getSetup(0x40) returns the cache, while
     * getSetup(0x48) exchanges, since 0x44 & 0x48 is 0x40.
     */
    public SetupConfig getSetup(int mask) throws Exception {
        if (mask != 0 && (allowedSetupMask & mask) != mask) {
            throw new ApiException(5);

        }

        if (mask == 0 || (setupConfig.mask & mask) != mask) {
            setupFlags = mask;
            SetupCommand command = new SetupCommand(mask);
            SetupCommand response = (SetupCommand) exchange(command);
            SetupConfig config = response.getSetupResult();
            // The merge uses the mask carried in the reply, so the cache records exactly the
            // fields the module returned.
            mergeSetup(config, config.mask);
        }
        return setupConfig;
    }

    /**
     * Cached after the first fetch; boot events, disconnect and updateInternals set readerInfo to
     * null to force a new fetch.
     */
    public TagInfo getReaderInfo() throws Exception {
        ReaderInfoCommand cmd = null;
        if (readerInfo == null) {
            cmd = new ReaderInfoCommand();
            readerInfo = ((ReaderInfoCommand) exchange(cmd)).getResult();
        }

        return readerInfo;
    }

    /**
     * These getters each read one field through getSetup with that field's bit from mergeSetup:
     * 0x40 session, 0x1000 block count, 0x8000 time window, 0x10000000 cycle, 0x800 read timeout
     * and 0x4 region, so repeated calls use the cache.
     */
    public int getSessionId() throws Exception {
        return getSetup(64).sessionId;
    }


    public int getBlockCount() throws Exception {
        return getSetup(4096).blockCount;
    }

    public IntPair getTimeWindow() throws Exception {
        return getSetup(32768).timeWindow;
    }

    public int getTrCycleMs() throws Exception {
        return getSetup(268435456).trCycleMs;
    }

    public int getReadTimeout() throws Exception {
        return getSetup(2048).readTimeout;
    }

    public int getRegion() throws Exception {
        return getSetup(4).region;
    }


    public ReaderState getReaderState() {
        return readerState;
    }

    public Transport getTransport() {
        return transport;
    }

    public UiThreadRunner getUiRunner() {
        return uiRunner;
    }

    /**
     * True only after connect() has set connecting, while not disposed and while the transport
     * itself reports connected; the read thread clears connecting when the link ends.
     */
    public boolean isConnected() {
        if (!disposed && connecting && transport != null) {
            return transport.isConnected();
        } else {
            return false;
        }
    }

    public boolean isDisposed() {
        return disposed;
    }


    /**
     * Writes the fields of cfg selected by mask, which must be nonzero and within
     * allowedSetupMask, then merges the module's returned setup into the cache and adds mask to
     * setupMask for reapplying after a boot.
     */
    public SetupConfig setSetup(SetupConfig cfg, int mask) throws Exception {
        if (mask == 0 || (allowedSetupMask & mask) != mask) {
            throw new ApiException(5);

        }
        setupFlags = mask;
        SetupCommand command = new SetupCommand(cfg, mask);
        SetupCommand response = (SetupCommand) exchange(command);
        SetupConfig config = response.getSetupResult();

        setupMask |= mask;

        mergeSetup(config, config.mask);

        return setupConfig;
    }

    /**
     * Each setter builds a fresh SetupConfig with only its own field filled and sends it with that
     * field's single bit as the mask.
     */
    public void setSessionId(int id) throws Exception {

        SetupConfig cfg = new SetupConfig();
        cfg.sessionId = id;
        setSetup(cfg, 64);
    }

    public void setBlockCount(int val) throws Exception {
        SetupConfig cfg = new SetupConfig();
        cfg.blockCount = val;
        setSetup(cfg, 4096);
    }

    public void setTimeWindow(int first, int second) throws Exception {
        SetupConfig cfg = new SetupConfig();
        cfg.timeWindow.first = first;
        cfg.timeWindow.second = second;
        setSetup(cfg, 32768);
    }

    public void setTrCycleMs(int val) throws Exception {
        SetupConfig cfg = new SetupConfig();
        cfg.trCycleMs = val;
        setSetup(cfg, 268435456);
    }


    public void setReadTimeout(int timeout) throws Exception {
        SetupConfig cfg = new SetupConfig();
        cfg.readTimeout = timeout;
        setSetup(cfg, 2048);

    }

    public void setRegion(int region) throws Exception {
        SetupConfig cfg = new SetupConfig();
        cfg.region = region;
        setSetup(cfg, 4);
    }

    /**
     * Disconnects from any current transport before swapping; the new one is opened by the next
     * connect().
     */
    public void setTransport(Transport tr) throws Exception {
        if (this.transport != null) {
            disconnect();
        }

        this.transport = tr;
    }

    /**
     * Handlers receive generic events on the notify thread; adding the same handler twice makes it
     * run twice per event.
     */
    public void addEventHandler(EventHandler h) {
        eventHandlers.add(h);
    }

    /**
     * When set, the notify thread hands each queued runnable to it instead of running it directly.
     */
    public void setUiRunner(UiThreadRunner uiRunner) {
        this.uiRunner = uiRunner;
    }

    public void setListener(NurEventListener listener) {
        this.eventListener = listener;
    }

    public void setLogMask(int mask) {
        logMask = mask;
    }

    public void setLogEnabled(boolean enabled) {
        this.logEnabled = enabled;
    }

    /**
     * Passes the five fields of params to ConfigCommand in order and discards the reply.
     */
    public void sendConfiguration(ConfigParams params) throws Exception {
        ConfigCommand cmd = new ConfigCommand(params.first, params.second, params.third, params.fourth, params.fifth);
        exchange(cmd);
    }


    /**
     * Queues a runnable with no response, so canDrop handling never merges or removes it; nothing
     * is queued while no listener is set.
     */
    public void runOnUi(Runnable runnable) {
        enqueueNotify(runnable, null, false);
    }


    /**
     * The active flag is set only after the exchange succeeds, so onBoot restarts the alarm only
     * if it actually started.
     */
    public void startNxpAlarm() throws Exception {
        NxpAlarmCommand cmd = new NxpAlarmCommand(true);
        exchange(cmd);
        nxpAlarmActive = true;
    }


    /**
     * Adds a notification to eventQueue and wakes the notify thread; nothing is queued when
     * disposed or when no eventListener is set. With canDrop, the first queued entry with the same
     * command code is removed and the new one appended at the end, so a burst of such events
     * collapses into the newest.
     */
    protected void enqueueNotify(Runnable runnable, BaseResponse response, boolean canDrop) {
        if (disposed) return;
        if (eventListener != null) {
            synchronized (eventQueue) {
                if (response != null && canDrop) {

                    BaseResponse r;
                    for (Iterator<PendingNotification> i = eventQueue.iterator(); i.hasNext(); ) {
                        PendingNotification n = i.next();
                        r = n.response;
                        if (r != null && r.getCommand() == response.getCommand()) {
                            // handle accumulated inventory counters from multiple inv responses.
                            if(response.getCommand() == 130){
                                InventoryStreamResponse srcR = (InventoryStreamResponse)response;
                                InventoryStreamResponse dstR = (InventoryStreamResponse)n.response;
                                // Counts, rounds and reads are summed into the newer event so none
                                // are lost: a queued count of 5 and a new count of 3 yield one
                                // event with count 8.
                                srcR.getResult().count += dstR.getResult().count;
                                srcR.getResult().rounds += dstR.getResult().rounds;
                                // Older tags are inserted before the new ones, so the merged list
                                // keeps arrival order.
                                srcR.getResult().tags.addAll(0, dstR.getResult().tags);
                            }
                            i.remove();
                            break;
                        }
                    }
                }
                eventQueue.add(new PendingNotification(response, runnable));
                eventQueue.notifyAll();
            }
        }
    }

    /**
     * Copies into the cached setupConfig each field whose bit is set in mask, from bit 0 (0x1) up
     * to bit 29 (0x20000000), then ORs mask into setupConfig.mask so getSetup treats those fields
     * as cached. Pair and array fields are copied element by element into the cache's own objects.
     */
    private void mergeSetup(SetupConfig cfg, int mask) {

        // disconnect sets setupConfig to null, so the cache is recreated here on the next merge.
        if (setupConfig == null) setupConfig = new SetupConfig();

        if ((mask & 0x1) != 0)
            setupConfig.reflectedPower = cfg.reflectedPower;
        if ((mask & 0x4) != 0)
            setupConfig.region = cfg.region;
        if ((mask & 0x2) != 0)
            setupConfig.rssiFilter = cfg.rssiFilter;
        if ((mask & 0x8) != 0)
            setupConfig.txLevel = cfg.txLevel;
        if ((mask & 0x10) != 0)
            setupConfig.lbt = cfg.lbt;
        if ((mask & 0x20) != 0)
            setupConfig.qValue = cfg.qValue;
        if ((mask & 0x40) != 0)
            setupConfig.sessionId = cfg.sessionId;
        if ((mask & 0x80) != 0)
            setupConfig.target = cfg.target;
        if ((mask & 0x100) != 0)
            setupConfig.streamingTimeout = cfg.streamingTimeout;
        if ((mask & 0x200) != 0)
            setupConfig.linkFrequency = cfg.linkFrequency;
        if ((mask & 0x400) != 0)
            setupConfig.encoding = cfg.encoding;
        if ((mask & 0x800) != 0)
            setupConfig.readTimeout = cfg.readTimeout;
        if ((mask & 0x1000) != 0)
            setupConfig.blockCount = cfg.blockCount;
        if ((mask & 0x2000) != 0)
            setupConfig.bit13Value = cfg.bit13Value;
        if ((mask & 0x4000) != 0)
            setupConfig.bit14Value = cfg.bit14Value;
        if ((mask & 0x8000) != 0) {
            setupConfig.timeWindow.first = cfg.timeWindow.first;
            setupConfig.timeWindow.second = cfg.timeWindow.second;
        }
        if ((mask & 0x10000) != 0) {
            setupConfig.typeBTimeouts.first = cfg.typeBTimeouts.first;
            setupConfig.typeBTimeouts.second = cfg.typeBTimeouts.second;
        }
        if ((mask & 0x20000) != 0) {
            setupConfig.bit17Pair.first = cfg.bit17Pair.first;
            setupConfig.bit17Pair.second = cfg.bit17Pair.second;
        }
        if ((mask & 0x40000) != 0)
            setupConfig.supervisedIdle = cfg.supervisedIdle;
        if ((mask & 0x80000) != 0)
            setupConfig.inventoryIdle = cfg.inventoryIdle;
        if ((mask & 0x100000) != 0)
            setupConfig.inventoryRetries = cfg.inventoryRetries;

        if ((mask & 0x200000) != 0)
            setupConfig.readerWeight = cfg.readerWeight;
        if ((mask & 0x400000) != 0)
            setupConfig.em4325 = cfg.em4325;
        // The loop runs over the cached array's length, so cfg's array must be at least as long.
        if ((mask & 0x800000) != 0)
            for (int i = 0; i < setupConfig.antennaMask.length; i++)
                setupConfig.antennaMask[i] = cfg.antennaMask[i];

        if ((mask & 0x1000000) != 0)
            setupConfig.reservedGen2 = cfg.reservedGen2;

        if ((mask & 0x2000000) != 0)
            setupConfig.wakeup = cfg.wakeup;

        if ((mask & 0x4000000) != 0) {
            setupConfig.autotuneSetup.first = cfg.autotuneSetup.first;
            setupConfig.autotuneSetup.second = cfg.autotuneSetup.second;
        }
        if ((mask & 0x8000000) != 0) {
            for (int i = 0; i < setupConfig.gpioOutput.length; i++)
                setupConfig.gpioOutput[i] = cfg.gpioOutput[i];
        }

        if ((mask & 0x10000000) != 0) {
            setupConfig.trCycleMs = cfg.trCycleMs;
        }
        if ((mask & 0x20000000) != 0) {
            setupConfig.transparentEmarker = cfg.transparentEmarker;
        }

        setupConfig.mask |= mask;
        notifySetupChanged();
    }

    /**
     * Handles a boot event after a 200 ms pause. In application mode outside connect() it writes
     * back the changed setup and refreshes module data; in either case it then restarts every
     * stream whose flag is set, clearing the flag of any that fails. In the other mode it only
     * refreshes data, and during connect() it skips the refresh.
     */
    private void onBoot(boolean appMode) {
        if (transport == null || !transport.isConnected())
            return;

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
            return;
        }

        if (appMode == false) {
            if (!connectingFlag) {
                updateInternals("B");
            }
        } else {
            if (!connectingFlag) {

                // Must run before updateInternals, which replaces setupConfig with a new object
                // filled from the module and would lose the values being written back.
                reapplyTraceSetup();

                updateInternals("A");
            }

            // restart streams
            if (inventoryStreaming) {
                try {
                    startInventoryStreaming();
                } catch (Exception ex) {
                    inventoryStreaming = false;
                    logError("Failed to start inventory streaming on boot.");
                }
            }

            // restart streams
            if (inventoryExtendedStreaming) {
                try {
                    startInventoryExtended(streamSettings, streamFilters);
                } catch (Exception ex) {
                    inventoryExtendedStreaming = false;
                    logError("Failed to start inventory extended streaming on boot.");
                }
            }

            // restart streams
            if (traceTagActive) {
                try {
                    // traceSettings is set together with traceTagActive by an enabling
                    // startTraceTag call, so it is present whenever this branch runs after such a
                    // call.
                    TraceSettings settings = traceSettings;
                    startTraceTag(settings.autotune, settings.timeoutMs, settings.interval, settings.epc, traceFlags);
                } catch (Exception ex) {
                    traceTagActive = false;
                    logError("Failed to start trace tag on boot.");
                }
            }

            // restart streams
            if (nxpAlarmActive) {
                try {
                    startNxpAlarm();
                } catch (Exception ex) {
                    nxpAlarmActive = false;
                    logError("Failed to start NXP Alarm streaming on boot.");
                }
            }
        }
    }

    // writes the setup values changed since connect back to the module
    private boolean reapplyTraceSetup() {
        // Returns false only when the setSetup exchange fails; when nothing changed since connect
        // it sends nothing and returns true.
        int mask = setupMask;
        if (mask != 0) {
            try {
                setSetup(setupConfig, mask);
            } catch (Exception ex) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fallback map of 32 antennas indexed 0 to 31 and named "Default 0" to "Default 31".
     */
    private void initAntennas() {
        int i = 0;
        antennas = new AntennaInfo[32];

        for (i = 0; i < antennas.length; i++) {
            antennas[i] = new AntennaInfo();
            antennas[i].index = i;
            antennas[i].name = "Default " + i;
        }
        antennaMapLoaded = true;
    }

    /**
     * Packs three bytes into one int: major in bits 16-23, minor in 8-15 and rev in 0-7, each
     * masked to 8 bits. Example: packVersion(2, 1, 65) is 0x020141.
     */
    public final static int packVersion(int major, int minor, int rev) {
        int v = 0;

        v |= (major & 0xFF);
        v <<= 8;
        v |= (minor & 0xFF);
        v <<= 8;
        v |= (rev & 0xFF);
        return v;
    }

    public static String toHex(byte[] d) {
        return toHex(d, 0, d.length);
    }

    /**
     * Formats len bytes from pos as two uppercase hex digits each, padding values below 16 with a
     * leading zero; for example bytes 0x0A and 0xFF give "0AFF".
     */
    public static String toHex(byte[] d, int pos, int len) {
        StringBuffer buf = new StringBuffer(len * 2);
        int i = 0;

        for (i = 0; i < len; i++) {
            int data = (d[pos + i] & 0xFF);
            if (data < 16) buf.append('0');
            buf.append(Integer.toHexString(data));
        }

        return buf.toString().toUpperCase();
    }

    // maps an extended module status to the API error code
    int mapErrorCode(int status) {
        // Example: extended status 11 becomes 4112; any unlisted value returns 66, the same value
        // processPackets treats as the extended-status marker.
        switch (status) {
            case 3:
                return 4110;
            case 4:
                return 4111;
            case 11:
                return 4112;
            case 15:
                return 4113;
            default:
                return 66;
        }
    }

    /**
     * Reloads reader info, the allowed setup mask and, in mode "A", antennas and module info;
     * returns false when reader info or the setup step fails. Any argument other than "A" or "B"
     * is replaced by the model name from the module, so during connect() that name decides whether
     * the full setup is read.
     */
    private boolean updateInternals(String s0) {
        logInfo("update " + s0);
        setupConfig = new SetupConfig();
        readerInfo = null;
        antennaMapLoaded = false;

        try {
            readerInfo = getReaderInfo();
            String s = readerInfo.name.toUpperCase();
            legacyModel = s.toUpperCase().contains("05WL2") || (s.contains("10W"));
        } catch (Exception exception) {
            logError("updateInternals() : reader info error");
            return false;
        }

        // While this is 0, getSetup(0) is still allowed because a zero mask skips the check; if
        // the setup step fails it stays 0, and every nonzero getSetup or setSetup call then throws
        // ApiException(5).
        allowedSetupMask = 0;
        try {
            if (!s0.equals("A") && !s0.equals("B")) s0 = getModelName();

            if(s0.equals("A"))
            {
                 getSetup(0);
            }
            allowedSetupMask = setupConfig.mask;
        } catch (Exception exception1) {
            logError("updateInternals() : module setup error");
            return false;
        }

        if (s0.equals("A")) {
            try {
                // Failures loading antennas or module info do not fail the update.
                getAntennas();
            } catch (Exception exception) {
                antennaMapLoaded = false;
            }
        }


        if (s0.equals("A")) {
            try {
                getModuleInfo();
            } catch (Exception exception) {
            }
        }

        return true;
    }


    /////////////////////////////////////////////////////////////////////////////////////////////
    // Device search
    ////////////////////////////////////////////////////////////////////////////////////////////
    private Thread searchThreadHandle = null;

    /**
     * Holds the most recent search; searchDevices returns its results once its thread has
     * finished.
     */
    private SearchThread searchThread = null;
    private Object searchLock = new Object();
    private Thread searchRunner = null;

    /**
     * Queues a device-search callback on the notify queue; it is dropped when no listener is set.
     */
    protected void notifyDeviceSearch(final DeviceSearchData data) {
        if (eventListener != null) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    eventListener.deviceSearchEvent(data);
                }
            };

            runOnUi(runnable);
        }
    }


    public ArrayList<DeviceInfo> searchDevices() throws Exception {
        return searchDevices(null);
    }


    /**
     * Runs the search on a new thread but joins it before returning, so the call blocks until the
     * search ends, and searchLock makes concurrent searches run one after another. A null filter
     * searches with the filter fields zero and null.
     */
    public ArrayList<DeviceInfo> searchDevices(SearchFilter filter) throws Exception {


        synchronized (searchLock) {
            if (filter == null)
                searchThread = new SearchThread(this, new DeviceSearchCommand(255, 2, 161, 0, 0, null, 0, 1, 0, null));
            else
                searchThread = new SearchThread(this, new DeviceSearchCommand(255, 2, 161, filter.type, filter.flags, filter.data, filter.length, 1, 0, null));

            searchThread.setRunning(false);
            searchThreadHandle = new Thread(searchThread);

            searchThreadHandle.start();

            searchThreadHandle.join();
        }
        return searchThread.getResults();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////


    public void startInventoryExtended(StreamSettings streamCfg, StreamFilter[] filters) throws Exception {
        // The settings are saved only after the exchange succeeds, so a failed start keeps the
        // previous ones for onBoot.
        InventoryExtendedStreamCommand irsc = new InventoryExtendedStreamCommand(streamCfg, filters, true);
        exchange(irsc);
        // The settings and filters are kept so onBoot() can restart the stream.
        streamSettings = streamCfg;
        streamFilters = filters;
        inventoryExtendedStreaming = true;
    }


    /**
     * Start and stop both use InventoryStreamCommand; its boolean argument is true to stop and
     * false to start.
     */
    public void stopInventoryStreaming() throws Exception {
        InventoryStreamCommand cmd = new InventoryStreamCommand(true);
        exchange(cmd);
        inventoryStreaming = false;
    }

    public void startInventoryStreaming() throws Exception {
        InventoryStreamCommand cmd = new InventoryStreamCommand(false);
        exchange(cmd);
        inventoryStreaming = true;
    }

    // Remembers the enabled trace parameters so the trace can be restarted after a boot
    public TraceResult startTraceTag(int autotune, int timeoutMs, int interval, byte[] epc, int flags) throws Exception {
        TraceTagCommand cmd = new TraceTagCommand(flags, autotune, timeoutMs, interval, epc);
        TraceTagCommand response = (TraceTagCommand) exchange(cmd);

        // When both flag bits are set the enable branch wins; when neither is set the saved trace
        // state stays as it was.
        if ((flags & 2) != 0) { // enable
            traceSettings = new TraceSettings(autotune, timeoutMs, interval, epc);
            traceFlags = flags;
            traceTagActive = true;
        } else if ((flags & 8) != 0) { // disable
            traceSettings = null;
            traceFlags = 0;
            traceTagActive = false;
        }

        return response.getResult();

    }

    /**
     * Returns null unless responseFlags has bit 0x200. The first two bytes form a big-endian flags
     * word; if its top bit 0x8000 is set, bytes 2-3 give an index stored in extra and the payload
     * starts at byte 4, otherwise at byte 2; an empty payload returns null. Example: 0x80 0x01
     * 0x00 0x05 0xAA gives flags 0x8001, extra 5 and payload {0xAA}.
     */
    public static ExtendedPacket parseExtendedPacket(int responseFlags, byte[] data) {
        ExtendedPacket pkt = null;

        if ((responseFlags & 0x200) == 0) return null;

        pkt = new ExtendedPacket();

        int len = data.length;
        int flags = ((data[0] & 0xFF) << 8 | (data[1] & 0xFF));
        int index = 0;

        if ((flags & 0x8000) != 0) {
            index = ((data[2] & 0xFF) << 8 | (data[3] & 0xFF));

            if (len <= 4) return null;
            pkt.payload = new byte[len - 4];
            System.arraycopy(data, 4, pkt.payload, 0, len - 4);
            pkt.flags = flags;
            pkt.extra = index;
        } else {
            if (len <= 2) return null;

            pkt.payload = new byte[len - 2];
            System.arraycopy(data, 2, pkt.payload, 0, len - 2);
            pkt.flags = flags;
        }
        return pkt;
    }


    /**
     * Sends ackMode with the request; connect() uses this exchange to confirm the link before
     * loading anything else.
     */
    public String getSystemInfo() throws Exception {
        SystemInfoCommand cmd = new SystemInfoCommand(ackMode);
        SystemInfoCommand response = (SystemInfoCommand) exchange(cmd);
        return response.getResult();
    }

}
