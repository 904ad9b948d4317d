/*
 * Plain holder for a callback string, a message, and the cancel and ok texts.
 */
package com.zennorel.panasia.ui.city.mvp.model

class ActivityH5CallbackModel(val callback: String,
                              val message: String,
                              val cancelText: String,
                              val okText: String)
