/*
 * Shared MIME type constants; FileUtil returns MIME_TYPE_DEFAULT whenever no type is found.
 */
@file:JvmName("FileUtilKt")

package no.valtenor.filemail.app.services.fileutil

const val MIME_TYPE_DEFAULT = "application/octet-stream"

const val MIME_TYPE_IMAGE = "image/"

const val MIME_TYPE_VIDEO = "video/"
