/*
 * Configures Glide for the app. The default request options turn off the memory cache and keep
 * everything in the disk cache. URL image loads go through an OkHttp client built from
 * SslClientFactory with fixed connect, read and write timeouts.
 */
package com.zennolor.ACCsmart.comm;

import okhttp3.OkHttpClient;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.network.SslClientFactory;

@GlideModule
public class OkHttpGlideModule extends AppGlideModule {
 @Override
 public void applyOptions(Context context, GlideBuilder builder) {
  RequestOptions requestOptions = new RequestOptions().skipMemoryCache(true);
  requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
  builder.setDefaultRequestOptions(requestOptions);
 }
 @Override
 public void registerComponents(Context context, Glide glide, Registry registry) {
  // Starts from the builder that SslClientFactory supplies, so whatever that builder already sets
  // is kept and only the timeouts below are added.
  OkHttpClient.Builder clientBuilder=SslClientFactory.getClientBuilder(context);
  clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
  clientBuilder.readTimeout(20, TimeUnit.SECONDS);
  clientBuilder.writeTimeout(20, TimeUnit.SECONDS);
  // Replacing the GlideUrl-to-InputStream loader makes Glide fetch URL images with this client
  // instead of its default one.
  registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(clientBuilder.build()));
 }
}
