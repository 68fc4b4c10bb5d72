/*
 * Manages three overlay views that are added directly to the WindowManager: the YtPayTipView and
 * PayTipView package lists, and a PayQrcodeView. The package views report a tapped package back
 * here through their listener interfaces, and that opens the qrcode view for the package. Close
 * callbacks remove the matching view. While a view's field is set, its show call does nothing. All
 * three views share one LayoutParams that is built at construction.
 */
package com.quamedex.bridge.ui

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.WindowManager

import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication
import com.quamedex.bridge.bean.PackageBean
import com.quamedex.bridge.bean.YtPackageBean
import com.quamedex.bridge.util.ScreenParameter

/**
 * 弹窗类
 */
class PopWindow : PayTipView.PayTipClickListener, YtPayTipView.PayTipClickListener, PayQrcodeView.PayQrcodeClickListener {
    /**
     * Fetches the system WindowManager on first use and reuses it for every later add and remove.
     */
    private fun getWindowManager(): WindowManager {
        if (mWindowManager == null) {
            mWindowManager = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        return mWindowManager!!
    }

    private var mWindowManager: WindowManager? = null
    private var mYtPayTipView: YtPayTipView? = null
    private var mPayTipView: PayTipView? = null
    private var mPayQrcodeView: PayQrcodeView? = null
    private var mContext: Context
    private var mTipPayLayoutParams: WindowManager.LayoutParams? = null

    companion object {
        /**
         * One shared instance, created on first access under a lock so that concurrent first
         * callers get the same object.
         */
        val instance: PopWindow by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PopWindow()
        }
        private const val TAG = "PopWindow"

    }


    /**
     * Kotlin runs initializers and init blocks in source order, so this block must stay below the
     * fields. If it were above them, the null initializer of mTipPayLayoutParams would overwrite
     * the params built here.
     */
    init {
        mContext = QuameDexApplication.getAppContext()
        initTipPayLayoutParams()
    }


    private fun initTipPayLayoutParams() {
        val params = WindowManager.LayoutParams()
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR
        params.format = PixelFormat.RGBA_8888
        // Because the window is neither focusable nor touch-modal, key input and touches outside
        // it reach the windows behind. Watch-outside-touch still reports those outside touches to
        // the view.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
        params.gravity = Gravity.CENTER
        params.width = ScreenParameter.getInstance().getFitWidth(mContext, 716)
        params.height = ScreenParameter.getInstance().getFitHeight(mContext, 452)

        DFLog.d(TAG, "窗口尺寸 " + params.width + "x" + params.height)
        mTipPayLayoutParams = params
    }


    fun showYtPackageView() {
        DFLog.d(TAG, "showYtPackageView " + mYtPayTipView)
        // A repeat call while the view exists is ignored, so the view is never added twice.
        if (mYtPayTipView == null) {
            mYtPayTipView = YtPayTipView(mContext)
            mYtPayTipView!!.setPayTipClickListener(this)
            getWindowManager().addView(mYtPayTipView, mTipPayLayoutParams)
        }
    }


    fun dismissYtPackageView() {
        DFLog.d(TAG, "dismissYtPackageView " + mYtPayTipView)
        // Removes the view only if it is still attached. The field is cleared either way, so the
        // next show builds a fresh view.
        if (mYtPayTipView != null && mYtPayTipView!!.parent != null) {
            getWindowManager().removeView(mYtPayTipView)
        }
        mYtPayTipView = null
    }


    fun showPayView() {
        DFLog.d(TAG, "showPayView " + mPayTipView)
        if (mPayTipView == null) {
            mPayTipView = PayTipView(mContext)
            mPayTipView!!.setPayTipClickListener(this)
            getWindowManager().addView(mPayTipView, mTipPayLayoutParams)

        }
    }


    fun dismissPayView() {
        DFLog.d(TAG, "dismissPayView " + mPayTipView)
        if (mPayTipView != null && mPayTipView!!.parent != null) {
            getWindowManager().removeView(mPayTipView)
        }
        mPayTipView = null
    }

    /**
     * type is 1 for a Yt package and 0 for a membership package. While a qrcode view is open, a
     * new request is ignored and the old data stays.
     */
    private fun showPayQrcodeView(type: Int, price: String, id: String, isPoints: Boolean) {
        DFLog.d(TAG, "showPayView " + mPayQrcodeView)
        if (mPayQrcodeView == null) {
            mPayQrcodeView = PayQrcodeView(mContext)
            mPayQrcodeView!!.setData(type, price, id, isPoints)
            mPayQrcodeView!!.setPayQrcodeClickListener(this)
            getWindowManager().addView(mPayQrcodeView, mTipPayLayoutParams)

        }
    }


    private fun dismissPayQrcodeView() {
        DFLog.d(TAG, "dismissPayView " + mPayQrcodeView)
        if (mPayQrcodeView != null && mPayQrcodeView!!.parent != null) {
            getWindowManager().removeView(mPayQrcodeView)
        }
        mPayQrcodeView = null
    }

    /**
     * Each dismiss is a no-op when its view is absent, so this can be called at any time.
     */
    fun dismissAllView() {
        dismissPayView()
        dismissPayQrcodeView()
        dismissYtPackageView()

    }

    override fun onPayTipClose() {
        dismissPayView()
    }

    override fun onYtPayTipClose() {
        dismissYtPackageView()
    }

    override fun onClickPayTip(bean: YtPackageBean.Package) {
        DFLog.d(TAG, "点击了 " + bean)
        showPayQrcodeView(1, bean.packagePrice, bean.packageId, false)
    }

    override fun onClickPayTip(bean: PackageBean.MemberShipPackage) {


        // Membership packages pass their own isPoints flag, while Yt packages always pass false.
        showPayQrcodeView(0, bean.price, bean.packageId, bean.isPoints)
    }

    override fun closePayQrcodeView() {
        dismissPayQrcodeView()
    }

}
