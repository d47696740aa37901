/*
 * Formats byte counts as readable sizes with binary units, pulls a file name out of a path, and
 * builds label text whose label part is colored. formatFileSize picks the largest unit that is not
 * above the size, then passes that divisor and unit label to the private format helper.
 */
package no.valtenor.filemail.app.utils

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import java.io.File
import no.valtenor.filemail.app.R

class TextFormatUtil {
    enum class FileSizeFormat(val format: String) {
        FloatingPoint("%.2f %s"),
        Decimal("%d %s")
    }

    companion object {

        /**
         * These are binary multiples: each unit is 1024 times the previous one.
         */
        private const val ONE_KB = 1024L
        private const val ONE_MB = ONE_KB * ONE_KB
        private const val ONE_GB = ONE_KB * ONE_MB
        private const val ONE_TB = ONE_KB * ONE_GB

        /**
         * @return [size] formatted to readable format with units
         */
        fun formatFileSize(size: Long, format: FileSizeFormat = FileSizeFormat.FloatingPoint): String =
            when {
                ONE_TB <= size || size == Long.MAX_VALUE -> format(size, ONE_TB, "TB", format)
                ONE_GB <= size && size < ONE_TB -> format(size, ONE_GB, "GB", format)
                ONE_MB <= size && size < ONE_GB -> format(size, ONE_MB, "MB", format)
                // Example: 1536 bytes is 1536/1024, shown as 1.50 KB in FloatingPoint (separator
                // per default locale) or 1 KB in Decimal.
                ONE_KB <= size && size < ONE_MB -> format(size, ONE_KB, "KB", format)
                else -> format(size, 1, "B", format)
            }

        private fun format(size: Long, range: Long, rangeLabel: String, format: FileSizeFormat): String =
            when(format) {
                FileSizeFormat.FloatingPoint -> FileSizeFormat.FloatingPoint.format.format(size.toDouble() / range, rangeLabel)
                // Long division truncates, so 1.9 MB shows as 1 MB.
                FileSizeFormat.Decimal -> FileSizeFormat.Decimal.format.format(size / range, rangeLabel)
            }


        /**
         * Extracts file name from its URI as string
         */
        fun filePathToName(filePath: String): String = filePath.split(File.separatorChar).last()

        fun prepareSpannableText(resources: Resources,
                                 label: String, @ColorRes colorRes: Int = R.color.text_hint_color,
                                 value: String? = null): Spannable {
            // With a value, the text is the label, a space, then the value; the span below colors
            // only the label.
            val text = if (value != null) {
                "$label $value"
            } else {
                label
            }
            return SpannableString(text).apply {
                // SPAN_INCLUSIVE_INCLUSIVE lets the colored span grow when text is inserted at
                // either edge of the label.
                setSpan(
                    ForegroundColorSpan(ResourcesCompat.getColor(resources, colorRes, null)),
                    0,
                    label.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }

    }
}
