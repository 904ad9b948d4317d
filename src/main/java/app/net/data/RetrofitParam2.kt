/*
 * Holds the client settings and session values that the request interceptor copies into headers.
 * The token, username and device_id change after construction.
 */
package app.net.data

data class RetrofitParam2(
    val isDebug: Boolean = true, val version: String = "", val package_name: String = "", val appkey: String = "",
    var token: String = "", var username: String = "", var device_id: String = System.currentTimeMillis().toString()
) {
    /**
     * Every field is printed, the token included.
     */
    override fun toString(): String {
        return "LMRetrofitParam(isDebug=" + isDebug + ", version=" + version + ", package_name=" + package_name +
            ", appkey=" + appkey + ", token=" + token + ", username=" + username + ", device_id=" + device_id + ")"
    }
}
