package com.quamedex.bridge.util

import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbManager
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.app.QuameDexConstants.Hardware

/**
 * Finds the driving-recorder apps that go with the recorder cameras plugged in over USB.
 */
object RecorderDevice {
    private const val TAG = "RecorderDevice"

    /**
     * The recorder cameras the app knows, as (vendorId, productId) pairs.
     */
    private val CAMERAS = listOf(
        Hardware.HY_CAMERA_VENDOR_ID to Hardware.HY_CAMERA_PRODUCT_ID,
        Hardware.XXSC_CAMERA_VENDOR_ID to Hardware.XXSC_CAMERA_PRODUCT_ID,
        Hardware.KFL_CAMERA_X3B_720P_VENDOR_ID to Hardware.KFL_CAMERA_X3B_720P_PRODUCT_ID,
        Hardware.KFL_CAMERA_D3B_1080P_VENDOR_ID to Hardware.KFL_CAMERA_D3B_1080P_PRODUCT_ID
    )

    /**
     * Offers each package with an activity for [action], together with each known recorder camera
     * that is attached, to [onFound], and stops at the first offer it answers true.
     */
    fun startParser(action: String, onFound: (pcName: String, productId: Int, vendorId: Int) -> Boolean) {
        val context = QuameDexApplication.getAppContext()
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        val cameras = usbManager.deviceList.values.filter { device ->
            CAMERAS.any { it.first == device.vendorId && it.second == device.productId }
        }
        val packages = context.packageManager.queryIntentActivities(Intent(action), 0)
            .map { it.activityInfo.packageName }.distinct()
        DFLog.d(TAG, "startParser %s packages %s cameras %s", action, packages, cameras.size)
        for (pcName in packages) {
            for (camera in cameras) {
                if (onFound(pcName, camera.productId, camera.vendorId)) {
                    return
                }
            }
        }
    }
}
