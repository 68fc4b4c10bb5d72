/*
 * Wraps the TWCommand singleton so callers reach it only after its service reports connected. init
 * must run first; its callback sets a shared flag that the other methods check.
 */
package com.quamedex.bridge.util

import android.content.Context
import com.quamedex.bases.utils.DFLog
import com.quamedex.bridge.app.QuameDexApplication
import com.tw.service.xt.TWCommand

class TWCommandUtil {

    companion object {
        private const val TAG = "TWCommandUtil"
        /**
         * Written only by the init callback and stays false until a connected status arrives, so
         * earlier calls are skipped.
         */
        private var sTWServiceConnected = false

        fun init(){
            TWCommand.getInstance().init(QuameDexApplication.getAppContext() as Context) {
                DFLog.d(TAG, "serviceConnectStatus %s",it)
                sTWServiceConnected = it
            }
        }

        fun getTWCommand(): TWCommand?{
            return if (sTWServiceConnected){
                TWCommand.getInstance()
            }else{
                null
            }
        }

        /**
         * The return value is the connection flag, which tells whether the command was passed on,
         * not what the service answered.
         */
        fun airConditioningControl(what: Int, argByInt: Int): Boolean{
            if (sTWServiceConnected){
                TWCommand.getInstance().airConditioningControl(what, argByInt)
            }
            return sTWServiceConnected
        }
    }

}
