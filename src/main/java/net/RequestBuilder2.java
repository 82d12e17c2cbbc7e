package net;

import java.util.Map;

public interface RequestBuilder2 {
 RequestBuilder2 setHeaders(Map headers);
 RequestBuilder2 addParam(String name, String value);
 RequestBuilder2 addHeader(String name, String value);
 void enqueue(api.ApiCallback callback);
 Object execute();
}
