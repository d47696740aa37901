package no.valtenor.filemail.app.model.db

data class Contact(
        override var id: Long?,
        var name: String,
        var email: String,
        var userId: Long
) : LocalEntity() {
    companion object {
        /**
         * Keep equal to the userId property name; rename both together.
         */
        const val USER_ID_FIELD = "userId"
    }
}
