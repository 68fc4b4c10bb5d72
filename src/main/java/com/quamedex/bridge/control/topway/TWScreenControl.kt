/*
 * Controls screen power, rotation and screenshots. Power and screenshot requests are writes
 * through mTWUtil, which must be assigned from outside. rotateScreen reads
 * persist.sf.forcerotation and acts only when it is 4 or 3. With 4 it toggles
 * persist.sf.autorotation between "0" and "1" and freezes the window manager rotation to match,
 * fetching IWindowManager once and keeping it in mWm. With 3 it writes a TW command instead. The
 * brightness methods do nothing.
 */
package com.quamedex.bridge.control.topway

import android.content.Context
import android.os.RemoteException
import android.os.ServiceManager
import android.os.SystemProperties
import android.view.IWindowManager
import android.view.Surface
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.control.BaseScreenControl
import com.quamedex.bridge.util.TWSetting

class TWScreenControl : BaseScreenControl() {

    var mTWUtil: TWSetting? = null
    private var mWm: IWindowManager? = null

    override fun turnOnScreen() {
        DFLog.d(TAG, "turnOnScreen")
        // Power on and power off share command 0x8201 and differ only in the last argument, 108
        // for on and 110 for off.
        mTWUtil?.write(0x8201, 1, 108)
    }

    override fun turnOffScreen() {
        DFLog.d(TAG, "turnOffScreen")
        mTWUtil?.write(0x8201, 1, 110)
    }

    override fun rotateScreen() {
       // When the property is unset it reads as 0, which matches neither branch, so rotation is
       // left unchanged.
       val forceRotation =  SystemProperties.getInt("persist.sf.forcerotation",0)
        DFLog.d(TAG, "forceRotation %s", forceRotation)
        when (forceRotation) {
            4 -> {
                // 在 0 与 1 之间切换自动旋转标志
                val autoRotation = SystemProperties.get("persist.sf.autorotation","0")
                DFLog.d(TAG, "autoRotation %s", autoRotation)
                // The window manager binder is looked up lazily on the first rotation in mode 4
                // and then reused.
                if(mWm == null){
                    mWm = IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE))
                }
                // When the flag is "0", rotation is frozen at ROTATION_90 and the flag becomes
                // "1"; when it is "1", rotation goes back to ROTATION_0 and the flag becomes "0".
                // Any other value changes nothing.
                if ("0" == autoRotation) {
                    try {
                        mWm?.freezeRotation(Surface.ROTATION_90, TAG)
                        // The flag is written after the freeze call inside the same try block, so
                        // if the call throws a RemoteException the flag stays as it was and the
                        // next call tries the same direction again.
                        SystemProperties.set("persist.sf.autorotation", "1")
                        DFLog.d(TAG, "persist.sf.autorotation set 1")
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }

                } else if ("1" == autoRotation) {
                    try {
                        mWm?.freezeRotation(Surface.ROTATION_0, TAG)
                        SystemProperties.set("persist.sf.autorotation", "0")
                        DFLog.d(TAG, "persist.sf.autorotation set 0")
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    }

                }
            }
            3 -> {
                // Mode 3 hands rotation to a TW write, 0x0201 with arguments 2 and 11, instead of
                // the window manager.
                mTWUtil?.write(0x0201, 2, 11)
            }
        }
    }

    override fun captureScreen() {
        mTWUtil?.write(0x0201, 1, 0x52)
    }

    override fun autoSetScreenBrightness(){

    }

    override fun setScreenBrightness(value: String) {
    }
}
