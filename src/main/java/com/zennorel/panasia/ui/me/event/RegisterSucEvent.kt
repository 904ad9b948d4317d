/*
 * Carries an account and its password; post builds the event and sends it through EventBusCompat.
 */
package com.zennorel.panasia.ui.me.event

import com.zennorel.panasia.ui.circle.event.EventBusCompat

class RegisterSucEvent(val account:String,val password:String) {

    companion object{
        fun post(account:String,password:String){
            EventBusCompat.post(RegisterSucEvent(account,password))
        }
    }

}
