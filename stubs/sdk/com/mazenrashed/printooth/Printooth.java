package com.mazenrashed.printooth;

import com.mazenrashed.printooth.utilities.Printing;

/**
 * Stand-in for the Printooth Bluetooth printer library (com.mazenrashed.printooth, served only by
 * JitPack, which no registry here reaches): the printer picked in ScanningActivity, and the
 * printing session that sends to it.
 */
public final class Printooth {
    private static String pairedAddress;
    private static Printing printing;

    private Printooth() {
    }

    public static void setPrinter(String name, String address) {
        pairedAddress = address;
        printing = new Printing(name, address);
    }

    public static boolean hasPairedPrinter() {
        return pairedAddress != null;
    }

    public static Printing printer() {
        if (printing == null)
            throw new IllegalStateException("No printer is paired");
        return printing;
    }
}
