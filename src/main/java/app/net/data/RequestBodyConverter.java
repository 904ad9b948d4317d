/*
 * Serializes a value into a UTF-8 JSON request body, using the Gson instance and type adapter it
 * is given, and logs the JSON before returning it.
 */
package app.net.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.eldatro.imsdk.util.LMLogUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

public final class RequestBodyConverter<T> implements Converter<T, RequestBody> {
  /** okhttp3 MediaType 数据流类型 */
  public static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
  /** GSON 实例 用于Gson的序列化*/
  public final Gson gson;
  /** 类型适配器 用于json化传递数据*/
  public final TypeAdapter<T> adapter;
  /** utf-8 字符集 */
  public static final Charset utf8Charset = Charset.forName("UTF-8");

  public RequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public RequestBody convert(T value) throws IOException {
    Buffer buffer = new Buffer();
    OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), utf8Charset);
    JsonWriter jsonWriter = gson.newJsonWriter(outputStreamWriter);
    adapter.write(jsonWriter, value);
    // Closing flushes the writer chain into the buffer; without it the body could come out empty
    // or partial.
    jsonWriter.close();
    // snapshot copies the bytes without consuming them, while readUtf8 below drains the buffer, so
    // the log has to run first.
    LMLogUtils.d("AESCrypt", "core RequestBody==" + buffer.snapshot().utf8() + "     " + value.toString());
    return RequestBody.create(mediaType, buffer.readUtf8());
  }
}
