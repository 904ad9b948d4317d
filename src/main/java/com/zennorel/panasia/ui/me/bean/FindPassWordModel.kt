/*
 * An empty class with no properties; instances carry no data and compare by identity.
 */
package com.zennorel.panasia.ui.me.bean

class FindPassWordModel
