package com.mazenrashed.printooth.data.printable;

/**
 * Stand-in for the Printooth Bluetooth printer library (com.mazenrashed.printooth, served only by
 * JitPack, which no registry here reaches): one part of a print job.
 */
public interface Printable {
}
