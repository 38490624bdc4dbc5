/*
 * Public entry point for a Bluetooth printer. It tracks the connection mode, builds command
 * payloads, sends them through a BluetoothConnection, and relays responses and events to a
 * Listener. Outgoing packets go through sendPacket, which refuses them unless a Bluetooth mode is
 * set. Incoming packets arrive through handleResponse and handleControlResponse, which route them
 * to the PacketProcessor or to the connection. Every listener callback is posted to a Handler, so
 * it runs on that handler's thread. Printing splits the data into 250-byte chunks, and each
 * sendNextChunk call sends one of them; the chunk state is kept in fields.
 */
package com.bbpos.simplyprint;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.List;

public class SimplyPrintController {

    //region PRIVATE ATTRIBUTES
    private Context context;
    /**
     * Only connect sets BLUETOOTH_2; BLUETOOTH_4 can only arrive through setConnectionMode. Both
     * disconnect and notifyDisconnected reset it to NONE.
     */
    private ConnectionMode connectionMode;
    private PacketProcessor packetProcessor;
    private BluetoothConnection connection;
    private Listener listener;
    /**
     * Built on the constructing thread's Looper, so the controller must be created on a thread
     * that has one, and all listener callbacks run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Set to false whenever a command packet is sent; while it is true, every incoming packet is
     * ignored.
     */
    private boolean suspended = false;
    /**
     * State of the current print job: the whole buffer, the number of chunks sent so far, and the
     * total chunk count. Both counters are -1 until startPrint runs.
     */
    private byte[] printData = null;
    private int chunkIndex = -1;
    private int chunkCount = -1;
    /**
     * Static, so all controllers share it. The static initializer sets it from the device model,
     * and it is the first byte of each command payload built here.
     */
    private static byte modelType;
    //endregion

    //region STATIC INITIALIZATION
    // picks the model type byte that starts every command sent to the printer
    static {
        // Build.MODEL is compared, ignoring case, against fixed lists: a match in the first list
        // gives 1, a match in the second gives 2, one separate name gives 3, and any other model
        // gives 0.
        String model = Build.MODEL;
        if (model.equalsIgnoreCase("") || model.equalsIgnoreCase("droid2") || model.equalsIgnoreCase("") ||
                model.equalsIgnoreCase("DROIDX") || model.equalsIgnoreCase("") || model.equalsIgnoreCase("") ||
                model.equalsIgnoreCase("") || model.equalsIgnoreCase("") || model.equalsIgnoreCase("") ||
                model.equalsIgnoreCase("") || model.equalsIgnoreCase("") || model.equalsIgnoreCase("milestone") ||
                model.equalsIgnoreCase("") || model.equalsIgnoreCase("DROID RAZR HD") ||
                model.equalsIgnoreCase("") || model.equalsIgnoreCase("") || model.equalsIgnoreCase("") ||
                model.equalsIgnoreCase("") || model.equalsIgnoreCase("") || model.equalsIgnoreCase("") ||
                model.equalsIgnoreCase("") || model.equalsIgnoreCase("DROID Pro") ||
                model.equalsIgnoreCase("DROID X2") || model.equalsIgnoreCase("Motorola Electrify")) {
            modelType = 1;
        } else if (model.equalsIgnoreCase("") || model.equalsIgnoreCase("") || model.equalsIgnoreCase("") ||
                model.equalsIgnoreCase("") || model.equalsIgnoreCase("") || model.equalsIgnoreCase("vivo S3") ||
                model.equalsIgnoreCase("") || model.equalsIgnoreCase("GHONG W100") || model.equalsIgnoreCase("Lenovo A65")
                || model.equalsIgnoreCase("Lenovo A366t") || model.equalsIgnoreCase("Lenovo A520") ||
                model.equalsIgnoreCase("Lenovo A500") || model.equalsIgnoreCase("") ||
                model.equalsIgnoreCase("") || model.equalsIgnoreCase("") || model.equalsIgnoreCase("")) {
            modelType = 2;
        } else {
            if (model.equalsIgnoreCase("")) {
                modelType = 3;
            } else {
                modelType = 0;
            }
        }
    }
    //endregion

    //region ENUMERATIONS
    public enum Error {
        UNKNOWN,
        CMD_NOT_AVAILABLE,
        TIMEOUT,
        DEVICE_BUSY,
        INPUT_OUT_OF_RANGE,
        INPUT_INVALID,
        CRC_ERROR,

