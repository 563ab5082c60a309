package com.mazenrashed.printooth.data.printer;

/**
 * Stand-in for the Printooth Bluetooth printer library (com.mazenrashed.printooth, served only by
 * JitPack, which no registry here reaches): the printer's alignment values.
 */
public class DefaultPrinter {
    public static final int ALIGNMENT_CENTER = 1;
}
