package net;

public interface RequestFactory {
  HttpCall newCall(String method, RequestUrl url);
}
