package cl.jesualex.stooltip;

/**
 * Stand-in for the sTooltip library (cl.jesualex.stooltip, served only by JitPack, which no
 * registry here reaches): the side of the anchor view where a tooltip opens.
 */
public enum Position {
    TOP, BOTTOM, START, END
}
