package com.otaliastudios.cameraview;

/**
 * Stand-in for the CameraView library's 1.x API (com.otaliastudios.cameraview; the registry serves
 * only 2.x, whose classes moved): told of each picture taken, as JPEG bytes.
 */
public abstract class CameraListener {
    public void onPictureTaken(byte[] jpeg) {
    }
}
