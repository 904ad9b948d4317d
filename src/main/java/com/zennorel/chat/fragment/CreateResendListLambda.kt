/*
 * Each invoke returns a new, empty mutable list of strings.
 */
package com.zennorel.chat.fragment

internal object CreateResendListLambda : () -> MutableList<String> {

    override fun invoke(): MutableList<String> {
        return mutableListOf<String>()
    }
}
