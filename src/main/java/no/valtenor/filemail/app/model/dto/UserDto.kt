/*
 * Carries a signed-in user's account limits and preferences, and turns the stored membership and
 * subscription name strings into enums. The type property resolves the effective plan from both
 * enums, so callers should read type rather than either name string.
 */
package no.valtenor.filemail.app.model.dto

import no.valtenor.filemail.app.model.api.MembershipType
import no.valtenor.filemail.app.model.api.SubscriptionType
import no.valtenor.filemail.app.model.db.User

data class UserDto(
  var id: Long,
  var email: String,
  var remoteId: String?,
  var intercomHash: String?,
  var apiToken: String?,
  var lastLogin: Long?,
  var maxDays: Int,
  var defaultDays: Int,
  var maxTransferSize: Long,
  var notify: Boolean,
  var confirmation: Boolean,
  var lastRequestedDownloadUrl: String?,
  var enforcePasswordPolicy: Boolean,
  val membershipName: String?,
  var isAdmin: Boolean,
  val subscriptionName: String?
) {

    /**
     * A user whose id is the shared no-user id counts as anonymous.
     */
    val isAnonymous: Boolean
      get() = id == User.NO_USER_ID

  val membershipType: MembershipType
    get() = when (membershipName) {
      MembershipType.Pro.name -> MembershipType.Pro
      MembershipType.Company.name -> MembershipType.Company
      else -> MembershipType.Free
    }

  val subscriptionType: SubscriptionType?
    get() = when (subscriptionName) {
      SubscriptionType.Pro.name -> SubscriptionType.Pro
      SubscriptionType.Business.name -> SubscriptionType.Business
      SubscriptionType.Enterprise.name -> SubscriptionType.Enterprise
      else -> null
    }

  val type: UserType
    get() = when (membershipType) {
      MembershipType.Free -> UserType.Free
      MembershipType.Pro -> UserType.Pro
      // For a Company membership the tier comes from the subscription: "Company" with "Business"
      // gives Business, while "Company" with a null or unknown subscription gives Free.
      MembershipType.Company -> when (subscriptionType) {
        SubscriptionType.Pro -> UserType.Pro
        SubscriptionType.Business -> UserType.Business
        SubscriptionType.Enterprise -> UserType.Enterprise
        else -> UserType.Free
      }
    }

}
