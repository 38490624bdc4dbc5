package com.bbpos.simplyprint;

/** Reads the printer's responses: print chunks taken (option 0) and the print result (option 1). */
final class PacketProcessor {
    private final SimplyPrintController controller;
    /** The command whose responses are coming in, 0 after reset. */
    private byte command;

    PacketProcessor(SimplyPrintController controller) {
        this.controller = controller;
    }

    byte getCommand() {
        return command;
    }

    void reset() {
        command = 0;
    }

    void process(CommandPacket response) {
        byte[] data = response.getData();
        command = response.getCommand();
        if (command == 94 && response.getOption() == 0) {
            // data: chunk count, index of the chunk taken
            int count = data[0] & 0xFF, index = data[1] & 0xFF;
            controller.notifyProgress(index * 100 / count);
            if (index < count) {
                controller.sendNextChunk();
            } else {
                controller.notifyFinished();
            }
        } else if (command == 94) {
            controller.notifyPrintResult(SimplyPrintController.PrinterResult.values()[data[0]]);
            controller.notifyCompleted();
        } else if (command == 82) {
            controller.notifyReady();
        }
    }
}
