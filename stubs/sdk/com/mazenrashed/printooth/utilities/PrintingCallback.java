package com.mazenrashed.printooth.utilities;

/**
 * Stand-in for the Printooth Bluetooth printer library (com.mazenrashed.printooth, served only by
 * JitPack, which no registry here reaches): what a printing session reports.
 */
public interface PrintingCallback {
    void connectingWithPrinter();

    void connectionFailed(String error);

    void onError(String error);

    void onMessage(String message);

    void printingOrderSentSuccessfully();

    void disconnected();
}
