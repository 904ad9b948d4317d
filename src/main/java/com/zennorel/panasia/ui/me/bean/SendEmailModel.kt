/*
 * Declares an empty model type with no fields or members.
 */
package com.zennorel.panasia.ui.me.bean

class SendEmailModel {
}
