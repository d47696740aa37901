/*
 * Progress amount against a total length, tagged with a caller-chosen status type.
 */
package no.valtenor.filemail.app.model.dto

data class ProgressDto<Status>(
        val progress: Long = 0L,
        val length: Long = 0L,
        val status: Status
)
