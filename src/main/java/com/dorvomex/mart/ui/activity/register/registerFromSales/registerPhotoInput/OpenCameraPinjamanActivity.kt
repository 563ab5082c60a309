package com.dorvomex.mart.ui.activity.register.registerFromSales.registerPhotoInput

/**
 * The loan form's camera screen: takes the photo that the "Key" extra names (ktpimage,
 * selfieimage, npwpimage) and hands its address back under that key, as OpenCameraActivity does.
 */
class OpenCameraPinjamanActivity : OpenCameraActivity()
