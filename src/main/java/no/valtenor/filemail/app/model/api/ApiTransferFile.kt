/*
 * Gson model of one file within a transfer, holding its identity, download and preview URLs, type,
 * category, size and MD5 string. The class has a no-argument constructor, so Gson runs the
 * initializers. Any key missing from the JSON leaves an empty string, zero or false.
 */
package no.valtenor.filemail.app.model.api

import com.google.gson.annotations.SerializedName

class ApiTransferFile {
    @SerializedName("fileid")
    val fileId: String = ""

    @SerializedName("filename")
    val fileName: String = ""

    @SerializedName("downloadurl")
    val downloadUrl: String = ""

    @SerializedName("previewurl")
    val previewUrl: String = ""

    @SerializedName("hascustomthumbnail")
    var hasCustomThumbnail: Boolean = false
        private set

    @SerializedName("filetype")
    val fileType: String = ""

    @SerializedName("category")
    val typeCategory: String = ""

    @SerializedName("smallpreview")
    val smallPreview: String = ""

    @SerializedName("mediumpreview")
    val mediumPreview: String = ""

    @SerializedName("largepreview")
    val largePreview: String = ""

    @SerializedName("filesize")
    var size: Long = 0
        private set

    @SerializedName("md5")
    val md5: String = ""
}
