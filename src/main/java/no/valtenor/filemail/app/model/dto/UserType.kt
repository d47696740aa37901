/*
 * The plan tiers that UserDto.type resolves from membership and subscription.
 */
package no.valtenor.filemail.app.model.dto

enum class UserType {
  Free,
  Pro,
  Business,
  Enterprise,
}
