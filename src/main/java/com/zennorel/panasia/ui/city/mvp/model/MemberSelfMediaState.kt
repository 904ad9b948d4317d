/*
 * Carries one integer selfmedia_status; as a plain class, equality is by reference.
 */
package com.zennorel.panasia.ui.city.mvp.model

class MemberSelfMediaState(val selfmedia_status: Int) {
}
