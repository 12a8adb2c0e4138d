/*
 * Describes one image file by name, size, path and MIME type, all as strings defaulting to empty.
 */
package com.raldafen.core.model

class ImageBean {
    /***图片名称*/
    var fileName: String = ""

    /***图片大小*/
    var fileSize: String = ""

    /***图片路径*/
    var filePath: String = ""

    /***图片mime（例子：image/jpeg）*/
    var mime: String = ""
}
