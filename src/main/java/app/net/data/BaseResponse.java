/*
 * Gson-mapped envelope holding the server's numeric code and message.
 */
package app.net.data;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @SerializedName("code")
    public int code;
    @SerializedName("msg")
    public String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        // The range is inclusive: 0 and 200 succeed, while 201 or -1 do not.
        if (code >= 0 && code <= 200)
            return true;
        return false;
    }


}
