/*
 * Writes a request to the log as a curl command line. GET requests become a single quoted address
 * with the parameters joined as a query. Other methods become a form post with each header and the
 * post_data parameter, followed by the address in double quotes.
 */
package com.talvorix.paysdk.util;

import com.talvorix.paysdk.net.HttpMethod;
import com.talvorix.paysdk.net.collection.Headers;
import com.talvorix.paysdk.net.collection.Params;
import com.talvorix.paysdk.request.Request;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CurlLogger {

    public static void logCurl(String action, Request<String> request, HttpMethod method) {
        StringBuilder consoleCurl = new StringBuilder("curl -X ");
        Params<String, Object> params = request.getParams();
        Set<String> strings = params.keySet();
        JSONObject jsonObject = new JSONObject();
        for (String string : strings) {
            try {
                // Parameters are first copied into a JSON object only so they can be turned into
                // text in one call below.
                jsonObject.put(string, params.getValue(string));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        StringBuilder jsen;
        String closingQuote;
        // The command starts with "curl -X " and the method name. closingQuote stores the quote
        // that must close the address.
        if (method.getValue().equals("GET")) {
            consoleCurl.append(method.getValue());
            consoleCurl.append(" ");
            closingQuote = "'";
            consoleCurl.append("'");
            consoleCurl.append(action);
            consoleCurl.append("&");
            // The JSON text is turned into a query by string replacement. For example,
            // {"appid":"a","scope":"s"} becomes appid=a&scope=s, which is appended after
            // "action&".
            jsen = new StringBuilder(jsonObject.toString().replace("{\"", "").replace("\"}", "").replace("\":\"", "=").replace("\",\"", "&"));
        } else {
            // The content type is always written as a form type, before the request's own headers.
            StringBuilder header = new StringBuilder(" -H \"Content-Type:application/x-www-form-urlencoded\" ");
            Headers headers = request.getHeaders();
            Set<String> names = headers.keySet();
            for (String name : names) {
                header.append(" -H \"");
                header.append(name.toLowerCase());
                header.append(":");
                // Header names are lower-cased, and only the first value of each header is
                // written.
                header.append(headers.getValue(name, 0));
                header.append("\" ");
            }
            // Only the post_data parameter is written as the body; other parameters are not shown
            // for non-GET requests.
            header.append(" -d  'post_data=").append(params.getValue("post_data")).append("' ");
            consoleCurl.append(method.getValue());
            consoleCurl.append(header);
            closingQuote = "\"";
            consoleCurl.append("\"");
            jsen = new StringBuilder(action);
        }
        // Example GET output: curl -X GET 'URL&appid=a&scope=s'. The address part is closed with
        // the quote chosen above.
        Logger.log(consoleCurl.append(jsen).append(closingQuote).toString());
    }
}
