package com.zennorel.panasia.api.manager

/** Reply codes of the API that the app acts on. */
enum class ApiError(val code: Int) {
    /** The session is missing or no longer valid: the member must sign in (again). */
    A0010(4001)
}
