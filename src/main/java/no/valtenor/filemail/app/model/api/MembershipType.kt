/*
 * Three singleton membership levels, each carrying its name string.
 */
package no.valtenor.filemail.app.model.api

sealed class MembershipType(val name: String)
{
    object Free : MembershipType("Free")
    object Pro : MembershipType("Pro")
    object Company : MembershipType("Company")
}