        FAIL_TO_START_BTV2,
        COMM_LINK_UNINITIALIZED,
        BTV2_ALREADY_STARTED,
        INVALID_FUNCTION_IN_CURRENT_MODE,
        BTV4_NOT_SUPPORTED,
        BTV4_ALREADY_STARTED,
        FAIL_TO_START_BTV4
    }

    public enum CodeType {
        CODE_39,
        CODE_128
    }

    public enum PrinterResult {
        SUCCESS,
        NO_PAPER,
        WRONG_CMD,
        OVERHEAT
    }

    public enum ConnectionMode {
        NONE,
        BLUETOOTH_2,
        BLUETOOTH_4
    }

    public enum BatteryStatus {
        LOW,
        CRITICALLY_LOW
    }
    //endregion

    //region CALLBACK MANAGEMENT
    public static interface Listener {
        void onProgress(int progress);

        void onStatusChanged(int waitTime, boolean isLongBatteryDrain);

        void onError(Error error);

        void onDeviceConnected(BluetoothDevice connectedDevice);

        void onDisconnected();

        void onBatteryStatus(BatteryStatus batteryStatus);

        void onReady();

        void onDevicesFound(List<BluetoothDevice> deviceList);

        void onPrintResult(PrinterResult printerResult);

        void onInfoReceived(Hashtable<String, String> printerProperties);

        void onPowerChanged(boolean hasPower);

        void onFinished();

        void onStopped();

        void onCompleted();
    }

    /**
     * The order matters. LibraryInit runs first, and then the static PacketUtil.controller is
     * pointed at this instance, so a second controller replaces the first as the one PacketUtil
     * refers to.
     */
    public SimplyPrintController(Context androidContext, Listener callbackListener) {
        context = androidContext;
        listener = callbackListener;
        LibraryInit.initialize();
        PacketUtil.controller = this;
        packetProcessor = new PacketProcessor(this);
        connection = new BluetoothConnection(context, this);
        connectionMode = ConnectionMode.NONE;
    }

