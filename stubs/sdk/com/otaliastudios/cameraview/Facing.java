package com.otaliastudios.cameraview;

/**
 * Stand-in for the CameraView library's 1.x API (com.otaliastudios.cameraview; the registry serves
 * only 2.x, whose classes moved): which camera a CameraView uses.
 */
public enum Facing {
    BACK, FRONT
}
