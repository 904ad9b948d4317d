/*
 * Carries one mutable foreignId string and defines no post helper.
 */
package com.zennorel.panasia.ui.me.event

class UpdateCommentSingleMsgDataEvent(var foreignId :String){

}
