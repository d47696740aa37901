/*
 * Pairs each transfer lifetime choice with a day count; Forever uses -1.
 */
package no.valtenor.filemail.app.model.dto

enum class TransferValidity(val value: Int) {
  Day(1),
  Week(7),
  Month(30),
  Year(365),
  Forever(-1)
}
