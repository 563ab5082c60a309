package com.mazenrashed.printooth.utilities;

import android.os.Handler;
import android.os.Looper;

import com.mazenrashed.printooth.data.printable.Printable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Printooth Bluetooth printer library (com.mazenrashed.printooth, served only by
 * JitPack, which no registry here reaches): a session with the paired printer. The printer
 * is the device, so what is sent is kept here, in order, and the callback hears that it was sent.
 */
public class Printing {
    private final String name;
    private final String address;
    private final List<Printable> printed = new ArrayList<>();
    private PrintingCallback callback;

    public Printing(String name, String address) {
        this.name = name;
        this.address = address;
    }

    public void setPrintingCallback(PrintingCallback callback) {
        this.callback = callback;
    }

    public void print(List<Printable> printables) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null)
                callback.connectingWithPrinter();
            synchronized (printed) {
                printed.addAll(printables);
            }
            if (callback != null) {
                callback.onMessage("Sent " + printables.size() + " parts to " + name + " (" + address + ")");
                callback.printingOrderSentSuccessfully();
            }
        });
    }

    public List<Printable> getPrinted() {
        synchronized (printed) {
            return new ArrayList<>(printed);
        }
    }
}
