/*
 * Implementers must expose a read-only integer type and a string name.
 */
package com.zennorel.panasia.ui.circle.model

interface BaseSelectItemModel {
    val type: Int

    val name: String
}
