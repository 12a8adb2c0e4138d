/*
 * A snapshot of one poll; status 0 means no usable row was read.
 */
package com.raldafen.core.widget

class DownloadingFileBean {
    var totalSize = 0
    var downloadedSize = 0
    var status = 0
    var progress = ""
    var fileUri = ""
}