    /**
     * Each notify method captures its arguments and posts a Runnable. The listener is therefore
     * called later on the handler thread, not on the caller's thread, and in the order the calls
     * were posted.
     */
    protected final void notifyStatusChanged(final int status, final boolean hasPowerSource) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStatusChanged(status, hasPowerSource);
            }
        });
    }

    protected final void notifyDevices(final List<BluetoothDevice> devices) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDevicesFound(devices);
            }
        });
    }

    protected final void notifyDeviceConnected(final BluetoothDevice connectedDevice) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDeviceConnected(connectedDevice);
            }
        });
    }

    protected final void notifyFinished() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinished();
            }
        });
    }

    protected final void notifyStopped() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStopped();
            }
        });
    }

    protected final void notifyCompleted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted();
            }
        });
    }

    protected final void notifyError(final Error errorId) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(errorId);
            }
        });
    }

    protected final void notifyPrintResult(final PrinterResult printerResult) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPrintResult(printerResult);
            }
        });
    }

    private void notifyBatteryStatus(final BatteryStatus batteryStatus) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBatteryStatus(batteryStatus);
            }
        });
    }

    protected final void notifyInfo(final Hashtable<String,String> printerProperties) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onInfoReceived(printerProperties);
            }
        });
    }

    protected final void notifyProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress);
            }
        });
    }

    protected final void notifyPowerState(final boolean hasPowerSource) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPowerChanged(hasPowerSource);
            }
        });
    }

    protected final void notifyReady() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReady();
            }
        });
    }

    /**
     * The mode becomes NONE at once on the calling thread, before the posted callback runs, so
     * isBluetoothConnected already returns false inside onDisconnected.
     */
    protected final void notifyDisconnected() {
        connectionMode = ConnectionMode.NONE;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDisconnected();
            }
        });
    }
    //endregion

    //region CONNECTION MANAGEMENT
    public boolean isBluetoothConnected() {
        // Reads only the mode field. It reports true as soon as connect sets BLUETOOTH_2, before
        // the connection attempt completes.
        if ((connectionMode == ConnectionMode.BLUETOOTH_2) || (connectionMode == ConnectionMode.BLUETOOTH_4)) {
            return true;
        }
        return false;
    }

    public ConnectionMode getConnectionMode() {
        return connectionMode;
    }

    protected final void setConnectionMode(ConnectionMode mode) {
        connectionMode = mode;
    }

    /**
     * Only a BLUETOOTH_2 link is closed here. In BLUETOOTH_4 or NONE an error is reported and the
     * mode is left as it is.
     */
    public void disconnect(){
        if (connectionMode == ConnectionMode.BLUETOOTH_2) {

            connection.disconnect();
            connectionMode = ConnectionMode.NONE;

        } else if (connectionMode == ConnectionMode.BLUETOOTH_4) {

            notifyError(Error.INVALID_FUNCTION_IN_CURRENT_MODE);

        } else {

            notifyError(Error.COMM_LINK_UNINITIALIZED);

        }
    }

    public void connect(BluetoothDevice device) {
        if (connectionMode == ConnectionMode.NONE) {
            // The mode is set before connecting, so a second call during an attempt reports
            // BTV2_ALREADY_STARTED.
            connectionMode = ConnectionMode.BLUETOOTH_2;
            connection.connect(device);
        } else if (connectionMode == ConnectionMode.BLUETOOTH_2) {
            notifyError(Error.BTV2_ALREADY_STARTED);
        } else if (connectionMode == ConnectionMode.BLUETOOTH_4) {
            notifyError(Error.INVALID_FUNCTION_IN_CURRENT_MODE);
        }
    }
    //endregion

    //region PACKET PROCESSING
    protected final void sendControl(byte command) {
        sendPacket(new ControlPacket(command, (byte) 0));
    }

    /**
     * Works like sendControl but uses option byte -14, which handleControlResponse also treats as
     * an acknowledgement.
     */
    protected final void sendAbort(byte command) {
        sendPacket(new ControlPacket(command, (byte) -14));
    }

    protected final void handleResponse(CommandPacket response) {
        if (!suspended) {
            // A response that matches the processor's current command and has a non-zero option
            // goes straight to the processor. Any other response first tells the connection that a
            // response arrived, if a link mode is set.
            if ((packetProcessor.getCommand() == response.getCommand()) && (response.getOption() != 0)) {
                packetProcessor.process(response);
            } else {
                if ((connectionMode == ConnectionMode.BLUETOOTH_2) || (connectionMode == ConnectionMode.BLUETOOTH_4)) {
                    connection.onResponseReceived();
                }
                packetProcessor.process(response);
            }
        } // else: do nothing
    }

    protected final void handleControlResponse(ControlPacket packet) {
        if (!suspended) {
            // Options -16 and -14 count as acknowledgements. -15 reports CMD_NOT_AVAILABLE, -13
            // reports TIMEOUT, and -11 and -10 report battery levels. -12 is ignored, and any
            // other option is passed to the connection.
            if (packet.getOption() == -16 || packet.getOption() == -14) {
                if ((connectionMode == ConnectionMode.BLUETOOTH_2) || (connectionMode == ConnectionMode.BLUETOOTH_4)) {
                    connection.onAcknowledged();
                }
            } else if (packet.getOption() == -15) {
                if ((connectionMode == ConnectionMode.BLUETOOTH_2) || (connectionMode == ConnectionMode.BLUETOOTH_4)) {

                    // A -15 for any command other than the connection's last one is dropped,
                    // without telling the listener or the connection.
                    if (connection.getLastCommand() == packet.getCommand()) {
                        notifyError(Error.CMD_NOT_AVAILABLE);
                        connection.handleControlPacket(packet);
                    } else {
                        // do nothing
                    }

                }
            } else if (packet.getOption() == -13) {
                // TIMEOUT is reported even when no link mode is set; only the forwarding to the
                // connection depends on the mode.
                notifyError(Error.TIMEOUT);
                if ((connectionMode == ConnectionMode.BLUETOOTH_2) || (connectionMode == ConnectionMode.BLUETOOTH_4)) {
                    connection.handleControlPacket(packet);
                }
            } else if (packet.getOption() == -12) {
                // do nothing
            } else if (packet.getOption() == -11) {
                notifyBatteryStatus(BatteryStatus.LOW);
                if ((connectionMode == ConnectionMode.BLUETOOTH_2) || (connectionMode == ConnectionMode.BLUETOOTH_4)) {
                    connection.handleControlPacket(packet);
                }
            } else if (packet.getOption() == -10) {
                notifyBatteryStatus(BatteryStatus.CRITICALLY_LOW);
                if ((connectionMode == ConnectionMode.BLUETOOTH_2) || (connectionMode == ConnectionMode.BLUETOOTH_4)) {
                    connection.handleControlPacket(packet);
                }
            } else {
                if ((connectionMode == ConnectionMode.BLUETOOTH_2) || (connectionMode == ConnectionMode.BLUETOOTH_4)) {
                    connection.handleControlPacket(packet);
                }
            }
        } // else: do nothing
    }

    /**
     * Returns the connection's result when linked. With no link it reports COMM_LINK_UNINITIALIZED
     * and returns true, so callers that test for false do not also report DEVICE_BUSY.
     */
    private boolean sendPacket(Packet packet) {
        if (packet instanceof CommandPacket) {
            // Any outgoing command clears suspended, so responses are handled again; control
            // packets leave the flag unchanged.
            suspended = false;
        }

        if ((connectionMode != ConnectionMode.BLUETOOTH_2) && (connectionMode != ConnectionMode.BLUETOOTH_4)) {
            notifyError(Error.COMM_LINK_UNINITIALIZED);
            return true;
        } else {
            return connection.send(packet);
        }
    }
    //endregion

    //region USER COMMANDS
    //region QUERY
    public void setPrintRange(int errorCode, int rangeMinimum, int rangeMaximum) {
        // Each bound is checked only against 0 to 65535; the minimum is not required to be below
        // the maximum.
        if ((rangeMinimum < 0) || (rangeMinimum > 65535) || (rangeMaximum < 0) || (rangeMaximum > 65535)) {
            notifyError(Error.INPUT_OUT_OF_RANGE);
        } else {
            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            // Payload layout: the model type, two fixed bytes, the low byte of errorCode, then the
            // minimum and the maximum as big-endian 16-bit values. For example, 300 becomes 0x01
            // 0x2C.
            outstream.write(modelType);
            outstream.write(17);
            outstream.write(224);

            outstream.write(errorCode & 0xFF);
            outstream.write(rangeMinimum >> 8 & 0xFF);
            outstream.write(rangeMinimum & 0xFF);
            outstream.write(rangeMaximum >> 8 & 0xFF);
            outstream.write(rangeMaximum & 0xFF);

            // Sent as command 82 with option 0; a false result from sendPacket is reported as
            // DEVICE_BUSY.
            if (!sendPacket(new CommandPacket((byte) 82, outstream.toByteArray()))) {
                notifyError(Error.DEVICE_BUSY);
            }
        }
    }
    //endregion

    //region PRINT
    public void startPrint(byte[] printData) {
        if ((printData == null) || (printData.length == 0)) {
            notifyError(Error.INPUT_INVALID);
        } else {
            // The array is kept by reference, so the caller must not change it until every chunk
            // has been sent.
            this.printData = printData;
            chunkIndex = 0;
            // Chunks are 250 bytes, rounded up: 600 bytes gives ceil(2.4) = 3 chunks of 250, 250
            // and 100 bytes.
            chunkCount = (int) Math.ceil(printData.length / 250.0);
            // Only the first chunk is sent here; each later chunk needs another sendNextChunk
            // call.
            sendNextChunk();
        }
    }

    protected final void sendNextChunk() {
        // If there is no print job, or every chunk has already been sent, it reports UNKNOWN and
        // sends nothing.
        if (printData == null) {
            notifyError(Error.UNKNOWN);
        } else if (chunkIndex >= chunkCount) {
            notifyError(Error.UNKNOWN);
        } else {
            // The last chunk takes whatever remains: with 600 bytes and chunkIndex 2, min(250, 600
            // - 500) = 100.
            int chunkLength = Math.min(250, (printData.length - (chunkIndex * 250)));
            byte[] chunkData = new byte[chunkLength];
            System.arraycopy(printData, chunkIndex * 250, chunkData, 0, chunkLength);
            // The index is incremented before it is written, so the header carries a 1-based chunk
            // number; the first chunk sends 1 of N.
            chunkIndex++;

            ByteArrayOutputStream outstream = new ByteArrayOutputStream();
            outstream.write(modelType);
            outstream.write(17);
            // -32 writes the same byte, 0xE0, as 224 does in setPrintRange, because write keeps
            // only the low 8 bits.
            outstream.write(-32);

            // The count and the index are single bytes, so only their low 8 bits are sent; above
            // 255 chunks (63,750 bytes) they wrap.
            outstream.write(chunkCount);
            outstream.write(chunkIndex);

            // The chunk length is written as big-endian 16 bits; for example, 250 gives 0x00 0xFA.
            outstream.write(chunkLength >> 8 & 0xFF);
            outstream.write(chunkLength & 0xFF);

            outstream.write(chunkData, 0, chunkLength);

            packetProcessor.reset();
            if (!sendPacket(new CommandPacket((byte) 94, outstream.toByteArray()))) {
                notifyError(Error.DEVICE_BUSY);
            }
        }
    }
    //endregion

    //region HANDLER
    protected final void flushHandler() {
        // Posts an empty task. It does nothing itself, but it runs only after every callback
        // posted before it, because the handler runs posts in order.
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
    //endregion
    //endregion

}
