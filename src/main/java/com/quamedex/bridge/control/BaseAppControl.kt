package com.quamedex.bridge.control

import com.quamedex.bridge.util.AppUtil

/**
 * Opens apps by package, or by package and activity class, through AppUtil. Closing and the
 * settings app are left to each platform.
 */
abstract class BaseAppControl : ISystemControl.IAppControl {

    override fun openApp(pkgName: String) {
        AppUtil.getInstance().openApplication(pkgName)
    }

    override fun openApp(pkgName: String, className: String) {
        AppUtil.getInstance().openApplication(pkgName, className)
    }
}
