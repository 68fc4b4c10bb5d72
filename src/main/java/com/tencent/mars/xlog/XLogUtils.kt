/*
 * Sets up xlog: loads the native libraries, installs the Xlog backend, opens the file appender
 * under external storage, then routes DFLog through MarDFLogImpl and an upload handler.
 */
package com.tencent.mars.xlog

import android.content.Context
import android.os.Environment
import com.quamedex.bases.utils.ILog
import com.quamedex.bridge.util.SoLinker

class XLogUtils {

    companion object{
        /**
         * Days of retention; init turns this into 3*24*60*60 = 259200 seconds for setMaxAliveTime.
         */
        private const val SAVE_DAY = 3
        val TAG = "XLogUtils"
        var XLOG_TEXTERNAL_STORAGE_PATH: String = "${getSdcardXLogPath()}/.lyraLog/xlog"

        private fun getSdcardXLogPath(): String {
            return Environment.getExternalStorageDirectory().absolutePath
        }

        fun init(context: Context){
            SoLinker.loadLibrary("c++_shared");
            SoLinker.loadLibrary("marsxlog")

            val logImpl = Xlog()
            Log.setLogImp(logImpl)
            Log.setConsoleLogOpen(false)
            com.quamedex.bases.utils.DFLog.DEBUG = true
            Log.appenderOpen(
                1,
                0,
                XLOG_TEXTERNAL_STORAGE_PATH,
                XLOG_TEXTERNAL_STORAGE_PATH,
                "lyra-xlog",
                0
            )
            //设置三天后删除之前xlog
            logImpl.setMaxAliveTime(0, SAVE_DAY * 24 * 60 * 60.toLong())

            val log: ILog = MarDFLogImpl()
            com.quamedex.bases.utils.DFLog.setLogImpl(log)
            // Unqualified DFLog resolves within com.tencent.mars.xlog, so both loggers share this
            // MarDFLogImpl.
            DFLog.setLogImpl(log)
            DFLog.setLogUploadImpl(LogUploadImpl())
        }
    }
}
