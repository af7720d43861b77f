/*
 * Turns an HTTP response into a ResponseResult whose body is typed by the generic argument of the
 * request's class. The constructor captures that type once. parseBody then reads the result_code,
 * result_msg and body fields of the JSON envelope, or keeps the raw text when parsing is off.
 */
package cn.com.torromex.api.utils.sccagson;

import cn.com.torromex.api.SccaRequest;
import cn.com.torromex.api.conf.Constants;
import cn.com.torromex.api.result.HttpResponseData;
import cn.com.torromex.api.result.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class SccaJsonParse<T> {
  private Type actualTypeArgument;
  private Gson gson;

  public SccaJsonParse(SccaRequest<T> sccaRequest) {
    // This only works when the request's class directly extends a parameterized type; otherwise
    // the cast below throws ClassCastException.
    Type genericSuperclass = sccaRequest.getClass().getGenericSuperclass();
    ParameterizedType parameterizedType = (ParameterizedType) genericSuperclass;
    Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
    actualTypeArgument = actualTypeArguments[0];
    /**
     * 解析器使用Gson
     */
    gson = new Gson();
  }

  public <T> ResponseResult<T> parseBody(HttpResponseData data, boolean needEnableParser) {
    ResponseResult<T> result = new ResponseResult<>();
    result.setHeaderContent(data.getResponseHeaders());
    if(needEnableParser){
      JsonObject parse = gson.fromJson(data.getBody(),JsonObject.class);
      // result_code and result_msg must both be present, because JsonObject.get returns null for
      // an absent key.
      int resultCode = parse.get("result_code").getAsInt();
      result.setResult_msg(parse.get("result_msg").getAsString());
      result.setResult_code(resultCode);
      if(result.getResult_code().equals(Constants.SUCCESS_CODE)){
        JsonElement body = parse.get("body");
        if (body != null) {
          // A JSON string body is stored as-is, without deserializing it to the target type.
          if (body.isJsonPrimitive() && ((JsonPrimitive)body).isString()) {
            result.setBody(body.getAsString());
            return result;
          }
        }
        // Numbers, booleans and JSON null become null, so Gson yields a null body for them.
        if (body != null && !body.isJsonArray() && !body.isJsonObject()) {
          body = null;
        }
        T bodyObj = gson.fromJson(body, actualTypeArgument);
        result.setBody(bodyObj);
      }else{
        JsonElement body = parse.get("body");
        // JsonNull prints as "null", so it is skipped. For example, message "fail" with body
        // {"a":1} becomes fail{"a":1}.
        if (body != null && !"null".equals(body.toString())) {
          result.setResult_msg(result.getResult_msg().concat(body.toString()));
        }
      }

    }else{
      // The unparsed body is kept in oriData when parsing is disabled.
      result.setOriData(data.getBody());
    }
    return result;
  }

}
