/*
 * Declares a single upload hook that receives a log file path, possibly null.
 */
package com.tencent.mars.xlog

interface ILogUpload {

    /**
     * 日志上传
     */
    fun upload(filePath: String?)
}
