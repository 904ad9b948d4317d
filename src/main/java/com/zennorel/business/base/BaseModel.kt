package com.zennorel.business.base

/**
 * The envelope fields every API answer carries: success is code 200 with state 1.
 */
open class BaseModel {
    /**
     * Success needs 200 here together with state 1.
     */
    var code: Int = 0
    var state: Int = 0
    var message: String = ""
}
