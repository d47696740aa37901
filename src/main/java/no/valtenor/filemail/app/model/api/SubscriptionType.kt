/*
 * A closed set of three subscription tiers, each a singleton holding its name.
 */
package no.valtenor.filemail.app.model.api

sealed class SubscriptionType(val name: String) {
    object Pro : SubscriptionType("Pro")
    object Business : SubscriptionType("Business")
    object Enterprise : SubscriptionType("Enterprise")
}
